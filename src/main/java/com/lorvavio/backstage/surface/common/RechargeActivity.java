/*
 * Loads a payment page in a WebView and closes itself once a loaded page's body contains 支付成功. The
 * page address is built from the current user's bindid and the paynum, oid and tp intent extras.
 * After every finished page load, the WebViewClient runs a javascript: URL that passes
 * document.body.innerHTML to InJavaScriptLocalObj.show through the bridge name "handler". The
 * header's back area finishes the activity, and its right-hand option opens TransactionActivity.
 */
package com.lorvavio.backstage.surface.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.shelter.activity.TransactionActivity;

public class RechargeActivity extends Activity implements View.OnClickListener {
    private LinearLayout top_back;
    private ImageView top_img;
    private LinearLayout top_right;
    private TextView top_title;
    private TextView txt_right;
    private WebView wv;
    /**
     * paynum, o_id and s_tp come from the intent extras and go into the query string unchanged.
     */
    private String paynum;
    private String o_id = "";
    private String s_tp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cft);
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        top_img = (ImageView) findViewById(R.id.common_header_back_iv);
        top_back = (LinearLayout) findViewById(R.id.common_title_left);
        top_title = (TextView) findViewById(R.id.common_header_title_tv);
        wv = (WebView) findViewById(R.id.web);
        top_right = (LinearLayout) findViewById(R.id.common_header_option_layout);
        txt_right = (TextView) findViewById(R.id.common_header_option_text2);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initData() {
        top_img.setBackgroundResource(R.mipmap.icon_back_black);
        top_title.setText("财付通充值");
        txt_right.setText("财务记录");
        txt_right.setTextColor(getResources().getColor(R.color.gray));

        // The starting intent must carry extras. The three values are joined into the URL by
        // string concatenation, so a missing one appears as the text null.
        paynum = getIntent().getExtras().getString("paynum");
        o_id = getIntent().getExtras().getString("oid");
        s_tp = getIntent().getExtras().getString("tp");
        wv.loadUrl("https://m.paysite.example/mypay_a_app.asp?us_id=" + MasterApplication.getInstance().getCurrentUser().bindid
                + "&money=" + paynum + "&o_id=" + o_id + "&s_tp=" + s_tp);
        WebSettings webSettings=wv.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        // The bridge is registered as "handler"; the script in onPageFinished reaches it as
        // window.handler.show.
        wv.addJavascriptInterface(new InJavaScriptLocalObj(), "handler");
        //设置缓存模式
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished fires after each navigation, including redirects, so the body is
                // checked on every page the flow reaches.
                super.onPageFinished(view, url);
                // 页面加载完成后把页面内容交给本地对象检查支付结果
                view.loadUrl("javascript:window.handler.show(document.body.innerHTML);");

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the superclass result keeps the default behaviour, so the WebView
                // loads the link itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Receives the page HTML from JavaScript. show finishes the activity when the text contains
     * 支付成功 and otherwise does nothing.
     */
    final class InJavaScriptLocalObj {

        public void show(String html) {
            if (html.indexOf("支付成功") != -1) {
                finish();
            }
        }
    }


    private void initListeners() {
        top_back.setOnClickListener(this);
        top_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.common_title_left:
                finish();
                break;
            case R.id.common_header_option_layout:
                Intent intent = new Intent(this,
                        TransactionActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
