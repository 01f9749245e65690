/*
 * Shows the current user's portrait and lets the user replace or reset it, with the platform
 * preference choosing button colours and server paths at every step. lazyLoad calls getUserInfo,
 * which fetches the portrait and draws it or a bundled default. The get button runs
 * startImagePick; the picked, cropped image comes back through onActivityResult, is uploaded by
 * uploadPortrait, and its hosted URL is saved by updatePortrait. The reset button asks the server
 * for a replacement portrait and passes it to the same updatePortrait. Both paths end with a
 * successful save that calls getUserInfo again, so the image redraws.
 */
package com.lorvavio.backstage.surface.exhibition.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.ResultRes;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.model.ZTHeadBean;
import com.lorvavio.backstage.surface.exhibition.model.ZTHeadResetBean;
import com.lorvavio.backstage.surface.uibase.MyBaseFragment;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoadUtil;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;
import com.dravavik.gallery.widget.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ZTAppearanceHeadFragment extends MyBaseFragment {
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.btn_get)
    Button btn_get;
    @BindView(R.id.btn_reset)
    Button btn_reset;

    /**
     * The portrait URL from the most recent successful fetch.
     */
    private String imageUrl;
    /**
     * Short name sent on reset: the "type" argument, or the shop name when that is blank.
     */
    private String jiancheng;

    @Override
    protected void lazyLoad() {
        // Both buttons share one colour. Values 1 to 4 pick their own colour, and 0 or any other
        // value uses the default.
        switch (MasterPreferencesUtils.getInstance(getActivity()).getPlatform()) {
            case 1:
                btn_get.setBackgroundResource(R.color.topbar_ztbg_blue);
                btn_reset.setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 2:
                btn_get.setBackgroundResource(R.color.gy_yellow);
                btn_reset.setBackgroundResource(R.color.gy_yellow);
                break;
            case 3:
                btn_get.setBackgroundResource(R.color.topbar_xhbg);
                btn_reset.setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                btn_get.setBackgroundResource(R.color.topbar_jlbbg);
                btn_reset.setBackgroundResource(R.color.topbar_jlbbg);
                break;
            case 0:
            default:
                btn_get.setBackgroundResource(R.color.topbar_bg);
                btn_reset.setBackgroundResource(R.color.topbar_bg);
                break;
        }
        btn_get.setVisibility(View.VISIBLE);
        btn_reset.setVisibility(View.VISIBLE);



        // An empty message means no progress dialog is opened, since the loading view from
        // loadMyView already covers the first fetch.
        getUserInfo("");
        LogUtils.i("lazyLoad");
    }

    /**
     * Fetches the user's portrait record and draws it. The message, when non-empty, is shown in a
     * progress dialog for the wait. The type prefix follows the platform: 3 xh, 4 jlb, 2 gy, 0
     * gdgp, 1 zt, and anything else sends an empty prefix.
     */
    private void getUserInfo(String message) {

        if (!TextUtils.isEmpty(message)){
            showProgressDialog(message);
        }
        int platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        String type = "";
        if(platform == 3){
            type = "xh";
        }else if(platform == 4){
            type = "jlb";
        }else if(platform == 2){
            type = "gy";
        }else if(platform == 0){
            type = "gdgp";
        }else if(platform == 1){
            type = "zt";
        }
        HttpRequest.getZTUserCoverById(type,MasterApplication.getInstance().getCurrentUserId(),2305, (code, o, error) -> {
            // Both indicators are hidden, because a call may have started with either the loading
            // view or a progress dialog.
            hideLoadingView();
            dissProgressDialog();
            // The fragment may have detached while the request was running; every later step needs
            // the activity.
            if (getActivity() == null) {
                return;
            }
            if (EmptyUtils.isObjectEmpty(o)) {
                ToastTools.showNormalToast(getActivity().getApplicationContext(), "获取失败，请检查网络后重试");
                return;
            }

            // Only the first data entry is used. An empty portrait string or an empty data list
            // both fall back to the bundled default image.
            ZTHeadBean departmentBean = new Gson().fromJson(o, ZTHeadBean.class);
            if (departmentBean.getError_code() == 200) {
                if (!ListUtils.isEmpty(departmentBean.getData())) {
                    imageUrl = departmentBean.getData().get(0).getUser_portrait();
                    if (imageUrl.equals("")) {
                        //网络请求为空，加载本地默认图片头像
                        img_head.setImageResource(R.drawable.tx120);
                    } else {
                        // Image loading is skipped while the activity is finishing.
                        if (!getActivity().isFinishing()) {
                            ImageLoadUtil.loadCircle(getActivity(),imageUrl, img_head,30);
                        }
                    }
                } else {
                    //网络请求为空，加载本地默认图片头像
                    img_head.setImageResource(R.drawable.tx120);
                }
            } else {
                LogUtils.e("获取信息失败");
                ToastTools.showCenterToast(getActivity(), departmentBean.getReason());
            }
        });
    }


    @Override
    protected void loadMyView(View view) {
        // The loading view shown here is hidden by the callback in getUserInfo.
        showLoadingView();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_zt_appearance_head;
    }

    /**
     * The type string is read back by resetPortrait as the short name, and a blank value makes it
     * use the shop name instead.
     */
    public static ZTAppearanceHeadFragment newInstance(String type) {
        ZTAppearanceHeadFragment fragment = new ZTAppearanceHeadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**********************************图库照片***************************************/
    @SuppressLint("CheckResult")
    private void startImagePick() {
        // From API 30 on, without all-files access the method only opens the system settings
        // screen and returns; the user has to tap again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            //跳转到设置界面开启全部文件读写
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            startActivity(intent);
            return;
        }
        RxPermissions rxPermission = new RxPermissions(this);
        // When permission is granted, the picker opens for one image with a rectangular crop; when
        // refused, a dialog offers to open this app's settings page.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                ImagePicker.getInstance().setSelectLimit(1);
                ImagePicker.getInstance().setStyle(CropImageView.Style.RECTANGLE);
                Intent intent1 = new Intent(getActivity(), ImagePickerActivity.class);
                intent1.putExtra("cropperEnable", true);
                startActivityForResult(intent1, REQUEST_CODE_GALLERY);
            } else {
                CustomDialog dialog = new CustomDialog(getActivity(), "温馨提示", "如果没有存储权限将不能使用该功能", true,
                        "去设置", 1001, (code, confirmed) -> {
                    if (confirmed) {
                        Intent intent1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent1.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(intent1);
                    }
                });
                dialog.show();
            }
        });
    }
    /**********************************图库照片***************************************/

    //选择照片、拍照的弹窗
    private void showClickAvatar() {
        // In the option list, position 1 starts the camera flow.
        new ItemDialog(getActivity(), new String[]{"相册", "相机"}, "选择图片", 0, (length, position, effect) -> {
            switch (position) {
                case 1:
                    startTakePhoto();
                    break;
                default:
                    break;
            }
        }).show();
    }

    /**********************************照相***************************************/
    @SuppressLint("CheckResult")
    private void startTakePhoto() {
        // The same all-files access gate as startImagePick: without it the method opens settings
        // and does nothing else.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            //跳转到设置界面开启全部文件读写
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            startActivity(intent);
            return;
        }
        RxPermissions rxPermission = new RxPermissions(getActivity());
        rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                Intent intentCapture = new Intent(getActivity(), ImagePickerActivity.class);
                // 是否是直接打开相机
                intentCapture.putExtra("captureEnable", true);
                intentCapture.putExtra("cropperEnable", true);
                startActivityForResult(intentCapture, REQUEST_CODE_CAPTURE);
            } else {
                CustomDialog dialog = new CustomDialog(getActivity(), "温馨提示", "如果没有相机权限、存储权限将不能使用该功能", true,
                        "去设置", 1001, (code, confirmed) -> {
                    if (confirmed) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(intent);
                    }
                });
                dialog.show();
            }
        });
    }


    /**
     * These codes tell the two picker launches apart, but onActivityResult handles both the same
     * way.
     */
    private static final int REQUEST_CODE_GALLERY = 257;
    private static final int REQUEST_CODE_CAPTURE = 258;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the picker is closed without a choice, ends here.
        if (EmptyUtils.isObjectEmpty(data)) {
            return;
        }
        // RESULT_CODE_ITEMS is the result code the picker returns on success; any other code is ignored.
        if (resultCode == ImagePickerActivity.RESULT_CODE_ITEMS) {
            if (requestCode == REQUEST_CODE_GALLERY || requestCode == REQUEST_CODE_CAPTURE) {
                ArrayList<ImageEntity> images = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
                portraitLocal = images.get(0).getPath();
                uploadPortrait(portraitLocal);
            }
        }
    }

    /**
     * Local file path of the image most recently chosen for upload.
     */
    private String portraitLocal;
    /**
     * Uploads the local file under "files", along with the bound id of the stored user for the
     * current platform as "uid", to the image host. On success the hosted URL taken from the
     * reply's source-URL field is passed to updatePortrait; any failure shows an upload toast.
     */
    private void uploadPortrait(String url) {
        showProgressDialog("正在提交，请稍后");
        Map<String, Object> params = new HashMap<>();
        int platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        params.put("uid", MasterPreferencesUtils.getInstance(getActivity()).getUserByPlatform(platform).bindid);
        params.put("files", new File(url));
        HttpRequest.uploadImage("http://pic6.picstore.example/application/jlupload_utx_app.asp", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The dialog is dismissed before the activity check, so it is cleared even when
                // the fragment has detached.
                dissProgressDialog();
                if (getActivity() == null) {
                    return;
                }
                ToastTools.showNormalToast(getActivity().getApplicationContext(), "上传文件失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dissProgressDialog();
                if (getActivity() == null) {
                    return;
                }
                if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
                    ToastTools.showNormalToast(getActivity().getApplicationContext(), "文件上传失败");
                    return;
                }
                if (response.isSuccessful()) {
                    // The body can be read only once, so it is held in recData for both the log
                    // line and parsing.
                    final String recData = response.body().string();
                    LogUtils.e("response ----->" + recData);
                    final String url = new Gson().fromJson(recData, ResultRes.class).getSourceUrl();
                    // OkHttp may deliver this callback off the main thread, so the next step,
                    // which leads to view updates, is posted to the UI thread.
                    getActivity().runOnUiThread(() -> {
                        updatePortrait(url);
                    });
                } else {
                    ToastTools.showNormalToast(getActivity().getApplicationContext(), "文件上传失败");
                }

            }
        });
    }
    /**
     * Saves a portrait value for the current user through the platform's endpoint with the "save"
     * action. An error code of 0 or 200 reloads the portrait through getUserInfo. An empty
     * response shows a toast, and any other code ends without a message.
     */
    private void updatePortrait(String portrait) {
        if(EmptyUtils.isObjectEmpty(portrait)){

        }
        // The endpoint follows the same platform order as getUserInfo (3, 4, 2, 0, 1); an unknown
        // platform leaves the URL empty.
        int platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        String url = "";
        if(platform == 3){
            url = "https://m.mobilesite.example/androidapk/backstage/xh/user_portrait.asp";
        }else if(platform == 4){
            url = "https://m.mobilesite.example/androidapk/backstage/jlb/user_portrait.asp";
        }else if(platform == 2){
            url = "https://m.mobilesite.example/androidapk/backstage/gy/user_portrait.asp";
        }else if(platform == 0){
            url = "https://m.mobilesite.example/androidapk/backstage/gdgp/user_portrait.asp";
        }else if(platform == 1){
            url = "https://m.mobilesite.example/androidapk/backstage/zt/user_portrait.asp";
        }
        HttpRequest.updateZTPortrait(url, MasterApplication.getInstance().getCurrentUserId(), "save", portrait, 2457,
                 (code, o, error) -> {
                    if (getActivity() == null) {
                        return;
                    }
                    if(EmptyUtils.isObjectEmpty(o)){
                        // The toast text depends on whether portrait was empty, so one message
                        // covers the reset path and the other the upload path.
                        ToastTools.showNormalToast(getActivity().getApplicationContext(), EmptyUtils.isObjectEmpty(portrait) ? "充值头像失败" : "更新头像失败");
                        return;
                    }

                    BaseEntity entity = new Gson().fromJson(o, BaseEntity.class);
                    if(entity.getErrorCode() == 0 || entity.getErrorCode() == 200){
                        // Posted to the UI thread because getUserInfo and its callback change
                        // views.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getUserInfo("");
                            }
                        });
                    }

                });


    }

    /**
     * Asks the server for a reset portrait and sends the returned value on through updatePortrait.
     * Here platform 0 maps to the prefix "gp", while the other requests in this class use "gdgp".
     */
    private void resetPortrait(){
        int platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        String name = "";
        if (platform == 3) {
            name = "xh";
        } else if (platform == 4) {
            name = "jlb";
        } else if (platform == 2) {
            name = "gy";
        } else if (platform == 0) {
            name = "gp";
        }else if (platform == 1) {
            name = "zt";
        }
        // The arguments exist only when the fragment was made by newInstance. A value that trims
        // to empty, such as "  ", is replaced by the current user's shop name.
        jiancheng = getArguments().getString("type");
        if (StringUtils.getTrimedString(jiancheng).equals("")) {
            jiancheng = MasterApplication.getInstance().getCurrentUser().shopname;
        }
        HttpRequest.resetZTPortrait(name, MasterApplication.getInstance().getCurrentUserId(), jiancheng, 2457,  (code, o, error) -> {
            if (getActivity() == null) {
                return;
            }
            if(EmptyUtils.isObjectEmpty(o)){
                ToastTools.showNormalToast(getActivity().getApplicationContext(), "重置失败");
                return;
            }

            ZTHeadResetBean bean = new Gson().fromJson(o, ZTHeadResetBean.class);
            // A null bean or an empty ret leaves the current portrait unchanged without a message;
            // otherwise the returned value is saved and the portrait reloaded.
            if(bean != null && !TextUtils.isEmpty(bean.getRet())){
                updatePortrait(bean.getRet());
            }

        });


    }


    /**
     * Get opens the image picker, and reset requests a reset portrait.
     */
    @OnClick({R.id.btn_get,R.id.btn_reset})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get:
                startImagePick();
                break;
            case R.id.btn_reset:
                resetPortrait();
                break;
        }
    }
}
