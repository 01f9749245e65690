/*
 * Lets the user set their cover and avatar. Tapping the cover opens ThemeActivity for a new index,
 * and the preview is reloaded from the returned index. For the avatar, the flow runs through
 * file-access and permission checks, then picture selection, then cropping to 180 by 180, and the
 * cropped file is kept in cameraFile. Saving uploads that file on a pool thread and passes the
 * outcome to the main-thread handler as a message code. The handler then registers the returned
 * upload value as the portrait through setUserCover and closes the screen on code 200.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.OnBottomDragListener;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.CutPictureActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.SelectPictureActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.DataKeeper;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.manager.ThreadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ThemeOptionActivity extends AbstractActivity implements OnBottomDragListener, View.OnClickListener {

    /**
     * Request codes matched in onActivityResult; the cover picker uses the literal 0 instead.
     */
    public static final int REQUEST_TO_SELECT_PICTURE = 20;
    public static final int REQUEST_TO_CUT_PICTURE = 21;

    public static final String INTENT_PORTRAIT = "INTENT_PORTRAIT";
    public static final String INTENT_RANGE = "INTENT_RANGE";

    /**
     * r is the saved cover index and portrait is the current avatar address, which initData loads
     * unless it is empty.
     */
    public static Intent createIntent(Context context, int r, String portrait) {
        return new Intent(context, ThemeOptionActivity.class).putExtra(INTENT_RANGE, r)
                .putExtra(INTENT_PORTRAIT, portrait);
    }


    private int range = 0;//封面
    private ImageView iv_cover;
    private ImageView iv_portrait;
    /**
     * Holds the selected file path at first and is then replaced by the cropped file path; save
     * uploads only when it is non-empty.
     */
    private String picturePath = "";//图片路径
    /**
     * Cropped avatar file. It stays null until a crop result arrives, and while it is null save
     * does nothing.
     */
    private File cameraFile;
    private String user_portrait; //当前头像
    /**
     * Value returned by the upload and sent as the portrait in the follow-up request; null marks a
     * failed upload.
     */
    private String index_img = ""; //头像上传信息

    private PictureError errorInfo = null;// 设置封面请求的返回数据
    private Map<String, String> uploadParams = new HashMap<>();

    /**
     * Created on the main thread during field initialisation, so messages sent from the upload
     * worker are handled on the main thread, where the dialog and toasts can be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 0 means the upload succeeded. The progress dialog stays up until the second
                // request answers.
                case 0: //上传完成
                    //设置头像路径
                    HttpRequest.setUserCover("portrait",
                            MasterApplication.getInstance().getCurrentUserId(),
                            index_img, 200, (id, response, e) -> {
                                dismissProgressDialog();
                                JSONObject data = JSONObject.parseObject(response);
                                if (null == data) {
                                    showShortToast(R.string.save_failed);
                                    return;
                                }

                                errorInfo = JSON.parseObject(data.toString(), PictureError.class);

                                // On 200 the screen finishes; the reason toast is shown whether or
                                // not the code was 200.
                                if (errorInfo.error_code == 200) {
                                    finish();
                                }

                                showShortToast(errorInfo.reason);
                            });
                    break;

                // 404 is this handler's own code for a failed upload, sent when index_img ends up
                // null, not a server status.
                case 404: //上传失败
                    dismissProgressDialog();
                    showShortToast(R.string.save_failed);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appsetoption, this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        iv_cover = findViewById(R.id.iv_cover);
        iv_portrait = findViewById(R.id.iv_portrait);
    }

    @Override
    public void initData() {
        intent = getIntent();
        range = intent.getIntExtra(INTENT_RANGE, range);
        user_portrait = intent.getStringExtra(INTENT_PORTRAIT);
        // The preview address is built from the index the same way ThemeActivity's URLS entries
        // are, so range 5 loads the entry ending in 5.jpg.
        ImageLoaderUtils.loadImage(iv_cover, "http://img.example/cover/gp/" + range + ".jpg");
        // An empty portrait string means there is no current avatar, so the image view keeps its
        // layout default.
        if (!user_portrait.equals("")) {
            ImageLoaderUtils.loadImage(iv_portrait, user_portrait);
        }
    }

    @Override
    public void initEvent() {
        iv_cover.setOnClickListener(this);
        iv_portrait.setOnClickListener(this);
        findViewById(R.id.portrait_save, this);
    }

    @Override
    public void onDragBottom(boolean bottom) {
        if (bottom) {
            return;
        }

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cover:
                // Request code 0 identifies the cover picker in onActivityResult.
                toActivity(ThemeActivity.createIntent(context, range), 0);
                break;

            case R.id.iv_portrait: //选择头像
                // On Android 11 and later without all-files access, the user is sent to this app's
                // settings page and must tap again after granting access.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        && !Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                    return;
                }

                String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Camera and storage permissions are requested together. The callback gets true
                // only when every one is granted, and only then does it open the picture selector.
                new RxPermissions(this).request(CAMERA_PERMISSIONS)
                        .subscribe(aBool -> {
                            if (aBool) {
                                toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE, false);
                            } else {
                                // A refusal shows a notice with a single confirm button, and its
                                // listener takes no action in either case.
                                new CustomDialog(context, "温馨提示", "如果没有相机权限、存储权限将不能使用该功能", false, "好", 1001, new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(int id, boolean isNegativeButton) {
                                        if (isNegativeButton) {
                                            return;
                                        }
                                    }
                                }).show();
                            }
                        });
                break;

            case R.id.portrait_save:
                // There is nothing to save until a cropped file exists.
                if (null == cameraFile) {
                    return;
                }
                showProgressDialog(R.string.saving);

                if (!picturePath.equals("")) {
                    //上传
                    ThreadManager.getThreadPollProxy().execute(() -> {
                        Map<String, File> files = new HashMap<>();
                        files.put("files", cameraFile);
                        // The upload carries uid 0; the current user's id is sent only in the
                        // follow-up setUserCover request.
                        uploadParams.put("uid", "0");
                        try {
                            index_img = UploadUtils.postHead("http://img.example/application/jlupload_utx_app.asp?", uploadParams, files);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception counts as failure by nulling the result, which routes
                            // to message 404.
                            index_img = null;
                        }

                        if (null != index_img) {
                            mainHandler.sendEmptyMessage(0);
                        } else {
                            mainHandler.sendEmptyMessage(404);
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed child screens are ignored, leaving range and the chosen picture as
        // they were.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 0:
                if (data == null) {
                    return;
                }
                // Defaults to 0 if the extra is missing, and the preview is rebuilt from the new
                // range.
                int index = data.getIntExtra(ThemeActivity.RESULT_CLICKED_ITEM, 0);
                range = index;
                ImageLoaderUtils.loadImage(iv_cover, "http://img.example/cover/gp/" + range + ".jpg");
                break;

            case REQUEST_TO_SELECT_PICTURE: //选择头像
                if (data == null) {
                    return;
                }

                // Cropping follows the selection straight away, so the selected path itself is
                // never uploaded.
                cutPicture(data.getStringExtra("RESULT_PICTURE_PATH"));
                break;

            case REQUEST_TO_CUT_PICTURE: //裁剪头像
                if (data == null) {
                    return;
                }
                // The cropped path becomes the upload source. user_portrait is cleared because the
                // preview now shows the local file.
                picturePath = data.getStringExtra("RESULT_PICTURE_PATH");
                cameraFile = new File(picturePath);
                user_portrait = "";
                ImageLoaderUtils.loadImage(iv_portrait, picturePath);
                break;

            default:
                break;
        }
    }

    /**
     * Paths that StringUtils does not accept as a file path are rejected with a toast. Otherwise
     * the crop output goes to DataKeeper.imagePath, named photo followed by the current
     * millisecond clock value and sized 180 by 180.
     */
    private void cutPicture(String picturePath) {
        if (!StringUtils.isFilePath(picturePath)) {
            showShortToast("找不到图片");
            return;
        }
        this.picturePath = picturePath;

        toActivity(CutPictureActivity.createIntent(context,
                picturePath, DataKeeper.imagePath,
                "photo" + System.currentTimeMillis(), 180, 180),
                REQUEST_TO_CUT_PICTURE);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
