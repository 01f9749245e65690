/*
 * Collects a person's name, ID number, ID expiry date, phone and up to three ID photos, then
 * submits them as a personal certification request. onCreate applies a platform theme and runs
 * initView, initData and initEvent in that order. In edit modes initData loads the stored record
 * through getCTFInfo, and setCtfInfo fills the form and keeps the photo URLs already on the
 * server. Photos come from SelectPictureActivity via onClick2 and onActivityResult. On submit,
 * checkParams validates the form, submit uploads only the photos that lack a server URL on worker
 * threads, and myHandler message codes chain the result to the hand-held photo upload and then to
 * uploadData.
 */
package com.lorvavio.backstage.surface.authority;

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
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.CtfInfo;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.ShelterInfo;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.SelectPictureActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoadUtil;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.PlatformUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yoursender.timepickerdialog_library.pickerview.TimePickerDialog;
import com.yoursender.timepickerdialog_library.pickerview.data.Type;
import com.yoursender.timepickerdialog_library.pickerview.listener.OnDateSetListener;
import com.dravavik.common.utility.DateUtils;
import com.dravavik.common.utility.LogUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人身份认证。
 */
public class GeyeCertificationPersonalActivity extends AbstractActivity implements View.OnClickListener,
        OnDateSetListener {
    /**
     * Intent extra key for bflag, which initData reads to choose between "add", "edit" and
     * "edit2".
     */
    public static final String BFLAG = "BFLAG";
    /**
     * Intent extra key for the int type value that createIntent stores and onCreate reads.
     */
    public static final String TP = "TP";
    /**
     * Set to the current activity in initData, so it holds the most recently initialized instance.
     */
    public static GeyeCertificationPersonalActivity instanse;
    private EditText name;
    /**
     * Bound by ButterKnife; onCreate themes it and initData sets its label, so ButterKnife.bind
     * must run before either.
     */
    @BindView(R.id.ctf_person_next)
    Button ctf_com_next;
    public TimePickerDialog mStartDialog;
    /**
     * Half-width of the picker's selectable range in milliseconds: 3,153,600,000,000 / 86,400,000
     * = 36,500 days on each side of the moment the picker is built.
     */
    public long mTenDays = 3153600000000L;
    /**
     * Epoch milliseconds of the last date picked; 0 until onDateSet runs.
     */
    public long mStartTime = 0;
    private ImageView card_add1;
    private ImageView card_add2;
    private ImageView card_hold_add;
    private EditText number;
    private TextView ctf_person_date;
    private EditText phone;
    private LocalUser user;
    private ImageView topbar_back;
    /**
     * Current user's id, sent as oid with both the load request and the submit request.
     */
    private long oid;

    /**
     * Action string sent with the submit request: "add" by default, or "edit" or "edit2" depending
     * on bflag.
     */
    private String act;
    private int bflag;
    private String oname;
    private int dqty;
    private String nameStr;
    private String numberStr;
    private String phoneStr;
    private String dateStr;

    /**
     * upload_pic* hold the photo URLs sent by uploadData, and upload_oldpic* hold URLs already on
     * the server, reset to "" when the user picks a replacement. Worker threads write upload_pic1,
     * upload_pic2 and upload_hold_pic before posting to myHandler, which reads them on the main
     * thread.
     */
    private String upload_pic1, upload_pic2, upload_hold_pic, upload_oldpic1, upload_oldpic2, upload_hold_oldpic;
    private int platform;
    /**
     * Filled by setCtfInfo from a dash-separated expiry date, e.g. "2030-05-17" gives {2030, 5,
     * 17}.
     */
    private int[] selectedDate = null;
    private int realType;
    private CtfInfo info = null;
    private ShelterInfo shelterInfo = null;
    /**
     * True when the shelter requires a hand-held ID photo; it decides whether message 0 leads to
     * uploadHoldPic or straight to uploadData.
     */
    private boolean needHoldCheck = false;
    /**
     * Container for the hand-held photo slot, shown or hidden by initData to match needHoldCheck.
     */
    @BindView(R.id.layout_hold)
    LinearLayout layout_hold;

    /**
     * Request codes for SelectPictureActivity; onActivityResult uses them to tell the front, back
     * and hand-held photo slots apart.
     */
    private static final int REQUEST_TO_SELECT_PICTURE = 103;
    private static final int REQUEST_TO_SELECT_PICTURE2 = 104;
    private static final int REQUEST_TO_SELECT_PICTURE_HOLD = 105;
    /**
     * Local paths of newly picked photos; "" means nothing was picked, which submit checks before
     * uploading.
     */
    private String picturePath = "", picturePath2 = "", pictureHoldPath = "";
    /**
     * Files built from the picked paths in onActivityResult and passed to UploadUtils.post under
     * the "Filedata" key.
     */
    private File cameraFile, cameraFile2, cameraHoldFile;
    /**
     * Last parsed response of the submit request.
     */
    private PictureError errorInfo = null;

    /**
     * Builds the launch intent: bflag selects add or edit mode, tp is stored under TP, and
     * shelterInfo decides in initData whether the hand-held photo is required.
     */
    public static Intent createIntent(Context context, int bflag, int tp, ShelterInfo shelterInfo) {
        return new Intent(context, GeyeCertificationPersonalActivity.class)
                .putExtra(BFLAG, bflag)
                .putExtra("info", shelterInfo)
                .putExtra(TP, tp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geyectf_person);
        ButterKnife.bind(this);
        realType = getIntent().getIntExtra(TP, 0);
        shelterInfo = (ShelterInfo) getIntent().getSerializableExtra("info");
        // The platform stored in preferences picks the button drawable and header color below; 2
        // and 5 share a theme and any unlisted value gets the default.
        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        switch (platform) {
            case 1:
                ctf_com_next.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_zt));
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 2:
            case 5:
                ctf_com_next.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_gy));
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_gy);
                break;
            case 3:
                ctf_com_next.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_xh));
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                ctf_com_next.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_jlb));
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            default:
                ctf_com_next.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_gp));
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
        }
        // The realType sent with both requests is derived from the platform here.
        realType = PlatformUtils.getRealType(platform);
        // initView must run before initData, which sets the image on the topbar_back view that
        // initView looks up.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        card_hold_add = findViewById(R.id.card_hold_add);
        card_add1 = findViewById(R.id.card1_add);
        card_add2 = findViewById(R.id.card2_add);
        name = findViewById(R.id.ctf_person_name);
        number = findViewById(R.id.ctf_person_no);
        phone = findViewById(R.id.ctf_person_phone);
        ctf_person_date = findViewById(R.id.ctf_person_date);
        ctf_person_date.setOnClickListener(this);

        topbar_back = findViewById(R.id.common_header_back_iv);
        // The picker starts at 00:00 today.
        initStartTimePicker(this, getMyStartTime2().getTime());
    }

    @Override
    public void initData() {
        // Publishes this instance through the static field before any request starts.
        instanse = this;
        // Read through getExtras(), so the activity expects to be started with extras such as
        // those createIntent adds.
        bflag = this.getIntent().getExtras().getInt(BFLAG);
        user = MasterApplication.getInstance().getCurrentUser();
        oid = user.id;
        oname = user.shopname;
        act = "add";
        topbar_back.setImageResource(R.mipmap.icon_back_black);
        tvBaseTitle.setTextColor(getResources().getColor(R.color.gray_4));
        tvBaseTitle.setText(R.string.chinapigeon_certification_gy);

        // Edit modes load the stored record first: bflag 1 sends "edit2", 2 and 4 send "edit", and
        // any other value keeps "add" and starts with an empty form.
        if (bflag == 2 || bflag == 4 || bflag == 1) {
            if (bflag == 1)
                act = "edit2";
            else
                act = "edit";

            showProgressDialog(R.string.loading);
            // getCTFInfo runs off the main thread, and its response callback dismisses this
            // progress dialog.
            runThread("initData", this::getCTFInfo);
        }

        // An admbflag2 of 1 turns on the hand-held photo step; with no shelterInfo the step stays
        // off.
        if (shelterInfo != null && shelterInfo.admbflag2 == 1) {
            layout_hold.setVisibility(View.VISIBLE);
            LogUtils.e("开启手持身份证认证");
            needHoldCheck = true;
        } else {
            layout_hold.setVisibility(View.GONE);
            LogUtils.e("关闭手持身份证认证");
            needHoldCheck = false;
        }
        ctf_com_next.setText("提 交");
    }

    @Override
    public void initEvent() {
        findViewById(R.id.ctf_person_next).setOnClickListener(this);
    }


    /**
     * Rebuilt on every date pick so the wheel reopens on the chosen date; the range is the current
     * time plus or minus mTenDays, and only year, month and day are shown.
     */
    public void initStartTimePicker(OnDateSetListener listener, long current) {
        mStartDialog = new TimePickerDialog.Builder()
                .setCallBack(listener)
                .setExplain("")
                .setCancelStringId("取消")
                .setSureStringId("确认")
                .setTitleStringId("选择日期")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - mTenDays)
                .setMaxMillseconds(System.currentTimeMillis() + mTenDays)
                .setCurrentMillseconds(current)
                .setThemeColor(getResources().getColor(R.color.white))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.view_content))
                .setTextSureColor(getResources().getColor(R.color.view_content))
                .setWheelItemTextSize(Integer.valueOf(getResources().getString(R.string.date_picker_wheel_text_size)))
                .build();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Keeps the millis and shows them formatted by DateUtils.times2; checkParams later reads
        // the shown text, not mStartTime.
        mStartTime = millseconds;
        ctf_person_date.setText(DateUtils.times2(Long.valueOf(millseconds)));

        // A fresh picker is built so the next open starts at the date just chosen.
        initStartTimePicker(this, millseconds);
    }


    public void openStartTime() {
        mStartDialog.show(getSupportFragmentManager(), "start");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ctf_person_date:
                openStartTime();
                break;
            case R.id.ctf_person_next:
                // Submission starts only after every field passes checkParams.
                if (checkParams()) submit();
                break;
            default:
                break;
        }

    }

    /**
     * Chooses the upload work by which photos already have server URLs. Both set: reuse them and
     * post 0. Only the back set: upload the newly picked front. Only the front set: upload the
     * newly picked back. Neither set: both new photos must be picked and pic1Runnable uploads them
     * in order. A missing picture ends with a toast and no request.
     */
    private void submit() {
        // Example: editing a record with both photos stored, then picking a new back photo,
        // empties upload_oldpic2 in onActivityResult, so the third branch runs and uploads only
        // cameraFile2.
        if (!StringUtils.getTrimedString(upload_oldpic1).equals("") && !StringUtils.getTrimedString(upload_oldpic2).equals("")) {
            showProgressDialog(R.string.saving);
            upload_pic1 = upload_oldpic1;
            upload_pic2 = upload_oldpic2;

            // Nothing needs uploading, so the handler continues the chain at once.
            myHandler.sendEmptyMessage(0);
        } else if (StringUtils.getTrimedString(upload_oldpic1).equals("") && !StringUtils.getTrimedString(upload_oldpic2).equals("")) {
            if (!picturePath.equals("")) {
                showProgressDialog(R.string.saving);
                upload_pic2 = upload_oldpic2;
                // The upload runs off the main thread, and the outcome returns through myHandler
                // as 0 when a URL came back or 404 otherwise.
                new Thread(() -> {
                    Map<String, File> files = new HashMap<>();
                    files.put("Filedata", cameraFile);
                    try {
                        upload_pic1 = UploadUtils.post("https://pic1.photo-upload.example/Application/jlUploadba_app.asp?", null, files);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (upload_pic1 != null) {
                        myHandler.sendEmptyMessage(0);
                    } else {
                        myHandler.sendEmptyMessage(404);
                    }
                }).start();
            } else {
                showShortToast("图片不能为空,请完善图片");
            }
        } else if (!StringUtils.getTrimedString(upload_oldpic1).equals("") && StringUtils.getTrimedString(upload_oldpic2).equals("")) {
            if (!picturePath2.equals("")) {
                showProgressDialog(R.string.saving);
                upload_pic1 = upload_oldpic1;
                // A null URL or an exception posts 405, the back-photo error code.
                new Thread(() -> {
                    try {
                        Map<String, File> files2 = new HashMap<>();
                        files2.put("Filedata", cameraFile2);
                        upload_pic2 = UploadUtils.post("https://pic1.photo-upload.example/Application/jlUploadba_app.asp?", null, files2);
                        if (upload_pic2 != null) {
                            myHandler.sendEmptyMessage(0);
                        } else {
                            myHandler.sendEmptyMessage(405);
                        }
                    } catch (Exception e2) {
                        myHandler.sendEmptyMessage(405);
                        e2.printStackTrace();
                    }
                }).start();
            } else {
                showShortToast("图片不能为空,请完善图片");
            }
        } else if (!picturePath.equals("") && !picturePath2.equals("")) {
            showProgressDialog(R.string.saving);
            new Thread(pic1Runnable).start();
        } else {
            showShortToast("图片不能为空,请完善图片");
        }
    }

    /**
     * Sends the form values and photo URLs, dismissing the progress dialog before the request
     * starts. The response is parsed into PictureError: error_code 200 closes the activity, any
     * other code shows the server's reason, and a null parse result shows save_failed.
     */
    private void uploadData() {
        dismissProgressDialog();
        HttpRequest.ctf_person(1, act, numberStr, nameStr, "", phoneStr, upload_pic1, upload_pic2, upload_hold_pic,
                dateStr, dqty, realType, oid, oname, 200, (i, s, e) -> {
                    JSONObject datajo = JSONObject.parseObject(s);
                    if (datajo != null) {
                        errorInfo = JSON.parseObject(datajo.toString(), PictureError.class);
                        // Only 200 counts as success; the activity stays open on any other code so
                        // the user can retry.
                        if (errorInfo.error_code == 200) {
                            finish();
                        } else {
                            showShortToast(errorInfo.reason);
                        }

                    } else {
                        showShortToast(R.string.save_failed);
                    }
                });
    }

    /**
     * Runs after both ID photos have URLs. A stored hand-held URL is reused and uploadData is
     * called directly; otherwise cameraHoldFile is uploaded on a worker thread, posting 1 on
     * success and 406 on a null URL or an exception.
     */
    private void uploadHoldPic() {
        if (!StringUtils.getTrimedString(upload_hold_oldpic).equals("")) {
            upload_hold_pic = upload_hold_oldpic;
            uploadData();
        } else {
            new Thread(() -> {
                try {
                    Map<String, File> files = new HashMap<>();
                    files.put("Filedata", cameraHoldFile);
                    upload_hold_pic = UploadUtils.post("https://pic1.photo-upload.example/Application/jlUploadba_app.asp?", null, files);
                    if (upload_hold_pic != null) {
                        myHandler.sendEmptyMessage(1);
                    } else {
                        LogUtils.i("upload_hold_pic==null");
                        myHandler.sendEmptyMessage(406);
                    }
                } catch (Exception e) {
                    myHandler.sendEmptyMessage(406);
                    e.printStackTrace();
                    LogUtils.i(e.toString());
                }
            }).start();
        }
    }

    /**
     * Returns today at 00:00 in the default time zone by formatting the current time as yyyy-MM-dd
     * and parsing it back; the result is null if parsing fails.
     */
    public Date getMyStartTime2() {
        Date d = null;
        Calendar c = Calendar.getInstance();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            d = format.parse(format.format(c.getTime()));
        } catch (ParseException e) {
            LogUtils.e(e.getMessage());
        }
        return d;
    }

    /**
     * Fetches the saved record for this user and realType. The callback dismisses the progress
     * dialog shown by initData; with error_code 200 the "data" object is deserialized into CtfInfo
     * and the form is filled on the UI thread, and other outcomes show a toast.
     */
    private void getCTFInfo() {
        HttpRequest.getctf_Info(realType, oid, 200, (i, s, e) -> {
            dismissProgressDialog();
            JSONObject datajo = JSONObject.parseObject(s);
            if (datajo != null) {
                PictureError errorInfo = JSON.parseObject(datajo.toString(), PictureError.class);
                if (errorInfo.error_code == 200) {
                    info = JSON.parseObject(datajo.getJSONObject("data").toJSONString(), CtfInfo.class);
                    // setCtfInfo touches views, so it is posted to the UI thread instead of
                    // running in the callback.
                    runUiThread(() -> setCtfInfo(info));

                } else {
                    showShortToast(errorInfo.reason);
                }
            } else {
                showShortToast(R.string.get_failed);
            }
        });
    }

    /**
     * Fills the form and keeps the stored photo URLs so submit can skip re-uploading them; a blank
     * URL leaves that slot's placeholder image.
     */
    private void setCtfInfo(CtfInfo info) {
        name.setText(info.lxr);
        number.setText(info.personid);
        // The expiry date is split only when dqty is 0; each dash-separated part must be numeric
        // or parseInt throws.
        if (info.dqty == 0) {
            if (info.zjdq != null && info.zjdq.contains("-")) {
                String[] dates = info.zjdq.split("-");
                selectedDate = new int[dates.length];
                for (int i = 0; i < dates.length; i++) {
                    selectedDate[i] = Integer.parseInt(dates[i]);
                }
            }
        }
        phone.setText(info.pertel);
        // The shown date text is what checkParams later reads and uploadData sends.
        ctf_person_date.setText(info.getZjdq());

        // These URLs steer submit and uploadHoldPic toward reuse until onActivityResult clears
        // them.
        upload_oldpic1 = info.getPidpic();
        upload_oldpic2 = info.getPidpic2();
        upload_hold_oldpic = info.getPidpic3();

        if (!StringUtils.getTrimedString(upload_oldpic1).equals("")) {
            ImageLoadUtil.load(getActivity(), upload_oldpic1, card_add1);
        }
        if (!StringUtils.getTrimedString(upload_oldpic2).equals("")) {
            ImageLoadUtil.load(getActivity(), upload_oldpic2, card_add2);
        }

        if (!StringUtils.getTrimedString(upload_hold_oldpic).equals("")) {
            ImageLoadUtil.load(getActivity(), upload_hold_oldpic, card_hold_add);
        }
    }

    /**
     * Copies the fields into nameStr, numberStr, phoneStr and dateStr for uploadData, then checks
     * in order: name present, ID number present, date present, ID number format, phone present,
     * phone format. The first failure shows a toast, focuses the field where it can, and returns
     * false.
     */
    private boolean checkParams() {
        nameStr = StringUtils.getString(name.getText().toString());
        numberStr = StringUtils.getString(number.getText().toString());
        phoneStr = StringUtils.getString(phone.getText().toString());
        dateStr = StringUtils.getString(ctf_person_date.getText().toString());
        if (nameStr.equals("")) {
            showShortToast("认证姓名不能为空！");
            name.requestFocus();
            return false;
        }
        if (numberStr.equals("")) {
            showShortToast("身份证号不能为空！");
            number.requestFocus();
            return false;
        }

        // No focus request here because the date is set through the picker dialog, not typed.
        if (dateStr.equals("")) {
            showShortToast("请选择证件有效期！");
            return false;
        }

        if (!StringUtils.isIDCard(numberStr)) {
            showShortToast("身份证号格式错误！");
            number.requestFocus();
            return false;
        }
        if (phoneStr.equals("")) {
            showShortToast("手机号码不能为空！");
            phone.requestFocus();
            return false;
        }

        if (!StringUtils.isPhone(phoneStr)) {
            showShortToast("手机号码格式错误！");
            phone.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Handles taps on the three photo slots. On API 30 and above, all-files access is needed
     * first: without it the settings screen opens and the tap goes no further, so the user taps
     * again after granting. Then camera and storage permissions are requested; when granted, the
     * picker opens with the slot's request code, and when refused, a dialog offers the app's
     * settings page.
     */
    @OnClick({R.id.card1_add, R.id.card2_add, R.id.card_hold_add})
    void onClick2(View view) {
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            } else {
                switch (view.getId()) {
                    case R.id.card1_add:
                        new RxPermissions(this).request(permissions)
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE, false);
                                    } else {
                                        new CustomDialog(context, "温馨提示", "如果没有相机权限、存储权限将不能使用该功能", true, "去设置", 1001, (dialog, confirm) -> {
                                            if (confirm) {
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                intent.setData(uri);
                                                startActivity(intent);
                                            }
                                        }).show();
                                    }
                                });
                        break;
                    case R.id.card2_add:
                        new RxPermissions(this).request(permissions)
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE2, false);
                                    } else {
                                        new CustomDialog(context, "温馨提示", "如果没有相机权限、存储权限将不能使用该功能", true, "去设置", 1001, (dialog, confirm) -> {
                                            if (confirm) {
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                intent.setData(uri);
                                                startActivity(intent);
                                            }
                                        }).show();
                                    }
                                });
                        break;
                    case R.id.card_hold_add:
                        new RxPermissions(this).request(permissions)
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE_HOLD, false);
                                    } else {
                                        new CustomDialog(context, "温馨提示", "如果没有相机权限、存储权限将不能使用该功能", true, "去设置", 1001, (dialog, confirm) -> {
                                            if (confirm) {
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                intent.setData(uri);
                                                startActivity(intent);
                                            }
                                        }).show();
                                    }
                                });
                        break;
                }
            }
        } else {
            // Below API 30, only the runtime permissions are requested before the picker opens.
            switch (view.getId()) {
                case R.id.card1_add:
                    new RxPermissions(this).request(permissions)
                            .subscribe(aBoolean -> {
                                if (aBoolean) {
                                    toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE, false);
                                } else {
                                    new CustomDialog(context, "温馨提示", "如果没有相机权限、存储权限将不能使用该功能", true, "去设置", 1001, (dialog, confirm) -> {
                                        if (confirm) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }
                                    }).show();
                                }
                            });
                    break;
                case R.id.card2_add:
                    new RxPermissions(this).request(permissions)
                            .subscribe(aBoolean -> {
                                if (aBoolean) {
                                    toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE2, false);
                                } else {
                                    new CustomDialog(context, "温馨提示", "如果没有相机权限、存储权限将不能使用该功能", true, "去设置", 1001, (dialog, confirm) -> {
                                        if (confirm) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }
                                    }).show();
                                }
                            });
                    break;
                case R.id.card_hold_add:
                    new RxPermissions(this).request(permissions)
                            .subscribe(aBoolean -> {
                                if (aBoolean) {
                                    toActivity(SelectPictureActivity.createIntent(context), REQUEST_TO_SELECT_PICTURE_HOLD, false);
                                } else {
                                    new CustomDialog(context, "温馨提示", "如果没有相机权限、存储权限将不能使用该功能", true, "去设置", 1001, (dialog, confirm) -> {
                                        if (confirm) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }
                                    }).show();
                                }
                            });
                    break;
            }
        }
    }

    /**
     * Uploads the front photo and then the back photo in sequence; the back upload starts on a new
     * thread only after the front returns a URL. A front failure posts 404, a back failure 405,
     * and success posts 0.
     */
    Runnable pic1Runnable = new Runnable() {
        @Override
        public void run() {
            try {
                Map<String, File> files = new HashMap<>();
                files.put("Filedata", cameraFile);
                upload_pic1 = UploadUtils.post("https://pic1.photo-upload.example/Application/jlUploadba_app.asp?", null, files);
                if (upload_pic1 != null) {
                    new Thread(() -> {
                        try {
                            Map<String, File> files2 = new HashMap<>();
                            files2.put("Filedata", cameraFile2);
                            upload_pic2 = UploadUtils.post("https://pic1.photo-upload.example/Application/jlUploadba_app.asp?", null, files2);
                            if (upload_pic2 != null) {
                                myHandler.sendEmptyMessage(0);
                            } else {
                                myHandler.sendEmptyMessage(405);
                            }
                        } catch (Exception e2) {
                            myHandler.sendEmptyMessage(405);
                            e2.printStackTrace();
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
     * Requested together; RxPermissions emits true only when all three are granted, and only then
     * does the picker open.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Created on the main thread, so it handles the upload chain there: 0 means both ID photo URLs
     * are ready, 1 means the hand-held URL is ready, and 404, 405 and 406 report a front, back or
     * hand-held failure.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The hand-held step runs only when the shelter requires it.
                    if (needHoldCheck) {
                        uploadHoldPic();
                    } else {
                        uploadData();
                    }
                    break;
                case 1:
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
                case 406:
                    dismissProgressDialog();
                    showShortToast("手持照片上传失败，请重试");
                    break;
            }
        }
    };

    /**
     * Stores the picked file path for the slot, builds the File to upload, clears that slot's
     * stored URL so submit uploads the new photo, and shows a preview. A cancelled result or null
     * data leaves the slot unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TO_SELECT_PICTURE://过滤调用没有回传的情况
                    if (data != null) {
                        picturePath = data.getStringExtra("RESULT_PICTURE_PATH");
                        cameraFile = new File(picturePath);
                        upload_oldpic1 = "";
                        ImageLoadUtil.load(getActivity(), picturePath, card_add1);
                    }
                    break;
                case REQUEST_TO_SELECT_PICTURE2://过滤调用没有回传的情况
                    if (data != null) {
                        picturePath2 = data.getStringExtra("RESULT_PICTURE_PATH");
                        cameraFile2 = new File(picturePath2);
                        upload_oldpic2 = "";
                        ImageLoadUtil.load(getActivity(), picturePath2, card_add2);
                    }
                    break;
                case REQUEST_TO_SELECT_PICTURE_HOLD://过滤调用没有回传的情况
                    if (data != null) {
                        pictureHoldPath = data.getStringExtra("RESULT_PICTURE_PATH");
                        cameraHoldFile = new File(pictureHoldPath);
                        upload_hold_oldpic = "";
                        ImageLoadUtil.load(getActivity(), pictureHoldPath, card_hold_add);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns this activity, which serves as the context for preferences and image loading.
     */
    @Override
    public Activity getActivity() {
        return GeyeCertificationPersonalActivity.this;
    }
}
