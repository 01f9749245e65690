/*
 * Edits one gallery picture's name, sort order and description. The intent carries the category,
 * picture id and platform type. onCreate wires the three text fields and the two header buttons,
 * and the header option button sends the values through HttpRequest.modifiedGalleryPicture. The
 * JSON reply is mapped to PictureError: its reason is always shown, and only error_code 200 sets
 * RESULT_OK and closes the page.
 */
package com.lorvavio.backstage.surface.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;

/**
 * 修改相册图片的名称、排序与描述。
 */
public class GalleryModifiedActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * @param fid  图片所在分类
     * @param id   图片
     * @param type 平台
     */
    public static Intent createIntent(Context context, long fid, long id, int type) {
        // onClick reads these extras back with default 0, so an intent built without them submits
        // zeros for the category, the picture and the platform.
        return new Intent(context, GalleryModifiedActivity.class).putExtra("fid", fid).putExtra("id", id).putExtra("type", type);
    }

    private EditText title;
    private EditText order;
    private EditText remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_modified);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        title = (EditText) findViewById(R.id.gallery_modified_title);
        order = (EditText) findViewById(R.id.gallery_modified_order);
        remark = (EditText) findViewById(R.id.gallery_modified_remark);
        ((TextView) findViewById(R.id.common_header_title_tv)).setText("修改照片");
    }

    @Override
    public void initEvent() {
        findViewById(R.id.common_header_back_iv).setOnClickListener(this);
        findViewById(R.id.common_header_option_tv).setOnClickListener(this);
    }

    /**
     * Any click other than the back arrow counts as submit; initEvent registers only the back
     * arrow and the header option text.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_header_back_iv) {
            finish();
            return;
        }
        // The name is required after trimming, so input of only spaces counts as empty and nothing
        // is sent.
        String name = title.getText().toString().trim();
        if (name.isEmpty()) {
            showShortToast("请输入图片名称");
            return;
        }
        String orderId = order.getText().toString().trim();
        showProgressDialog(R.string.loading);
        // An empty order field is sent as "1000". The trimmed description, the current user id and
        // the picture id go with the literal "up", an empty string, zeros and 200, which are
        // passed as given.
        HttpRequest.modifiedGalleryPicture(getIntent().getIntExtra("type", 0), "up", getIntent().getLongExtra("fid", 0), name, "",
                remark.getText().toString().trim(), 0, MasterApplication.getInstance().getCurrentUserId(),
                orderId.isEmpty() ? "1000" : orderId, getIntent().getLongExtra("id", 0), 0, 200, (code, result, error) -> {
                    // The dialog is dismissed before parsing, so it closes on both success and
                    // failure.
                    dismissProgressDialog();
                    // fastjson's JSONObject.parseObject returns null for null or empty text, and
                    // that case is caught before mapping to PictureError; a null info shows the
                    // save-failed message.
                    PictureError info = JSONObject.parseObject(result) == null ? null : JsonUtils.parseObject(result, PictureError.class);
                    if (info == null) {
                        showShortToast(R.string.save_failed);
                        return;
                    }
                    showShortToast(info.reason);
                    // Any other code leaves the page open with the typed values, so the user can
                    // edit and submit again.
                    if (info.error_code == 200) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
