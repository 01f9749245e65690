/*
 * Adds a horizontal ProgressBar as a child of the WebView and installs its own chrome client. That
 * client moves the bar as the page loads and hides it at 100.
 */
package com.lorvavio.backstage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** A WebView with a thin progress bar along its top while a page loads. */
public class ProgressWebView extends WebView {

    /** Moves the progress bar of the ProgressWebView it serves. */
    public static class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Any other WebView is passed on untouched; a caller that sets another client not
            // built on this one leaves the bar where it is.
            if (view instanceof ProgressWebView) {
                ProgressBar bar = ((ProgressWebView) view).progressBar;
                bar.setProgress(newProgress);
                bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Full width and 3dp tall, placed at x 0, y 0; at density 2 that is 6px.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density), 0, 0));
        setWebChromeClient(new WebChromeClient());
    }
}
