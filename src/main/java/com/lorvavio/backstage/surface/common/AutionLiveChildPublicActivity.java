/*
 * Publishes one new lot into an on-site session in two steps: the chosen picture is uploaded on a
 * worker thread, then, back on the UI thread, its returned file name is sent with the name, prices
 * and session id to xcAuction_pladd. The picture path arrives from SelectPictureActivity through
 * onActivityResult into picturePath, which submit requires before anything is sent. A progress
 * dialog covers both steps and is dismissed on every path that follows its showing.
 */
package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布现场拍卖拍品: one picture, name, start price and bid step of a new lot in an on-site session.
 * The picture is uploaded first; the lot is then saved under the session with its file name.
 */
public class AutionLiveChildPublicActivity extends AbstractActivity implements View.OnClickListener {

    private static final int REQUEST_TO_SELECT_PICTURE = 101;
    private long suid;
    private int platform;
    /**
     * Starts empty rather than null, so submit's equality check works before any picture is
     * chosen.
     */
    private String picturePath = "";
    private ImageView iv_live_pic;
    private EditText et_name, et_start_price, et_price_extent;

    public static Intent createIntent(Context context, long suid, String title) {
        return new Intent(context, AutionLiveChildPublicActivity.class).putExtra("suid", suid).putExtra("title", title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aution_live_child_public);
        platform = getPlatformType();
        findViewById(R.id.common_header_root).setBackgroundResource(getStatusBarColor());
        tvBaseTitle.setText("发布拍品");
        // 0 when the caller passed no session id.
        suid = getIntent().getLongExtra("suid", 0);
        ((TextView) findViewById(R.id.tv_catalog)).setText(getIntent().getStringExtra("title"));
        iv_live_pic = findViewById(R.id.iv_live_pic, this);
        et_name = findViewById(R.id.et_name);
        et_start_price = findViewById(R.id.et_start_price);
        et_price_extent = findViewById(R.id.et_price_extent);
        findViewById(R.id.common_header_back_iv, this);
        findViewById(R.id.btn_submit, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.iv_live_pic:
                // The request code routes the picked path back to onActivityResult.
                toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE, false);
                break;
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave the previous picture in place.
        if (requestCode == REQUEST_TO_SELECT_PICTURE && resultCode == RESULT_OK && data != null) {
            picturePath = data.getStringExtra(SelectPictureActivity.RESULT_PICTURE_PATH);
            ImageLoaderUtils.loadImage(iv_live_pic, picturePath);
        }
    }

    private void submit() {
        final String pname = StringUtils.getString(et_name);
        final String startBid = StringUtils.getString(et_start_price);
        final String priceExtent = StringUtils.getString(et_price_extent);
        // Picture, name and start price are checked in that order; the bid step is sent as typed,
        // possibly empty.
        if (picturePath.equals("")) {
            showShortToast("请选择拍品图片");
            return;
        }
        if (pname.equals("")) {
            showShortToast("请输入品名");
            return;
        }
        if (startBid.equals("")) {
            showShortToast("请输入起拍价");
            return;
        }
        showProgressDialog(R.string.saving);
        // The upload is a blocking network call, so it runs off the UI thread; the dialog shown
        // just above stays up until a UI-thread branch dismisses it.
        runThread("AutionLivePublic", () -> {
            Map<String, File> files = new HashMap<>();
            files.put("Filedata", new File(picturePath));
            PictureError info = null;
            // Any exception leaves info null, which the UI-thread check treats as a failed upload.
            try {
                info = UploadUtils.post_news("http://pic8.sample-host.example/application/jlUploadB_app_pl.asp?", null, files);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Final copy so the lambda below can capture it, since info is reassigned.
            final PictureError uploaded = info;
            runUiThread(() -> {
                // Upload success means error_code 0 and at least one returned picture; the save
                // step below uses 200 for success instead.
                if (uploaded == null || uploaded.error_code != 0 || uploaded.pics == null || uploaded.pics.isEmpty()) {
                    dismissProgressDialog();
                    // Falls back to a fixed retry message when the server gave no reason.
                    showShortToast(uploaded == null || uploaded.reason == null ? "图片上传失败，请重试" : uploaded.reason);
                    return;
                }
                HttpRequest.xcAuction_pladd(platform, MasterApplication.getInstance().getCurrentUserId(), suid,
                        uploaded.pics.get(0), startBid, priceExtent, 200, pname, (code, response, e) -> {
                            dismissProgressDialog();
                            PictureError errorInfo = JsonUtils.parseObject(response, PictureError.class);
                            if (errorInfo == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            }
                            // On 200 the screen closes with RESULT_OK; the server's reason is
                            // toasted whether or not the save succeeded.
                            if (errorInfo.error_code == 200) {
                                setResult(RESULT_OK);
                                finish();
                            }
                            showShortToast(errorInfo.reason);
                        });
            });
        });
    }
}
