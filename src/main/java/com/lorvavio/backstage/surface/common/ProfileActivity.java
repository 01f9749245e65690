/*
 * Shows and edits the signed-in member's profile. onResume fetches the profile for the bound user
 * id and fills the form. The submit button checks the fields, then posts them from a pool thread
 * whose result comes back through myHandler. Changing the portrait runs from an option dialog
 * through a permission request and the picker activity to onActivityResult, then an upload, then
 * updatePortrait, which reloads the profile on success. The platform value stored in preferences
 * picks the colors of the title bar and submit button, and the fields sex, eInfo and params are
 * shared between the UI thread and the worker thread.
 */
package com.lorvavio.backstage.surface.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.ResultRes;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.chitchat.entity.ImUser;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.custom.CustomDatePicker;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.entity.SpecialEntity;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.FileUtils;
import com.dravavik.common.utility.GlideRoundTransform;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;
import com.dravavik.gallery.widget.CropImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ProfileActivity extends AbstractActivity implements View.OnClickListener {

    private static final String TAG = "ProfileActivity";

    /**
     * Indexes of the first avatar dialog's options: index 0 opens a second chooser for album or
     * camera, and index 1 removes the portrait by calling updatePortrait(null).
     */
    public static final int ACTION_TYPE_ALBUM = 0;
    public static final int ACTION_TYPE_PHOTO = 1;
    /**
     * Request codes for startActivityForResult; onActivityResult treats GALLERY and CAPTURE the
     * same way, uploading the first returned image.
     */
    private static final int REQUEST_CODE_GALLERY = 257;
    private static final int REQUEST_CODE_CAPTURE = 258;
    private static final int REQUEST_CODE_CROPPER = 259;
    private static final int REQUEST_CODE_GALLERY_NOUGAT = 260;

    protected EaseTitleBar titleBar;
    private RadioGroup group;
    private TextView uName, uInfo_data, tvType;
    private ImageView portrait;
    private EditText uInfo_email, uInfo_addr, uInfo_tName, uInfo_phone;

    /**
     * Both files sit under the shared image directory with fixed names and are recreated empty
     * every time onCreate runs.
     */
    private File portraitFile, cropperFile;
    private String portraitLocal;
    private CustomDatePicker customDatePicker;

    /**
     * Written by the submit worker thread just before it posts a message, and read by myHandler
     * when that message arrives, so the handler sees the result of that same request.
     */
    private ImError eInfo = null;
    /**
     * sex starts as "男" and is then kept in step with the checked radio button by the listener set
     * in initEvent; the other strings are read from the form only when submit is pressed.
     */
    private String us_id, email, sex = "男", name, addr, phone, birthday;

    /**
     * Reused for every submit; the worker clears it before adding the new pairs so values from an
     * earlier attempt are not sent again.
     */
    private List<NameValuePair> params = new ArrayList<>();


    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissProgressDialog();
                    // A code of 200 marks success; any other code shows the server's reason text
                    // instead.
                    if (eInfo.getCode() == 200) {// 成功返回数据
                        final ImUser user = eInfo.getUserInfo();
                        uInfo_email.setText(user.email);
                        uInfo_tName.setText(user.name);
                        uInfo_addr.setText(user.address);
                        if (!EmptyUtils.isObjectEmpty(user.mobilephone)) {
                            uInfo_phone.setText(user.mobilephone);
                        }
                        tvType.setText(user.utype);
                        // A missing sex is treated as male before trim() is called, so the
                        // comparison never runs on null.
                        if (EmptyUtils.isObjectEmpty(user.sex)) {
                            user.sex = "男";
                        }
                        if (user.sex.trim().equals("女")) {
                            group.check(R.id.woman_rb);
                        } else {
                            group.check(R.id.man_rb);
                        }

                        // An empty portrait URL shows the bundled default image; otherwise Glide
                        // loads it with rounded corners, and is skipped once the activity is
                        // finishing because Glide refuses to load into a destroyed activity.
                        if (user.user_portrait.equals("")) {
                            portrait.setImageResource(R.drawable.tx120);
                        } else {
                            if (!isFinishing()) {
                                Glide.with(ProfileActivity.this).load(user.user_portrait).placeholder(R.drawable.tx120).error(R.drawable.tx120).transform(new GlideRoundTransform(context, 4)).into(portrait);
                            }
                        }
                        if (EmptyUtils.isObjectEmpty(user.birthday)) {
                            uInfo_data.setText("请选择");
                        } else {
                            uInfo_data.setText(user.birthday);
                        }
                    } else {
                        ToastTools.showCenterToast(getApplicationContext(), eInfo.getReason());
                    }
                    break;
                case 1:
                    dismissProgressDialog();
                    // On success the screen closes, but the server's reason is shown as a toast in
                    // both cases.
                    if (eInfo.getCode() == 200) {
                        finish();
                    }
                    ToastTools.showCenterToast(getApplicationContext(), eInfo.getReason());
                    break;
                case 404:
                    dismissProgressDialog();
                    ToastTools.showCenterToast(getApplicationContext(), "网络异常");
                    break;
                default:
                    break;
            }
        }
    };

    public static Intent createIntent(Context context) {
        return new Intent(context, ProfileActivity.class);
    }


    /************************************************
     *************** 生命周期函数 ********************
     ************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Both files are placed in the image directory from FileUtils with fixed names.
        portraitFile = new File(FileUtils.getImagePath(), "portrait.jpg");
        cropperFile = new File(FileUtils.getImagePath(), "cropper.jpg");
        // For each file the order is: create the parent directory, delete any stale copy, then
        // create an empty file. An IOException is only logged, so the screen still opens if a file
        // could not be created.
        try {
            if (!portraitFile.getParentFile().exists()) {
                //noinspection ResultOfMethodCallIgnored
                portraitFile.getParentFile().mkdirs();
            }
            if (portraitFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                portraitFile.delete();
            }
            //noinspection ResultOfMethodCallIgnored
            portraitFile.createNewFile();

            if (!cropperFile.getParentFile().exists()) {
                //noinspection ResultOfMethodCallIgnored
                cropperFile.getParentFile().mkdirs();
            }
            if (cropperFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                cropperFile.delete();
            }
            //noinspection ResultOfMethodCallIgnored
            cropperFile.createNewFile();
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        // The platform value picks the theme. Values 1, 3 and 4 give a colored title with white
        // text. Values 2 and 5 give a white title with a black back icon and leave the submit
        // button's background as laid out. Any other value falls back to green.
        int platformType = MasterPreferencesUtils.getInstance(context).getPlatform();
        switch (platformType) {
            case 1:
                findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_dark));
                findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_blue_dark_solid);
                ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            case 3:
                findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_sky));
                findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_blue_sky_solid);
                ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            case 4:
                findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_purple_dark));
                findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_purple_dark_solid);
                ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            case 2:
            case 5:
                findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_white));
                ((EaseTitleBar) findViewById(R.id.em_activity_title)).setLeftImageResource(R.mipmap.icon_back_black);
                ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_black_dark));
                break;
            default:
                findViewById(R.id.em_activity_title).setBackgroundColor(context.getResources().getColor(R.color.common_color_green_dark));
                findViewById(R.id.image_submit_button).setBackgroundResource(R.drawable.common_shape_round_green_dark_solid);
                ((EaseTitleBar) findViewById(R.id.em_activity_title)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
        }

        // initView must run first because initData and initEvent use the views it looks up. The
        // loading view shown here is hidden when the profile request made in onResume answers.
        initView();
        initData();
        initEvent();
        showLoadingView();
    }


    @Override
    public void initView() {
        titleBar = findViewById(R.id.em_activity_title);
        uName = findViewById(R.id.uInfo_name);
        tvType = findViewById(R.id.uInfo_type);
        uInfo_data = findViewById(R.id.uInfo_data);
        uInfo_email = findViewById(R.id.uInfo_email);
        uInfo_tName = findViewById(R.id.uInfo_tName);
        uInfo_addr = findViewById(R.id.uInfo_addr);
        uInfo_phone = findViewById(R.id.uInfo_phone);
        group = findViewById(R.id.radioGroup);
        portrait = findViewById(R.id.uInfo_portrait);
    }


    @Override
    public void initData() {
        titleBar.setTitle("会员信息");
        // The display name and us_id both come from the application's current user; us_id is the
        // bind id as a string and is what submit sends and signs.
        uName.setText(MasterApplication.getInstance().getCurrentUser().bindname);
        us_id = MasterApplication.getInstance().getCurrentUser().bindid + "";
    }


    @Override
    public void initEvent() {
        titleBar.setLeftLayoutClickListener(v -> finish());
        findViewById(R.id.image_submit_button, this);
        portrait.setOnClickListener(this);
        uInfo_data.setOnClickListener(this);
        // The text of the checked button becomes sex, so the value submitted is the radio label.
        // This also fires when the profile load calls group.check, which keeps sex in step with
        // the server value.
        group.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton rb = findViewById(group.getCheckedRadioButtonId());
            sex = rb.getText().toString();
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The profile is fetched again on every resume, including the return from the image
        // picker, so text typed but not submitted is replaced by the server values.
        getUserInfo();
    }


    private void getUserInfo() {
        int platformType = MasterPreferencesUtils.getInstance(context).getPlatform();
        // The user record is chosen by the current platform value, and its bindid is the id that
        // gets queried.
        LocalUser user = MasterPreferencesUtils.getInstance(context).getUserByPlatform(platformType);
        HttpRequest.getUserInfoById(user.bindid, 2305, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int responseCode, String responseBody, Exception exception) {
                // The loading view is hidden first, whatever the outcome, so a failed request
                // never leaves it on screen.
                hideLoadingView();
                /***********************************************
                 ***************** 获取用户信息 ***************
                 **********************************************/
                if (EmptyUtils.isObjectEmpty(responseBody)) {
                    ToastTools.showNormalToast(context, "获取失败，请检查网络后重试");
                    return;
                }
                // The body is parsed as SpecialEntity wrapping an ImUser; errorCode 200 means data
                // is present.
                Type type = new TypeToken<SpecialEntity<ImUser>>() {
                }.getType();
                SpecialEntity<ImUser> specialEntity = new Gson().fromJson(responseBody, type);
                if (specialEntity.getErrorCode() == 200) {// 成功返回数据
                    final ImUser imUser = specialEntity.getData();
                    uInfo_email.setText(imUser.email);
                    uInfo_tName.setText(imUser.name);
                    uInfo_addr.setText(imUser.address);
                    if (!EmptyUtils.isObjectEmpty(imUser.mobilephone)) {
                        uInfo_phone.setText(imUser.mobilephone);
                    }
                    tvType.setText(imUser.utype);
                    // The same defaults as in myHandler apply: no sex means male, no birthday
                    // shows the "请选择" prompt, and an empty portrait URL uses the default image.
                    if (EmptyUtils.isObjectEmpty(imUser.sex)) {
                        imUser.sex = "男";
                    }
                    if (imUser.sex.trim().equals("女")) {
                        group.check(R.id.woman_rb);
                    } else {
                        group.check(R.id.man_rb);
                    }
                    if (imUser.user_portrait.equals("")) {
                        portrait.setImageResource(R.drawable.tx120);
                    } else {
                        if (!isFinishing()) {
                            Glide.with(ProfileActivity.this).load(imUser.user_portrait).placeholder(R.drawable.tx120).error(R.drawable.tx120).transform(new GlideRoundTransform(context, 4)).into(portrait);
                        }
                    }
                    if (EmptyUtils.isObjectEmpty(imUser.birthday)) {
                        uInfo_data.setText("请选择");
                    } else {
                        uInfo_data.setText(imUser.birthday);
                    }
                } else {
                    ToastTools.showCenterToast(getActivity(), specialEntity.getReason());
                }

                // After every non-empty response, success or not, the locally stored id, name and
                // portrait are pushed to RongIM as the current user; an empty portrait is passed
                // as a null Uri.
                UserInfo userInfo;
                if (TextUtils.isEmpty(user.getPortrait())) {
                    userInfo = new UserInfo(String.valueOf(user.bindid), user.bindname, null);
                } else {
                    userInfo = new UserInfo(String.valueOf(user.bindid), user.bindname, Uri.parse(user.getPortrait()));
                }
                RongIM.getInstance().setCurrentUserInfo(userInfo);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uInfo_portrait:
                showClickAvatar();
                break;
            case R.id.uInfo_data:
                // The picker allows dates from 1900-01-01 00:00 up to now, formatted in the same
                // pattern. The callback keeps only the part before the space, so "1990-05-03
                // 00:00" becomes "1990-05-03", and the picker opens at 2018-01-01.
                String format_long = "yyyy-MM-dd HH:mm";
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat sdf = new SimpleDateFormat(format_long, Locale.CHINA);
                String time = sdf.format(new Date());
                customDatePicker = new CustomDatePicker(ProfileActivity.this, "选择出生日期", date -> {// 回调接口，获得选中的时间
                    uInfo_data.setText(date.split(" ")[0]);
                }, "1900-01-01 00:00", time);
                // 是否显示具体时间(时、分)
                customDatePicker.showSpecificTime(false);
                customDatePicker.setIsLoop(false);
                customDatePicker.showSpecificTime(false);// 不显示时和分
                customDatePicker.setIsLoop(false);// 不允许循环滚动
                customDatePicker.show("2018-01-01");
                break;
            case R.id.image_submit_button:
                // All form values are copied into fields on the UI thread before the worker
                // starts, so the worker never reads the views itself.
                email = uInfo_email.getText().toString();
                name = uInfo_tName.getText().toString();
                addr = uInfo_addr.getText().toString();
                phone = uInfo_phone.getText().toString();
                birthday = uInfo_data.getText().toString();
                // Checks run in order: name, then address, then phone format, and the first
                // failure stops the submit. Email and birthday are not checked, so an unchosen
                // birthday is sent as the "请选择" prompt text.
                if (name.trim().equals("")) {
                    ToastTools.showCenterToast(getApplicationContext(), "请输入姓名");
                    return;
                }
                if (addr.trim().equals("")) {
                    ToastTools.showCenterToast(getApplicationContext(), "请输入邮政地址");
                    return;
                }
                if (!StringUtils.isPhone(phone)) {
                    ToastTools.showCenterToast(getApplicationContext(), "请输入正确的联系手机");
                    return;
                }

                // This dialog is dismissed by myHandler when message 1 or 404 arrives.
                showProgressDialog(R.string.adding);

                ThreadManager.getThreadPollProxy().execute(() -> {// 启动新线程发送请求
                    if (params.size() > 0) {
                        params.clear();
                    }
                    params.add(new BasicNameValuePair("us_id", us_id));
                    // zxw_sign is the MD5 of us_id followed by a fixed suffix, so it changes only
                    // when the bound user changes.
                    params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(us_id + "YOUR_SIGN_SALT")));
                    params.add(new BasicNameValuePair("act", "edit"));
                    params.add(new BasicNameValuePair("email", email));
                    params.add(new BasicNameValuePair("sex", sex));
                    params.add(new BasicNameValuePair("address", addr));
                    params.add(new BasicNameValuePair("mobilephone", phone));
                    params.add(new BasicNameValuePair("name", name));
                    params.add(new BasicNameValuePair("birthday", birthday));
                    // A null result means the request failed and posts 404; any other result posts
                    // 1, and the handler then checks its code.
                    eInfo = CommonConstant.getUserInfo1("https://m.appserver.example/androidapk/admin/mine/user_info.asp?", params);
                    if (eInfo != null) {
                        myHandler.sendEmptyMessage(1);// 成功状态
                    } else {
                        myHandler.sendEmptyMessage(404);// 网络错误
                    }
                });
                break;
            default:
                break;
        }
    }

    private void showClickAvatar() {
        // Only the first option opens the second chooser. There, item 0 starts the album picker
        // and item 1 starts the camera; any other index does nothing.
        ItemDialog dialog = new ItemDialog(context, getResources().getStringArray(R.array.avatar_option), "选择图片", 0, (dialog1, which, text) -> {
            switch (which) {
                case ACTION_TYPE_ALBUM:
                    ItemDialog itemDialog = new ItemDialog(context, new String[]{"相册", "相机"}, "选择图片", 0, (dialog2, which2, text2) -> {
                        switch (which2) {
                            case 0:
                                startImagePick();
                                break;
                            case 1:
                                startTakePhoto();
                                break;
                            default:
                                break;
                        }
                    });
                    itemDialog.show();
                    break;
                case ACTION_TYPE_PHOTO:
                    updatePortrait(null);
                    break;
                default:
                    break;
            }
        });
        dialog.show();
    }

    /**
     * 删除或上传头像
     *
     * @param portraitUrl 上传的头像地址
     */
    private void updatePortrait(String portraitUrl) {
        // A null or empty URL means the portrait is being removed, which also decides the progress
        // text and the failure message.
        if (EmptyUtils.isObjectEmpty(portraitUrl)) {
            showProgressDialog(R.string.deleting);
        } else {
            showProgressDialog("正在更新头像");
        }

        int platformType = MasterPreferencesUtils.getInstance(context).getPlatform();
        LocalUser localUser = MasterPreferencesUtils.getInstance(context).getUserByPlatform(platformType);
        // Both 0 and 200 count as success and reload the profile on the UI thread, so the new or
        // removed portrait shows up. Any other code dismisses the dialog with no message.
        HttpRequest.updatePortrait(localUser.bindid, portraitUrl, 2457, (responseCode, responseBody, exception) -> {
            dismissProgressDialog();
            if (EmptyUtils.isObjectEmpty(responseBody)) {
                ToastTools.showNormalToast(context, EmptyUtils.isObjectEmpty(portraitUrl) ? "删除头像失败" : "更新头像失败");
                return;
            }
            BaseEntity baseEntity = new Gson().fromJson(responseBody, BaseEntity.class);
            if (baseEntity.getErrorCode() == 0 || baseEntity.getErrorCode() == 200) {
                runOnUiThread(this::getUserInfo);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void startImagePick() {
        // RxPermissions emits true only when every requested permission is granted; otherwise a
        // dialog offers to open this app's system settings page.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                // The shared ImagePicker singleton is limited to one image with a rectangular
                // crop, so the result list holds a single entry.
                ImagePicker.getInstance().setSelectLimit(1); //设置一次只能选1张图片
                ImagePicker.getInstance().setStyle(CropImageView.Style.RECTANGLE);
                Intent intent = new Intent(ProfileActivity.this, ImagePickerActivity.class);
                intent.putExtra("cropperEnable", true);
                startActivityForResult(intent, REQUEST_CODE_GALLERY);
            } else {
                CustomDialog customDialog = new CustomDialog(context, "温馨提示", "如果没有存储权限将不能使用该功能",
                        true, "去设置", 1001, (dialog, which) -> {
                    if (which) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                });
                customDialog.show();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void startTakePhoto() {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                // Capture and crop are both switched on, so the camera result comes back through
                // the same result code and list as the album result.
                Intent intent = new Intent(ProfileActivity.this, ImagePickerActivity.class);
                intent.putExtra("captureEnable", true);
                intent.putExtra("cropperEnable", true);
                startActivityForResult(intent, REQUEST_CODE_CAPTURE);
            } else {
                CustomDialog customDialog = new CustomDialog(context, "温馨提示", "如果没有相机权限、存储权限将不能使用该功能",
                        true, "去设置", 1001, (dialog, which) -> {
                    if (which) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                });
                customDialog.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent, as when the picker is cancelled, is ignored before any extras are
        // read.
        if (EmptyUtils.isObjectEmpty(data)) return;
        if (resultCode == ImagePickerActivity.RESULT_CODE_ITEMS) {//添加图片返回
            if (requestCode == REQUEST_CODE_GALLERY || requestCode == REQUEST_CODE_CAPTURE) {//从相册或相机返回
                // Only the first image is used; its local path is kept in portraitLocal and
                // uploaded at once.
                @SuppressWarnings("unchecked") ArrayList<ImageEntity> addImages = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
                portraitLocal = addImages.get(0).getPath();
                uploadPortrait(portraitLocal);
            }
        }
    }

    private void uploadPortrait(String portraitLocal) {
        showProgressDialog(R.string.adding);
        // The multipart form carries the bound user id as uid and the chosen image as files.
        Map<String, Object> params = new HashMap<>();
        int platformType = MasterPreferencesUtils.getInstance(context).getPlatform();
        params.put("uid", MasterPreferencesUtils.getInstance(context).getUserByPlatform(platformType).bindid);
        params.put("files", new File(portraitLocal));
        HttpRequest.uploadImage("http://pic6.appserver.example/application/jlupload_utx_app.asp", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissProgressDialog();
                ToastTools.showNormalToast(context, "上传文件失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissProgressDialog();
                if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
                    ToastTools.showNormalToast(context, "文件上传失败");
                    return;
                }
                // OkHttp runs this callback on a worker thread, so updatePortrait is sent to the
                // UI thread. The body can be read only once, so it is read a single time into res.
                if (response.isSuccessful()) {//回调的方法执行在子线程。
                    String res = response.body().string();
                    // The server's JSON is parsed as ResultRes, and its source URL becomes the new
                    // portrait address saved through updatePortrait.
                    String sourceUrl = new Gson().fromJson(res, ResultRes.class).getSourceUrl();
                    runOnUiThread(() -> updatePortrait(sourceUrl));
                } else {
                    ToastTools.showNormalToast(context, "文件上传失败");
                }
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
