/*
 * Collects a text reply to a platform complaint and sends it with HttpRequest.complaints_action.
 * The ComplaintDetail extra decides the mode. Without it the request is an "add" with item id 0
 * and empty pictures. With it the request is an "edit" that keeps the item's id and pic1 to pic3,
 * and the editor starts with its existing text. In both modes the EID extra is sent unchanged, and
 * a reply with error_code 200 closes the screen.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.ComplaintDetail;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

/**
 * 平台投诉：追加回复（complaint 为空）或修改一条回复。
 */
public class ComplainCommentActivity extends AbstractActivity implements View.OnClickListener {

    private static final String EXTRA_COMPLAINT = "complaint";
    private static final String EXTRA_EID = "EID";

    /**
     * A context that is not an Activity, such as the application context, gets
     * FLAG_ACTIVITY_NEW_TASK, which Android requires for starting an activity from outside one.
     */
    public static void startCustomActivity(Context context, ComplaintDetail complaint, long eid) {
        Intent intent = new Intent(context, ComplainCommentActivity.class).putExtra(EXTRA_COMPLAINT, complaint).putExtra(EXTRA_EID, eid);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ComplaintDetail complaint;
    private long eid;
    private EditText editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mem_feedback_comment);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        editor = (EditText) findViewById(R.id.create_comment_editor);
        ((TextView) findViewById(R.id.common_header_option_tv)).setText("提交");
    }

    @Override
    public void initData() {
        complaint = (ComplaintDetail) getIntent().getSerializableExtra(EXTRA_COMPLAINT);
        // A missing EID extra reads as 0.
        eid = getIntent().getLongExtra(EXTRA_EID, 0);
        ((TextView) findViewById(R.id.common_header_title_tv)).setText(complaint == null ? "回复" : "修改回复");
        // Existing text is prefilled only in edit mode and only when it is not null.
        if (complaint != null && complaint.geteMemo() != null) {
            editor.setText(complaint.geteMemo());
        }
    }

    @Override
    public void initEvent() {
        findViewById(R.id.common_header_back_iv).setOnClickListener(this);
        findViewById(R.id.common_header_option_tv).setOnClickListener(this);
    }

    /**
     * Apart from back, only the 提交 header option has this listener, so any other click submits.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_header_back_iv) {
            finish();
            return;
        }
        // The text is trimmed, so a reply of only spaces counts as empty and is not sent.
        String content = editor.getText().toString().trim();
        if (content.isEmpty()) {
            showShortToast("请输入回复内容");
            return;
        }
        showProgressDialog(R.string.loading);
        // With complaint null the call sends id 0, action "add" and empty picture strings.
        // Otherwise it sends the complaint's id, "edit" and its current pictures, so editing the
        // text keeps them.
        HttpRequest.complaints_action(MasterApplication.getInstance().getCurrentUser().getUsername(),
                MasterPreferencesUtils.getInstance(this).getPlatform(), MasterApplication.getInstance().getCurrentUserId(), eid,
                complaint == null ? 0 : complaint.getId(), complaint == null ? "add" : "edit", content,
                complaint == null ? "" : complaint.getPic1(), complaint == null ? "" : complaint.getPic2(),
                complaint == null ? "" : complaint.getPic3(), 200, (code, body, error) -> {
                    dismissProgressDialog();
                    // The body must first parse as a JSON object; a null there, or a null
                    // PictureError, shows save_failed.
                    PictureError info = JSONObject.parseObject(body) == null ? null : JsonUtils.parseObject(body, PictureError.class);
                    if (info == null) {
                        showShortToast(R.string.save_failed);
                        return;
                    }
                    // The reason is shown on both outcomes; only error_code 200 finishes the
                    // screen.
                    showShortToast(info.reason);
                    if (info.error_code == 200) {
                        finish();
                    }
                });
    }
}
