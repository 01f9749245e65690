/*
 * Shows a form for creating a red-packet coupon or, when a coupon bean arrives in the intent,
 * editing one. onCreate runs initView, initData and initEvent in that order. initView fills in
 * default dates and builds the two date pickers. initEvent switches to edit mode when the "bean"
 * extra is present, which locks face value and dates. onDateSet stores each confirmed date and
 * rebuilds that picker. submit checks the counts and sends the form fields as a parameter list; an
 * error_code of 200 posts a list-refresh event and closes the screen. valueIndex is shared state
 * that indexes both value arrays.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GYCouptonRedAddActivity extends AbstractActivity implements View.OnClickListener, OnDateSetListener {
    /**
     * The amounts sent as q_value; educationArray2 holds the matching display labels at the same
     * indexes, so valueIndex picks an entry from both.
     */
    private String[] educationArray = new String[]{"3", "5", "10"};
    private String[] educationArray2 = new String[]{"3\u5143", "5\u5143","10\u5143"};
    /**
     * Set only by initEvent from the "bean" extra, so it is non-null only in edit mode.
     */
    public GYCouptonListBean.DataBean mDataBean;
    public static Intent createIntent(Context context){
        return new Intent(context,GYCouptonRedAddActivity.class);
    }
    /**
     * initEvent reads only the "bean" extra, so an intent built here also opens the create form.
     */
    public static Intent createIntent(Context context,int product_id){
        return new Intent(context,GYCouptonRedAddActivity.class).putExtra("product_id",product_id);
    }
    /**
     * The bean goes in as a Serializable extra and initEvent reads it back with getSerializable,
     * which opens the edit form.
     */
    public static Intent createIntent(Context context,GYCouptonListBean.DataBean bean){
        return new Intent(context,GYCouptonRedAddActivity.class).putExtra("bean",bean);
    }
    protected TextView tv_value;
    protected TextView tv_endTime;
    protected TextView tv_startTime;
    protected TextView tv_des;
    public  String tipDes;
    protected LinearLayout layout_value;
    /**
     * Defaults to 1, which is "5" / "5元", until the user picks an amount or resetView matches the
     * bean's value.
     */
    private int valueIndex = 1;

    public TimePickerDialog mStartDialog;
    public TimePickerDialog mEndDialog;
    /**
     * 315360000000 ms equals 3650 days of 86,400,000 ms each; both pickers use it as their upper
     * offset from the current time.
     */
    public long mTenDays = 315360000000L;
    /**
     * 604800000 ms = 7 × 86,400,000, or seven days; it sets how far the default end date is placed
     * after the start date.
     */
    public long mSenvenDays = 604800000L;
    public long mMinTime = 0;
    /**
     * These stay 0 until a picker confirms or resetView parses the bean; submit reads the text
     * views, not these fields.
     */
    public long mStartTime = 0;
    public long mEndTime = 0;

    protected LinearLayout layout_startTime;
    protected LinearLayout layout_endTime;
    protected Button btn_submit;
    protected ScrollView scrollView;
    protected EditText et_count;
    protected EditText et_limit_count;
    protected CheckBox cb_condition_no;
    protected TextView tv_tips_count;

    protected RadioGroup rg2;
    protected RadioGroup rg1;
    protected RadioButton rb_show_true;
    protected RadioButton rb_show_false;
    protected RadioButton rb_get_true;
    protected RadioButton rb_get_false;

    public long ad_id;
    protected EaseTitleBar titleBar;
    public int product_id;
    public boolean isChanging = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_add_coupton_red);
        // initView must run before initEvent, because resetView writes to the views and pickers
        // that initView creates.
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
        layout_value = (LinearLayout) findViewById(R.id.layout_value);
        tv_value = (TextView) findViewById(R.id.tv_value);
        cb_condition_no = (CheckBox) findViewById(R.id.cb_condition_no);
        tv_tips_count = (TextView) findViewById(R.id.tv_tips_count);
        rg2 = (RadioGroup) findViewById(R.id.rg2);
        rg1 = (RadioGroup) findViewById(R.id.rg1);
        rb_show_true = (RadioButton) rg1.findViewById(R.id.rb_show_true);
        rb_show_false = (RadioButton) rg1.findViewById(R.id.rb_show_false);
        rb_get_true = (RadioButton) rg2.findViewById(R.id.rb_get_true);
        rb_get_false = (RadioButton) rg2.findViewById(R.id.rb_get_false);
        // The back arrow closes the form without submitting.
        titleBar.setLeftLayoutClickListener(v -> {
            finish();
        });
        tipDes = "提示：\n" + "1、请提交前仔细确认，提交后红包面值、生效失效时间和使用条件将无法修改\n" +
                "2、一段时间内只允发布一种面值的红包";
        tv_des.setText(tipDes);
        // Today at 00:00. For example, at 15:30 on any day, start shows that day and end shows the
        // same day plus seven days.
        Date date = getMyStartTime2();
        tv_startTime.setText(DateUtils.times2(date.getTime()));
        initStartTimePicker(this, date.getTime());
        tv_endTime.setText(DateUtils.times2(date.getTime() + mSenvenDays));
        // The end picker opens seven days ahead, but its minimum is the current time, not the
        // chosen start.
        initEndTimePicker(this, date.getTime() + mSenvenDays);


    }

    /**
     * 初始化开始时间选择器
     */
    public void initStartTimePicker(OnDateSetListener listener, long currentMillseconds) {
        // Builds a new dialog on every call and replaces mStartDialog. Its range runs from the
        // moment of the call to 3650 days later, and only year, month and day wheels appear. The
        // wheel text size is parsed from a string resource with Integer.valueOf, so that resource
        // must hold integer text.
        mStartDialog = new TimePickerDialog.Builder()

                .setCallBack(listener)/*回调函数*/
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
                .setCurrentMillseconds(currentMillseconds)
                .setThemeColor(getResources().getColor(R.color.white))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.view_content))
                .setTextSureColor(getResources().getColor(R.color.view_content))
                .setWheelItemTextSize(Integer.valueOf(getResources().getString(R.string.date_picker_wheel_text_size)))
                .build();
    }

    /**
     * 初始化结束时间选择器
     */
    public void initEndTimePicker(OnDateSetListener listener, long currentSenvenDays) {
        // Mirrors initStartTimePicker for mEndDialog, with the same range and styling but a
        // different title.
        mEndDialog = new TimePickerDialog.Builder()

                .setCallBack(listener)/*回调函数*/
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
                .setCurrentMillseconds(currentSenvenDays)
                .setThemeColor(getResources().getColor(R.color.white))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.view_content))
                .setTextSureColor(getResources().getColor(R.color.view_content))
                .setWheelItemTextSize(Integer.valueOf(getResources().getString(R.string.date_picker_wheel_text_size)))
                .build();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        // Both dialogs share this listener, so the dialog's identity tells which date was set.
        // Rebuilding the picker with the chosen millis makes it reopen at the last choice.
        if (timePickerDialog == mStartDialog) {
            mStartTime  =millseconds;
            tv_startTime.setText(DateUtils.times2(millseconds));
            initStartTimePicker(this, millseconds);
        } else if (timePickerDialog == mEndDialog) {
            mEndTime = millseconds;
            tv_endTime.setText(DateUtils.times2(millseconds));
            initEndTimePicker(this, millseconds);

        }
    }

    public void openStartTime() {

        // The fragment tags "start" and "end" tell the two shown dialogs apart.
        mStartDialog.show(getSupportFragmentManager(), "start");
    }

    public void openEndTime() {
        mEndDialog.show(getSupportFragmentManager(), "end");

    }

    /**
     * 获取开始时间当前时间  ，不含时分秒
     * @return
     */
    public Date getMyStartTime2(){
        // Formatting to yyyy-MM-dd and parsing it back drops the time of day, giving midnight in
        // the default time zone. On a ParseException the error is logged and null is returned.
        Calendar calendar=Calendar.getInstance();
        Date date = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            date = formatter.parse(formatter.format(calendar.getTime()));
        } catch (ParseException e) {
            LogUtils.e(e.getMessage());
        }
        return date;
    }

    @Override
    public void initData() {
        // The current user's id is sent as ad_id on submit.
        ad_id = MasterApplication.getInstance().getCurrentUserId();
    }

    @Override
    public void initEvent() {

        btn_submit.setOnClickListener(this);
        layout_startTime.setOnClickListener(this);
        layout_endTime.setOnClickListener(this);
        layout_value.setOnClickListener(this);
        // Extras may hold only product_id; only a non-null "bean" triggers edit mode.
        if(null!= getIntent().getExtras())
        {       mDataBean =(GYCouptonListBean.DataBean)getIntent().getExtras().getSerializable("bean");
                if(null!= mDataBean)
                    resetView();
        }
    }
   /**
    * Edit mode. Clearing the click listeners on the value and date rows fixes those fields, and
    * the tips color marks them. The counts and radio choices stay editable.
    */
   private void resetView() {
       titleBar.setTitle("修改红包");
       layout_value.setOnClickListener(null);
       layout_startTime.setOnClickListener(null);
       layout_endTime.setOnClickListener(null);

       tv_value.setTextColor(getResources().getColor(R.color.view_tips));
       tv_startTime.setTextColor(getResources().getColor(R.color.view_tips));
       tv_endTime.setTextColor(getResources().getColor(R.color.view_tips));

       String value = mDataBean.getQ_value() +"";
       // Compares the bean's value, turned into a string, with each entry in educationArray. If
       // none matches, valueIndex keeps its earlier value.
       for (int i = 0; i < educationArray.length; i++) {
           if(value.equals(educationArray[i]))
           {
               valueIndex = i;
           }
       }
       tv_value.setText( educationArray2[valueIndex]);
       if(!TextUtils.isEmpty(mDataBean.getQ_usebegin()))
       {
           // DateUtils.data4 turns the stored date string into millis. The picker is rebuilt so it
           // opens at the stored date.
           mStartTime = DateUtils.data4(mDataBean.getQ_usebegin());
           initStartTimePicker(this,mStartTime);
           tv_startTime.setText(DateUtils.times2(mStartTime));
       }
       if(!TextUtils.isEmpty(mDataBean.getQ_useend()))
       {
           mEndTime = DateUtils.data4(mDataBean.getQ_useend());
           initEndTimePicker(this,mEndTime);
           tv_endTime.setText(DateUtils.times2(mEndTime));
       }
       et_count.setText(mDataBean.getQ_allcount() + "");
       et_limit_count.setText(mDataBean.getQ_cangetnum() + "");
       // A q_getty of 0 checks rb_get_true and any other value checks rb_get_false, the same
       // mapping submit uses in reverse.
       if(mDataBean.getQ_getty() ==0 )
       {
           rb_get_true.setChecked(true);
           rb_get_false.setChecked(false);
       }else
       {
           rb_get_true.setChecked(false);
           rb_get_false.setChecked(true);
       }
       // A q_hidden of 1 checks rb_show_true; submit sends the same mapping back under the key
       // q_wzts.
       if(mDataBean.getQ_hidden() ==1 )
       {
           rb_show_true.setChecked(true);
           rb_show_false.setChecked(false);
       }else
       {
           rb_show_true.setChecked(false);
           rb_show_false.setChecked(true);
       }
       // Html.fromHtml renders grey hint text with the bean's q_getcount shown in orange.
       String s = "<font color=\"#A6A6A6\">请输入大于0的正整数,须大于已领红包</font><font color=\"#FE6026\">" + mDataBean.getQ_getcount()+ "</font><font color=\"#A6A6A6\">张</font>";
       tv_tips_count.setText(Html.fromHtml(s));

   }

    /**
     * 选择面值
     */
    private void selectValue() {
        // Shows a list dialog of labels. The tapped index is stored in valueIndex, so submit sends
        // the matching entry of educationArray.
        new AlertDialog.Builder(getActivity())
                .setTitle("选择面值")
                .setIcon(null)
                .setItems(educationArray2, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtils.i(which + "");
                        tv_value.setText(educationArray2[which] + "");
                        valueIndex = which;
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null).show();
    }
    @Override
    public void onClick(View v) {
        // In edit mode only btn_submit still routes here, since resetView removed the other row
        // listeners.
        switch (v.getId()){
            case R.id.layout_startTime:
                openStartTime();
                break;
            case R.id.layout_endTime:
                openEndTime();
                break;
            case R.id.btn_submit:
                submit();
                break;

            case R.id.layout_value:
                selectValue();
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // The dates are taken from the text views as DateUtils.times2 formatted them, not from
        // mStartTime or mEndTime.
        String count  = et_count.getText().toString();
        String limit_count  = et_limit_count.getText().toString();
        String startTime  = tv_startTime.getText().toString();
        String endTime  = tv_endTime.getText().toString();
        // 判断总数量
        if(TextUtils.isEmpty(count)){
            showShortToast("请输入红包数量");
            return;
        }else
        {
            // Text that fails to parse is caught and leaves i at 0, so it fails the i < 1 check.
            // For example, "2.5" throws and is rejected.
            int i = 0;
            try{
                i =  Integer.valueOf(count);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            if(i< 1)
            {
                showShortToast("红包总数量需输入大于1的正整数！");
                return;
            }
        }
        // The per-person limit is only checked for emptiness; it is sent as typed.
        if(TextUtils.isEmpty(limit_count)){
            showShortToast("请输入每人限领");
            return;
        }
        // Both start at 1 and the radio checks below override them. If neither button in a group
        // is checked, the value stays 1.
        int q_getty = 1;
        int q_hidden = 1;
        if(rb_get_true.isChecked()){
            q_getty = 0;
        }
        if(rb_get_false.isChecked()){
            q_getty = 1;
        }
        if(rb_show_true.isChecked()){
            q_hidden = 1;
        }
        if(rb_show_false.isChecked()){
            q_hidden = 0;
        }
            // For example, valueIndex 2 sends "10".
            String value = educationArray[valueIndex];

        List<Parameter> parameters = new ArrayList<Parameter>();
        // The coupon id is added only when editing an existing bean.
        if(null!= mDataBean)
        addExistParameter(parameters, "id", mDataBean.getI_id());
        addExistParameter(parameters, "ad_id", ad_id);
        addExistParameter(parameters, "bx", 1);
        addExistParameter(parameters, "q_value", value);
        addExistParameter(parameters, "q_usebegin", startTime);
        addExistParameter(parameters, "q_useend", endTime);
        addExistParameter(parameters, "q_allcount", count);
        addExistParameter(parameters, "q_cangetnum", limit_count);
        addExistParameter(parameters, "q_usetype", 1);
        addExistParameter(parameters, "q_getty", q_getty);
        addExistParameter(parameters, "q_wzts", q_hidden);
        // These key=value lines are built only for the log.
        StringBuilder sb = new StringBuilder();
        for (Parameter mParameter : parameters) {
            sb.append(mParameter.key + "=" + mParameter.value + "\n");
        }
        LogUtils.i(sb.toString());
        showProgressDialog(R.string.adding);
        HttpRequest.getGYCouptonAddRed(parameters,  1, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int requestCode, String response, Exception exception) {
                // The progress dialog is dismissed first, so no exit path below leaves it showing.
                dismissProgressDialog();
                if (EmptyUtils.isObjectEmpty(response)) {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }

                // The response is parsed twice: first as a generic JSONObject to confirm it is
                // JSON, then into PictureError to read error_code and reason.
                JSONObject jsonObject = JsonUtils.parseObject(response, JSONObject.class);
                if (jsonObject == null) {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }
                PictureError back = JsonUtils.parseObject(response, PictureError.class);
                if (EmptyUtils.isObjectEmpty(back)) {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }
                // A code of 200 shows a toast, posts a refresh event for coupon-list subscribers
                // and closes this screen.
                if(back.error_code == 200 ){
                    showShortToast("提交成功");
                    EventBus.getDefault().post(new GYCouptonListRefreshActivityEvent());
                    finish();
                }
                // For any code other than 200, the server's reason text is the only feedback the
                // user sees.
                showMessage(back.reason);
            }
        });
    }




    /**
     * Adds a Parameter only when StringUtils.isNotEmpty(..., true) accepts both key and value. A
     * null list is replaced only inside this method, so callers must pass their own list to get
     * the entries.
     */
    public static void addExistParameter(List<Parameter> parameters, String key, Object value) {
        if (parameters == null) {
            parameters = new ArrayList<Parameter>();
        }
        if (StringUtils.isNotEmpty(key, true) && StringUtils.isNotEmpty(value, true)) {
            parameters.add(new Parameter(key, value));
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returning this gives selectValue's AlertDialog.Builder the activity context it needs.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

}
