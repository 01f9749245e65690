/*
 * Lets the user pick a new start time and an interval choice, then sends them in one
 * "AucEditstartTime" request for the id passed in the intent. onCreate colours the header by the
 * stored platform value, then calls initView, initData and initEvent. Unlike the end-time screen,
 * no time is passed in: initView shows the current time plus one day and builds the picker itself,
 * and initData only reads the id. Picking a date rewrites tv_startTime and rebuilds the picker.
 * Submit sends that text with the interval index and, on error_code 200, returns RESULT_OK and
 * finishes.
 */
package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.yoursender.timepickerdialog_library.pickerview.TimePickerDialog;
import com.yoursender.timepickerdialog_library.pickerview.data.Type;
import com.yoursender.timepickerdialog_library.pickerview.listener.OnDateSetListener;
import com.dravavik.common.utility.DateUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 修改开拍时间
 */
public class AutionLiveChildModifyStartTimeActivity extends AbstractActivity implements View.OnClickListener, OnDateSetListener {

    protected LinearLayout layout_startTime;
    private String id;
    /**
     * Stays 0 until onDateSet runs; the request reads the tv_startTime text instead.
     */
    public long mStartTime = 0;
    /**
     * 3650 days in milliseconds, the farthest ahead of now the picker allows.
     */
    public long mTenDays = 315360000000L;// 十年时间的毫秒
    public TimePickerDialog mStartDialog;
    /**
     * 7 × 24 × 3600 × 1000 ms.
     */
    public long mSenvenDays = 604800000L;//七天时间的毫秒

    /**
     * The tapped position is sent as jiange: 0 for no interval, n for n minutes.
     */
    private String[] educationArray2 = {"不间隔", "间隔1分钟", "间隔2分钟", "间隔3分钟", "间隔4分钟", "间隔5分钟", "间隔6分钟", "间隔7分钟", "间隔8分钟", "间隔9分钟", "间隔10分钟"};
    protected TextView tv_startTime;
    private int platform;
    @BindView(R.id.tv_value)
    TextView tv_value;
    private PictureError errorInfo = null;
    /**
     * Defaults to "0", the first entry, when the chooser is never opened.
     */
    private String jiange = "0";

    /**
     * Only the id extra is set here, and initData reads it through getExtras().
     */
    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, AutionLiveChildModifyStartTimeActivity.class)
                .putExtra("id", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aution_live_child_m_start_time);
        // Must follow setContentView so the bound ids resolve.
        ButterKnife.bind(this);
        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        // Only case 2 also changes the title colour and the status bar; the other values change
        // only the header background.
        switch (platform) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_gy);
                tvBaseTitle.setTextColor(getResources().getColor(R.color.gray_4));
                // 兼容低版本的系统
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                SystemBarTintManager mTintManager = new SystemBarTintManager(this);
                mTintManager.setStatusBarTintEnabled(true);
                mTintManager.setStatusBarTintResource(getStatusBarColor());// 通知栏所需颜色
                StatusBarUtils.setStatusBarMode(this, true, R.color.common_color_white);//浅色状态栏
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
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

        tvBaseTitle.setText("批量修改开拍时间");
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        layout_startTime = (LinearLayout) findViewById(R.id.layout_startTime);
        // The default moment is built by adding one calendar day to the current time, so the time
        // of day stays the same.
        Date date1 = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date1);
        calendar.add(Calendar.DATE,1);//把日期往后增加一天.整数往后推,负数往前移动
        Date date = calendar.getTime();
        long aLong = date.getTime();
        // This text is what submit sends if the picker is never used.
        tv_startTime.setText(DateUtils.times4(aLong));
        // The picker is built here rather than in initData, which is safe because it does not
        // depend on id.
        initStartTimePicker(this, date.getTime());
    }

    @Override
    public void initData() {
        // Throws if the intent carries no extras, so the screen should be started through
        // createIntent.
        id = getIntent().getExtras().getString("id");
    }

    @Override
    public void initEvent() {

    }

    /**
     * 初始化开始时间选择器
     */
    public void initStartTimePicker(OnDateSetListener callBack, long startTime) {
        // A new dialog is built on each call. It allows times from now to now plus 3650 days and
        // starts at startTime.
        mStartDialog = new TimePickerDialog.Builder()
                .setCallBack(callBack)
                .setExplain("")
                .setCancelStringId("取消")
                .setSureStringId("确认")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + mTenDays)
                .setCurrentMillseconds(startTime)
                .setThemeColor(getResources().getColor(R.color.white))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.view_content))
                .setTextSureColor(getResources().getColor(R.color.view_content))
                .setWheelItemTextSize(Integer.valueOf(getResources().getString(R.string.date_picker_wheel_text_size)))
                .build();

    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Ignores callbacks from any dialog other than the current one.
        if (timePickerView == mStartDialog) {
            mStartTime = millseconds;
            tv_startTime.setText(DateUtils.times4(millseconds));
            // Rebuilding starts the next open at the chosen time and moves the lower bound up to
            // the current time.
            initStartTimePicker(this, mStartTime);
        }
    }

    /**
     * 打开开始选择
     */
    public void openStartTime() {
        mStartDialog.show(getSupportFragmentManager(), "all");
    }


    /**
     * Formats the current time and parses it back, which drops seconds and milliseconds and yields
     * the start of the current minute. It returns null if parsing fails.
     */
    public Date getMyStartTime2() {
        Date dt2 = null;
        try {
            String time = "yyyy-MM-dd HH:mm";
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf2 = new SimpleDateFormat(time);
            String str2 = sdf2.format(calendar.getTime());
            dt2 = sdf2.parse(str2);

        } catch (ParseException ex) {
            LogUtils.e(ex.getMessage());

        }
        return dt2;
    }

    private void selectValue() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog
                .setTitle("请选择")
                .setIcon(null)
                .setItems(educationArray2, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtils.i("" + which);
                        tv_value.setText("" + educationArray2[which]);
                        // Stores the index as text, e.g. position 5 ("间隔5分钟") gives "5".
                        jiange = "" + which;
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The row and its value text both open the interval chooser.
     */
    @OnClick({R.id.common_header_back_iv, R.id.btn_submit, R.id.layout_startTime, R.id.layout_type, R.id.tv_value})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_type:
            case R.id.tv_value:
                selectValue();
                break;
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.layout_startTime:
                openStartTime();
                break;
            case R.id.btn_submit:
                // Compared with the end-time request, the end-time and order slots are empty here
                // and the start-time text goes in the tenth argument, just before 200.
                HttpRequest.liveChildOptiones(platform, "AucEditstartTime", MasterApplication.getInstance().getCurrentUserId(),
                        id, "", "", "", jiange, "", StringUtils.getString(tv_startTime), 200, (code, response, e2) -> {
                            // A null parse means the response could not be read as JSON, so a
                            // failure toast is shown and the screen stays open.
                            JSONObject jo = JsonUtils.parseObject(response, JSONObject.class);
                            if (null == jo) {
                                showShortToast(R.string.get_failed);
                                return;
                            }
                            errorInfo = JsonUtils.parseObject(response, PictureError.class);
                            // error_code 200 returns RESULT_OK and finishes; the server's reason
                            // is toasted whether or not the code was 200.
                            if (errorInfo.error_code == 200) {
                                setResult(RESULT_OK);
                                finish();
                            }
                            showShortToast(errorInfo.reason);
                        });
                break;
            default:
                break;
        }
    }
}
