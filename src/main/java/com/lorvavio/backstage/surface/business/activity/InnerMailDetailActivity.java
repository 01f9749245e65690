/*
 * Shows one internal message. The activity reads the message id from its launching intent and the
 * bound id of the current user. It fetches the message on a worker thread through
 * HttpRequest.gygetZnx, then fills the title, sender-and-time and body views on the UI thread once
 * a successful reply arrives. The header back icon closes the screen, as does a positive answer to
 * the dialog with id TCBJ, and the header colours are chosen from the stored platform setting.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.surface.business.model.InnerMail;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.StatusBarUtils;

public class InnerMailDetailActivity extends AbstractActivity
        implements View.OnClickListener, CustomDialog.OnDialogClickListener {
    /**
     * Dialog id matched in onDialogClick.
     */
    protected static final int TCBJ = 0;
    private ImageView commonHeaderBackIv;
    private TextView commonHeaderTitleTv;
    private RelativeLayout commonHeaderRoot;
    private TextView title, auth, content;

    public long id;
    public long ad_id;

    /**
     * The id travels as a long extra under the key "id", which initData reads back.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, InnerMailDetailActivity.class)
                .putExtra("id", id);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_inner_mail_detail);

        // initView must run before initData, which uses the header views it looks up.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        title = (TextView) this.findViewById(R.id.mdetai_title);
        auth = (TextView) this.findViewById(R.id.mdetai_auth);
        content = (TextView) this.findViewById(R.id.mdetai_content);

        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
        commonHeaderRoot = (RelativeLayout) findViewById(R.id.common_header_root);
    }

    @Override
    public void initData() {
        ad_id = MasterApplication.getInstance().getCurrentUser().bindid;
        // A missing extra yields 0, and the request is still sent with that id.
        id = getIntent().getLongExtra("id", 0);

        // The progress dialog shown here is dismissed at the start of the reply callback, before
        // the success or failure branch runs.
        showProgressDialog(R.string.loading);
        runThread("initData", this::getInfo);

        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("站内信详情");
        // header colours depend on the configured platform
        switch (MasterPreferencesUtils.getInstance(getActivity()).getPlatform()) {
            // Platform 2 has a white header, so it changes the status bar mode, swaps in the black
            // back icon and sets the title colour; the title ends up with common_color_black_light
            // because that call comes last.
            case 1:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(
                        R.color.common_color_blue_dark));
                break;
            case 2:
                StatusBarUtils.setStatusBarMode(this, false, R.color.common_color_white);
                commonHeaderRoot.setBackgroundColor(getResources().getColor(
                        R.color.common_color_white));
                commonHeaderBackIv.setImageResource(R.mipmap.icon_back_black);
                commonHeaderTitleTv.setTextColor(getResources().getColor(
                        R.color.common_color_white));
                commonHeaderTitleTv.setTextColor(getResources().getColor(
                        R.color.common_color_black_light));
                break;
            case 3:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(
                        R.color.common_color_blue_sky));
                break;
            case 4:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(
                        R.color.common_color_purple_dark));
                break;
            // Any platform value other than 1 to 4 falls back to the dark green header.
            default:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(
                        R.color.common_color_green_dark));
                break;
        }
    }

    @Override
    public void initEvent() {
        commonHeaderBackIv.setOnClickListener(this);
    }

    private void getInfo() {

        // The reply is parsed as JSON, and a null parse result is treated as a failed fetch with a
        // generic toast.
        HttpRequest.gygetZnx(id, ad_id, 200, (code, responseString, paramThrowable) -> {
            dismissProgressDialog();

            JSONObject jsonObject = JsonUtils.parseObject(responseString, JSONObject.class);
            if (jsonObject == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            // The whole reply is mapped onto PictureError only to read error_code and reason;
            // error_code 0 means success, and the message itself sits under "result".
            PictureError pe = JSON.parseObject(jsonObject.toString(),
                    PictureError.class);

            if (pe.error_code == 0) {
                InnerMail inner = JSON.parseObject(jsonObject.getJSONObject("result").toJSONString(),
                        InnerMail.class);
                // setData2View changes views, so it is posted to the UI thread.
                runUiThread(() -> setData2View(inner));
            } else {
                showShortToast(pe.reason);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setData2View(InnerMail inner) {
        title.setText(inner.title);
        // Sender and time are joined by two spaces; for example, opter "ops" and send_time "09:30"
        // show as "ops  09:30".
        auth.setText(inner.opter + "  " + inner.send_time);
        content.setText(inner.content);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
        }
    }

    @Override
    public void onDialogClick(int i, boolean b) {
        switch (i) {
            case TCBJ:
                // The activity closes only when b is true, so a negative answer leaves the screen
                // open.
                if (b)
                    super.finish();
                break;
            default:
        }
    }

}
