/*
 * Lets a seller confirm that an auction order has shipped. The screen shows the order id, takes a
 * tracking entry and an optional picture, and submits them through HttpRequest.ztship_photo.
 * Tapping the picture asks for camera and storage permission, then opens SelectPictureActivity,
 * and its result sets picturePath and cameraFile. Tapping confirm shows a warning dialog; on
 * agreement, a chosen picture is first uploaded on a worker thread, which stores the returned name
 * in index_img. The worker then messages myHandler so the submit runs on the main thread. A reply
 * with error_code 200 closes the screen with RESULT_OK.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.net.HttpMethods;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.SelectPictureActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShippingActivity extends AbstractActivity implements View.OnClickListener {

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Request code matched in onActivityResult to recognise the picture picker's result.
     */
    public static final int REQUEST_TO_SELECT_PICTURE = 101;// 选择照片

    /**
     * Order id read from the intent; 0 when the caller supplied none.
     */
    public long oid;
    /**
     * Current user id taken from MasterApplication and sent with the shipping request.
     */
    public long ad_id;
    private TextView ed_oid;
    private EditText ed_wuliu;
    /**
     * Tracking text, trimmed from ed_wuliu when confirm is tapped and read later by the handler.
     */
    private String wuliu = "";

    private File cameraFile;
    /**
     * Empty until a picture is picked; an empty path means the submit skips the upload.
     */
    private String picturePath = "";// 上传图片存放路径
    private ImageView ship_img;
    /**
     * Name returned by the upload. It is reset to empty when a new picture is picked, and the
     * worker thread fills it before it messages the handler.
     */
    private String index_img;
    /**
     * Chooses the header colour and is also forwarded to the server with the shipping request.
     */
    private int type;

    /**
     * The type value is read in onCreate for the colours and passed on in the submit.
     */
    public static Intent createIntent(Context context, long oid, int type) {
        return new Intent(context, ShippingActivity.class)
                .putExtra("oid", oid)
                .putExtra("type", type);
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zt_shipping);

        // The status bar is translucent from KitKat on, and SystemBarTintManager paints a colour
        // behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        type = getIntent().getIntExtra("type", 0);

        // Only 0, 1, 3 and 4 set a colour; 2 or any other value leaves the status bar tint and the
        // header at their defaults.
        switch (type) {
            case 0:
                tintManager.setStatusBarTintResource(R.color.topbar_bg);
                this.findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
            case 1:
                tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
                this.findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 3:
                tintManager.setStatusBarTintResource(R.color.topbar_xhbg);
                this.findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                tintManager.setStatusBarTintResource(R.color.topbar_jlbbg);
                this.findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
        }
        // initView must run before initData and initEvent, because both use the views it looks up.
        initView();
        initData();
        initEvent();

    }

    @Override
    public void initView() {
        ed_oid = (TextView) findViewById(R.id.ed_oid);
        ed_wuliu = (EditText) findViewById(R.id.ed_wuliu);
        ship_img = (ImageView) this.findViewById(R.id.ship_img);
    }

    @Override
    public void initData() {
        oid = getIntent().getLongExtra("oid", 0);
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        tvBaseTitle.setText("拍卖订单发货确认");
        // Appending an empty string turns the long into text, so an oid of 1234 shows as 1234.
        ed_oid.setText(oid + "");
    }

    @Override
    public void initEvent() {
        this.findViewById(R.id.ed_sure, this);
        ship_img.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 提交
            case R.id.ed_sure:
                // Read before the dialog opens, so the text present at tap time is what gets sent.
                wuliu = StringUtils.getTrimedString(ed_wuliu);

                new CustomDialog(context, "", "您确定订单已发货？根据拍卖规则，虚假发货将按拍卖条例处罚！", true, Gravity.NO_GRAVITY, (which, extra) -> {
                    // The submit runs only when the dialog reports extra as true; otherwise
                    // nothing is sent and no progress is shown.
                    if (extra) {
                        showProgressDialog(R.string.saving);
                        // With a picture, the upload runs off the main thread and the handler gets
                        // 0 on success or 404 when no name came back. Without a picture, the
                        // submit starts at once.
                        if (!picturePath.equals("")) {
                            new Thread(() -> {
                                Map<String, File> params = new HashMap<>();
                                params.put("Filedata", cameraFile);
                                // An exception leaves index_img unchanged. After onActivityResult
                                // that value is an empty string, so a failed upload ends in the
                                // 404 branch.
                                try {
                                    index_img = UploadUtils.post("http://pic.upload.example/application/jlupload_pgwfh_app.asp?", null, params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (index_img == null || index_img.equals("")) {
                                    myHandler.sendEmptyMessage(404);
                                } else {
                                    myHandler.sendEmptyMessage(0);
                                }
                            }).start();
                        } else {
                            myHandler.sendEmptyMessage(0);
                        }
                    }
                }).show();
                break;

            case R.id.ship_img:

                // The three permissions are requested together, and the subscriber gets one
                // boolean that is true only if all of them are granted.
                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                new RxPermissions(this).request(permissions).subscribe(granted -> {
                    if (granted) {
                        toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE, false);// 选择图片
                    } else {
                        // On refusal, the dialog offers to open this app's system settings page so
                        // the permissions can be granted there.
                        new CustomDialog(context, "温馨提示", "如果没有相机权限、存储权限将不能使用该功能", true, "去设置", 1001, (which, extra) -> {
                            if (extra) {
                                // This action opens the app details screen, and the package URI
                                // selects this app.
                                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(localIntent);
                            }
                        }).show();
                    }
                });

                break;
        }
    }

    private void quickUploadFile1(File file) {
        HttpMethods.getInstance(this).upLoadFileTest(this, file, new Callback() {
            @Override
            public void onFailure(Call call, Throwable throwable) {
            }

            @Override
            public void onResponse(Call call, Response response) {

            }
        });

    }

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    // Message 0 submits the order id, user id, tracking text and picture name.
                    // index_img holds whatever the upload stored, or its earlier value when no
                    // picture was chosen.
                    HttpRequest.ztship_photo(type, wuliu, index_img, ad_id, oid, 200, new HttpManager.OnResponseListener() {
                        @Override
                        public void onResponse(int what, String json, Exception exception) {
                            // The progress dialog shown at confirm time is closed first, whatever
                            // the outcome.
                            dismissProgressDialog();
                            JSONObject jsonObject = JSONObject.parseObject(json);

                            // A reply that does not parse to a JSON object gives null here and is
                            // reported as a failed load.
                            if (jsonObject == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            }
                            PictureError pictureError = JSON.parseObject(jsonObject.toString(), PictureError.class);
                            // An error_code of 200 means success: the caller receives RESULT_OK
                            // and the screen closes. The server's reason is shown as a toast in
                            // every non-null case.
                            if (pictureError.error_code == 200) {
                                setResult(RESULT_OK);
                                finish();
                            }
                            ShippingActivity.this.showShortToast(pictureError.reason);
                        }
                    });
                    break;
                // Sent by the upload thread when no picture name came back.
                case 404:
                    dismissProgressDialog();
                    showShortToast("图片上传失败，请重试");
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TO_SELECT_PICTURE:
                // A cancelled or empty result keeps the previous picture and path.
                if (resultCode == RESULT_OK && data != null) {
                    // The picker returns the path under this key, and the preview below shows the
                    // chosen file at once.
                    picturePath = data.getStringExtra("RESULT_PICTURE_PATH");
                    cameraFile = new File(picturePath);
                    // Clears any name from an earlier upload, so a failed upload of this picture
                    // reaches the 404 branch instead of reusing an older name.
                    index_img = "";
                    ImageLoaderUtils.loadImage(ship_img, picturePath);
                }
                break;
            default:
                break;
        }
    }
}
