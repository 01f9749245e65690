/*
 * Lets the user pick a new end time, an interval choice and an ascending/descending choice, then
 * sends them in one "AucEditendTime" request for the id passed in the intent. onCreate colours the
 * header by the stored platform value and then calls initView, initData and initEvent in that
 * order. initView finds the time views. initData reads the extras, shows the parsed time or the
 * current time, and builds the picker. Picking a date rewrites tv_startTime and rebuilds the
 * picker, while the list dialogs store the tapped index in jiange or sjx. Submit sends the
 * tv_startTime text with those indices and, on error_code 200, returns RESULT_OK and finishes.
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
import java.util.Date;

/**
 * 修改结拍时间
 */
public class AutionLiveChildModifyEndTimeActivity extends AbstractActivity implements View.OnClickListener, OnDateSetListener {

    protected LinearLayout layout_startTime;
    private String id;
    /**
     * Expected in "yyyy-MM-dd HH:mm" form, the pattern getMyStartTime2 parses.
     */
    private String time;
    /**
     * Stays 0 until onDateSet runs; submission reads the tv_startTime text, not this field.
     */
    public long mStartTime = 0;
    /**
     * 315360000000 / 86400000 = 3650 days, used as the latest moment the picker allows after now.
     */
    public long mTenDays = 315360000000L;// 十年时间的毫秒
    public TimePickerDialog mStartDialog;
    /**
     * 7 × 24 × 3600 × 1000 = 604800000.
     */
    public long mSenvenDays = 604800000L;//七天时间的毫秒

    /**
     * The tapped position becomes jiange, so position 0 means no interval and position n means n
     * minutes; reordering entries changes what is sent.
     */
    private String[] educationArray2 = {"不间隔", "间隔1分钟", "间隔2分钟", "间隔3分钟", "间隔4分钟", "间隔5分钟", "间隔6分钟", "间隔7分钟", "间隔8分钟", "间隔9分钟", "间隔10分钟"};
    /**
     * Position 0 (ascending) or 1 (descending) is what ends up in sjx.
     */
    private String[] educationArray = {"升序", "降序"};
    protected TextView tv_startTime;
    private int platform;
    /**
     * Filled by ButterKnife.bind in onCreate, so selectValue must not run before binding.
     */
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.tv_value2)
    TextView tv_value2;
    private PictureError errorInfo = null;
    /**
     * Both default to "0", so submitting without opening a chooser sends the first option of each
     * list.
     */
    private String jiange = "0";
    private String sjx = "0";

    /**
     * Callers must start the screen through this, because initData calls getExtras() and reads
     * both keys. An intent with no extras at all would make getExtras() return null there.
     */
    public static Intent createIntent(Context context, String id, String time) {
        Intent intent = new Intent(context, AutionLiveChildModifyEndTimeActivity.class)
                .putExtra("id", id)
                .putExtra("time", time);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aution_live_child_m_end_time);
        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        // Each platform value selects a header colour; only case 2 also greys the title and
        // switches to a translucent, tinted, light status bar.
        switch (platform) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_gy);
                tvBaseTitle.setTextColor(getResources().getColor(R.color.gray_4));
                // 兼容低版本的系统
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The translucent flag is set before the tint manager is created, and the tint
                    // fills the area the flag exposes.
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
        // Order matters: initView assigns tv_startTime, which initData writes to straight away, so
        // swapping them would dereference a null view.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        tvBaseTitle.setText("批量修改结拍时间");
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        layout_startTime = (LinearLayout) findViewById(R.id.layout_startTime);
    }

    @Override
    public void initData() {
        id = getIntent().getExtras().getString("id");
        time = getIntent().getExtras().getString("time");

        // A null extra skips parsing, and a parse failure makes getMyStartTime2 return null; both
        // cases fall back to the current time.
        Date date2 = time == null ? null : getMyStartTime2(time);
        if (date2 == null) {
            date2 = new Date();
        }
        long aLong2 = date2.getTime();
        // This text is what submit sends, so it is submitted unchanged if the picker is never
        // used.
        tv_startTime.setText(DateUtils.times4(aLong2));
        initStartTimePicker(this, date2.getTime());
    }

    @Override
    public void initEvent() {

    }

    /**
     * 初始化结束时间选择器
     */
    public void initStartTimePicker(OnDateSetListener callBack, long startTime) {
        // Builds a new dialog on every call. The earliest allowed moment is the time of this call,
        // the latest is that plus 3650 days, and the wheels start at startTime.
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
        // The identity check ignores callbacks from any dialog other than the one currently held.
        if (timePickerView == mStartDialog) {
            mStartTime = millseconds;
            tv_startTime.setText(DateUtils.times4(millseconds));
            // Rebuilding makes the next open start at the chosen moment and refreshes the lower
            // bound to the current time.
            initStartTimePicker(this, mStartTime);
        }
    }

    /**
     * 打开开始选择
     */
    public void openStartTime() {
        // Shows whichever dialog was built last, so initData (or onDateSet) must have run first.
        mStartDialog.show(getSupportFragmentManager(), "all");
    }


    /**
     * Uses the 24-hour pattern with the default locale and time zone. It logs and returns null
     * when parsing fails instead of throwing.
     */
    public Date getMyStartTime2(String time) {
        Date dt2 = null;
        try {
            String format = "yyyy-MM-dd HH:mm";
            SimpleDateFormat sdf2 = new SimpleDateFormat(format);
            dt2 = sdf2.parse(time);
        } catch (ParseException ex) {
            LogUtils.e(ex.getMessage());

        }
        return dt2;
    }

    /**
     * Interval chooser; Cancel closes the dialog and leaves tv_value and jiange as they were.
     */
    private void selectValue() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog
                .setTitle("请选择")
                .setIcon(null)
                .setItems(educationArray2, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtils.i("" + which);
                        tv_value.setText("" + educationArray2[which]);
                        // Stores the index as text, e.g. tapping "间隔3分钟" at position 3 gives "3".
                        jiange = "" + which;
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void selectValue2() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog
                .setTitle("请选择")
                .setIcon(null)
                .setItems(educationArray, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtils.i("" + which);
                        tv_value2.setText("" + educationArray[which]);
                        // The stored index is "0" for ascending and "1" for descending.
                        sjx = "" + which;
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }


    /**
     * Both the row and its value text open the same chooser, so either tap target works.
     */
    @OnClick({R.id.common_header_back_iv, R.id.btn_submit, R.id.layout_startTime, R.id.layout_type, R.id.layout_type2, R.id.tv_value, R.id.tv_value2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_type:
            case R.id.tv_value:
                selectValue();
                break;
            case R.id.layout_type2:
            case R.id.tv_value2:
                selectValue2();
                break;
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.layout_startTime:
                openStartTime();
                break;
            case R.id.btn_submit:

                // The action name is followed by the user id and item id, two empty strings, the
                // end-time text, jiange, sjx, an empty string and 200. The start-time screen uses
                // the same call with the time in a different slot.
                HttpRequest.liveChildOptiones(platform, "AucEditendTime", MasterApplication.getInstance().getCurrentUserId(),
                        id, "", "", StringUtils.getString(tv_startTime), jiange, sjx, "", 200, (code, response, e2) -> {
                            // The response is first parsed generically; a null result means it is
                            // not usable JSON, so a failure toast is shown and nothing else
                            // happens.
                            JSONObject jo = JsonUtils.parseObject(response, JSONObject.class);
                            if (null == jo) {
                                showShortToast(R.string.get_failed);
                                return;
                            }
                            errorInfo = JsonUtils.parseObject(response, PictureError.class);
                            // Only error_code 200 sets RESULT_OK and finishes; the server's reason
                            // text is toasted in every case that reaches here.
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
