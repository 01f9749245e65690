/*
 * Report screen: the user types a reason for reporting the id passed in the "zbid" intent extra
 * and taps the report button. The click starts a worker thread that posts a URL built from the
 * current user's bindid, that id and the reason. The worker stores the result in errorInfo and
 * signals mHandler, which shows the returned reason and closes the screen on success.
 */
package com.lorvavio.backstage.surface;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.EditTextUtils;
import com.lorvavio.backstage.utility.StringUtils;

/**
 * 举报页面
 */
public class EditActivity extends AbstractActivity {

    private ImageView title_image;
    private TextView top_middle;

    private EditText editText_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit2);
        ButterKnife.bind(this);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
    }

    @Override
    public void initView() {
        top_middle = (TextView) findViewById(R.id.common_title_middle);
        title_image = (ImageView) findViewById(R.id.top_img);
        editText_edit = (EditText) findViewById(R.id.editText_edit);
    }

    @Override
    public void initData() {
        top_middle.setText("举报");
        title_image.setBackgroundResource(R.mipmap.icon_back_black);
        // The id is kept in zb_id so the click handler can put it in the request URL.
        String zbid = getIntent().getExtras().getString("zbid");
        zb_id = zbid;
    }

    @Override
    public void initEvent() {

    }



    @OnClick({R.id.jubao,R.id.common_title_left})
    void onClick2(View view) {
        switch (view.getId()) {
            case R.id.common_title_left:
                finish();
                break;
            case R.id.jubao:
                // Empty input stops here with a toast, and no request is sent.
                if (StringUtils.getTrimedString(editText_edit).equals("")) {
                    showShortToast("请输入举报理由");
                    return;
                }
                EditTextUtils.hideKeyboard(this,editText_edit);
                // The network call runs off the main thread; its result reaches the UI only
                // through the errorInfo field and an empty message 0 to mHandler.
                new Thread(()->{
                    // Both zb_id and the reason are URL-encoded, so a reason "a b&c" is sent as
                    // "a+b%26c"; bindid is appended unencoded.
                    String url = "http://news.portal.example/gyq/circle/circle_zbtipoff.asp?us_id="
                            + MasterApplication.getInstance().getCurrentUser().bindid + "&zb_uid="+ encodeParam(zb_id)
                            + "&reason=" + encodeParam(StringUtils.getString(editText_edit));
                    errorInfo = CommonConstant.comPostErrorInfo(url,null);
                    mHandler.sendEmptyMessage(0);
                }).start();
                break;
        }
    }

    /**
     * Written by the worker thread and read by mHandler after message 0 arrives.
     */
    private ImError errorInfo = null;
    private String zb_id;

    private static String encodeParam(String value) {
        try {
            // String.valueOf turns a null value into the text "null" before encoding.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (errorInfo!=null){
                // Code 200 closes the screen and still shows the server's reason; any other code
                // only shows the toast, leaving the input for another try.
                if (errorInfo.getCode()==200){
                    finish();
                }
                showShortToast(errorInfo.getReason());
            }
        }
    };

}
