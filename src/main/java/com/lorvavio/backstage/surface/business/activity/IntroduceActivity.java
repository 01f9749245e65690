/*
 * Loads, edits and saves a shop profile. initData reads the current user id and runs getInfo on a
 * worker thread; its callback fills the form on the UI thread and keeps the result in info.
 * Tapping the header option runs check(), which copies the form into fields. If picturePath is
 * set, the chosen picture is uploaded on a pool thread first, and then TCBJ is posted to
 * myHandler, which sends the edit request. onActivityResult stores a picked or cropped picture in
 * picturePath and cameraFile for the save to upload. finish() is overridden to ask before
 * discarding edits unless the last save returned error_code 200.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.CutPictureActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.activity.PhoneModifiedActivity;
import com.lorvavio.backstage.surface.exhibition.model.Introduce;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.DataKeeper;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 店铺资料编辑
 */

public class IntroduceActivity extends AbstractActivity implements View.OnClickListener, CustomDialog.OnDialogClickListener {
    /**
     * Request codes for startActivityForResult; each result is routed by its code in
     * onActivityResult.
     */
    public static final int REQUEST_TO_SELECT_PICTURE = 20;
    public static final int REQUEST_TO_CUT_PICTURE = 21;
    public static final int REQUEST_TO_EDIT_PHONE = 22;
    /**
     * Request code for the gallery picker; onActivityResult matches it together with
     * ImagePickerActivity.RESULT_CODE_ITEMS instead of RESULT_OK.
     */
    private static final int REQUEST_CODE_GALLERY = 0x0303;
    /**
     * Message what value that makes myHandler send the edit request.
     */
    protected static final int TCBJ = 0;
    /**
     * Set from the current user id in initData and sent with both the load and the save requests.
     */
    public long ad_id;
    private EditText intro_name, intro_city, intro_lxr, intro_phone, intro_about, intro_inf, introduceAddress, vTell;
    private ImageView intro_pic;
    private Introduce info;
    /**
     * Filled by check() and the upload, then read by myHandler when it builds the save request.
     */
    private String contact, phone, telphone, vProductAbout, inf,index_img;
    private File cameraFile;
    /**
     * Empty means no new picture was chosen in this session, so saving skips the upload and
     * finish() treats the picture as unchanged.
     */
    private String picturePath = "";
    /**
     * error_code of the last save; finish() closes without asking only when it is 200.
     */
    private int code = 0;

    /**
     * The placeholder drawable shows while loading, for an empty URI and on failure. Memory and
     * disk caching are off, so each display fetches the image again.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_zt_add_sky)
            .showImageForEmptyUri(R.drawable.icon_zt_add_sky)
            .showImageOnFail(R.drawable.icon_zt_add_sky)
            .resetViewBeforeLoading(false)
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .displayer(new SimpleBitmapDisplayer())
            .handler(new Handler())
            .build();
    //上传文件的url参数
    private Map<String, String> textParams = new HashMap<>();
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TCBJ:
                    // The address is read here at send time rather than in check(), so it reflects
                    // the field as it is when the message runs.
                    String introduceText = EmptyUtils.getEditorText(introduceAddress ,true);
                    HttpRequest.gyintro_edit(contact, telphone, phone, index_img, introduceText, vProductAbout, inf, ad_id, 200, (status, body, error) -> {
                        // The progress dialog shown in onClick is closed before parsing, so it
                        // goes away whether the response is good or not.
                        dismissProgressDialog();
                        JSONObject obj = JSONObject.parseObject(body);
                        if (obj == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        PictureError error1 = JSON.parseObject(obj.toString(), PictureError.class);
                        code = error1.error_code;
                        // With code 200 the overridden finish() calls super.finish() straight
                        // away. The server's reason is toasted in both outcomes.
                        if (code == 200) {
                            finish();
                        }
                        showShortToast(error1.reason);
                    });
                    break;
                // Posted by the upload thread when index_img ends up null.
                case 404:
                    dismissProgressDialog();
                    showShortToast("图片上传失败，请重试");
                    break;
            }
        }
    };

    /**
     * 获取一个Activity启动指定的intent
     *
     * @param context 上下文对象
     * @return intent
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, IntroduceActivity.class);
    }

    /**
     * Puts the id under the key "id"; initData takes ad_id from the current user instead of this
     * extra.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, IntroduceActivity.class).putExtra("id", id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gy_intro);

        findViewById(R.id.common_header_root).setBackgroundResource(R.color.white);

        // initView must run first: initData starts the load whose callback writes into these
        // views.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        intro_name = findViewById(R.id.intro_name);
        intro_city = findViewById(R.id.intro_city);
        intro_lxr = findViewById(R.id.intro_lxr);
        vTell = findViewById(R.id.intro_telphone);
        intro_phone = findViewById(R.id.intro_phone);
        intro_about = findViewById(R.id.intro_about);
        intro_inf = findViewById(R.id.intro_inf);
        intro_pic = findViewById(R.id.picture_thumb_image);
        introduceAddress = findViewById(R.id.intro_address);
    }

    @Override
    public void initData() {
        ad_id = MasterApplication.getInstance().getCurrentUserId();

        tvBaseTitle.setText("店铺资料");
        tvBaseTitle.setTextColor(getResources().getColor(R.color.gray_4));

        showProgressDialog(R.string.loading);
        // getInfo runs off the UI thread; its callback closes the progress dialog opened just
        // above.
        runThread("initData", this::getInfo);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.common_header_option_tv, this);
        findViewById(R.id.intro_edphone, this);
        findViewById(R.id.picture_thumb_image, this);
    }

    private void getInfo() {
        // On error_code 200, the "data" object is parsed into info, which check() and the
        // phone-edit button need. Any other code only shows the server's reason.
        HttpRequest.gygetIntro(2, ad_id, 200, (status, body, error) -> {
            dismissProgressDialog();
            JSONObject obj = JSONObject.parseObject(body);
            if (obj == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            PictureError error1 = JSON.parseObject(obj.toString(), PictureError.class);
            if (error1.error_code == 200) {
                info = JSON.parseObject(obj.getJSONObject("data").toJSONString(), Introduce.class);
                // The views are written through runUiThread because this callback may not run on
                // the UI thread.
                runUiThread(() -> {
                    setInfo(info);
                });
            } else {
                showShortToast(error1.reason);
            }
        });
    }

    private void setInfo(Introduce info) {
        intro_name.setText(info.company_name);
        intro_city.setText(info.city);
        intro_lxr.setText(info.username);
        vTell.setText(info.tel);
        intro_phone.setText(info.mobile);
        // paytype fills the about field and detail fills the info field. A null value becomes "",
        // and each carriage return becomes a newline, so "a\rb" shows as two lines.
        String about = EmptyUtils.isObjectEmpty(info.paytype) ? "" : info.paytype;
        if (about.contains("\r")) {
            about = about.replace("\r", "\n");
        }
        intro_about.setText(about);
        String content = EmptyUtils.isObjectEmpty(info.detail) ? "" : info.detail;
        if (content.contains("\r")) {
            content = content.replace("\r", "\n");
        }
        intro_inf.setText(content);
        // A photo URL that is blank after trimming shows the add-picture placeholder instead of
        // loading.
        if (!info.photo.trim().equals("")) {
            ImageLoader.getInstance().displayImage(info.photo, intro_pic, options);
        } else {
            intro_pic.setImageResource(R.drawable.icon_zt_add_sky);
        }
        introduceAddress.setText(EmptyUtils.isObjectEmpty(info.addr) ? "":info.addr);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_option_tv:
                // check() stops the save on the first missing field and has already shown a toast
                // for it.
                if (check()) {
                    showProgressDialog(R.string.saving);
                    // A new picture must be uploaded first, because the save request needs the
                    // image path the upload returns.
                    if (!picturePath.equals("")) {
                        ThreadManager.getThreadPollProxy().execute(() -> {
                            Map<String, File> fileParams = new HashMap<String, File>();
                            fileParams.put("Filedata", cameraFile);
                            try {
                                // Runs on a pool thread because the upload is blocking network
                                // work; an exception clears index_img, so the null test below
                                // sends 404 whenever the upload fails or returns null.
                                index_img = UploadUtils.post("http://pic6.upload-host.example/application/jlupload_gymypic_app.asp?", textParams, fileParams);
                            } catch (Exception e) {
                                e.printStackTrace();
                                index_img = null;
                            }
                            if (index_img != null) {
                                myHandler.sendEmptyMessage(TCBJ);
                            } else {
                                myHandler.sendEmptyMessage(404);
                            }
                        });
                    } else {
                        // With no new picture, TCBJ is sent with the existing image that check()
                        // copied into index_img.
                        myHandler.sendEmptyMessage(TCBJ);
                    }
                }
                break;
            case R.id.intro_edphone:
                // info is null until getInfo succeeds, so the phone editor cannot open before the
                // profile loads.
                if (info == null) {
                    return;
                }
                // The edited number comes back in onActivityResult under REQUEST_TO_EDIT_PHONE and
                // replaces the mobile field.
                toActivity(PhoneModifiedActivity.createIntent(context, info.mobile, 1), REQUEST_TO_EDIT_PHONE);
                break;
            case R.id.picture_thumb_image:
                // On API 30 and above without all-files access, the system settings page opens and
                // the method returns. The user has to tap again after granting it.
                if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
                    //跳转Android11专用权限设置页面
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                    return;
                }
                String[] permissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                RxPermissions rxPermissions = new RxPermissions(this);
                // RxPermissions emits true only when every requested permission is granted;
                // otherwise a dialog offers the app's settings page.
                rxPermissions.request(permissions).subscribe(hasPermission -> {
                    if (hasPermission) {
                        // The picker is limited to one image with cropping off, and
                        // onActivityResult reads only the first item.
                        ImagePicker.getInstance().setSelectLimit(1);  //设置最大选择数量
                        ImagePicker.getInstance().setMultiMode(false);
                        Intent intent = new Intent(context, ImagePickerActivity.class);

                        intent.putExtra("cropperEnable", false);

                        startActivityForResult(intent, REQUEST_CODE_GALLERY);
                    } else {
                        new CustomDialog(context, "温馨提示", "如果没有相机权限、存储权限将不能使用该功能", false,
                                "去设置", 1001, (which, confirm) -> {
                                    if (confirm) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    }
                        }).show();
                    }
                });
                break;
        }
    }

    /**
     * Checks contact, mobile and telephone in that order and stores each into its field. A field
     * is judged empty on its trimmed text, and the first empty one shows its toast and returns
     * false.
     */
    private boolean check() {
        if (!StringUtils.getTrimedString(intro_lxr).equals("")) {
            contact = StringUtils.getString(intro_lxr);
        } else {
            showShortToast("联系人不能为空！");
            return false;
        }
        phone = StringUtils.getTrimedString(intro_phone);
        if (!StringUtils.getTrimedString(intro_phone).equals("")) {
            phone = StringUtils.getString(intro_phone);
        } else {
            showShortToast("业务手机不能为空！");
            return false;
        }
        if (!StringUtils.getTrimedString(vTell).equals("")) {
            telphone = StringUtils.getString(vTell);
        } else {
            showShortToast("联系电话不能为空！");
            return false;
        }

        // About and detail are optional and copied as they are.
        vProductAbout = StringUtils.getString(intro_about);
        inf = StringUtils.getString(intro_inf);
        // Without a loaded profile there is no existing image to fall back on, so the save is
        // refused.
        if (info == null) {
            showShortToast(R.string.get_failed);
            return false;
        }
        // Resets index_img to the stored image; when picturePath is set, the upload then replaces
        // it.
        index_img = info.index_img;

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery result uses its own result code, so it is checked apart from the RESULT_OK
        // switch below.
        if (resultCode == ImagePickerActivity.RESULT_CODE_ITEMS  && requestCode == REQUEST_CODE_GALLERY) {
            MasterApplication application = MasterApplication.getInstance();
            application.getCurrentUser();
            ArrayList<ImageEntity> images = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
            // Setting picturePath marks a new picture for upload on save, and cameraFile is the
            // file that upload sends.
            picturePath = images.get(0).getPath();
            cameraFile = new File(picturePath);
            // Clears the old image path; check() sets it again at save time.
            index_img = "";
            ImageLoaderUtils.loadImage(intro_pic, picturePath);
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TO_SELECT_PICTURE:
                    if (data != null) {
                        // A picked file goes through cropping first; only the crop result is kept
                        // as the picture to upload.
                        String filePath = data.getStringExtra("RESULT_PICTURE_PATH");
                        cutPicture(filePath);
                    }
                    break;
                case REQUEST_TO_CUT_PICTURE:
                    if (data != null) {
                        picturePath = data.getStringExtra("RESULT_PICTURE_PATH");
                        cameraFile = new File(picturePath);

                        index_img = "";
                        ImageLoaderUtils.loadImage(intro_pic, picturePath);
                    }
                    break;
                case REQUEST_TO_EDIT_PHONE:
                    // data is read without a null check here.
                    String phone = data.getStringExtra("phone");
                    intro_phone.setText(phone);
                    break;

            }

        }
    }

    /**
     * Returns early with a toast when the path does not pass StringUtils.isFilePath. Otherwise it
     * launches the crop screen, writing into DataKeeper.imagePath under "photo" plus the current
     * millis, so each crop gets its own name.
     */
    private void cutPicture(String filePath) {
        if (!StringUtils.isFilePath(filePath)) {
            showShortToast("找不到图片");
            return;
        }
        picturePath = filePath;
        Intent intent = CutPictureActivity.createIntent(context, filePath, DataKeeper.imagePath,
                "photo" + System.currentTimeMillis(), 400, 300);
        toActivity(intent, REQUEST_TO_CUT_PICTURE);
    }

    /**
     * Besides a save with code 200, the activity closes at once only when contact, mobile and
     * picturePath are all empty. Otherwise it asks first, with button id 0, which onDialogClick
     * handles.
     */
    @Override
    public void finish() {
        if (code == 200) {
            super.finish();
        } else {
            contact = StringUtils.getTrimedString(intro_lxr);
            phone = StringUtils.getTrimedString(intro_phone);
            if (contact.equals("") && phone.equals("") && picturePath.equals("")) {
                super.finish();
            } else {
                CustomDialog dialog = new CustomDialog(context, "", "您确定要退出此次编辑吗？", true, 0, this);
                dialog.show();
            }
        }
    }

    @Override
    public void onDialogClick(int buttonId, boolean isPositiveButton) {
        switch (buttonId) {
            case 0:
                if (isPositiveButton) {
                    super.finish();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
