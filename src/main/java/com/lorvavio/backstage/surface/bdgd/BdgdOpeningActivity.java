/*
 * Collects a new shop's name, owner, phone, location and three photos, then submits them as a
 * chain of background steps. A submit click validates the inputs. Each photo is then uploaded in
 * turn on a worker thread, unless its path already begins with "http". The returned address is
 * stored, and myHandler gets the photo's number to start the next step. After the third photo,
 * runnable posts the form, and message 0 or 404 reports the outcome on the main thread. The picked
 * paths, uploaded addresses, map coordinates and params list are fields shared across these
 * threads.
 */
package com.lorvavio.backstage.surface.bdgd;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BdgdOpeningActivity extends AbstractActivity {
    @BindView(R.id.common_header_back_iv)
    ImageView common_header_back_iv;

    @BindView(R.id.common_header_title_tv)
    TextView common_header_title_tv;

    @BindView(R.id.addlocal_dpmc)
    EditText dpmc;

    @BindView(R.id.addlocal_dpwz)
    EditText dpwz;

    @BindView(R.id.addlocal_dpxxdz)
    EditText dpxxdz;

    @BindView(R.id.addlocal_dzxm)
    EditText dzxm;

    @BindView(R.id.addlocal_dpdh)
    EditText dpdh;

    @BindView(R.id.addlocal_location)
    ImageView addlocal_location;

    @BindView(R.id.adlocal_iv1)
    ImageView adlocal_iv1;

    @BindView(R.id.adlocal_iv2)
    ImageView adlocal_iv2;

    @BindView(R.id.adlocal_iv3)
    ImageView adlocal_iv3;
    /**
     * Snapshot of the text fields taken by checkParams. runnable reads these rather than the
     * views, so edits made after tapping submit are not sent.
     */
    private String str_dpmc, str_dpwz, str_dpxxdz, str_dzxm, str_dpdh;
    /**
     * Request codes for the image picker, one per photo slot. onActivityResult uses them to choose
     * which path and preview to update. The map screen uses 100, which keeps it apart from these.
     */
    private static final int TO_SELECT_PHOTO = 3;
    private static final int TO_SELECT_PHOTO2 = 4;
    private static final int TO_SELECT_PHOTO3 = 5;
    /**
     * Local paths chosen in the picker. Empty means no photo yet, and a value starting with "http"
     * is sent as-is without upload.
     */
    private String picPath = "";
    private String picPath2 = "";
    private String picPath3 = "";
    /**
     * Form pairs filled by runnable. The list is reused across submissions, so checkParams empties
     * it first.
     */
    private List<NameValuePair> params = new ArrayList<NameValuePair>();
    /**
     * Addresses returned by the upload for each photo, or copied from the path when it already
     * starts with "http".
     */
    private String sendPic = "";
    private String sendPic2 = "";
    private String sendPic3 = "";
    /**
     * Set only by the map result. If the user never picks on the map, the coordinates are sent as
     * "0.0" and province and city as empty strings.
     */
    private double lat=0, lng=0;
    private String province="", city="";
    /**
     * Server reply from the form post. It is written on the worker thread and read when message 0
     * arrives.
     */
    private ImError info = null;

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissProgressDialog();
                    // Code 200 opens the done screen and closes this one. Code 101 shows the
                    // reason in a non-cancelable dialog closed by its button. Any other code shows
                    // the reason as a toast.
                    if (info.getCode()==200) {
                        toActivity(BdgdDoneActivity.createIntent(BdgdOpeningActivity.this));
                        finish();
                    } else if (info.getCode()==101) {
                        new AlertDialog.Builder(BdgdOpeningActivity.this).setMessage(info.getReason()).setCancelable(false).setPositiveButton("确定", (dialog, which) -> dialog.dismiss()).create().show();
                    } else {
                        showShortToast(info.getReason());
                    }
                    break;
                case 1:
                    if (sendPic != null) {
                        if (picPath2.startsWith("http")) {
                            sendPic2 = picPath2;
                            myHandler.sendEmptyMessage(2);
                        } else {
                            peat(2);
                        }
                    } else {
                        dismissProgressDialog();
                    }
                    break;
                case 2:
                    if (sendPic2 != null) {
                        if (picPath3.startsWith("http")) {
                            sendPic3 = picPath3;
                            myHandler.sendEmptyMessage(3);
                        } else {
                            peat(3);
                        }
                    } else {
                        dismissProgressDialog();
                    }
                    break;
                case 3:
                    if (sendPic3 != null) {
                        // All three addresses are set by now, so the form post runs off the main
                        // thread.
                        Executors.newCachedThreadPool().execute(runnable);
                    } else {
                        dismissProgressDialog();
                    }
                    break;
                case 404:
                    dismissProgressDialog();
                    break;
            }
        }
    };

    /**
     * Plain intent with no extras, so the screen always opens with empty fields.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, BdgdOpeningActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdgdopening);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initView() {

    }

    /**
     * Single click entry for submit, back, the map icon and the three photo slots.
     */
    @OnClick({R.id.ljkt, R.id.addlocal_location, R.id.common_header_back_iv, R.id.adlocal_img1, R.id.adlocal_img2,
            R.id.adlocal_img3})
    void onClick2(View view) {
        switch (view.getId()) {
            case R.id.ljkt:
                // checkParams also copies the field text into the str_ fields and clears params,
                // so it must run before the chain starts.
                if (checkParams()) {
                    showProgressDialog("正在提交...");
                    if (picPath.startsWith("http")) {
                        sendPic = picPath;
                        myHandler.sendEmptyMessage(1);
                    } else {
                        peat(1);
                    }
                }
                break;
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.addlocal_location:
                // Request code 100 routes the map's reply to the location branch of
                // onActivityResult.
                toActivity(BdgdMapActivity.createIntent(BdgdOpeningActivity.this), 100);
                break;
            case R.id.adlocal_img1:
                takephotoPer(TO_SELECT_PHOTO);
                break;
            case R.id.adlocal_img2:
                takephotoPer(TO_SELECT_PHOTO2);
                break;
            case R.id.adlocal_img3:
                takephotoPer(TO_SELECT_PHOTO3);
                break;
        }
    }

    /**
     * Posts the form on a pool thread once all three photo addresses are known. The reply lands in
     * info, and message 0 or 404 hands control back to myHandler. "addr" joins location and detail
     * with no separator, so "A" and "B" give "AB".
     */
    Runnable runnable = new Runnable() {
        public void run() {
            params.add(new BasicNameValuePair("myuser", MasterApplication.getInstance().getCurrentUser().bindname));
            params.add(new BasicNameValuePair("username", str_dzxm));
            params.add(new BasicNameValuePair("company_name", str_dpmc));
            params.add(new BasicNameValuePair("addr", str_dpwz + str_dpxxdz));
            params.add(new BasicNameValuePair("mobile", str_dpdh));
            params.add(new BasicNameValuePair("detail", ""));
            params.add(new BasicNameValuePair("province", province));
            params.add(new BasicNameValuePair("city", city));
            params.add(new BasicNameValuePair("earth_lng", lng+""));
            params.add(new BasicNameValuePair("earth_lat", lat+""));
            params.add(new BasicNameValuePair("sort_addflag", "1"));
            params.add(new BasicNameValuePair("i_pic1", sendPic));
            params.add(new BasicNameValuePair("i_pic2", sendPic2));
            params.add(new BasicNameValuePair("i_pic3", sendPic3));
            params.add(new BasicNameValuePair("shopid", ""));
            info = CommonConstant.comPostErrorInfo("https://m.shophub.example/androidapk/admin/geye/local/add_company.asp?", params);
            if (info != null) {
                myHandler.sendEmptyMessage(0);
            } else {
                myHandler.sendEmptyMessage(404);
            }
        }
    };

    /**
     * Uploads the photo for slot id (1 to 3) on a pool thread and saves the returned address into
     * the matching sendPic field. It then sends message id so myHandler moves on to the next slot.
     * A thrown exception or a null result sends 404 instead, which ends the chain.
     */
    private void peat(int id) {
        Executors.newCachedThreadPool().execute(() -> {
            Map<String, File> map = new HashMap<>();
            switch (id) {
                case 1:
                    // Exactly one file is sent per call, under the "Filedata" part name.
                    map.put("Filedata", new File(picPath));
                    break;
                case 2:
                    map.put("Filedata", new File(picPath2));
                    break;
                case 3:
                    map.put("Filedata", new File(picPath3));
                    break;
            }
            String result;
            try {
                result = UploadUtils.post("http://pic6.shophub.example/application/jlupload_com_gd_app.asp?", null, map);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            if (result != null) {
                switch (id) {
                    case 1:
                        sendPic = result;
                        break;
                    case 2:
                        sendPic2 = result;
                        break;
                    case 3:
                        sendPic3 = result;
                        break;
                }
                myHandler.sendEmptyMessage(id);
            } else {
                myHandler.sendEmptyMessage(404);
            }
        });
    }

    /**
     * Runs the checks in order: shop name, owner name, phone, location, then all three photos. The
     * first failure shows a toast and returns false. Name and location fail when blank after
     * trimming, and the phone is judged by StringUtils.isPhone. The detail address is not checked,
     * so it may be empty.
     */
    private boolean checkParams() {
        str_dpmc = dpmc.getText().toString();
        str_dpwz = dpwz.getText().toString();
        str_dpxxdz = dpxxdz.getText().toString();
        str_dzxm = dzxm.getText().toString();
        str_dpdh = dpdh.getText().toString();
        if (str_dpmc.trim().equals("")) {
            showShortToast("请输入店铺名称！");
            return false;
        }
        if (str_dzxm.trim().equals("")) {
            showShortToast("请输入店主姓名！");
            return false;
        }
        if (!StringUtils.isPhone(str_dpdh)) {
            showShortToast("手机号码长度为11位数字，请检查手机号的输入！");
            return false;
        }
        if (str_dpwz.trim().equals("")) {
            showShortToast("请输入店铺位置！");
            return false;
        }
        if (picPath.equals("") || picPath2.equals("") || picPath3.equals("")) {
            showShortToast("请上传店铺相关图片！");
            return false;
        }
        // runnable appends to params on each submit. Without this clear, a second submit would
        // send every pair twice.
        if (params.size() > 0) {
            params.clear();
        }
        return true;
    }

    /**
     * Gets storage and camera access before opening the picker with request code id.
     */
    @SuppressLint("CheckResult")
    void takephotoPer(int id) {
        // On Android 11 and later, all-files access is requested through system settings first.
        // The method returns there, so the user must tap the slot again after granting it.
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                return;
            }
        }
        // 申请相机和读写存储权限
        String[] PERMISSIONS_STORAGE = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The callback gets true only when all three permissions are granted. Otherwise a dialog
        // offers to open the app's settings page.
        new RxPermissions(this).request(PERMISSIONS_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                takePhoto(id);
            } else {
                new CustomDialog(context).setTitle("温馨提示")
                        .setMessage("请到设置中开启相机权限和读写存储空间权限")
                        .setPositiveText("去设置")
                        .setOnPositiveClick((dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }).show();
            }
        });
    }

    /**
     * Limits the picker to one image, which matches onActivityResult reading only the first item.
     */
    private void takePhoto(int id) {
        ImagePicker.getInstance().setSelectLimit(1);
        Intent intent = new Intent(BdgdOpeningActivity.this, ImagePickerActivity.class);
        startActivityForResult(intent, id);
    }

    @Override
    public void initData() {
        common_header_title_tv.setText("添加店铺");
        common_header_back_iv.setVisibility(View.VISIBLE);
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result code is checked before RESULT_OK, so the picker result does not
        // reach the map branch.
        if (resultCode == ImagePickerActivity.RESULT_CODE_ITEMS) {
            @SuppressWarnings("unchecked")
            ArrayList<ImageEntity> mpicPaths = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
            switch (requestCode) {
                case TO_SELECT_PHOTO:
                    picPath = mpicPaths.get(0).getPath();
                    adlocal_iv1.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadImage(adlocal_iv1,picPath);
                    break;
                case TO_SELECT_PHOTO2:
                    picPath2 = mpicPaths.get(0).getPath();
                    adlocal_iv2.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadImage(adlocal_iv2,picPath2);
                    break;
                case TO_SELECT_PHOTO3:
                    picPath3 = mpicPaths.get(0).getPath();
                    adlocal_iv3.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadImage(adlocal_iv3,picPath3);
                    break;
            }
        } else if (resultCode == RESULT_OK && requestCode == 100) {
            if (data != null) {
                dpwz.setText(data.getStringExtra("RESULT_ADDRESS"));
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                lat = data.getDoubleExtra("RESULT_LAT", 0);
                lng = data.getDoubleExtra("RESULT_LNG", 0);
            }
        }
    }
}
