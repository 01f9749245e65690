/*
 * Lets the user supply a front and a back image for a finance certification and submits them, with
 * the certification fields carried in a CtfInfo extra, to the server. createIntent packs the
 * extras, and onCreate styles the screen by platform before initView, initData and initEvent run
 * in that order. Tapping a card slot asks for camera and storage permissions and opens the picture
 * selector, and onActivityResult stores the chosen local path and clears that slot's previously
 * stored image URL. submit decides which images still need uploading and runs those uploads on
 * background threads, which report to myHandler. Message 0 then calls uploadData, which posts
 * everything through HttpRequest.ctf_person and returns to CertificationMainActivity on success.
 */
package com.lorvavio.backstage.surface.authority;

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
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.CtfInfo;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.SelectPictureActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoadUtil;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.utility.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class CertificationIdentityFinanceActivity extends AbstractActivity implements View.OnClickListener {

    private ImageView topbar_back;
    private TextView topbar_title;
    private ImageView card_add1, card_add2;
    /**
     * oid and oname are filled in initData from the current user's id and shopname and are passed
     * unchanged to ctf_person.
     */
    private long oid;
    private String oname;
    /**
     * Read from preferences in onCreate, where 1 to 4 each pick their own button and header look
     * and any other value falls to the default style.
     */
    private int platform;
    private int tp;

    /**
     * RESULT_PICTURE_PATH 图片选择后图片路径
     */
    private static final String RESULT_PICTURE_PATH = "RESULT_PICTURE_PATH";
    // 拍照图片的路径
    private String picturePath = "";
    /**
     * Local path of the back image picked in this session; submit treats an empty string as "no
     * new back image".
     */
    private String picturePath2 = "";
    /**
     * 拍照临时文件
     */
    private File cameraFile;
    /**
     * File uploaded for the back image; onActivityResult builds it from the selected path, so it
     * matches picturePath2.
     */
    private File cameraFile2;
    /**
     * 请求摄像头
     */
    public static final int REQUEST_CODE_CAMERA = 100;
    /**
     * Request codes tell onActivityResult which slot (front or back) and which source a returned
     * result belongs to.
     */
    public static final int REQUEST_CODE_CAMERA2 = 101;
    public static final int REQUEST_TO_SELECT_PICTURE = 103;
    public static final int REQUEST_TO_SELECT_PICTURE2 = 104;

    /**
     * initData reads this extra with the literal key "info", which equals this constant, so both
     * must stay in step.
     */
    public static final String RZ_INFO = "info";
    public static final String RZ_ACT = "RZ_ACT";

    /**
     * personid, lxr, addr, tel and zjdq are copied from the CtfInfo cw_ getters in initData and
     * forwarded to ctf_person.
     */
    private String personid;
    private String lxr;
    private String addr;
    private String tel;
    private String zjdq;
    /**
     * URLs actually sent to the server: either the stored old URLs reused by submit or the strings
     * returned by UploadUtils.post.
     */
    private String upload_pic1 = null;
    private String upload_pic2 = null;
    /**
     * Image URLs already on record from CtfInfo; onActivityResult sets one to "" when a new image
     * is chosen, which is what steers submit into an upload branch.
     */
    private String upload_oldpic1 = null;
    private String upload_oldpic2 = null;
    /**
     * Parsed server reply; an error_code of 200 is treated as success and anything else shows
     * reason.
     */
    private PictureError errorInfo = null;
    private CtfInfo info = null;

    private int dqty;  //是否长期；1：长期；0：非长期；

    /**
     * Extra argument passed to every ImageLoadUtil.loadCircle call on this screen, so all previews
     * share it.
     */
    private int circle = 6;

    /**
     * Taken from the RZ_ACT extra in initData and passed as the second argument of ctf_person.
     */
    private String act;

    //实例化一个静态变量本类
    public static CertificationIdentityFinanceActivity instanse = null;

    /**
     * Builds the only intent shape this screen reads: the CtfInfo under "info", act under RZ_ACT
     * and tp under "TP"; initData and onCreate fail if these extras are absent.
     */
    public static Intent createIntent(Context context, CtfInfo info, String act, int tp) {
        return new Intent(context, CertificationIdentityFinanceActivity.class).putExtra(RZ_INFO, info).putExtra(RZ_ACT, act).putExtra("TP", tp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctf_finance_done);
        instanse = this;

        topbar_title = (TextView) findViewById(R.id.tvBaseTitle);
        topbar_back = (ImageView) findViewById(R.id.common_header_back_iv);
        // getExtras() must be non-null here; intents from createIntent always carry "TP".
        tp = getIntent().getExtras().getInt("TP");
        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        Button bsubmit = (Button) findViewById(R.id.ctf_person_done_submit);
        switch (platform) {
            case 1:
                bsubmit.setBackground(ContextCompat.getDrawable(this,R.drawable.border_circle99dp_zt));
                break;
            case 2:
                bsubmit.setBackground(ContextCompat.getDrawable(this,R.drawable.border_circle99dp_gy));
                break;
            case 3:
                bsubmit.setBackground(ContextCompat.getDrawable(this,R.drawable.border_circle99dp_xh));
                break;
            case 4:
                bsubmit.setBackground(ContextCompat.getDrawable(this,R.drawable.border_circle99dp_jlb));
                break;
            default:
                bsubmit.setBackground(ContextCompat.getDrawable(this,R.drawable.border_circle99dp_gp));
                break;
        }
        // Platform 2 has a light header, so it alone also switches to the black back icon and a
        // grey title.
        switch (platform) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_gy);
                topbar_back.setImageResource(R.mipmap.icon_back_black);
                topbar_title.setTextColor(getResources().getColor(R.color.gray_4));
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
        }
        // initView must run before initData, because initData loads previews into card_add1 and
        // card_add2.
        initView();
        initData();
        initEvent();
    }

    @Override
    public Activity getActivity() {
        return CertificationIdentityFinanceActivity.this;
    }

    /**
     * The field initializer runs while the activity is constructed on the main thread, so
     * handleMessage runs there too; worker threads send 0 when every image URL is ready, 404 when
     * the front upload fails and 405 when the back upload fails.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    uploadData();
                    break;
                case 404:
                    dismissProgressDialog();
                     showShortToast("正面图片上传失败，请重试");
                    break;
                case 405:
                    dismissProgressDialog();
                    showShortToast("反面图片上传失败，请重试");
                    break;
            }
        }
    };

    /**
     * Closes the saving dialog before sending, so the request itself runs without a progress
     * indicator; the reply arrives through the listener.
     */
    private void uploadData() {
        dismissProgressDialog();

        // 上传到服务器
        HttpRequest.ctf_person(3, act, personid, lxr, addr,
                tel, upload_pic1, upload_pic2, "", zjdq, dqty, tp, oid,
                oname, 200, new HttpManager.OnResponseListener() {
                    @Override
                    public void onResponse(int requestCode, String response, Exception error) {
                        // A reply that parses to null, for example an empty body, is reported as a
                        // save failure without touching errorInfo.
                        final JSONObject object = JSONObject.parseObject(response);
                        if (object == null) {
                            showShortToast(R.string.save_failed);
                            return;
                        }
                        // Re-parses the whole reply into PictureError so error_code and reason can
                        // be read as fields.
                        errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                        if (errorInfo.error_code == 200) {
                            goMainActivity();
                        } else {
                            showShortToast(errorInfo.reason);
                        }
                    }
                });
    }

    /**
     * Finishes this screen after starting CertificationMainActivity, so Back does not return to
     * the submitted form.
     */
    private void goMainActivity() {
        toActivity(CertificationMainActivity.createIntent(this, 0));
        finish();
    }

    @Override
    public void initView() {
        card_add1 = (ImageView) findViewById(R.id.card1_add);
        card_add2 = (ImageView) findViewById(R.id.card2_add);
    }

    /**
     * Requires a logged-in user and a non-null CtfInfo extra; both are dereferenced without
     * checks.
     */
    @Override
    public void initData() {
        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        oid = user.id;
        oname = user.shopname;
        info = (CtfInfo) getIntent().getExtras().getSerializable("info");
        LogUtils.i(info.toString());
        act = getIntent().getExtras().getString(RZ_ACT);
        LogUtils.i("act=" + act);
        personid = info.getCw_personid();
        lxr = info.getCw_lxr();
        addr = info.getCw_addr();
        tel = info.getCw_tel();
        zjdq = info.getCw_zjdq();
        upload_oldpic1 = info.getCw_pidpic();
        upload_oldpic2 = info.getCw_pidpic2();

        tvBaseTitle.setText("财务认证");

        // Shows a stored image as a preview only when its URL is not blank, so an empty slot keeps
        // its placeholder.
        if (!StringUtils.getTrimedString(upload_oldpic1).equals(""))
            ImageLoadUtil.loadCircle(getActivity(), upload_oldpic1, card_add1, circle);
        if (!StringUtils.getTrimedString(upload_oldpic2).equals(""))
            ImageLoadUtil.loadCircle(getActivity(), upload_oldpic2, card_add2, circle);

        // When the validity field equals "长期", the text is cleared and dqty becomes 1, as the dqty
        // comment describes; any other value, such as a date string, is sent as is with dqty 0.
        // zjdq must be non-null.
        if (zjdq.equals("长期")) {
            zjdq = "";
            dqty = 1;
        } else {
            dqty = 0;
        }
    }

    @Override
    public void initEvent() {
        findViewById(R.id.ctf_person_done_card1).setOnClickListener(this);
        findViewById(R.id.ctf_person_done_card2).setOnClickListener(this);
        findViewById(R.id.ctf_person_done_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three permissions are requested on every card tap; the lambda gets a single result
        // for the whole set.
        String permissions[] = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        switch (v.getId()) {
            case R.id.ctf_person_done_card1:
                // RxPermissions emits true only when every requested permission is granted;
                // otherwise the dialog below is shown instead of the selector.
                new RxPermissions(this).request(permissions).subscribe(granted -> {
                    if (granted) {
                        toActivity(SelectPictureActivity.createIntent(getActivity()), REQUEST_TO_SELECT_PICTURE, false);
                    } else {
                        // On confirm, opens this app's system settings page so the user can grant
                        // the permissions by hand; 1001 is the code handed back to the dialog
                        // callback.
                        new CustomDialog(getActivity(), "温馨提示", "如果没有相机权限、存储权限将不能使用该功能", true, "去设置", 1001, (requestCode, confirm) -> {
                            if (confirm) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        }).show();
                    }
                });
                break;
            case R.id.ctf_person_done_card2:
                new RxPermissions(this).request(permissions).subscribe(granted -> {
                    if (granted) {
                        toActivity(SelectPictureActivity.createIntent(getActivity()), REQUEST_TO_SELECT_PICTURE2, false);
                    } else {
                        new CustomDialog(getActivity(), "温馨提示", "如果没有相机权限、存储权限将不能使用该功能", true, "去设置", 1001, (requestCode, confirm) -> {
                            if (confirm) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        }).show();
                    }
                });
                break;
            case R.id.ctf_person_done_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Chooses by which stored URLs survive. Both present: reuse them and send message 0 at once.
     * Front cleared, back present: upload only the new front. Front present, back cleared: upload
     * only the new back. Otherwise both new images must be set and both are uploaded. In every
     * other case a toast asks for the missing image.
     */
    private void submit() {
        if (!StringUtils.getTrimedString(upload_oldpic1).equals("") && !StringUtils.getTrimedString(upload_oldpic2).equals("")) {
            showProgressDialog(R.string.saving);
            upload_pic1 = upload_oldpic1;
            upload_pic2 = upload_oldpic2;
            // Goes through the handler even with nothing to upload, so uploadData always runs from
            // handleMessage as in the upload branches.
            myHandler.sendEmptyMessage(0);
        } else if (StringUtils.getTrimedString(upload_oldpic1).equals("") && !StringUtils.getTrimedString(upload_oldpic2).equals("")) {
            // upload_oldpic1 is cleared only when a new front image was chosen, so picturePath is
            // normally set here; the check still guards against an empty slot.
            if (!picturePath.equals("")) {
                showProgressDialog(R.string.saving);
                upload_pic2 = upload_oldpic2;
                //先上传图片到服务器
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, File> files = new HashMap<String, File>();
                        files.put("Filedata", cameraFile);
                        try {
                            upload_pic1 = UploadUtils.post("https://pic.upload.example/Application/jlUploadba_app.asp?", null, files);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An exception is caught above and leaves the result as it was, so the
                        // null check alone decides between message 0 and 404.
                        if (null != upload_pic1) {
                            myHandler.sendEmptyMessage(0);
                        } else {
                            myHandler.sendEmptyMessage(404);
                        }
                    }
                }).start();
            } else {
                showShortToast("图片不能为空,请完善图片");
            }
        } else if (!StringUtils.getTrimedString(upload_oldpic1).equals("") && StringUtils.getTrimedString(upload_oldpic2).equals("")) {
            if (!picturePath2.equals("")) {
                showProgressDialog(R.string.saving);
                upload_pic1 = upload_oldpic1;
                //先上传图片到服务器
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the front-only branch, any exception here is reported directly as
                        // 405.
                        try {
                            Map<String, File> files2 = new HashMap<String, File>();
                            files2.put("Filedata", cameraFile2);
                            upload_pic2 = UploadUtils.post("https://pic.upload.example/Application/jlUploadba_app.asp?", null, files2);
                            if (null != upload_pic2) {
                                myHandler.sendEmptyMessage(0);
                            } else {
                                myHandler.sendEmptyMessage(405);
                            }
                        } catch (Exception e) {
                            myHandler.sendEmptyMessage(405);
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                showShortToast("图片不能为空,请完善图片");
            }
        } else if (!picturePath.equals("") && !picturePath2.equals("")) {
            showProgressDialog(R.string.saving);
            //先上传图片到服务器
            new Thread(pic1Runnable).start();
        } else {
            showShortToast("图片不能为空,请完善图片");
        }
    }

    /**
     * Uploads the front image first and starts the back upload only after the front returns a
     * non-null URL, so a front failure (404) never sends the back image. Example: front succeeds
     * and back returns null, so message 405 is sent and no form data is posted.
     */
    Runnable pic1Runnable = new Runnable() {
        @Override
        public void run() {
            try {
                Map<String, File> files = new HashMap<String, File>();
                files.put("Filedata", cameraFile);
                upload_pic1 = UploadUtils.post("https://pic.upload.example/Application/jlUploadba_app.asp?", null, files);
                if (null != upload_pic1) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Map<String, File> files2 = new HashMap<String, File>();
                                files2.put("Filedata", cameraFile2);
                                upload_pic2 = UploadUtils.post("https://pic.upload.example/Application/jlUploadba_app.asp?", null, files2);
                                if (null != upload_pic2) {
                                    myHandler.sendEmptyMessage(0);
                                } else {
                                    myHandler.sendEmptyMessage(405);
                                }
                            } catch (Exception e) {
                                myHandler.sendEmptyMessage(405);
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    myHandler.sendEmptyMessage(404);
                }
            } catch (Exception e) {
                myHandler.sendEmptyMessage(404);
                e.printStackTrace();
            }
        }
    };

    /**
     * Results other than RESULT_OK, such as a cancelled selection, are ignored and leave the
     * current images unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果码为成功时
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // The camera cases use a result only if cameraFile already exists on disk,
                    // then treat it like a selected picture.
                    if (null != cameraFile && cameraFile.exists()) {
                        picturePath = cameraFile.getAbsolutePath();
                        upload_oldpic1 = "";
                        ImageLoadUtil.loadCircle(getActivity(), picturePath, card_add1, circle);
                    }
                    break;
                case REQUEST_CODE_CAMERA2:
                    if (null != cameraFile2 && cameraFile2.exists()) {
                        picturePath2 = cameraFile2.getAbsolutePath();
                        upload_oldpic2 = "";
                        ImageLoadUtil.loadCircle(getActivity(), picturePath2, card_add2, circle);
                    }
                    break;
                case REQUEST_TO_SELECT_PICTURE:
                    if (data != null) {
                        // The path comes back under RESULT_PICTURE_PATH; wrapping it in cameraFile
                        // lets the upload code use one File field for both the camera and the
                        // selector.
                        picturePath = data.getStringExtra(RESULT_PICTURE_PATH);
                        cameraFile = new File(picturePath);
                        // Clearing the old URL marks the front slot as replaced, so submit uploads
                        // the new file instead of reusing the stored URL.
                        upload_oldpic1 = "";
                        ImageLoadUtil.loadCircle(getActivity(), picturePath, card_add1, circle);
                    }
                    break;
                case REQUEST_TO_SELECT_PICTURE2:
                    if (data != null) {
                        picturePath2 = data.getStringExtra(RESULT_PICTURE_PATH);
                        cameraFile2 = new File(picturePath2);
                        // Same replacement rule as the front slot, here for the back image.
                        upload_oldpic2 = "";
                        ImageLoadUtil.loadCircle(getActivity(), picturePath2, card_add2, circle);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
