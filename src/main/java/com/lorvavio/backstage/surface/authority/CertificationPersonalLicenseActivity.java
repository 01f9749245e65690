/*
 * Final step of a personal certification. It receives the earlier steps' CtfInfo, act and tp
 * through the intent, lets the user pick a business licence picture, and submits everything in one
 * request. Submitting either reuses the licence already in info.gidpic or first uploads the new
 * file on a background thread, then calls submit with the resulting address. A 200 reply opens
 * CertificationMainActivity and closes this screen; any other reply shows the server's reason.
 */
package com.lorvavio.backstage.surface.authority;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.CtfInfo;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.SelectPictureActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoadUtil;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人认证（鸽业）最后一步：上传营业执照，连同上一步的身份证照片一起提交。
 */
public class CertificationPersonalLicenseActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Points at the live instance from onCreate until onDestroy, and is null at other times.
     */
    public static CertificationPersonalLicenseActivity instanse;

    private static final int REQUEST_TO_SELECT_PICTURE = 31;

    public static Intent createIntent(Context context, CtfInfo info, String act, int tp) {
        return new Intent(context, CertificationPersonalLicenseActivity.class)
                .putExtra(CertificationIdentityActivity.RZ_INFO, info).putExtra("act", act).putExtra("TP", tp);
    }

    private CtfInfo info;
    private String act;
    private int tp;
    private String picturePath;
    private ImageView licensePic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctf_person_license);
        instanse = this;
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        licensePic = (ImageView) findViewById(R.id.ctf_license_pic);
        ((TextView) findViewById(R.id.common_header_title_tv)).setText("营业执照");
    }

    @Override
    public void initData() {
        // info must be in the intent, because the lines below and submit read its fields without a
        // null check.
        info = (CtfInfo) getIntent().getSerializableExtra(CertificationIdentityActivity.RZ_INFO);
        act = getIntent().getStringExtra("act");
        // tp defaults to 0 when the caller gave none.
        tp = getIntent().getIntExtra("TP", 0);
        // 修改时显示已有的营业执照
        if (!StringUtils.getTrimedString(info.gidpic).equals("")) {
            ImageLoadUtil.load(context, info.gidpic, licensePic);
        }
    }

    @Override
    public void initEvent() {
        findViewById(R.id.common_header_back_iv).setOnClickListener(this);
        licensePic.setOnClickListener(this);
        findViewById(R.id.ctf_license_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.ctf_license_pic:
                toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE, false);
                break;
            case R.id.ctf_license_submit:
                // picturePath stays null until the picker returns a file, so null means no new
                // licence was chosen.
                if (picturePath == null) {
                    // 未选新图片时沿用已有的营业执照
                    if (StringUtils.getTrimedString(info.gidpic).equals("")) {
                        showShortToast("请上传营业执照");
                        return;
                    }
                    showProgressDialog(R.string.loading);
                    submit(info.gidpic);
                    return;
                }
                showProgressDialog(R.string.loading);
                // The upload is network work, so it runs off the UI thread, and its result goes
                // back to the UI thread before submit touches any view.
                new Thread(() -> {
                    Map<String, File> files = new HashMap<>();
                    files.put("Filedata", new File(picturePath));
                    String license = UploadUtils.post("https://pic1.upload-server.example/Application/jlUploadba_app.asp?", null, files);
                    runUiThread(() -> submit(license));
                }).start();
                break;
        }
    }

    private void submit(String license) {
        // A null address means the upload gave nothing back. The dialog closes and the user can
        // tap submit again.
        if (license == null) {
            dismissProgressDialog();
            showShortToast("营业执照上传失败，请重试");
            return;
        }
        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        // Sends the identity fields and pictures from the earlier step, together with the licence
        // address and the logged-in user's id and shop name. The first argument is always 1 here.
        HttpRequest.ctf_person(1, act, info.personid, info.lxr, info.addr, info.tel, info.pidpic, info.pidpic2,
                info.pidpic3, info.zjdq, info.dqty, tp, user.id, user.shopname, license, 200, (code, response, error) -> {
                    dismissProgressDialog();
                    JSONObject json = JSONObject.parseObject(response);
                    // A reply that cannot be parsed counts as a failed save.
                    if (json == null) {
                        showShortToast(R.string.save_failed);
                        return;
                    }
                    PictureError errorInfo = JSON.parseObject(json.toString(), PictureError.class);
                    // Only code 200 moves on: the main certification screen opens with 0 and this
                    // screen finishes.
                    if (errorInfo.error_code == 200) {
                        toActivity(CertificationMainActivity.createIntent(this, 0));
                        finish();
                    } else {
                        showShortToast(errorInfo.reason);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this screen's request code with a picked file updates picturePath and the preview.
        if (requestCode == REQUEST_TO_SELECT_PICTURE && resultCode == RESULT_OK && data != null) {
            picturePath = data.getStringExtra(SelectPictureActivity.RESULT_PICTURE_PATH);
            licensePic.setImageBitmap(BitmapFactory.decodeFile(picturePath));
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so the static field does not outlive the screen.
        instanse = null;
        super.onDestroy();
    }
}
