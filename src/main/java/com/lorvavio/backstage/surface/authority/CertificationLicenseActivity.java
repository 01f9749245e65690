/*
 * Collects a business licence photo and two identity-card photos for a certification request,
 * uploads any new ones, then submits the form. The caller passes the existing form values and any
 * previously uploaded image URLs as intent extras. Tapping one of three picture slots checks file
 * and camera permissions and opens SelectPictureActivity, whose result replaces that slot's
 * preview and clears its stored URL. On submit, three checks make sure each slot has either an old
 * URL or a newly chosen file. A Handler then uploads each missing image in turn on background
 * threads before sending the form with HttpRequest.ctf_com.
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
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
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

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class CertificationLicenseActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Request codes sent to SelectPictureActivity and matched in onActivityResult. 102 fills the
     * licence slot (card_add1), 103 the portrait-side slot (card_add2), and 104 the emblem-side
     * slot (card_add3).
     */
    public static final int REQUEST_TO_SELECT_PICTURE = 102;
    public static final int REQUEST_TO_SELECT_PICTURE2 = 103;
    public static final int REQUEST_TO_SELECT_PICTURE3 = 104;

    /**
     * Extra keys shared by createIntent and initData. RZ_ISKF's value is the same literal
     * "rz_iskf" that createIntent writes, so both sides still match.
     */
    public static final String RZ_ACT = "RZ_ACT";
    public static final String RZ_NAME = "RZ_NAME";
    public static final String RZ_LXR = "RZ_LXR";
    public static final String RZ_LXRPHONE = "RZ_LXRPHONE";
    public static final String RZ_ADDRESS = "RZ_ADDRESS";
    public static final String RZ_PHONE = "RZ_PHONE";
    public static final String RZ_UNAME = "RZ_UNAME";
    public static final String RZ_GSIDNO = "RZ_GSIDNO";
    public static final String RZ_ISKF = "rz_iskf";
    public static final String RZ_IDNO = "RZ_IDNO";
    public static final String RZ_GIDPIC = "RZ_GIDPIC";
    public static final String RZ_PIDPIC = "RZ_PIDPIC";
    public static final String RZ_PIDPIC2 = "RZ_PIDPIC2";

    private TextView topbar_title;
    private ImageView topbar_back;
    private ImageView card_add1;
    private ImageView card_add2;
    private ImageView card_add3;
    private Switch switch1;
    private TextView tv_intro;

    /**
     * Read from the "TP" extra in onCreate and passed through unchanged as the first argument of
     * HttpRequest.ctf_com.
     */
    private int tp;
    private String personid;
    private String act;
    private String name;
    private String lxr;
    private String lxrphone;
    private String addr;
    private String tel;
    /**
     * Image URLs sent with the form. Each one is either copied from the matching upload_oldpic by
     * the checkPic methods or filled by UploadUtils.post during the submit chain. An empty value
     * means that slot still has to be uploaded.
     */
    private String upload_pic1;
    private String upload_pic2;
    private String upload_pic3;
    /**
     * URLs of images already on file, taken from the extras. A non-empty value counts as a valid
     * picture, and it is cleared once the user picks a replacement.
     */
    private String upload_oldpic1;
    private String upload_oldpic2;
    private String upload_oldpic3;
    private long oid;
    private String oname;
    private String gsid;
    private String uname;
    /**
     * Initial state of switch1 from the extras. At submit time the Handler recomputes its own
     * local iskf from the switch, so later changes to this field are not sent.
     */
    public int iskf;
    private int circle = 6;
    /**
     * Local paths returned by SelectPictureActivity. The empty string means no new picture was
     * chosen, and the checkPic methods test for exactly that.
     */
    private String picturePath = "";
    private String picturePath2 = "";
    private String picturePath3 = "";
    /**
     * Files built from the picture paths and posted under the "Filedata" key. They are only set
     * after a picture is selected.
     */
    private File cameraFile;
    private File cameraFile2;
    private File cameraFile3;
    /**
     * Holds the server reply parsed from the last ctf_com call. Its error_code and reason drive
     * the success and failure branches.
     */
    private PictureError errorInfo = null;
    /**
     * Platform code from MasterPreferencesUtils. Values 1 to 4 choose a themed button, header and
     * title, and anything else falls to the default theme.
     */
    private int platform;

    /**
     * Builds the launch intent by writing every argument under the key initData reads back. For
     * example, the tp argument goes under "TP" and upload_oldpic2 under RZ_PIDPIC.
     */
    public static Intent createIntent(Context context, String name, String uname, String lxr, String lxrphone, String gsid, String addr, String tel, String upload_oldpic1, String act, int tp, int iskf, String personid, String upload_oldpic2, String upload_oldpic3) {
        Intent intent = new Intent(context, CertificationLicenseActivity.class);
        intent.putExtra(RZ_NAME, name);
        intent.putExtra(RZ_UNAME, uname);
        intent.putExtra(RZ_LXR, lxr);
        intent.putExtra(RZ_LXRPHONE, lxrphone);
        intent.putExtra(RZ_GSIDNO, gsid);
        intent.putExtra(RZ_ADDRESS, addr);
        intent.putExtra(RZ_PHONE, tel);
        intent.putExtra(RZ_GIDPIC, upload_oldpic1);
        intent.putExtra(RZ_ACT, act);
        intent.putExtra("TP", tp);
        intent.putExtra("rz_iskf", iskf);
        intent.putExtra(RZ_IDNO, personid);
        intent.putExtra(RZ_PIDPIC, upload_oldpic2);
        intent.putExtra(RZ_PIDPIC2, upload_oldpic3);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind wires onClick2 to the two identity-card slots. initEvent wires the
        // licence slot and submit button to onClick, so each slot has exactly one handler.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctf_com_done);
        ButterKnife.bind(this);
        topbar_title = (TextView) findViewById(R.id.tvBaseTitle);
        topbar_back = (ImageView) findViewById(R.id.common_header_back_iv);
        // Assumes the activity was started with extras such as those createIntent builds; onCreate
        // and initData both read from getExtras().
        tp = getIntent().getExtras().getInt("TP");
        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        Button ctf_com_done_submit = (Button) findViewById(R.id.ctf_com_done_submit);
        //设置页面标题颜色
        switch (platform) {
            case 1:
                ctf_com_done_submit.setBackground(ContextCompat.getDrawable(this,R.drawable.border_circle99dp_zt));
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 2:
                ctf_com_done_submit.setBackground(ContextCompat.getDrawable(this,R.drawable.border_circle99dp_gy));
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_gy);
                topbar_back.setImageResource(R.mipmap.icon_back_black);
                topbar_title.setTextColor(getResources().getColor(R.color.gray_4));
                break;
            case 3:
                ctf_com_done_submit.setBackground(ContextCompat.getDrawable(this,R.drawable.border_circle99dp_xh));
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                ctf_com_done_submit.setBackground(ContextCompat.getDrawable(this,R.drawable.border_circle99dp_jlb));
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            default:
                ctf_com_done_submit.setBackground(ContextCompat.getDrawable(this,R.drawable.border_circle99dp_gp));
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
        }
        // initView must run before initData, because initData sets switch1 and loads previews into
        // the card_add views that initView looks up.
        initView();
        initData();
        initEvent();
    }

    @OnClick({R.id.ctf_person_done_card1, R.id.ctf_person_done_card2})
    void onClick2(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            return;
        }
        String[] permissionsArr = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Both branches are the same apart from the request code. Card 1 uses
        // REQUEST_TO_SELECT_PICTURE2 to fill the portrait-side slot, and card 2 uses
        // REQUEST_TO_SELECT_PICTURE3 to fill the emblem-side slot.
        switch (v.getId()) {
            case R.id.ctf_person_done_card1:
                new RxPermissions(this)
                        .request(permissionsArr)
                        .subscribe(isGranted -> {
                            // RxPermissions emits a single boolean for the whole array, true only
                            // when camera, read and write storage are all granted.
                            if (isGranted) {
                                toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE2, false);
                            } else {     //告知用户需要开启权限
                                new CustomDialog(context,
                                        "温馨提示",
                                        "如果没有相机权限、存储权限将不能使用该功能",
                                        true,
                                        "去设置", 1001, (dialog, confirm) -> {
                                    // Only a confirm opens this app's system details page where
                                    // the permissions can be turned on; dismissing does nothing.
                                    if (confirm) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    }
                                }).show();
                            }
                        });
                break;
            case R.id.ctf_person_done_card2:
                new RxPermissions(this)
                        .request(permissionsArr)
                        .subscribe(isGranted -> {
                            if (isGranted) {
                                toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE3, false);
                            } else {     //告知用户需要开启权限
                                new CustomDialog(context,
                                        "温馨提示",
                                        "如果没有相机权限、存储权限将不能使用该功能",
                                        true,
                                        "去设置", 1001, (dialog, confirm) -> {
                                    if (confirm) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    }
                                }).show();
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        // card_add1 holds the business licence preview, while card_add2 and card_add3 hold the two
        // identity-card sides. onActivityResult and initData both rely on this mapping.
        card_add1 = (ImageView) findViewById(R.id.ctf_com_card1_add);
        card_add2 = (ImageView) findViewById(R.id.card1_add);
        card_add3 = (ImageView) findViewById(R.id.card2_add);
        switch1 = findViewById(R.id.switch1);
        tv_intro = findViewById(R.id.tv_intro);

        // Static notice shown beside the picture slots, citing statutory articles on publishing
        // business licence information.
        tv_intro.setText("根据2019年1月1日起正式实施的《中华人民共和国电子商务法》，第十五条规定：电子商务经营者应当持续公开营业执照等信息！原文摘录：\n" +
                "第十条\n" +
                "电子商务经营者应当依法办理市场主体登记。但是，个人销售自产农副产品、家庭手工业产品，个人利用自己的技能从事依法无须取得许可的便民劳务活动和零星小额交易活动，以及依照法律、行政法规不需要进行登记的除外。\n" +
                "第十五条\n" +
                "电子商务经营者应当在其首页显著位置，持续公示营业执照信息、与其经营业务有关的行政许可信息、属于依照本法第十条规定的不需要办理市场主体登记情形等信息，或者上述信息的链接标识。 前款规定的信息发生变更的，电子商务经营者应当及时更新公示信息。");
    }

    @Override
    public void initData() {
        // The current user's id and shop name become oid and oname in the submitted form.
        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        oid = user.id;
        oname = user.shopname;
        act = getIntent().getExtras().getString(RZ_ACT);
        name = getIntent().getExtras().getString(RZ_NAME);
        lxr = getIntent().getExtras().getString(RZ_LXR);
        lxrphone = getIntent().getExtras().getString(RZ_LXRPHONE);
        addr = getIntent().getExtras().getString(RZ_ADDRESS);
        tel = getIntent().getExtras().getString(RZ_PHONE);
        uname = getIntent().getExtras().getString(RZ_UNAME);
        gsid = getIntent().getExtras().getString(RZ_GSIDNO);
        iskf = getIntent().getExtras().getInt(RZ_ISKF);
        personid = getIntent().getExtras().getString(RZ_IDNO);
        upload_oldpic1 = getIntent().getExtras().getString(RZ_GIDPIC);
        upload_oldpic2 = getIntent().getExtras().getString(RZ_PIDPIC);
        upload_oldpic3 = getIntent().getExtras().getString(RZ_PIDPIC2);

        // Only the value 1 turns the switch on; 0, or any other number, leaves it off.
        if (iskf == 1) {
            switch1.setChecked(true);
        } else {
            switch1.setChecked(false);
        }

        if (platform == 1) {
            tvBaseTitle.setText(R.string.chinapigeon_certification_zt);
        } else if (platform == 2) {
            tvBaseTitle.setText(R.string.chinapigeon_certification_gy);
        } else if (platform == 3) {
            tvBaseTitle.setText(R.string.chinapigeon_certification_xh);
        } else if (platform == 4) {
            tvBaseTitle.setText(R.string.chinapigeon_certification_jlb);
        } else {
            tvBaseTitle.setText(R.string.chinapigeon_certification_gp);
        }
        // Previews are loaded only for non-blank old URLs, so a slot with no stored image keeps
        // its layout placeholder.
        if (!StringUtils.getTrimedString(upload_oldpic1).equals("")) {
            ImageLoadUtil.loadCircle(getActivity(), upload_oldpic1, card_add1, circle);
        }
        if (!StringUtils.getTrimedString(upload_oldpic2).equals("")) {
            ImageLoadUtil.loadCircle(getActivity(), upload_oldpic2, card_add2, circle);
        }
        if (!StringUtils.getTrimedString(upload_oldpic3).equals("")) {
            ImageLoadUtil.loadCircle(getActivity(), upload_oldpic3, card_add3, circle);
        }
    }

    @Override
    public void initEvent() {
        findViewById(R.id.ctf_com_done_card1).setOnClickListener(this);
        findViewById(R.id.ctf_com_done_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Licence slot: same storage and permission gate as onClick2, but the result returns
            // under REQUEST_TO_SELECT_PICTURE.
            case R.id.ctf_com_done_card1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                    return;
                }
                String[] permissionsArr = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                new RxPermissions(this)
                        .request(permissionsArr)
                        .subscribe(isGranted -> {
                            if (isGranted) {
                                toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE, false);
                            } else {     //告知用户需要开启权限
                                new CustomDialog(context,
                                        "温馨提示",
                                        "如果没有相机权限、存储权限将不能使用该功能",
                                        true,
                                        "去设置", 1001, (dialog, confirm) -> {
                                    if (confirm) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    }
                                }).show();
                            }
                        });

                break;
            case R.id.ctf_com_done_submit:
                // The && short-circuits, so only the first missing picture is reported. Each check
                // that passes on an old URL also copies that URL into upload_pic, which is why
                // they must run before the upload chain.
                if (checkPic1() && checkPic2() && checkPic3()) {
                    showProgressDialog(R.string.saving);
                    // First link of the chain. If the portrait side already has a URL it skips
                    // straight to message 1, otherwise it posts cameraFile2 off the main thread
                    // and then sends 1 or 404.
                    if (StringUtils.getTrimedString(upload_pic2).equals("")) {
                        Executors.newCachedThreadPool().execute(() -> {
                            Map<String, File> files2 = new HashMap<>();
                            files2.put("Filedata", cameraFile2);
                            try {
                                upload_pic2 = UploadUtils.post("https://pic1.imagehost.example/Application/jlUploadba_app.asp?", null, files2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A null result from UploadUtils.post becomes message 404, which
                            // closes the progress dialog and asks the user to retry.
                            if (upload_pic2 != null) {
                                myHandler.sendEmptyMessage(1);
                            } else {
                                myHandler.sendEmptyMessage(404);
                            }
                        });
                    } else {
                        myHandler.sendEmptyMessage(1);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Validates the portrait-side slot (upload_oldpic2 and picturePath2), not the licence, despite
     * the method's name. For example, if the old URL is "" and picturePath2 is "", it shows a
     * toast and returns false.
     */
    private boolean checkPic1() {
        if (StringUtils.getTrimedString(upload_oldpic2).equals("")) {
            if (picturePath2.equals("")) {
                showShortToast("请上传身份证人像面照片");
                return false;
            }
        } else {
            upload_pic2 = upload_oldpic2;
        }
        return true;
    }

    /**
     * Validates the emblem-side slot, using upload_oldpic3 and picturePath3.
     */
    private boolean checkPic2() {
        if (StringUtils.getTrimedString(upload_oldpic3).equals("")) {
            if (picturePath3.equals("")) {
                showShortToast("请上传身份证国徽面照片");
                return false;
            }
        } else {
            upload_pic3 = upload_oldpic3;
        }
        return true;
    }

    /**
     * Validates the licence slot, using upload_oldpic1 and picturePath.
     */
    private boolean checkPic3() {
        if (StringUtils.getTrimedString(upload_oldpic1).equals("")) {
            if (picturePath.equals("")) {
                showShortToast("请上传营业执照照片");
                return false;
            }
        } else {
            upload_pic1 = upload_oldpic1;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so the slot keeps its earlier preview and URL.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TO_SELECT_PICTURE: {
                    if (data != null) {
                        picturePath = data.getStringExtra("RESULT_PICTURE_PATH");
                        cameraFile = new File(picturePath);
                        // Clearing both URLs means the next submit sees this slot as new. For
                        // example, if an old licence URL was present, checkPic3 now checks
                        // picturePath instead, and message 2 uploads cameraFile.
                        upload_oldpic1 = "";
                        upload_pic1 = "";
                        ImageLoadUtil.loadCircle(getActivity(), picturePath, card_add1, circle);
                    }
                    break;
                }
                case REQUEST_TO_SELECT_PICTURE2: {
                    if (data != null) {
                        picturePath2 = data.getStringExtra("RESULT_PICTURE_PATH");
                        cameraFile2 = new File(picturePath2);
                        upload_oldpic2 = "";
                        upload_pic2 = "";
                        ImageLoadUtil.loadCircle(getActivity(), picturePath2, card_add2, circle);
                    }
                    break;
                }
                case REQUEST_TO_SELECT_PICTURE3: {
                    if (data != null) {
                        picturePath3 = data.getStringExtra("RESULT_PICTURE_PATH");
                        cameraFile3 = new File(picturePath3);
                        upload_oldpic3 = "";
                        upload_pic3 = "";
                        ImageLoadUtil.loadCircle(getActivity(), picturePath3, card_add3, circle);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    // Upload chain: 1 = national emblem side, 2 = business license, 0 = submit, 404 = upload failed
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        // The no-argument Handler is built while the activity is constructed on the main thread,
        // so each step, including dialog and toast calls, runs on the UI thread. The background
        // uploads only send messages back to it.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // The builder is never appended to, so ctf_com always receives an empty string
                    // in that position.
                    StringBuilder builder = new StringBuilder();
                    int iskf = 0;

                    if (switch1.isChecked()) {
                        iskf = 1;
                    }
                    HttpRequest.ctf_com(tp, act, personid, lxr, lxrphone, addr, tel, upload_pic2, upload_pic3, builder.toString(), 0, oid, oname, gsid, name, upload_pic1, uname, iskf, 200, (code, response, e) -> {
                        dismissProgressDialog();
                        // A response that does not parse to an object shows a save failure.
                        // Otherwise the object is mapped to PictureError, where error_code 200
                        // means success.
                        JSONObject para = JSONObject.parseObject(response);
                        if (para == null) {
                            showShortToast(R.string.save_failed);
                            return;
                        }
                        errorInfo = JSON.parseObject(para.toString(), PictureError.class);
                        if (errorInfo.error_code == 200) {
                            goMainActivity();
                        } else {
                            showShortToast(errorInfo.reason);
                        }

                    });
                    break;
                }
                case 1: {
                    // Second link: skips the upload if the emblem side already has a URL, as set
                    // by checkPic2. Otherwise it posts cameraFile3, then sends 2 on success or 404
                    // on a null result.
                    if (StringUtils.getTrimedString(upload_pic3).equals("")) {
                        Executors.newCachedThreadPool().execute(() -> {
                            Map<String, File> files3 = new HashMap<>();
                            files3.put("Filedata", cameraFile3);
                            try {
                                upload_pic3 = UploadUtils.post("https://pic1.imagehost.example/Application/jlUploadba_app.asp?", null, files3);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (upload_pic3 != null) {
                                myHandler.sendEmptyMessage(2);
                            } else {
                                myHandler.sendEmptyMessage(404);
                            }
                        });
                    } else {
                        myHandler.sendEmptyMessage(2);
                    }
                    break;
                }
                case 2: {
                    // Third link: the licence image. Once upload_pic1 is set, message 0 submits
                    // the form with all three URLs.
                    if (StringUtils.getTrimedString(upload_pic1).equals("")) {
                        Executors.newCachedThreadPool().execute(() -> {
                            Map<String, File> files = new HashMap<>();
                            files.put("Filedata", cameraFile);
                            try {
                                upload_pic1 = UploadUtils.post("https://pic1.imagehost.example/Application/jlUploadba_app.asp?", null, files);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (upload_pic1 != null) {
                                myHandler.sendEmptyMessage(0);
                            } else {
                                myHandler.sendEmptyMessage(404);
                            }
                        });
                    } else {
                        myHandler.sendEmptyMessage(0);
                    }
                    break;
                }
                case 404: {
                    // Any failed upload stops the chain here. URLs already uploaded stay in their
                    // fields, so a retry skips those uploads.
                    dismissProgressDialog();
                    showShortToast("图片上传失败，请重试");
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void goMainActivity() {
        // Opens CertificationMainActivity with argument 0, then finishes so Back does not return
        // to this submitted form.
        toActivity(CertificationMainActivity.createIntent(this, 0));
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
