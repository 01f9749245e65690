/*
 * Lets a caller pick one picture from the gallery or the camera and returns its file path together
 * with the caller's position and type. onCreate fixes the camera output file, which
 * onSaveInstanceState keeps across recreation. It also reads the optional extras and at once opens
 * BottomMenuActivity with the two choices. onActivityResult then starts the chosen picker and,
 * when the picker returns, sets a result holding RESULT_PICTURE_PATH, POSOTION and TYPE. It
 * finishes in every case except right after launching a picker. Tapping the background finishes
 * without setting a result.
 */
package com.lorvavio.backstage.surface.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonUtils;
import com.lorvavio.backstage.utility.DataKeeper;
import com.dravavik.common.utility.ToastTools;

import java.io.File;

public class SelectPictureActivity extends AbstractActivity implements View.OnClickListener{

    /**
     * Request code for the choice menu; the other two codes are for the camera and gallery
     * launches handled in onActivityResult.
     */
    public static final int REQUEST_TO_BOTTOM_MENU = 10;
    public static final int REQUEST_CODE_CAMERA = 18;
    public static final int REQUEST_CODE_LOCAL = 19;
    /**
     * Result and extra keys; POSOTION and TYPE are read at start and echoed unchanged in the
     * result.
     */
    public static final String RESULT_PICTURE_PATH = "RESULT_PICTURE_PATH";
    public static final String POSOTION = "POSOTION";
    public static final String TYPE = "RESULT_PICTURETYPE";

    public static Intent createIntent(Context context) {
        return new Intent(context, SelectPictureActivity.class);
    }

    public static Intent createIntent(Context context,int position){
        return new Intent(context, SelectPictureActivity.class).putExtra(POSOTION,position);
    }

    public static Intent createIntent(Context context,int position, int type){
        return new Intent(context, SelectPictureActivity.class).putExtra(POSOTION,position).putExtra(TYPE,type);
    }

    /**
     * Bundle key under which the camera file path survives activity recreation.
     */
    public static final String IMAGEFILEPATH = "ImageFilePath";
    private String mImageFilePath;
    private File cameraFile;
    /**
     * Defaults used when the intent has no extras. With createIntent(context, 3) the extras exist
     * but TYPE is absent, so position becomes 3 and getInt gives type 0. With
     * createIntent(context) the extras are null and position stays -1.
     */
    private int position = -1;
    private int type = 0;

    private String picturePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_picture_activity);
        // A restored path is reused so that a camera result arriving after recreation looks for
        // the file the camera was told to write. A fresh start names the file photo plus the
        // current millis plus .jpg under DataKeeper.imagePath.
        if (savedInstanceState != null) {
            mImageFilePath = savedInstanceState.getString(IMAGEFILEPATH);
        } else {
            long current = System.currentTimeMillis();
            mImageFilePath = DataKeeper.imagePath+"photo"+current+".jpg";
        }
        cameraFile = new File(mImageFilePath);
        // Creates the parent folder so the camera has somewhere to write; the mkdirs result is
        // ignored.
        cameraFile.getParentFile().mkdirs();

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        if(getIntent().getExtras()!=null){
            position = getIntent().getExtras().getInt(POSOTION);
            type = getIntent().getExtras().getInt(TYPE);
        }
    }


    /**
     * 调用系统的摄像头拍照
     */
    public void selectPicFromCamera() {
        if (!CommonUtils.isSdcardExits()) {
            showShortToast("SD卡不存在，不能拍照");
            return;
        }
        // Assigns the inherited intent field rather than declaring a local variable.
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, "com.lorvavio.backstage.fileProvider", cameraFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraFile);
        }
        // EXTRA_OUTPUT makes the camera write the full image into cameraFile.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        toActivity(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 从图库获取图片
     */
    public void selectPicFromLocal() {
        Intent intent;
        // Below API 19 the generic ACTION_GET_CONTENT chooser is used; from 19 on, ACTION_PICK on
        // the external image store is used.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
        }
        toActivity(intent, REQUEST_CODE_LOCAL);
    }

    private void sendPicByUri(Uri selectedImage){
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        // The query uses a null projection, so the DATA column is looked up by name. If the column
        // is missing or no row exists, picturePath becomes null and no result is set.
        Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (picturePath == null || picturePath.equals("null")) {
                ToastTools.showCenterToast(context, "找不到图片");
                return;
            }
        } else {
            // With no cursor, the URI path is treated as a file path and must point to an existing
            // file.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                ToastTools.showCenterToast(context, "找不到图片");
                return;
            }
            picturePath = file.getAbsolutePath();
        }
        setResult(RESULT_OK, new Intent().putExtra(RESULT_PICTURE_PATH, picturePath).putExtra(POSOTION,position).putExtra(TYPE,type));
    }

    @Override
    public void initEvent() {
        // The menu opens as soon as the activity starts. Its items 相册 and 相机 are indexes 0 and 1,
        // the values matched on RESULT_ITEM_ID in onActivityResult.
        findViewById(R.id.llSelectPictureBg).setOnClickListener(this);
        toActivity(new Intent(context, BottomMenuActivity.class).putExtra("EXTRA_INTENT_TITLE", "选择图片")
                .putExtra("INTENT_ITEMS", new String[] { "相册", "相机" }), REQUEST_TO_BOTTOM_MENU,false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSelectPictureBg:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of a picker, goes straight to the
        // final finish without a result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TO_BOTTOM_MENU:
                    if (data != null) {
                        // A missing RESULT_ITEM_ID reads as -1, hits default and ends in finish.
                        switch (data.getIntExtra("RESULT_ITEM_ID", -1)) {
                            case 0:// 相册
                                selectPicFromLocal();
                                // return instead of break keeps the activity open to receive the
                                // picker's result.
                                return;

                            case 1:// 相机
                                selectPicFromCamera();
                                return;

                            default:
                                break;
                        }
                    }
                    break;

                // Without a break, camera results continue into the gallery case. If the returned
                // data also holds a URI, sendPicByUri's setResult replaces the camera path. If
                // that lookup fails, it only toasts and the camera result stays.
                case REQUEST_CODE_CAMERA:
                    if (cameraFile != null && cameraFile.exists()) {
                        picturePath = cameraFile.getAbsolutePath();
                        if (picturePath != null) {
                            setResult(RESULT_OK, new Intent().putExtra(RESULT_PICTURE_PATH, picturePath).putExtra(POSOTION,position).putExtra(TYPE,type));
                        }
                    }
                    // 相机也可能通过返回数据带回图片地址，继续按本地图片处理

                case REQUEST_CODE_LOCAL:
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            sendPicByUri(selectedImage);
                        }
                    }
                    break;

                // Unknown request codes finish at once.
                default:
                    finish();
                    return;
            }
        }
        finish();
    }

    @Override
    public void finish() {
        // Both animation fields are set before super.finish(), so every close, including the
        // background tap, uses null_anim.
        enterAnim = R.anim.null_anim;
        exitAnim = R.anim.null_anim;
        super.finish();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the camera path that onCreate reads back when savedInstanceState is non-null.
        outState.putString(IMAGEFILEPATH, mImageFilePath + "");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
