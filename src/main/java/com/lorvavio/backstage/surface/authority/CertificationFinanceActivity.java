/*
 * Collects a shop's finance contact (name, ID number, ID validity, address, phone and a date) as
 * one step of a certification flow, and can prefill it from the server. onCreate reads the
 * platform preference to theme the screen, then initView, initData and initEvent run in that
 * order. When bflag is 1, 2 or 4, getCTFInfo fetches the saved CtfInfo on a worker thread and
 * setCtfInfo fills the fields on the UI thread. Two pickers feed the form: a TimePickerDialog for
 * ctf_person_date and a DatePickerWindow activity for the validity field, whose result comes back
 * through onActivityResult. On "next", checkParams copies and validates the text, and the CtfInfo
 * is passed on with the chosen act.
 */
package com.lorvavio.backstage.surface.authority;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.CtfInfo;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.PlatformUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.TimeUtils;
import com.lorvavio.backstage.widget.DatePickerWindow;
import com.yoursender.timepickerdialog_library.pickerview.TimePickerDialog;
import com.yoursender.timepickerdialog_library.pickerview.data.Type;
import com.yoursender.timepickerdialog_library.pickerview.listener.OnDateSetListener;
import com.dravavik.common.utility.DateUtils;
import com.dravavik.common.utility.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 认证中心财务联系人信息
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class CertificationFinanceActivity extends AbstractActivity implements View.OnClickListener, OnDateSetListener {
    /**
     * Holds the most recently initialised instance; initData assigns it.
     */
    public static CertificationFinanceActivity instanse;
    public static final String BFLAG = "BFLAG";
    public static final String TP = "TP";
    /**
     * Request code that onActivityResult matches to take the DatePickerWindow result.
     */
    private static final int REQUEST_TO_DATE_PICKER = 100;
    /**
     * Read from the BFLAG extra in initData; it decides act and whether saved data is fetched.
     */
    private int bflag;

    /**
     * 认证类型
     */
    private int realType;

    /**
     * 平台类型
     */
    private int platform;

    private EditText name, number, validity, address, phone;
    private TextView tp_name, gpname, ctf_person_date, topbar_title;
    private ImageView topbar_back;

    /**
     * 用户信息
     */
    private LocalUser user;
    /**
     * 用户Id
     */
    private long oid;
    /**
     * Sent to the next screen: "add" by default, "edit2" for bflag 1, "edit" for bflag 2 or 4.
     */
    private String act;

    public TimePickerDialog mStartDialog;
    /**
     * 3153600000000 ms is 36,500 days of 24 hours, so the picker spans that far either side of the
     * current time.
     */
    public long mTenDays = 3153600000000L;
    /**
     * Millisecond value of the last date confirmed in the TimePickerDialog; 0 until one is chosen.
     */
    public long mStartTime = 0;


    /**
     * The type passed here is stored under TP, but onCreate replaces it with
     * PlatformUtils.getRealType before anything reads it.
     */
    public static Intent createIntent(Context context, int bflag, int type) {

        return new Intent(context, CertificationFinanceActivity.class).putExtra(BFLAG, bflag)
                .putExtra(TP, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctf_finance);

        realType = getIntent().getIntExtra(TP, 0);
        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        Button btn = findViewById(R.id.ctf_person_next);
        // Platforms 1 to 4 each get their own button drawable; any other value, including an unset
        // 0, gets the default one.
        switch (platform) {
            case 1:
                btn.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_zt));
                break;
            case 2:
                btn.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_gy));
                break;
            case 3:
                btn.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_xh));
                break;
            case 4:
                btn.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_jlb));
                break;
            default:
                btn.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle99dp_gp));
                break;
        }

        realType = PlatformUtils.getRealType(platform);
        // Same platform mapping as above, applied to the header background colour.
        switch (platform) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_gy);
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
        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        tp_name = (TextView) findViewById(R.id.tp_name);
        gpname = (TextView) findViewById(R.id.ctf_person_gpname);
        name = (EditText) findViewById(R.id.ctf_person_name);
        number = (EditText) findViewById(R.id.ctf_person_no);
        validity = (EditText) findViewById(R.id.ctf_person_validity);
        address = (EditText) findViewById(R.id.ctf_person_address);
        phone = (EditText) findViewById(R.id.ctf_person_phone);
        ctf_person_date = (TextView) findViewById(R.id.ctf_person_date);
        ctf_person_date.setOnClickListener(this);
        topbar_title = (TextView) findViewById(R.id.tvBaseTitle);
        topbar_back = (ImageView) findViewById(R.id.common_header_back_iv);
        // Seeds the date dialog at local midnight of today, from getMyStartTime2.
        initStartTimePicker(this, getMyStartTime2().getTime());

    }

    @Override
    public void initData() {
        instanse = this;
        bflag = getIntent().getExtras().getInt(BFLAG);

        // Only types 1, 2, 4 and 5 set a label. Type 2 also switches to a dark back icon and a
        // grey title for its lighter header.
        if (realType == 1) {
            tp_name.setText(R.string.certification_person_ztname);
        } else if (realType == 2) {
            topbar_back.setImageResource(R.mipmap.icon_back_black);
            topbar_title.setTextColor(getResources().getColor(R.color.gray_4));
            tp_name.setText(R.string.certification_person_gyname);
        } else if (realType == 4) {
            tp_name.setText(R.string.certification_person_xhname);
        } else if (realType == 5) {
            tp_name.setText(R.string.certification_person_jlbname);
        }

        user = MasterApplication.getInstance().getCurrentUser();
        oid = user.id;
        gpname.setText(user.shopname);
        act = "add";
        // For these flags the saved data is loaded, and the progress dialog stays up until the
        // request callback dismisses it. Any other flag starts with empty fields.
        if (bflag == 2 || bflag == 4 || bflag == 1) {
            if (bflag == 1) {
                act = "edit2";
            } else {
                act = "edit";
            }
            showProgressDialog(R.string.loading);
            runThread("initData", () -> getCTFInfo());
        }
    }

    /**
     * Date parts used as the starting position of DatePickerWindow. Null until the server data or
     * the picker supplies at least one date.
     */
    private int[] selectedDate = null;
    /**
     * Long-term flag returned by DatePickerWindow and passed back to it on the next open.
     */
    private boolean isvalitily = false;

    @Override
    public void initEvent() {
        findViewById(R.id.ctf_person_next).setOnClickListener(this);
        findViewById(R.id.ctf_person_validity).setOnClickListener(this);
    }


    /**
     * Builds a year-month-day wheel dialog ranging over now ± mTenDays and starting at
     * millseconds. It is rebuilt after each choice so that reopening starts at the last picked
     * date.
     */
    public void initStartTimePicker(OnDateSetListener onDateSetListener, long millseconds) {

        mStartDialog  =  new TimePickerDialog.Builder().setCallBack(onDateSetListener)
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
                .setCurrentMillseconds(millseconds)
                .setThemeColor(getResources().getColor(R.color.white))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.view_content))
                .setTextSureColor(getResources().getColor(R.color.view_content))
                .setWheelItemTextSize(Integer.valueOf(getResources().getString(R.string.date_picker_wheel_text_size))).build();

    }

    @Override
    public void onDateSet(TimePickerDialog dialog, long millseconds) {
        // The chosen time goes into ctf_person_date, and checkParams later copies that text into
        // cw_zjdq.
        mStartTime = millseconds;
        ctf_person_date.setText(DateUtils.times2(mStartTime));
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
                // checkParams fills nameStr and the other string fields, so it must pass before
                // they are copied into info.
                if (checkParams()) {
                    // Reusing the fetched info keeps any server values that this screen does not
                    // edit.
                    if (info == null) {
                        info = new CtfInfo();
                    }
                    info.setCw_lxr(nameStr);
                    info.setCw_personid(numberStr);
                    info.setCw_addr(addressStr);
                    info.setCw_tel(phoneStr);
                    info.setCw_zjdq(dateStr);

                    toActivity(CertificationIdentityFinanceActivity.createIntent(context, info, act, realType));
                }
                break;
            case R.id.ctf_person_validity:
                if (selectedDate == null) {
                    // Without an earlier selection the window opens at today's date parts; the
                    // bounds are passed as given.
                    toActivity(DatePickerWindow.createIntent(context, new int[]{1971, 0, 1}, new int[]{2100, 0, 1}, TimeUtils.getDateDetail(System.currentTimeMillis()), isvalitily, true), REQUEST_TO_DATE_PICKER, false);
                } else {
                    toActivity(DatePickerWindow.createIntent(context, new int[]{1971, 0, 1}, new int[]{2100, 0, 1}, selectedDate, isvalitily, true), REQUEST_TO_DATE_PICKER, false);
                }
                break;
        }

    }

    /**
     * Formatting now as yyyy-MM-dd and parsing it back drops the time of day. For example, 14:30
     * on a given day becomes 00:00 of that day. On a ParseException it logs and returns null.
     */
    public Date getMyStartTime2() {
        Date startDate = null;
        Calendar calendar = Calendar.getInstance();

        try {

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");// 取得startTime;
            startDate = formatter.parse(formatter.format(calendar.getTime()));

        } catch (ParseException f) {
            LogUtils.e(f.getMessage());
        }
        return startDate;
    }

    /**
     * 获取认证信息
     */
    private void getCTFInfo() {
        // The callback runs the whole response path. A response that parses to null shows
        // get_failed. Otherwise error_code decides between filling the form and showing the
        // server's reason.
        HttpRequest.getctf_Info(realType, oid, 200, (code, response, error) -> {
            dismissProgressDialog();
            JSONObject result = JSONObject.parseObject(response);
            if (result == null) {
                showShortToast(com.lorvavio.backstage.R.string.get_failed);
                return;
            }
            PictureError pictureError = JSON.parseObject(result.toString(), PictureError.class);
            if (pictureError.error_code == 200) {
                // The "data" object is kept in info, so a later "next" edits it rather than
                // building a new record.
                info = JSON.parseObject(result.getJSONObject("data").toJSONString(), CtfInfo.class);
                // The views may only be touched on the UI thread, hence the hop.
                runUiThread(() -> setCtfInfo(info));
            } else {
                showShortToast(pictureError.reason);
            }
        });
    }

    /**
     * 设置填写信息
     */
    private void setCtfInfo(CtfInfo info) {
        name.setText(info.cw_lxr);
        number.setText(info.cw_personid);
        // A cw_dqty of 0 means a dated validity; any other value shows the long-term text instead.
        if (info.cw_dqty == 0) {
            if (info.cw_zjdq != null) {
                validity.setText(info.cw_zjdq);
                // A dash-separated date also seeds the validity picker, for example "2030-5-1" →
                // {2030, 5, 1}.
                if (info.cw_zjdq.indexOf("-") != -1) {
                    String[] tempDate = info.cw_zjdq.split("-");
                    selectedDate = new int[tempDate.length];
                    for (int i = 0; i < tempDate.length; i++) {
                        selectedDate[i] = Integer.parseInt(tempDate[i]);
                    }
                }
            }

        } else {
            validity.setText("长期");
        }
        address.setText(info.cw_addr);
        phone.setText(info.cw_tel);
        // The same stored cw_zjdq appears both in the validity field and in ctf_person_date.
        ctf_person_date.setText(info.cw_zjdq);

    }

    /**
     * 认证基本信息
     */
    private String nameStr, numberStr, validityStr, addressStr, phoneStr, dateStr;


    /**
     * 判断个人信息基本信息
     */
    private boolean checkParams() {
        // All six values are captured before any check runs, so onClick can use them once this
        // returns true.
        nameStr = StringUtils.getString(name.getText().toString());
        numberStr = StringUtils.getString(number.getText().toString());
        validityStr = StringUtils.getString(validity.getText().toString());
        addressStr = StringUtils.getString(address.getText().toString());
        phoneStr = StringUtils.getString(phone.getText().toString());
        dateStr = StringUtils.getString(ctf_person_date.getText().toString());
        // Checks run in order and the first failure stops with a toast. Every failure except the
        // date one also moves focus to the field at fault, since the date is a picker-driven
        // TextView.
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
        if (dateStr.equals("")) {
            showShortToast("请选择证件有效期！");
            return false;
        }
        if (!StringUtils.isIDCard(numberStr)) {
            showShortToast("身份证号格式错误！");
            number.requestFocus();
            return false;
        }
        if (addressStr.equals("")) {
            showShortToast("详细地址不能为空！");
            address.requestFocus();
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
     * 认证实体类
     */
    private CtfInfo info = null;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the form unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TO_DATE_PICKER:
                if (data == null) {
                    return;
                }
                isvalitily = data.getBooleanExtra("ISVAVALITILY", false);
                ArrayList<Integer> selected = data.getIntegerArrayListExtra("RESULT_DATE_DETAIL_LIST");
                // At least year, month and day are needed; shorter or missing lists are ignored.
                if (selected == null || selected.size() < 3) {
                    return;
                }
                selectedDate = new int[selected.size()];
                for (int i = 0; i < selected.size(); i++) {
                    selectedDate[i] = selected.get(i);
                }
                if (isvalitily) {
                    validityStr = "长期";
                } else {
                    // Parts are joined as returned, without zero padding; for example, [2030, 4,
                    // 15] → "2030-4-15".
                    validityStr = selectedDate[0] + "-" + selectedDate[1] + "-" + selectedDate[2];
                }
                validity.setText(validityStr);
                showShortToast("选择的日期为" + validityStr);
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
