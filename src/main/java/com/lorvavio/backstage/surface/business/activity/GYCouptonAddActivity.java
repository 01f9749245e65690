/*
 * Shows a supplier form for publishing a coupon, or for editing one when a coupon bean arrives in
 * the launch intent; in edit mode the face value, validity dates and usage condition are locked.
 * onCreate runs initView, initData and initEvent in that order: initView binds widgets and seeds
 * the dates (today at midnight and seven days later), initData builds ten background choices, and
 * initEvent wires clicks and calls resetView to fill the form when a bean is present. The date
 * pickers update the start and end labels, the face-value dialog sets valueIndex, the background
 * list moves the single check flag in bgs, and the condition buttons set condition. submit reads
 * all of these back, validates them, builds a parameter list and sends it through the overridable
 * submit hook; on error_code 200 it posts a list-refresh event and closes the screen.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Parameter;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.business.adapter.GYCouptonBGAdapter;
import com.lorvavio.backstage.surface.business.event.GYCouptonListRefreshActivityEvent;
import com.lorvavio.backstage.surface.business.model.CouptonBG;
import com.lorvavio.backstage.surface.business.model.GYCouptonListBean;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.manager.HttpManager;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 供应商模块发布优惠券界面
 */
public class GYCouptonAddActivity extends AbstractActivity implements View.OnClickListener, OnDateSetListener {

    protected EaseTitleBar titleBar;

    /**
     * Current user id, filled in initData and sent as "ad_id" with every submit.
     */
    public long ad_id;
    protected ScrollView scrollView;//信息全部布局

    protected LinearLayout layout_startTime;//生效时间布局
    protected LinearLayout layout_endTime;//失效时间布局

    protected TextView tv_des;
    protected TextView tv_startTime;
    protected TextView tv_endTime;

    /**
     * ---------------------------------------------基本信息---------------------------------------------
     */
    protected EditText et_count;//总数量
    protected EditText et_limit_count;//每人限领数量

    protected TextView tv_tips_count;//输入错误提示语

    protected LinearLayout layout_value;//按照面值选择弹出框

    protected TextView tv_value;//推荐优惠券面值

    /**
     * ---------------------------------------------使用条件---------------------------------------------
     */
    protected EditText et_reduce;//有门槛额度参数


    /**
     * ---------------------------------------------结算选项-----------------------------------------------
     */
    protected RadioGroup rg1;
    protected RadioGroup rg2;
    protected RadioButton rb_show_true;
    protected RadioButton rb_get_true;
    protected RadioButton rb_show_false;
    protected RadioButton rb_get_false;

    /*--------------------------------------------确认------------------------------------------*/

    protected Button btn_submit;//提交按钮

    /**
     * Both dialogs are rebuilt after every pick, so each field always refers to the dialog that
     * will be shown next.
     */
    public TimePickerDialog mStartDialog;
    public TimePickerDialog mEndDialog;
    public String tipDes;
    /**
     * Parallel arrays: the same index gives the value sent to the server (educationArray) and the
     * label shown to the user (educationArray2), e.g. index 3 means "20" and "20元".
     */
    private String educationArray[] = {"3","5","10","20","50","100"};
    private String educationArray2[] = {"3元","5元","10元","20元","50元","100元"};
    /**
     * Index into both face-value arrays; it stays 0 ("3") until the dialog or edit mode changes
     * it.
     */
    private int valueIndex = 0;

    private GYCouptonBGAdapter adapter;
    /**
     * Ten background choices built by initbg; the choice at position p has id p+1, and the click
     * listener keeps exactly one of them checked.
     */
    private List<CouptonBG> bgs = new ArrayList<CouptonBG>();

    protected LinearLayout layout_condition1;
    protected LinearLayout layout_condition2;

    protected Button btn_condition_no;//无门槛使用
    protected Button btn_condition_value;//有门槛使用


    /**
     * Non-null only in edit mode; initEvent reads it from the "bean" extra, and submit then adds
     * the coupon's "id".
     */
    public GYCouptonListBean.DataBean mDataBean;

    public static Intent createIntent(Context context) {
        return new Intent(context, GYCouptonAddActivity.class);
    }

    public static Intent createIntent(Context context, int product_id) {
        return new Intent(context, GYCouptonAddActivity.class).putExtra("product_id", product_id);
    }

    /**
     * initEvent reads this extra back with getSerializable under the same "bean" key.
     */
    public static Intent createIntent(Context context, GYCouptonListBean.DataBean dataBean) {
        return new Intent(context, GYCouptonAddActivity.class).putExtra("bean", dataBean);
    }

    public int product_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initbg needs the view bound by setContentView, and resetView, run
        // from initEvent, needs the adapter and bgs that initData has already built.
        setContentView(R.layout.activity_gy_add_coupton);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        titleBar = (EaseTitleBar) findViewById(R.id.em_activity_title);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        layout_endTime = (LinearLayout) findViewById(R.id.layout_endTime);
        layout_startTime = (LinearLayout) findViewById(R.id.layout_startTime);

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        et_count = (EditText) findViewById(R.id.et_count);
        et_limit_count = (EditText) findViewById(R.id.et_limit_count);

        tv_tips_count = (TextView) findViewById(R.id.tv_tips_count);

        et_reduce = (EditText) findViewById(R.id.et_reduce);

        layout_value = (LinearLayout) findViewById(R.id.layout_value);
        tv_value = (TextView) findViewById(R.id.tv_value);

        btn_condition_no = (Button) findViewById(R.id.btn_condition_no);
        btn_condition_value = (Button) findViewById(R.id.btn_condition_value);

        rg1 = (RadioGroup) findViewById(R.id.rg1);
        // The radio buttons are looked up inside their groups; submit reads rb_get_true and
        // rb_show_false to build the gongkai and hidden flags.
        rb_show_true = (RadioButton) rg1.findViewById(R.id.rb_show_true);
        rb_show_false = (RadioButton) rg1.findViewById(R.id.rb_show_false);
        rg2 = (RadioGroup) findViewById(R.id.rg2);
        rb_get_true = (RadioButton) rg2.findViewById(R.id.rb_get_true);
        rb_get_false = (RadioButton) rg2.findViewById(R.id.rb_get_false);

        layout_condition1 = (LinearLayout) findViewById(R.id.layout_condition1);
        layout_condition2 = (LinearLayout) findViewById(R.id.layout_condition2);

        // Only the threshold amount gets this filter: at most two decimals and at most 99999.99,
        // e.g. typing a third decimal in 12.345 is blocked.
        MoneyInputFilter filter = new MoneyInputFilter();//限制输入
        filter.setDecimalLength(2);//设置小数点2位
        filter.setMaxValue(99999.99);//最大为99999.99

        InputFilter[] filters = {filter};
        et_reduce.setFilters(filters);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tipDes = "提示：\n请提交前仔细确认，提交后券面值、生效失效时间和使用条件将无法修改";
        tv_des.setText(tipDes);

        // The date is local midnight of today. The start label and picker begin there, and the end
        // label and picker begin seven days later; submit reads these labels as text.
        Date date = getMyStartTime2();
        tv_startTime.setText(DateUtils.times2(date.getTime()));
        initStartTimePicker(this, date.getTime());

        tv_endTime.setText(DateUtils.times2(date.getTime() + mSenvenDays));
        initEndTimePicker(this, date.getTime() + mSenvenDays);

        btn_condition_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // condition 2 means a spending threshold applies and 1 means none; the click
                // changes only this field and the two button backgrounds.
                condition = 2;
                btn_condition_no.setBackground(getResources().getDrawable(R.drawable.nochoiced2));
                btn_condition_value.setBackground(getResources().getDrawable(R.drawable.ischoiced2));
            }
        });

        btn_condition_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                condition = 1;
                btn_condition_no.setBackground(getResources().getDrawable(R.drawable.ischoiced2));
                btn_condition_value.setBackground(getResources().getDrawable(R.drawable.nochoiced2));
            }
        });
    }

    /**
     * mTenDays spans 3650 days (86400000 ms × 10 × 365) and sets the latest date either picker
     * offers, counted from now; mSenvenDays is 604800000 ms, the default gap between start and
     * end.
     */
    public long mTenDays = 86400000L * 10 * 365;
    public long mSenvenDays = 86400000L * 7;
    /**
     * Builds a date-only picker that preselects time. Its lower bound is the current time when the
     * picker is built, so earlier days cannot be chosen. The wheel text size comes from a string
     * resource parsed with Integer.valueOf, so that resource must hold an integer.
     */
    public void initStartTimePicker(OnDateSetListener dateSetListener, long time) {
        mStartDialog = new TimePickerDialog.Builder()
                .setCallBack(dateSetListener)
                .setExplain("")
                .setCancelStringId("取消")
                .setSureStringId("确认")
                .setTitleStringId("选择生效时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + mTenDays)
                .setCurrentMillseconds(time)
                .setThemeColor(getResources().getColor(R.color.white))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.view_content))
                .setTextSureColor(getResources().getColor(R.color.view_content))
                .setWheelItemTextSize(Integer.valueOf(getResources().getString(R.string.date_picker_wheel_text_size)))
                .build();
    }

    /**
     * Same configuration as the start picker; only the title differs.
     */
    public void initEndTimePicker(OnDateSetListener dateSetListener, long time) {
        mEndDialog = new TimePickerDialog.Builder()
                .setCallBack(dateSetListener)
                .setExplain("")
                .setCancelStringId("取消")
                .setSureStringId("确认")
                .setTitleStringId("选择失效时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + mTenDays)
                .setCurrentMillseconds(time)
                .setThemeColor(getResources().getColor(R.color.white))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.view_content))
                .setTextSureColor(getResources().getColor(R.color.view_content))
                .setWheelItemTextSize(Integer.valueOf(getResources().getString(R.string.date_picker_wheel_text_size)))
                .build();
    }

    public long mMinTime = 0;
    /**
     * Picked or loaded millisecond values; they stay 0 until a pick happens or edit mode loads the
     * bean.
     */
    public long mStartTime = 0;
    public long mEndTime  = 0;

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long miliseconds) {
        // An identity comparison tells the two dialogs apart. It works because the field still
        // refers to the dialog that was shown until the rebuild below replaces it.
        if(timePickerView == mStartDialog){
            mStartTime = miliseconds;
            tv_startTime.setText(DateUtils.times2(miliseconds));
            // The rebuild makes the next opening start at the picked date and moves the lower
            // bound up to the current time.
            initStartTimePicker(this,miliseconds);
        }else if (timePickerView == mEndDialog){
            mEndTime = miliseconds;
            tv_endTime.setText(DateUtils.times2(miliseconds));
            initEndTimePicker(this,miliseconds);
        }
    }

    public void openStartTime() {
        // The tags "start" and "end" identify the dialog fragments in the fragment manager.
        mStartDialog.show(getSupportFragmentManager(), "start");
    }

    public void openEndTime() {
        mEndDialog.show(getSupportFragmentManager(), "end");
    }

    /**
     * Formats now as yyyy-MM-dd and parses it back, which drops the time of day: a call at 14:35
     * yields 00:00 of the same local day. If parsing fails, the error is logged and null is
     * returned.
     */
    public Date getMyStartTime2(){
        Calendar c = Calendar.getInstance();

        Date startDate = null;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String s = sdf.format(c.getTime());
            startDate = sdf.parse(s);
        } catch (ParseException e) {
            LogUtils.e(e.getMessage());
        }

        return startDate;
    }

    @Override
    public void initData() {
        // The user id is read once here; it is the only value initData takes from the application.
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        initbg();
    }

    private void initbg() {
        // Builds ten choices with ids 1 to 10. Only the first is checked, so the default face is
        // 1.
        for (int i = 1; i < 11; i++) {
            CouptonBG bg = new CouptonBG();
            bg.setId(i);
            if (i == 1) {
                bg.setCheck(true);
            } else {
                bg.setCheck(false);
            }
            bg.setUrl("http://www.coupon-images.example/d_company/images/yhq" + i + ".gif");
            bgs.add(bg);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout, so the backgrounds scroll side by side.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new GYCouptonBGAdapter(getActivity(),bgs);
        adapter.setOnViewClickListener(mbgClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Single selection: every flag is cleared, then the clicked position (zero-based) is set, and
     * the whole list is redrawn so the old check disappears.
     */
    GYCouptonBGAdapter.OnViewClickListener mbgClickListener = new GYCouptonBGAdapter.OnViewClickListener() {
        @Override
        public void OnItemClick(View v, int position) {

            for (int i = 0;i < bgs.size();i++){
                bgs.get(i).setCheck(false);
            }

            bgs.get(position).setCheck(true);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void initEvent() {
        btn_submit.setOnClickListener(this);
        layout_startTime.setOnClickListener(this);
        layout_endTime.setOnClickListener(this);
        layout_value.setOnClickListener(this);


        // Extras are null when the screen is opened with createIntent(Context). An intent carrying
        // only product_id has extras but no bean, so the screen stays in add mode.
        if(getIntent().getExtras() != null){
            mDataBean = (GYCouptonListBean.DataBean) getIntent().getExtras().getSerializable("bean");
            if(mDataBean != null){
                resetView();
            }
        }
    }

    /** Title of the form when it edits an existing coupon. */
    protected String getEditTitle() {
        return "修改优惠券";
    }

    /** Sends the filled form; the answer comes to listener. */
    protected void submit(List<Parameter> parameters, HttpManager.OnResponseListener listener) {
        // Subclasses can override this hook to use a different request while keeping this form's
        // validation and parameter building.
        HttpRequest.getGYCouptonAdd(parameters, 1, listener);
    }

    /**
     * Locks the fields that cannot change after publishing and loads the bean into the form.
     * Count, per-person limit, background and the two radio groups stay editable.
     */
    private void resetView() {
        titleBar.setTitle(getEditTitle());

        //不能修改
        btn_condition_value.setClickable(false);
        btn_condition_no.setClickable(false);
        layout_value.setOnClickListener(null);
        layout_startTime.setOnClickListener(null);
        layout_endTime.setOnClickListener(null);
        layout_condition1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShortToast("无法修改");
            }
        });
        layout_condition2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShortToast("无法修改");
            }
        });
        //字体颜色改变
        tv_value.setTextColor(getResources().getColor(R.color.view_tips));
        tv_startTime.setTextColor(getResources().getColor(R.color.view_tips));
        tv_endTime.setTextColor(getResources().getColor(R.color.view_tips));


        // q_face is 1-based and must lie between 1 and 10. Face 1 is already checked by initbg, so
        // only other values move the flag; e.g. q_face 4 checks bgs index 3.
        if(mDataBean.getQ_face() != 1){
            for (int i = 0;i < bgs.size();i++){
                bgs.get(i).setCheck(false);
            }

            bgs.get(mDataBean.getQ_face() -1).setCheck(true);
            adapter.notifyDataSetChanged();
        }

        // The value is matched as text against educationArray, e.g. 20 becomes "20", which matches
        // index 3 and shows "20元". With no match, valueIndex keeps its current value.
        String value = mDataBean.getQ_value() + "";
        for(int i = 0;i < educationArray.length;i++){
            String subValue = educationArray[i];
            if(value.equals(subValue)){
                valueIndex = i;
            }
        }
        tv_value.setText(educationArray2[valueIndex]);

        // Stored dates are converted with DateUtils.data4 into millis, and the picker is rebuilt
        // so it opens on the saved date.
        if(!TextUtils.isEmpty(mDataBean.getQ_usebegin())){
            mStartTime = DateUtils.data4(mDataBean.getQ_usebegin());
            initStartTimePicker(this, mStartTime);
            tv_startTime.setText(DateUtils.times2(mStartTime));
        }
        if(!TextUtils.isEmpty(mDataBean.getQ_useend())){
            mEndTime = DateUtils.data4(mDataBean.getQ_useend());
            initEndTimePicker(this, mEndTime);
            tv_endTime.setText(DateUtils.times2(mEndTime));
        }
        et_count.setText(mDataBean.getQ_allcount() + "");
        et_limit_count.setText(mDataBean.getQ_cangetnum() + "");
        // A usage type of 1 highlights the no-threshold button; any other value highlights the
        // threshold button.
        condition = mDataBean.getQ_usetype();
        if(mDataBean.getQ_usetype() == 1){
            btn_condition_no.setBackground(getResources().getDrawable(R.drawable.ischoiced2));
            btn_condition_value.setBackground(getResources().getDrawable(R.drawable.nochoiced2));
        }else{
            btn_condition_no.setBackground(getResources().getDrawable(R.drawable.nochoiced2));
            btn_condition_value.setBackground(getResources().getDrawable(R.drawable.ischoiced2));
        }
        // The threshold amount is shown greyed and cannot take focus, so it is read-only.
        et_reduce.setText(mDataBean.getQ_usevalue() + "");
        et_reduce.setTextColor(getResources().getColor(R.color.view_tips));
        et_reduce.setFocusable(false);
        et_reduce.setFocusableInTouchMode(false);
        // q_gongkai 1 checks rb_get_true. q_hidden 1 checks rb_show_true, which submit turns back
        // into hidden = 1 because rb_show_false is unchecked.
        if(mDataBean.getQ_gongkai() == 1){
            rb_get_true.setChecked(true);
            rb_get_false.setChecked(false);
        }else{
            rb_get_true.setChecked(false);
            rb_get_false.setChecked(true);
        }
        if(mDataBean.getQ_hidden() == 1){
            rb_show_true.setChecked(true);
            rb_show_false.setChecked(false);
        }else{
            rb_show_true.setChecked(false);
            rb_show_false.setChecked(true);
        }

        // The hint shows the number of coupons already claimed, in orange, between grey text.
        String mCount = "<font color=\"#A6A6A6\">请输入大于0的正整数,须大于已领券</font><font color=\"#FE6026\">" + mDataBean.getQ_getcount() + "</font><font color=\"#A6A6A6\">张</font>";
        tv_tips_count.setText(Html.fromHtml(mCount));
    }

    /**
     * 选择面值
     */
    private void selectValue(){
        // The list shows the labels, and the picked row index goes into valueIndex, which submit
        // then uses on educationArray; Cancel leaves the selection unchanged.
        new AlertDialog.Builder(getActivity())
                .setTitle("选择面值")//设置对话框标题
                .setIcon(null)//设置显示的图标
                .setItems(educationArray2, new DialogInterface.OnClickListener() {//添加列表
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtils.i("" + which);
                        tv_value.setText(educationArray2[which] + "");
                        valueIndex = which;
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .show();//在按键响应事件中显示此对话框
    }

    @Override
    public void onClick(View view) {
        // Only views registered in initEvent reach this method; in edit mode resetView removes the
        // date and value layouts, so those cases no longer fire.
        switch (view.getId()) {
            case R.id.btn_submit://提交
                submit();
                break;
            case R.id.layout_startTime:
                openStartTime();
                break;
            case R.id.layout_endTime:
                openEndTime();
                break;
            case R.id.layout_value:
                selectValue();
                break;
        }
    }

    /**
     * Defaults to 2 (threshold) until a condition button is clicked or edit mode loads the bean's
     * usage type.
     */
    private int condition = 2;

    /**
     * ----------------------------------------------提交方法----------------------------------------------
     */
    private void submit() {
        // The dates are sent as the label text that DateUtils.times2 produced, not as the
        // millisecond fields.
        String count = et_count.getText().toString();
        String limitCount = et_limit_count.getText().toString();
        String startTime = tv_startTime.getText().toString();
        String endTime = tv_endTime.getText().toString();

        if (TextUtils.isEmpty(count)) {
            showShortToast("请输入券总数量");
            return;
        }

        // Non-numeric or overflowing input such as "abc" leaves mCount at 0, so it fails the check
        // below, as "0" does; "1" or more passes.
        int mCount = 0;
        try{
            mCount = Integer.valueOf(count);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (mCount < 1) {
            showShortToast("优惠券总数量需输入大于1的正整数！");
            return;
        }

        // The per-person limit is only checked for emptiness; it is sent as typed.
        if (TextUtils.isEmpty(limitCount)) {
            showShortToast("请输入每人限领");
            return;
        }

        // A threshold amount is required only when condition is 2.
        if(condition == 2){
            if(TextUtils.isEmpty(et_reduce.getText().toString())){
                showShortToast("请输入满减金额");
                return;
            }
        }

        // face becomes 1 plus the position of the last checked background; with the single
        // selection kept by the listener, it equals that background's id.
        int face = 1;//优惠券背景样式
        for (int i = 0;i < bgs.size();i++){
            if(bgs.get(i).isCheck()){
                face = i+1;
            }
        }

        String gongkai;
        int hidden;//结算选项-订单消息是否不显现1是0否
        String useValue = "";//结算选项-Q_usevalue（满减使用）
        int useType;//结算选项-使用条件（2有门槛1无门槛）
        int wzts;//结算选项-无门槛提示语

        // gongkai goes out as the string "1" or "0"; hidden is sent as the int 0 when
        // rb_show_false is checked and 1 otherwise.
        boolean isCheck = rb_get_true.isChecked();
        if (isCheck) {
            gongkai = "1";
        } else {
            gongkai = "0";
        }
        boolean isCheck1 = rb_show_false.isChecked();
        if (isCheck1) {
            hidden = 0;
        } else {
            hidden = 1;
        }
        // With no threshold, useValue stays the empty string and useType is 1.
        if(condition == 2){
            useType = 2;
            useValue = et_reduce.getText().toString();
        }else{
            useType = 1;
        }
        boolean isCheck2 = rb_show_false.isChecked();
        if (isCheck2) {
            wzts = 0;
        } else {
            wzts = 1;
        }

        String mValue = educationArray[valueIndex];//面值

        List<Parameter> parameters = new ArrayList<Parameter>();
        // Only edit mode sends "id", taken from the bean's i_id; a new coupon is sent without it.
        if(mDataBean != null){
            addExistParameter(parameters,"id",mDataBean.getI_id());
        }
        addExistParameter(parameters,"ad_id",ad_id);
        addExistParameter(parameters,"bx",1);//类型
        addExistParameter(parameters,"q_allcount",count);//总数
        addExistParameter(parameters,"q_cangetnum",limitCount);//每人领取数量
        addExistParameter(parameters,"q_face",face);//顶部背景样式
        addExistParameter(parameters,"q_hidden",hidden);//订单不显示
        addExistParameter(parameters,"q_gongkai",gongkai);//是否公开领取
        addExistParameter(parameters,"q_usebegin",startTime);
        addExistParameter(parameters,"q_useend",endTime);
        addExistParameter(parameters,"q_usetype",useType);//使用条件类型
        addExistParameter(parameters,"q_usevalue",useValue);//使用条件满减参数
        addExistParameter(parameters,"q_wzts",wzts);//无门槛使用提示语
        addExistParameter(parameters,"q_value",mValue);//优惠券面值


        // Logs each key=value pair on its own line before the request goes out.
        StringBuilder builder = new StringBuilder();
        for (Parameter parameter : parameters) {
            builder.append(parameter.key + "=" + parameter.value + "\n");
        }
        LogUtils.i(builder.toString());


        // The progress dialog stays open until the first step of the callback, which runs for
        // every outcome.
        showProgressDialog(R.string.adding);
        submit(parameters, (responseCode, response, error) -> {
            dismissProgressDialog();
            // Three failure checks, each showing the get_failed message: an empty response, a
            // response that is not a JSON object, and one that cannot be read as PictureError.
            if (EmptyUtils.isObjectEmpty(response)) {//error
                showMessage(getContext().getResources().getString(R.string.get_failed));
                return;
            }
            JSONObject mResultJson = JsonUtils.parseObject(response, JSONObject.class);
            if(mResultJson == null){
                showMessage(getContext().getResources().getString(R.string.get_failed));
                return;
            }
            PictureError pe = JsonUtils.parseObject(response,PictureError.class);
            if(EmptyUtils.isObjectEmpty(pe)){//解析失败
                showMessage(getContext().getResources().getString(R.string.get_failed));
                return;
            }

            // error_code 200 counts as success: a toast, a GYCouptonListRefreshActivityEvent
            // posted on the default EventBus for its subscribers, then finish.
            if(pe.error_code == 200){//成功
                showShortToast("提交成功");
                GYCouptonListRefreshActivityEvent event = new GYCouptonListRefreshActivityEvent();
                EventBus.getDefault().post(event);
                finish();
            }

            showMessage(pe.reason);
        });
    }

    /**
     * Adds the pair only when StringUtils.isNotEmpty(..., true) accepts both the name and the
     * value; rejected pairs are silently left out of the request.
     */
    public static void addExistParameter(List<Parameter> parameters, String name, Object value) {
        if (parameters == null) {
            parameters = new ArrayList<Parameter>();
        }
        if (!StringUtils.isNotEmpty(name, true) || !StringUtils
                .isNotEmpty(value, true)) {
            return;
        }
        parameters.add(new Parameter(name, value));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Gives the adapter and the face-value dialog builder this activity as their context.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
