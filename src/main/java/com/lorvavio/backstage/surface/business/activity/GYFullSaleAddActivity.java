/*
 * Runs a form screen that creates a new spend-threshold promotion or edits an existing one, then
 * posts it to the server. onCreate binds the views and selector toggles, reads the user id, and
 * wires clicks; if the launch intent carries a "bean" record, resetView fills and locks most
 * fields for editing. Start and end times come from two TimePickerDialogs that call back into
 * onDateSet, which stores the picked milliseconds in mStartTime and mEndTime; submit later
 * validates against these. submit checks the inputs, builds a Parameter list through
 * addExistParameter and sends it with HttpRequest.submitGYFullSale. On error_code 200 it posts a
 * refresh event and closes the screen.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Parameter;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.business.event.GYCouptonListRefreshActivityEvent;
import com.lorvavio.backstage.surface.business.model.FullSaleListBean;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.yoursender.timepickerdialog_library.pickerview.TimePickerDialog;
import com.yoursender.timepickerdialog_library.pickerview.data.Type;
import com.yoursender.timepickerdialog_library.pickerview.listener.OnDateSetListener;
import com.dravavik.common.utility.DateUtils;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.MoneyInputFilter;
import com.dravavik.gallery.widget.SystemBarTintManager;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @des 新增满就送
 */
public class GYFullSaleAddActivity extends AbstractActivity implements View.OnClickListener, OnDateSetListener {

    /**
     * 315,360,000,000 ms is 3,650 days × 86,400,000 ms per day. Both pickers add it to the current
     * time to set the latest selectable moment.
     */
    public long mTenDays = 315360000000L;//10年的时间
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000. This product is computed as an int and still fits
     * below Integer.MAX_VALUE. openEndTime adds it to today's midnight to set the end picker's
     * first position.
     */
    public long mSenvenDays = 1 * 60 * 60 * 24 * 7 * 1000;//7天的时间戳
    public long mMinTime = 0L;  //最小时间
    /**
     * Zero means no start time has been chosen yet; openEndTime refuses to open the end picker
     * while it is zero.
     */
    public long mStartTime = 0l;  //开始时间
    /**
     * clearEndTime resets this to zero whenever the start changes. submit requires it to be
     * strictly greater than mStartTime.
     */
    public long mEndTime = 0l;  //结束时间
    /**
     * Filled in initData from the logged-in user and sent as the "ad_id" parameter.
     */
    public long ad_id;

    protected EaseTitleBar titleBar;
    protected Button btn_submit;         //提交
    protected TextView tv_des;
    protected TextView tv_startTime;
    protected TextView tv_endTime;
    protected LinearLayout layout_endTime;
    protected LinearLayout layout_showtrue;
    protected LinearLayout layout_showfalse;
    protected LinearLayout layout_reduce;
    protected LinearLayout layout_limit;
    protected TextView tv_text_reduce;
    protected ImageView img_show_true;
    protected ImageView img_show_false;
    protected LinearLayout layout_startTime;
    protected ScrollView scrollView;
    protected EditText et_limit;
    protected EditText et_reduce;
    protected EditText et_name;
    protected EditText et_memo;
    protected TextView tv_tips_count;
    protected TextView tv_text_free;
    protected TextView tv_text_limit;
    protected Button btn_condition_no;
    protected Button btn_condition_value;
    protected LinearLayout layout_condition1;

    /**
     * The dialogs are rebuilt after each pick. onDateSet tells them apart by reference, so these
     * fields must always point at the dialog that is currently shown.
     */
    public TimePickerDialog mStartDialog;
    public TimePickerDialog mEndDialog;
    /**
     * 1 means a reduction amount is required and sent as mjs_yhj; 2 means no amount is sent. The
     * value is sent as mjs_type.
     */
    private int condition = 1;
    /**
     * Either 1 or 0 in the shown code, sent as mjs_flag; toggled by the two show layouts or taken
     * from the edited record.
     */
    private int showFlag = 1;
    public String tipDes;
    /**
     * Non-null only in edit mode, when the activity was started with the "bean" extra; its id is
     * then sent as "id".
     */
    public FullSaleListBean.DataBean mDataBean;

    public static Intent createIntent(Context context) {
        return new Intent(context, GYFullSaleAddActivity.class);
    }

    public static Intent createIntent(Context context, int product_id) {
        return new Intent(context, GYFullSaleAddActivity.class).putExtra("product_id", product_id);
    }

    /**
     * initEvent reads this extra with getSerializable, and its presence switches the screen to
     * edit mode.
     */
    public static Intent createIntent(Context context, FullSaleListBean.DataBean bean) {
        return new Intent(context, GYFullSaleAddActivity.class).putExtra("bean", bean);
    }

    /**
     * The order matters: initEvent may call resetView, which writes into views that initView must
     * already have bound.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_full_sale);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.showRightText();
        titleBar.getRighttext().setText("帮助");
        // The right-side help text is routed to onClick's right_layout case.
        titleBar.setRightLayoutClickListener(this);
        btn_submit = findViewById(R.id.btn_submit);
        // Platform type 1 gets a dark blue status bar and title bar with white text, plus a
        // different submit button background.
        if (getPlatformType() == 1) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.common_color_blue_dark);

            findViewById(R.id.titleBar).setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_dark));
            ((EaseTitleBar) findViewById(R.id.titleBar)).setLeftImageResource(R.drawable.icon_back_white);
            ((EaseTitleBar) findViewById(R.id.titleBar)).getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
            ((EaseTitleBar) findViewById(R.id.titleBar)).getRighttext().setTextColor(context.getResources().getColor(R.color.common_color_white));
            btn_submit.setBackground(context.getResources().getDrawable(R.drawable.btn_zt_selector99));
        }
        tv_des = findViewById(R.id.tv_des);
        tv_startTime = findViewById(R.id.tv_startTime);
        tv_endTime = findViewById(R.id.tv_endTime);
        layout_endTime = findViewById(R.id.layout_endTime);
        layout_showtrue = findViewById(R.id.layout_showtrue);
        layout_showfalse = findViewById(R.id.layout_showfalse);
        layout_reduce = findViewById(R.id.layout_reduce);
        layout_limit = findViewById(R.id.layout_limit);
        tv_text_reduce = findViewById(R.id.tv_text_reduce);
        img_show_true = findViewById(R.id.img_show_true);
        img_show_false = findViewById(R.id.img_show_false);
        layout_startTime = findViewById(R.id.layout_startTime);
        scrollView = findViewById(R.id.scrollView);
        et_limit = findViewById(R.id.et_limit);
        et_name = findViewById(R.id.et_name);
        et_memo = findViewById(R.id.et_memo);
        tv_tips_count = findViewById(R.id.tv_tips_count);
        tv_text_free = findViewById(R.id.tv_text_free);
        tv_text_limit = findViewById(R.id.tv_text_limit);
        et_reduce = findViewById(R.id.et_reduce);
        btn_condition_no = findViewById(R.id.btn_condition_no);
        btn_condition_value = findViewById(R.id.btn_condition_value);
        layout_condition1 = findViewById(R.id.layout_condition1);
        // Both amount fields accept at most two decimals. The reduction is capped at 99,999.99 and
        // the threshold at 99,999,999.99.
        MoneyInputFilter filter = new MoneyInputFilter();
        filter.setDecimalLength(2);
        filter.setMaxValue(99999.99d);
        et_reduce.setFilters(new InputFilter[]{filter});
        MoneyInputFilter filter1 = new MoneyInputFilter();
        filter1.setDecimalLength(2);
        filter1.setMaxValue(99999999.99d);
        et_limit.setFilters(new InputFilter[]{filter1});
        // Back closes the screen without saving anything.
        titleBar.setLeftLayoutClickListener(v -> {
                finish();
        });
        tipDes = "提示：\n1、请提交前仔细确认，提交后将无法再变更活动相关内容. \n2、满就送还有未结束的活动之前，不可以再添加新的活动.";
        tv_des.setText(tipDes);
        // The two condition buttons act as a radio pair: the tapped one gets the ischoiced2
        // background and the other gets nochoiced2.
        btn_condition_value.setOnClickListener(v -> {
            condition = 1;
            btn_condition_no.setBackground(getResources().getDrawable(R.drawable.nochoiced2));
            btn_condition_value.setBackground(getResources().getDrawable(R.drawable.ischoiced2));
        });
        btn_condition_no.setOnClickListener(v -> {
            condition = 2;
            btn_condition_no.setBackground(getResources().getDrawable(R.drawable.ischoiced2));
            btn_condition_value.setBackground(getResources().getDrawable(R.drawable.nochoiced2));
        });
        // Same radio-pair pattern for the show/hide choice, using the image backgrounds.
        layout_showtrue.setOnClickListener(v -> {
            showFlag = 1;
            img_show_true.setBackground(getResources().getDrawable(R.drawable.ischoiced2));
            img_show_false.setBackground(getResources().getDrawable(R.drawable.nochoiced2));
        });
        layout_showfalse.setOnClickListener(v -> {
            showFlag = 0;
            img_show_false.setBackground(getResources().getDrawable(R.drawable.ischoiced2));
            img_show_true.setBackground(getResources().getDrawable(R.drawable.nochoiced2));
        });
    }

    /**
     * The start picker allows times from now up to ten years ahead. val only sets the wheel's
     * initial position.
     */
    public void initStartTimePicker(final OnDateSetListener onDateSetListener, long val) {
        mStartDialog = new TimePickerDialog.Builder()
                .setCallBack(onDateSetListener)
                .setExplain("")
                .setCancelStringId("取消")
                .setSureStringId("确认")
                .setTitleStringId("选择开始时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + mTenDays)
                .setCurrentMillseconds(val)
                .setThemeColor(getResources().getColor(R.color.white))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.view_content))
                .setTextSureColor(getResources().getColor(R.color.view_content))
                .setWheelItemTextSize(Integer.valueOf(getResources().getString(R.string.date_picker_wheel_text_size)))
                .build();
    }

    /**
     * The minimum is read from mStartTime when the dialog is built. The picker must therefore be
     * rebuilt whenever the start changes, which clearEndTime does.
     */
    public void initEndTimePicker(final OnDateSetListener onDateSetListener, long val) {
        mEndDialog = new TimePickerDialog.Builder()
                .setCallBack(onDateSetListener)
                .setExplain("")
                .setCancelStringId("取消")
                .setSureStringId("确认")
                .setTitleStringId("选择结束时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(mStartTime)
                .setMaxMillseconds(System.currentTimeMillis() + mTenDays)
                .setCurrentMillseconds(val)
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
        // Reference comparison decides which field the picked time belongs to.
        if (timePickerView == mStartDialog) {
            mStartTime = millseconds;
            tv_startTime.setText(DateUtils.times4(Long.valueOf(millseconds)));
            // Rebuilding with the picked value makes the wheel reopen at that value.
            initStartTimePicker(this, millseconds);
            // A new start invalidates any chosen end. Clearing it forces a fresh end pick against
            // the new minimum.
            clearEndTime();
        } else if (timePickerView == mEndDialog) {
            mEndTime = millseconds;
            tv_endTime.setText(DateUtils.times4(Long.valueOf(millseconds)));
            initEndTimePicker(this, millseconds);
        }
    }

    /**
     * Resets the end to unset (0 and empty text) and rebuilds the end picker with mStartTime as
     * both its minimum and its initial position.
     */
    private void clearEndTime() {
        mEndTime = 0;
        tv_endTime.setText("");
        initEndTimePicker(this, mStartTime);
    }

    /**
     * The dialog is built lazily at today's midnight on first use; after that, the most recently
     * built instance is reused.
     */
    public void openStartTime() {
        if (mStartDialog == null) {
            initStartTimePicker(this, getMyStartTime2().getTime());
            mStartDialog.show(getSupportFragmentManager(), "start");
        } else {
            mStartDialog.show(getSupportFragmentManager(), "start");
        }
    }

    /**
     * Once mStartTime is non-zero, mEndDialog has normally already been built by clearEndTime or
     * resetView. The null branch runs only in edit mode when the record has a start but no end.
     */
    public void openEndTime() {
        if (mStartTime == 0) {
            showShortToast("请先选择开始时间");
        } else {
            if (mEndDialog == null) {
                initEndTimePicker(this, getMyStartTime2().getTime() + mSenvenDays);
                mEndDialog.show(getSupportFragmentManager(), "end");
            } else {
                mEndDialog.show(getSupportFragmentManager(), "end");
            }
        }
    }

    /**
     * Formatting the current time as yyyy-MM-dd and parsing it back drops the hours and minutes.
     * For example, 14:35 today becomes 00:00 today in the default time zone.
     */
    public Date getMyStartTime2() {  //当天零点，解析失败时返回null
        Date val = null;
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            val = sdf.parse(sdf.format(calendar.getTime()));
        } catch (ParseException e) {
            LogUtils.e(e.getMessage());
        }
        return val;
    }

    @Override
    public void initData() {
        ad_id = MasterApplication.getInstance().getCurrentUserId();
    }

    @Override
    public void initEvent() {
        btn_submit.setOnClickListener(this);
        layout_startTime.setOnClickListener(this);
        layout_endTime.setOnClickListener(this);
        // getExtras is null when the screen was opened with the one-argument createIntent, which
        // leaves it in create mode.
        if (getIntent().getExtras() != null) {
            mDataBean = (FullSaleListBean.DataBean) getIntent().getExtras().getSerializable("bean");
            if (mDataBean != null) {
                resetView();
            }
        }
    }

    /**
     * In edit mode, the condition, amounts, name and memo are read-only and the start time can no
     * longer be picked. The end time stays pickable unless the record's state is "已结束".
     */
    private void resetView() {
        titleBar.setTitle("修改满就送");
        btn_condition_value.setClickable(false);
        btn_condition_no.setClickable(false);
        layout_reduce.setVisibility(View.GONE);
        tv_text_reduce.setVisibility(View.VISIBLE);
        layout_limit.setVisibility(View.GONE);
        tv_text_limit.setVisibility(View.VISIBLE);
        // The reduction and threshold are shown as plain text in place of the hidden input rows.
        tv_text_reduce.setText("减" + mDataBean.getMjs_yhj() + "元");
        tv_text_limit.setText("买家消费满" + mDataBean.getMjs_max() + "元");
        layout_startTime.setOnClickListener(null);
        // Tapping the condition row only shows a toast, because the buttons inside were made
        // non-clickable above.
        layout_condition1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShortToast("无法修改");
            }
        });
        tv_text_free.setTextColor(getResources().getColor(R.color.view_tips));
        // A stored value without ":" is date-only, so " 00:00" is appended to give DateUtils.data2
        // the same date-and-minute form it gets otherwise.
        if (!TextUtils.isEmpty(mDataBean.getMjs_start())) {
            if (!mDataBean.getMjs_start().contains(":")) {
                mStartTime = DateUtils.data2(mDataBean.getMjs_start() + " 00:00");
            } else {
                mStartTime = DateUtils.data2(mDataBean.getMjs_start());
            }
            // The start picker is rebuilt before the end picker because initEndTimePicker reads
            // mStartTime as its minimum.
            initStartTimePicker(this, mStartTime);
            tv_startTime.setText(DateUtils.times4(mStartTime));
            tv_startTime.setTextColor(getResources().getColor(R.color.view_tips));
        }
        if (!TextUtils.isEmpty(mDataBean.getMjs_end())) {
            if (!mDataBean.getMjs_end().contains(":")) {
                mEndTime = DateUtils.data2(mDataBean.getMjs_end() + " 00:00");
            } else {
                mEndTime = DateUtils.data2(mDataBean.getMjs_end());
            }
            initEndTimePicker(this, mEndTime);
            tv_endTime.setText(DateUtils.times4(mEndTime));
        }
        String gKstatus = mDataBean.getMjs_state();
        // For a finished promotion, the end time is locked as well by removing its click listener.
        if (!EmptyUtils.isObjectEmpty(gKstatus) && gKstatus.equals("已结束")) {
            layout_endTime.setOnClickListener(null);
            tv_endTime.setTextColor(getResources().getColor(R.color.view_tips));
        }
        // The stored values are written into the hidden EditTexts too, because submit reads the
        // threshold and reduction from these fields.
        et_limit.setText("" + mDataBean.getMjs_max());
        et_limit.setTextColor(getResources().getColor(R.color.view_tips));
        et_limit.setFocusable(false);
        et_limit.setFocusableInTouchMode(false);
        et_name.setText("" + mDataBean.getMjs_title());
        et_name.setTextColor(getResources().getColor(R.color.view_tips));
        et_name.setFocusable(false);
        et_name.setFocusableInTouchMode(false);
        // With no memo, the hint is also cleared so the locked field shows nothing.
        if(!TextUtils.isEmpty(mDataBean.getMjs_memo())){
            et_memo.setText("" + mDataBean.getMjs_memo());
        }else{
            et_memo.setHint("");
        }

        et_memo.setTextColor(getResources().getColor(R.color.view_tips));
        et_memo.setFocusable(false);
        et_memo.setFocusableInTouchMode(false);
        et_reduce.setText("" + mDataBean.getMjs_yhj());
        et_reduce.setTextColor(getResources().getColor(R.color.view_tips));
        et_reduce.setFocusable(false);
        et_reduce.setFocusableInTouchMode(false);


        // condition is set here along with the backgrounds, because the buttons are no longer
        // clickable and submit sends condition as mjs_type.
        if (mDataBean.getMjs_type() == 1) {
            condition = 1;
            btn_condition_no.setBackground(getResources().getDrawable(R.drawable.nochoiced2));
            btn_condition_value.setBackground(getResources().getDrawable(R.drawable.ischoiced2));
        } else {
            condition = 2;
            btn_condition_no.setBackground(getResources().getDrawable(R.drawable.ischoiced2));
            btn_condition_value.setBackground(getResources().getDrawable(R.drawable.nochoiced2));
        }

        // Any mjs_flag other than 1 is treated as hidden (0).
        if (mDataBean.getMjs_flag() == 1) {
            showFlag = 1;
            img_show_true.setBackground(getResources().getDrawable(R.drawable.ischoiced2));
            img_show_false.setBackground(getResources().getDrawable(R.drawable.nochoiced2));
        } else {
            showFlag = 0;
            img_show_false.setBackground(getResources().getDrawable(R.drawable.ischoiced2));
            img_show_true.setBackground(getResources().getDrawable(R.drawable.nochoiced2));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The help page link depends on the platform type and opens in WebViewActivity.
            case R.id.right_layout:
                String url = "";
                if (getPlatformType() == 1) {
                    url = "https://h5.help-portal.example/h5/help/wshow.asp?id=1489";
                } else {
                    url = "http://help.help-portal.example/helphtml/1359.html";
                }
                toActivity(WebViewActivity.createIntent(context, "帮助", url));
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.layout_startTime:
                openStartTime();
                break;
            case R.id.layout_endTime:
                openEndTime();
                break;

        }

    }

    /**
     * Checks run in order, and the first failure shows a toast and stops. The times are sent as
     * the displayed text produced by DateUtils.times4, not as milliseconds.
     */
    private void submit() {
        String product_name = et_name.getText().toString();
        String limitStr = et_limit.getText().toString();
        String startTimeStr = tv_startTime.getText().toString();
        String endTimeStr = tv_endTime.getText().toString();
        if (TextUtils.isEmpty(product_name)) {
            showShortToast("请输入活动名称");
            return;
        }
        if (TextUtils.isEmpty(startTimeStr)) {
            showShortToast("请输入开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTimeStr)) {
            showShortToast("请输入结束时间");
            return;
        }
        // This compares the stored milliseconds, so an end equal to the start is rejected as well.
        if (mStartTime >= mEndTime) {
            showShortToast("结束时间必须大于开始时间");
            return;
        }
        if (TextUtils.isEmpty(limitStr)) {
            showShortToast("请输入优惠条件");
            return;
        }
        // The reduction amount is required only for condition 1, matching the parameter added
        // below.
        if (condition == 1 && TextUtils.isEmpty(et_reduce.getText().toString())) {
            showShortToast("请输入满减金额");
            return;
        }
        String memo = et_memo.getText().toString();

        List<Parameter> parameters = new ArrayList<>();
        // The record id is added only in edit mode.
        if (mDataBean != null) {
            addExistParameter(parameters, "id", mDataBean.getI_id());
        }
        addExistParameter(parameters, "ad_id", ad_id);
        addExistParameter(parameters, "bx", "1");
        addExistParameter(parameters, "mjs_title", product_name);
        addExistParameter(parameters, "mjs_start", startTimeStr);
        addExistParameter(parameters, "mjs_end", endTimeStr);
        addExistParameter(parameters, "mjs_max", limitStr);
        addExistParameter(parameters, "mjs_type", condition);
        // For condition 2, no mjs_yhj is sent at all.
        if (condition == 1) {
            addExistParameter(parameters, "mjs_yhj", et_reduce.getText().toString());
        }
        addExistParameter(parameters, "mjs_memo", memo);
        if (showFlag == 1) {
            addExistParameter(parameters, "mjs_flag", 1);
        }
        if (showFlag == 0) {
            addExistParameter(parameters, "mjs_flag", 0);
        }
        // Logs each parameter as a key=value line before sending.
        StringBuilder stringBuilder = new StringBuilder();
        for (Parameter p : parameters) {
            stringBuilder.append(p.key + "=" + p.value + "\n");
        }
        LogUtils.i(stringBuilder.toString());
        showProgressDialog(R.string.adding);
        // An empty response, an unparseable body, or an empty PictureError each show the generic
        // get_failed message. On code 200 the list-refresh event is posted and the screen
        // finishes; the server's reason is then shown too, because that branch has no return.
        HttpRequest.submitGYFullSale(parameters, getPlatformType(), 1, (statusCode, tag, throwable) -> {
            dismissProgressDialog();
            if (EmptyUtils.isObjectEmpty(tag)) {
                showMessage(getContext().getResources().getString(R.string.get_failed));
                return;
            }
            JSONObject object = JsonUtils.parseObject(tag, JSONObject.class);
            if (object == null) {
                showMessage(getContext().getResources().getString(R.string.get_failed));
                return;
            }
            PictureError pictureError = JsonUtils.parseObject(tag, PictureError.class);
            if (EmptyUtils.isObjectEmpty(pictureError)) {
                showMessage(getContext().getResources().getString(R.string.get_failed));
                return;
            }
            if (pictureError.error_code == 200) {
                showShortToast("提交成功");
                EventBus.getDefault().post(new GYCouptonListRefreshActivityEvent());
                finish();
            }
            showMessage(pictureError.reason);
        });
    }

    /**
     * A pair is added only when both key and value pass StringUtils.isNotEmpty, so an empty memo
     * is left out of the request. When originParameters is null, the pair goes into a local list
     * that is not returned.
     */
    public static void addExistParameter(final List<Parameter> originParameters, final String key, final Object value) {
        List<Parameter> result = originParameters != null ? originParameters : new ArrayList<>();
        if (StringUtils.isNotEmpty(key, true) && StringUtils.isNotEmpty(value, true)) {
            result.add(new Parameter(key, value));
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns this instance to satisfy the AbstractActivity contract.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
