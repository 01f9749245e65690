/*
 * Screen where the user enters or edits the personal part of a certification: name, ID number,
 * phone and a document validity date, before moving on to CertificationIdentityActivity. onCreate
 * styles the header and the next button by the stored platform number, then runs initView,
 * initData and initEvent in that order. In edit modes, initData loads saved data on a background
 * thread through getCTFInfo, and setCtfInfo fills the fields on the UI thread. The date comes from
 * the TimePickerDialog through onDateSet, while the validity field is filled from DatePickerWindow
 * results in onActivityResult. On next, checkParams validates the input, which is then copied into
 * a CtfInfo and passed on with the act mode and realType.
 */
package com.lorvavio.backstage.surface.authority;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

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

/*
 * 个人身份信息填写界面
 */
public class CertificationPersonalActivity extends AbstractActivity implements View.OnClickListener, OnDateSetListener {

    public final static String BFLAG = "BFLAG"; //认证步骤标志
    /**
     * Intent extra key for the type value passed to createIntent.
     */
    public final static String TP = "TP";

    /**
     * onActivityResult matches this code to accept results from DatePickerWindow.
     */
    private static final int REQUEST_TO_DATE_PICKER = 100;

    private int realType;
    private int platform;
    private TextView tp_name;
    private EditText name;
    private EditText number;
    private EditText validity;
    private EditText phone;
    private TextView ctf_person_date;
    private long oid;
    private LocalUser user;

    /**
     * Set to the most recently initialized instance in initData.
     */
    public static CertificationPersonalActivity instanse;
    private int bflag;
    private String pidpic;
    private String pidpic2;
    private String nameStr;
    private String numberStr;
    private String validityStr;
    private String phoneStr;
    public TimePickerDialog mStartDialog;
    /**
     * 365 × 24 × 60 × 60 × 1000 × 100 = 3,153,600,000,000 ms, about 100 years of 365 days; the
     * picker range extends this span on either side of the current time.
     */
    public long mTenDays = 365L * 24L * 60L * 60L * 1000L * 100L;

    public long mStartTime = 0;
    private TextView gpname;

    private ImageView topbar_back;
    private TextView topbar_title;

    /**
     * Last year-month-day chosen for the validity field, either from DatePickerWindow or parsed
     * from saved data; while it is null, today is offered instead.
     */
    private int[] selectedDate = null;
    /**
     * Long-term flag returned by DatePickerWindow and passed back to it the next time it opens.
     */
    private boolean isvalitily = false;


    private String dateStr;

    /**
     * Both extras are always set here, so initData's getExtras() finds BFLAG; BFLAG selects add or
     * edit mode.
     */
    public static Intent createIntent(Context context, int bflag, int tp) {
        return new Intent(context, CertificationPersonalActivity.class)
                .putExtra(BFLAG, bflag)
                .putExtra(TP, tp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and the findViewById calls that follow.
        setContentView(R.layout.activity_ctf_person);
        ButterKnife.bind(this);
        realType = getIntent().getIntExtra(CertificationPersonalActivity.TP, 0);
        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();

        Button btn = (Button)findViewById(R.id.ctf_person_next);

        // Platforms 1 to 4 each get their own button background; any other value gets the default
        // one.
        switch (platform) {
            case 1:
                btn.setBackground(ContextCompat.getDrawable(this,R.drawable.border_circle99dp_zt));
                break;
            case 2:
                btn.setBackground(ContextCompat.getDrawable(this,R.drawable.border_circle99dp_gy));
                break;
            case 3:
                btn.setBackground(ContextCompat.getDrawable(this,R.drawable.border_circle99dp_xh));
                break;
            case 4:
                btn.setBackground(ContextCompat.getDrawable(this,R.drawable.border_circle99dp_jlb));
                break;
            default:
                btn.setBackground(ContextCompat.getDrawable(this,R.drawable.border_circle99dp_gp));
                break;
        }

        // The realType used by initData and the info request is derived from the platform by
        // PlatformUtils.getRealType.
        realType = PlatformUtils.getRealType(platform);

        // Same platform mapping as above, applied to the header color.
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
        // initView must run first, because initData writes to tp_name, topbar_back, topbar_title
        // and gpname, which initView looks up.
        initView();
        initData();
        initEvent();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initView() {
        tp_name = (TextView) findViewById(R.id.tp_name);
        gpname = (TextView) findViewById(R.id.ctf_person_gpname);
        name = (EditText) findViewById(R.id.ctf_person_name);
        number = (EditText) findViewById(R.id.ctf_person_no);
        validity = (EditText) findViewById(R.id.ctf_person_validity);
        phone = (EditText) findViewById(R.id.ctf_person_phone);
        ctf_person_date = (TextView) findViewById(R.id.ctf_person_date);
        ctf_person_date.setOnClickListener(this);
        topbar_title = (TextView) findViewById(R.id.tvBaseTitle);
        topbar_back = (ImageView) findViewById(R.id.common_header_back_iv);

        // The picker opens on the start of today, as returned by getMyStartTime2.
        initStartTimePicker(CertificationPersonalActivity.this, getMyStartTime2().getTime());
    }

    /**
     * Saved certification data loaded in edit modes; onClick reuses this object, so stored fields
     * not edited here, such as picture references, stay in the object passed on.
     */
    private CtfInfo info = null;

    @Override
    public void initData() {
        CertificationPersonalActivity.instanse = this;
        Bundle bundle = getIntent().getExtras();
        // BFLAG values 1, 2 and 4 load existing data for editing; any other value keeps act as
        // "add" and skips loading.
        bflag = bundle.getInt(BFLAG);

        // realType 2 also switches the back icon and title to dark colors; values other than 1, 2,
        // 4 and 5 leave tp_name unchanged.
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

        // Requires a current user: its id becomes the oid sent with the info request, and its shop
        // name is shown.
        user = MasterApplication.getInstance().getCurrentUser();
        oid = user.id;
        gpname.setText(user.shopname);

        act = "add";
        // bflag 1 sets act to "edit2", while 2 or 4 set "edit"; act travels to
        // CertificationIdentityActivity along with the data.
        if (bflag == 2 || bflag == 4 || bflag == 1) {
            if(bflag==1)act="edit2";
            else act="edit";
            // 编辑
            showProgressDialog(R.string.loading);
            // The request runs off the UI thread; the progress dialog shown above is dismissed in
            // the response callback.
            runThread("initData", new Runnable() {
                @Override
                public void run() {
                    getCTFInfo();
                }
            });
        }

    }

    @Override
    public void initEvent() {
        findViewById(R.id.ctf_person_next).setOnClickListener(this);
        findViewById(R.id.ctf_person_validity).setOnClickListener(this);
    }

    /**
     * The picker is limited to mTenDays on either side of the current time, shows only year, month
     * and day, starts at defaultDate and reports the chosen time to dateBack.
     */
    public void initStartTimePicker(OnDateSetListener dateBack, long defaultDate) {
        mStartDialog = new TimePickerDialog.Builder()
                .setCallBack(dateBack)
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
                .setMinMillseconds(System.currentTimeMillis()-mTenDays)
                .setMaxMillseconds(System.currentTimeMillis()+mTenDays)
                .setCurrentMillseconds(defaultDate)
                .setThemeColor(getResources().getColor(R.color.white))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.view_content))
                .setTextSureColor(getResources().getColor(R.color.view_content))

                .setWheelItemTextSize(
                        Integer.valueOf(getResources().getString(R.string.date_picker_wheel_text_size)))

                .build();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millisSeconds) {
        // The dialog is rebuilt with the chosen time so that it opens on that date next time.
        mStartTime = millisSeconds;
        ctf_person_date.setText(DateUtils.times2(mStartTime));
        initStartTimePicker(CertificationPersonalActivity.this, millisSeconds);
    }

    /**
     * Requires initStartTimePicker to have run, which initView does.
     */
    public void openStartTime() {
        mStartDialog.show(getSupportFragmentManager(), "start");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ctf_person_next:
                if (checkParams()) {
                    // info is null in add mode or when loading failed; otherwise the copy loaded
                    // from the server is reused.
                    if(info==null){
                        info=new CtfInfo();
                    }
                    info.setLxr(nameStr);
                    info.setPersonid(numberStr);
                    info.setTel(phoneStr);
                    info.setZjdq(dateStr);
                    toActivity(CertificationIdentityActivity.createIntent(context,info,act, realType));
                }
                break;
            case R.id.ctf_person_date:
                openStartTime();
                break;
            case R.id.ctf_person_validity:
                // Without a previous choice the window opens on today's date; the bounds passed
                // are {1971, 0, 1} and {2100, 0, 1} in both cases.
                if (selectedDate == null) {
                    toActivity(DatePickerWindow.createIntent(context, new int[]{1971, 0, 1}, new int[]{2100, 0, 1}, TimeUtils.getDateDetail(System.currentTimeMillis()), isvalitily, true), REQUEST_TO_DATE_PICKER, false);
                } else {
                    toActivity(DatePickerWindow.createIntent(context, new int[]{1971, 0, 1}, new int[]{2100, 0, 1}, selectedDate, isvalitily, true), REQUEST_TO_DATE_PICKER, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the start of today: formatting the current time as yyyy-MM-dd and parsing it back
     * drops the time of day, so 14:35 becomes 00:00 of the same day in the default time zone.
     * Returns null if parsing fails.
     */
    public Date getMyStartTime2() {
        Calendar calendar = Calendar.getInstance();
        Date startTime = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date currentTime = simpleDateFormat.parse(simpleDateFormat.format(calendar.getTime()));
            calendar.setTime(currentTime);
            startTime = calendar.getTime();
        } catch (ParseException e) {
            LogUtils.e(e.getMessage());
        }

        return startTime;
    }

    private void getCTFInfo() {
        HttpRequest.getctf_Info(realType, oid, 200, (reqType, response, e) -> {
            dismissProgressDialog();
            // A response that parses to null shows the failure toast and stops.
            JSONObject json = JSONObject.parseObject(response);
            if (json == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            PictureError pe=JSON.parseObject(json.toString(),PictureError.class);
            // An error_code of 200 stores the data object as info and fills the fields on the UI
            // thread; any other code shows the reason text from the response.
            if(pe.error_code==200) {
                info = JSON.parseObject(json.getJSONObject("data").toJSONString(), CtfInfo.class);
                runUiThread(() -> {
                    setCtfInfo(info);
                });
            }else{
                showShortToast(pe.reason);
            }
        });
    }

    private void setCtfInfo(CtfInfo info) {
        name.setText(info.lxr);
        number.setText(info.personid);

        // With dqty 0, zjdq is shown and, if it contains dashes, split into numbers for the date
        // window, so "2030-5-20" gives {2030, 5, 20}. Any other dqty shows "长期" (long-term).
        if (info.dqty == 0) {

            if (info.zjdq != null) {
                validity.setText(info.zjdq);

                if(info.zjdq.contains("-")) {
                    String[] sds = info.zjdq.split("-");
                    selectedDate = new int[sds.length];
                    for (int i = 0; i < sds.length; i++) {
                        selectedDate[i] = Integer.parseInt(sds[i]);
                    }
                }
            }
        } else {
            validity.setText("长期");
        }
        phone.setText(info.pertel);
        // The date field is filled from the saved zjdq, so checkParams accepts it without the user
        // picking again.
        ctf_person_date.setText(info.getZjdq());
        // Picture references are kept from the saved data.
        pidpic = info.pidpic;
        pidpic2 = info.pidpic2;
    }

    /**
     * Reads all five inputs into fields, then checks them in this order: name, ID number, date, ID
     * format, phone and phone format. The first failure shows a toast, focuses the field where
     * there is one, and returns false.
     */
    private boolean checkParams() {
        nameStr = StringUtils.getString(name.getText().toString());
        numberStr = StringUtils.getString(number.getText().toString());
        validityStr = StringUtils.getString(validity.getText().toString());
        phoneStr = StringUtils.getString(phone.getText().toString());
        dateStr=StringUtils.getString(ctf_person_date.getText().toString());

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous choice stays.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == REQUEST_TO_DATE_PICKER) {
            if (data != null) {
                isvalitily = data.getBooleanExtra("ISVAVALITILY", false);
                ArrayList<Integer> detailList = data.getIntegerArrayListExtra("RESULT_DATE_DETAIL_LIST");

                // With fewer than three values the field is left unchanged. The list [2030, 5, 20]
                // shows "2030-5-20", or "长期" when the long-term flag comes back true.
                if (detailList != null && detailList.size() >= 3) {
                    selectedDate = new int[detailList.size()];
                    for (int i = 0; i < detailList.size(); i++) {
                        selectedDate[i] = detailList.get(i);
                    }
                    if(isvalitily){
                        validityStr = "长期";
                    }else validityStr = selectedDate[0] + "-" + selectedDate[1] + "-" + selectedDate[2];
                    validity.setText(validityStr);
                    showShortToast("选择的日期为" + validityStr);
                }
            }
        }
    }

    /**
     * Mode passed to the next step: "add", "edit" or "edit2", as set in initData.
     */
    private String act;

}
