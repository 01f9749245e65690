/*
 * Collects the data for giving coupons to a member and sends it to the server: a member name, a
 * count, a face value picked from a fixed list, validity start and end dates from two date picker
 * dialogs, and a condition choice that may require a reduce amount. onCreate runs initView,
 * initData, then initEvent, so views and pickers exist before click listeners are attached. The
 * form state lives in the views and in condition, valueIndex and mDataBean. submit reads it all,
 * validates it, builds a Parameter list and calls HttpRequest.getGYCouptonGive. A response with
 * error_code 200 posts GYCouptonListRefreshActivityEvent on EventBus and calls finish.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Parameter;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.event.GYCouptonListRefreshActivityEvent;
import com.lorvavio.backstage.surface.business.model.GYCouptonListBean;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠券-赠送
 */
public class GYCouptonGiveActivity extends AbstractActivity implements View.OnClickListener, OnDateSetListener {

    //加载视图
    protected EditText et_name;
    protected EditText et_reduce;
    protected EaseTitleBar titleBar;
    protected Button btn_submit;
    protected TextView tv_des;
    /**
     * Holds the tip text built in initView, which is shown in tv_des.
     */
    public String tipDes;
    protected ScrollView scrollView;
    protected TextView tv_count;
    protected TextView tv_value;
    protected TextView tv_startTime;
    protected TextView tv_endTime;
    protected LinearLayout layout_endTime;
    protected LinearLayout layout_value;
    protected LinearLayout layout_startTime;
    protected Button btn_condition_no;
    protected Button btn_condition_value;
    /**
     * Face values that are sent to the server; each entry matches educationArray2 at the same
     * index.
     */
    private String[] educationArray = {"3", "5", "10", "20", "50", "100"};
    /**
     * Labels shown in the face value dialog. Keep the order and length the same as educationArray,
     * because one valueIndex reads both arrays.
     */
    private String[] educationArray2 = {"3元", "5元", "10元", "20元", "50元", "100元"};
    /**
     * Stays 0 until the user picks a value, so an untouched form sends "3" as q_value.
     */
    private int valueIndex = 0;
    // 开始时间选择
    public TimePickerDialog mStartDialog;
    // 结束时间选择
    public TimePickerDialog mEndDialog;
    //10年的毫秒数
    public long mTenDays = 315360000000L;
    //7天的毫秒数
    public long mSenvenDays = 604800000L;
    //当前用户ID
    public long ad_id;
    //开始时间
    public long mStartTime = 0L;
    //结束时间
    public long mEndTime = 0L;
    //优惠卷条件，1=无条件，2=有条件
    private int condition = 2;
    // 用于接收优惠券信息
    public GYCouptonListBean.DataBean mDataBean;

    /**
     * Without extras, initData leaves mDataBean null, so the request carries no "id".
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, GYCouptonGiveActivity.class);
    }

    /**
     * Stores product_id under the key "product_id".
     */
    public static Intent createIntent(Context context, int product_id) {
        return new Intent(context, GYCouptonGiveActivity.class).putExtra("product_id", product_id);
    }

    /**
     * The bean extra is read into mDataBean in initData(), and only a non-null mDataBean adds "id"
     * to the request.
     */
    public static Intent createIntent(Context context, GYCouptonListBean.DataBean bean) {
        return new Intent(context, GYCouptonGiveActivity.class).putExtra("bean", bean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because every findViewById there depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_give_coupton);
        initView();
        // initData only reads the user id and the optional bean. It runs after initView, so the
        // labels and pickers are set up before it.
        initData();
        initEvent();
    }


    /**
     * Description: 初始化视图<br/>
     */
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
        tv_count = (TextView) findViewById(R.id.tv_count);
        et_name = (EditText) findViewById(R.id.et_name);
        et_reduce = (EditText) findViewById(R.id.et_reduce);
        layout_value = (LinearLayout) findViewById(R.id.layout_value);
        tv_value = (TextView) findViewById(R.id.tv_value);
        btn_condition_no = (Button) findViewById(R.id.btn_condition_no);
        btn_condition_value = (Button) findViewById(R.id.btn_condition_value);

        //满减金额限制两位小数，最大99999.99
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
        // With these limits the reduce field accepts at most two decimal places and values up to
        // 99999.99.
        moneyInputFilter.setDecimalLength(2);
        moneyInputFilter.setMaxValue(99999.99);
        InputFilter[] filters = {moneyInputFilter};
        et_reduce.setFilters(filters);

        //titleBar
        titleBar.setLeftLayoutClickListener(v -> {
            finish();
        });
        //提示文字
        tipDes = "提示：\n" +
                "1、赠送客户后的优惠券将无法撤销，请提交前仔细确认\n" +
                "2、已赠送的客户记录，您可在领取记录里查看赠送记录";
        tv_des.setText(tipDes);

        //有效期时间
        Date startTime = getMyStartTime2();
        // The start label shows today at midnight, formatted by DateUtils.times2. submit sends
        // this label text, not mStartTime.
        tv_startTime.setText(DateUtils.times2(Long.valueOf(startTime.getTime())));
        //开始日期的日期选择器
        initStartTimePicker(this, startTime.getTime());
        // The end defaults to seven days after the start. For example, if the start is today at
        // 00:00, the end label and picker begin 604800000 ms later, which is midnight seven days
        // on.
        tv_endTime.setText(DateUtils.times2(Long.valueOf(startTime.getTime() + mSenvenDays)));
        //结束日期的日期选择器
        initEndTimePicker(this, startTime.getTime() + mSenvenDays);

        //优惠卷条件，1=无，2=有
        btn_condition_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // condition 2 makes submit require et_reduce and send it as q_usevalue with
                // q_usetype 2. The two backgrounds are swapped so that only the chosen button
                // looks selected.
                condition = 2;
                btn_condition_no.setBackground(getResources().getDrawable(R.drawable.nochoiced2));
                btn_condition_value.setBackground(getResources().getDrawable(R.drawable.ischoiced2));
            }
        });
        btn_condition_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // condition 1 sends q_usetype 1 with an empty q_usevalue, and submit then no
                // longer checks et_reduce.
                condition = 1;
                btn_condition_no.setBackground(getResources().getDrawable(R.drawable.ischoiced2));
                btn_condition_value.setBackground(getResources().getDrawable(R.drawable.nochoiced2));
            }
        });
    }

    /**
     * 初始化生效时间选择器
     */
    public void initStartTimePicker(OnDateSetListener listener, long currentMillSeconds) {
        // The activity itself is the callback, so a picked date arrives in onDateSet. The range
        // runs from the moment the dialog is built to mTenDays later, and only year, month and day
        // wheels are shown.
        mStartDialog = new TimePickerDialog.Builder()
                .setCallBack(listener)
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
                .setCurrentMillseconds(currentMillSeconds)
                .setThemeColor(getResources().getColor(R.color.white))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.view_content))
                .setTextSureColor(getResources().getColor(R.color.view_content))
                .setWheelItemTextSize(Integer.valueOf(getResources().getString(R.string.date_picker_wheel_text_size)))
                .build();
    }

    /**
     * 初始化失效时间选择器
     */
    public void initEndTimePicker(OnDateSetListener listener, long currentMillSeconds) {
        // Same setup as the start picker, apart from the title. currentMillSeconds sets the date
        // the wheels open on.
        mEndDialog = new TimePickerDialog.Builder()
                .setCallBack(listener)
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
                .setCurrentMillseconds(currentMillSeconds)
                .setThemeColor(getResources().getColor(R.color.white))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.view_content))
                .setTextSureColor(getResources().getColor(R.color.view_content))
                .setWheelItemTextSize(Integer.valueOf(getResources().getString(R.string.date_picker_wheel_text_size)))
                .build();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
        // The callback tells the dialogs apart by reference, so it only works while mStartDialog
        // and mEndDialog still point to the dialogs that are showing.
        if (timePickerView == mStartDialog) {
            this.mStartTime = millSeconds;
            tv_startTime.setText(DateUtils.times2(Long.valueOf(millSeconds)));
            // The dialog is rebuilt with the chosen time, so the next openStartTime starts at that
            // date. The field now points to the new instance, which the next callback is compared
            // against.
            initStartTimePicker(this, millSeconds);
        } else if (timePickerView == mEndDialog) {
            this.mEndTime = millSeconds;
            tv_endTime.setText(DateUtils.times2(Long.valueOf(millSeconds)));
            // Rebuilds the end picker in the same way, so it reopens at the last chosen end date.
            initEndTimePicker(this, millSeconds);
        }
    }

    public void openStartTime() {
        // Needs initStartTimePicker to have run first; initView does this, otherwise mStartDialog
        // would be null.
        mStartDialog.show(getSupportFragmentManager(), "start");
    }

    public void openEndTime() {
        mEndDialog.show(getSupportFragmentManager(), "end");
    }

    /**
     * 获取今天零点的日期
     *
     * @return
     */
    public Date getMyStartTime2() {
        // Formats now as yyyy-MM-dd and parses it back, which drops hours, minutes and seconds to
        // give local midnight. If parsing throws, the message is logged and null is returned.
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            date = df.parse(df.format(c.getTime()));
        } catch (ParseException e) {
            LogUtils.e(e.getMessage());
        }

        return date;
    }

    /**
     * Description: 初始化数据<br/>
     */
    @Override
    public void initData() {
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        // The "bean" extra is only present when the bean overload of createIntent was used.
        // Otherwise getSerializable gives no bean and mDataBean stays null.
        if (getIntent().getExtras() != null) {
            mDataBean = (GYCouptonListBean.DataBean) getIntent().getExtras().getSerializable("bean");
        }
    }

    /**
     * Description: 初始化事件<br/>
     */
    @Override
    public void initEvent() {
        // One listener, this, serves all four views, and onClick tells them apart by view id.
        btn_submit.setOnClickListener(this);
        layout_startTime.setOnClickListener(this);
        layout_endTime.setOnClickListener(this);
        layout_value.setOnClickListener(this);
    }

    private void selectValue() {
        // The list shows educationArray2. The chosen index is stored in valueIndex, and submit
        // uses it to read the matching educationArray entry. For example, tapping "20元" (which 3)
        // sends "20". Cancel leaves the earlier choice.
        new AlertDialog.Builder(getActivity())
                .setTitle("选择面值")
                .setIcon(null)
                .setItems(educationArray2, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtils.i(which + "");
                        tv_value.setText(educationArray2[which] + "");
                        valueIndex = which;
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", null).show();
    }


    @Override
    public void onClick(View v) {
        // Only the four ids registered in initEvent reach this switch; any other id does nothing.
        switch (v.getId()) {
            case R.id.layout_value://选择面值
                selectValue();
                break;
            case R.id.layout_startTime://选择时间
                openStartTime();
                break;
            case R.id.layout_endTime://选择时间
                openEndTime();
                break;
            case R.id.btn_submit:
                //提交
                submit();
                break;
            default:
                break;
        }

    }

    private void submit() {
        // The dates are read back from the labels, so they are sent in the format DateUtils.times2
        // produced.
        String name = et_name.getText().toString();
        String count = tv_count.getText().toString();
        String startTime = tv_startTime.getText().toString();
        String endTime = tv_endTime.getText().toString();
        // Checks run in order and stop at the first failure: name, then count, then the reduce
        // amount, which is only checked when condition is 2.
        if (TextUtils.isEmpty(name)) {
            showShortToast("请输入会员名");
            return;
        }
        if (TextUtils.isEmpty(count)) {
            showShortToast("请输入赠送张数");
            return;
        }
        if (condition == 2) {
            if (TextUtils.isEmpty(et_reduce.getText().toString())) {
                showShortToast("请输入满减金额");
                return;
            }
        }

        // usetype and usevalue start at the condition-1 values. The two ifs below overwrite them
        // for the condition the user chose.
        String usevalue = "";
        int usetype = 1;
        if (condition == 1) {
            usetype = 1;
            usevalue = "";
        }
        if (condition == 2) {
            usetype = 2;
            usevalue = et_reduce.getText().toString();
        }
        //面值 3 5 10 20 50 100
        String price = educationArray[valueIndex];

        // The order in which parameters are added is the order they are sent. "id" goes first and
        // only when editing an existing coupon from mDataBean.
        List<Parameter> params = new ArrayList<>();
        if (mDataBean != null) {//当修改时的参数
            addExistParameter(params, "id", mDataBean.getI_id());
        }
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "bx", 1);
        addExistParameter(params, "q_value", price);
        addExistParameter(params, "q_usebegin", startTime);
        addExistParameter(params, "q_useend", endTime);
        addExistParameter(params, "q_allcount", count);
        addExistParameter(params, "q_usetype", usetype);
        // With condition 1 this value is empty, and addExistParameter may leave the pair out.
        addExistParameter(params, "q_usevalue", usevalue);
        addExistParameter(params, "q_username", name);


        // Logs one key=value line for each parameter that was added.
        StringBuilder result = new StringBuilder();
        for (Parameter param : params)
            result.append(param.key + "=" + param.value + "\n");
        LogUtils.i(result.toString());

        // The progress dialog is dismissed first thing in the callback, whatever the outcome.
        showProgressDialog(R.string.adding);

        HttpRequest.getGYCouptonGive(params, 1, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int code, String data, Exception e) {
                dismissProgressDialog();
                // A response counts as failed if the body is empty, is not a JSON object, or does
                // not map to PictureError. Each case shows the get_failed string.
                if (EmptyUtils.isObjectEmpty(data)) {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                } else {
                    if (JsonUtils.parseObject(data, JSONObject.class) == null) {
                        showMessage(getContext().getResources().getString(R.string.get_failed));
                    } else {
                        PictureError responseError = JsonUtils.parseObject(data, PictureError.class);
                        if (EmptyUtils.isObjectEmpty(responseError)) {
                            showMessage(getContext().getResources().getString(R.string.get_failed));
                        } else {
                            // Only error_code 200 posts the refresh event so that the coupon list
                            // can refresh itself, and then finishes. The server's reason is shown
                            // with showMessage for any code.
                            if (responseError.error_code == 200) {
                                showShortToast("提交成功");
                                //让刷新列表
                                EventBus.getDefault().post(new GYCouptonListRefreshActivityEvent());
                                //关闭此页面
                                finish();
                            }
                            showMessage(responseError.reason);
                        }

                    }
                }
            }
        });

    }

    /**
     * A pair is added only when StringUtils.isNotEmpty accepts both the key and the value. A null
     * list is replaced by a local one, so the caller's list is not changed.
     */
    public static void addExistParameter(List<Parameter> params, String key, Object value) {
        if (params == null)
            params = new ArrayList<>();
        if (StringUtils.isNotEmpty(key, true) && StringUtils.isNotEmpty(value, true)) {
            params.add(new Parameter(key, value));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only calls the superclass; this screen handles no results itself.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 获取当前对象
     *
     * @return this
     */
    @Override
    public Activity getActivity() {
        // Returns this activity; selectValue passes it to AlertDialog.Builder.
        return this;
    }

}
