/*
 * Shows or closes a request progress dialog on behalf of any thread. Callers send message 1 to
 * show it or message 2 to close it, and the handler, bound to the main looper, does the dialog
 * work on the UI thread. The dialog is built on the first show with the stored label and cancel
 * setting. It is discarded on dismiss, so the next show builds a new one.
 */
package com.dravavik.common.http.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * <p>
 * <b>ProgressDialogHandler.java</b> - 在主线程显示(消息 1)或关闭(消息 2)请求进度框.
 * </p>
 */
public class ProgressDialogHandler extends Handler {

    /**
     * 显示进度框
     */
    public static final int SHOW_PROGRESS_DIALOG = 1;
    /**
     * 关闭进度框
     */
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private ProgressDialog progressDialog;
    private final Context context;
    private final ProgressCancelListener cancelListener;
    private final String labelText;
    private final boolean cancelable;

    public ProgressDialogHandler(Context context, ProgressCancelListener cancelListener, String labelText,
                                 boolean cancelable) {
        // Uses the main looper rather than the caller's, so messages sent from worker threads
        // still reach the dialog on the UI thread.
        super(Looper.getMainLooper());
        this.context = context;
        this.cancelListener = cancelListener;
        this.labelText = labelText;
        this.cancelable = cancelable;
    }

    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(labelText);
            progressDialog.setCancelable(cancelable);
            if (cancelable) {
                // Only a cancelable dialog gets this listener; a user cancel then reaches
                // cancelListener.onCancelProgress.
                progressDialog.setOnCancelListener(dialog -> cancelListener.onCancelProgress());
            }
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Set to null so that a later show message creates the dialog again rather than
            // reusing the dismissed one.
            progressDialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
            // Any other message code is ignored.
            default:
                break;
        }
    }
}
