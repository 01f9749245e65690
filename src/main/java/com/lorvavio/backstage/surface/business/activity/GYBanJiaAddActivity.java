/*
 * Lets the user set a start and end time for a discount on one or more goods and submit it to the
 * server. The screen opens in one of two modes, picked by which createIntent overload was used: a
 * list of selected products, or one existing GYBanjia whose saved times prefill the form and which
 * is first checked with the server in getData. Both modes build the comma-joined ids string, add
 * product rows to llGoods and build two TimePickerDialogs whose onDateSet callback sets mStartTime
 * and mEndTime. submit sends the shown times with ids and finishes on code 200.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.business.event.CloseGYDiscountSPActivityEvent;
import com.lorvavio.backstage.surface.business.model.GYBanjia;
import com.lorvavio.backstage.surface.business.model.GYDiscountSelectListBean;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.JsonUtils;
import com.yoursender.timepickerdialog_library.pickerview.TimePickerDialog;
import com.yoursender.timepickerdialog_library.pickerview.data.Type;
import com.yoursender.timepickerdialog_library.pickerview.listener.OnDateSetListener;
import com.dravavik.common.utility.DateUtils;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;

import io.rong.eventbus.EventBus;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GYBanJiaAddActivity extends AbstractActivity implements View.OnClickListener, OnDateSetListener {


    /**
     * Id of the current user, read in initData and sent with both server requests.
     */
    public long ad_id;


    protected EaseTitleBar titleBar;

    protected ImageView img_product;
    protected Button btn_submit;
    protected TextView tv_product_name;
    protected TextView tv_price;
    protected TextView tv_nowTime;
    protected TextView tv_startTime;
    protected TextView tv_endTime;
    protected LinearLayout layout_endTime;
    protected LinearLayout layout_startTime;
    protected ScrollView scrollView;

    public int product_id;

    /**
     * 3650 days in milliseconds: 3650*24*60*60 = 315,360,000 still fits in an int, and the final
     * 1000L makes the product the long 315,360,000,000.
     */
    public long mTenDays = 3650 * 24 * 60 * 60 * 1000L;

    /**
     * Five days in milliseconds (432,000,000), the upper bound of the start picker, measured from
     * the moment that picker is built.
     */
    public long mFineDays = 5 * 24 * 60 * 60 * 1000L;

    /**
     * Ten days in milliseconds (864,000,000), the longest span the end picker allows after
     * mStartTime.
     */
    public long mThreeDays = 10 * 24 * 60 * 60 * 1000L;


    public long mMinTime = 0L;

    /**
     * Current time cut to the minute, shown in tv_nowTime and used as the first wheel position
     * when there is no saved time.
     */
    public long mNowTime = 0L;

    // 开始时间
    public long mStartTime = 0L;

    // 结束时间
    public long mEndTime = 0L;

    public String tipDes;
    public TimePickerDialog mStartDialog;
    public TimePickerDialog mEndDialog;
    private GYBanjia gyBanjia;


    /**
     * Filled by ButterKnife.bind in onCreate, unlike the views found in initView; both must exist
     * before initData adds product rows and sets the count.
     */
    @BindView(R.id.goods_layout)
    LinearLayout llGoods;
    @BindView(R.id.tv_6)
    TextView tvNum;

    /**
     * Edit mode: initData reads this extra only when no product list was passed.
     */
    public static Intent createIntent(Context context, GYBanjia banjia) {
        return new Intent(context, GYBanJiaAddActivity.class).putExtra("gyBanjia", banjia);
    }

    public static Intent createIntent(Context context, List<GYDiscountSelectListBean.DataBean> lists) {
        // The cast picks the Serializable overload of putExtra; the runtime list must itself be
        // Serializable, or the cast throws.
        return new Intent(context, GYBanJiaAddActivity.class).putExtra("products", (Serializable) lists);
    }

    List<GYDiscountSelectListBean.DataBean> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_banjia_add);

        // Binding and initView run before initData, which reads llGoods, tvNum and the time
        // labels; initEvent comes last because it attaches listeners to views found in initView.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();

    }


    @Override
    public void initView() {
        titleBar = (EaseTitleBar) findViewById(R.id.em_activity_title);
        tv_product_name = findViewById(R.id.tv_product_name);
        img_product = findViewById(R.id.img_product);
        btn_submit = findViewById(R.id.btn_submit);
        tv_price = findViewById(R.id.tv_price);
        tv_nowTime = findViewById(R.id.tv_nowTime);
        tv_startTime = findViewById(R.id.tv_startTime);

        tv_endTime = findViewById(R.id.tv_endTime);

        layout_endTime = findViewById(R.id.layout_endTime);
        layout_startTime = findViewById(R.id.layout_startTime);
        scrollView = findViewById(R.id.scrollView);

        titleBar.setLeftLayoutClickListener((v) -> finish());

    }

    /**
     * 开始时间
     *
     * @param callback
     * @param datetime
     */
    public void initStartTimePicker(OnDateSetListener callback, long datetime) {
        // The bounds are worked out when the dialog is built, so the allowed window is now to now
        // plus five days as of the last rebuild; onDateSet rebuilds after each choice to move the
        // wheel to it.
        mStartDialog = new TimePickerDialog.Builder().setCallBack(callback)
                .setExplain("当前时间间隔不能大于5天")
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
                .setMaxMillseconds(System.currentTimeMillis() + mFineDays)
                .setCurrentMillseconds(datetime)
                .setThemeColor(getResources().getColor(R.color.white))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.view_content))
                .setTextSureColor(getResources().getColor(R.color.view_content))
                .setWheelItemTextSize(Integer.valueOf(getResources().getString(R.string.date_picker_wheel_text_size))).build();
    }

    /**
     * 结束时间
     *
     * @param callback
     * @param datetime
     */
    public void initEndTimePicker(OnDateSetListener callback, long datetime) {
        // The range runs from mStartTime to ten days after it, so mStartTime must be set before
        // this call. While it is still 0 the range sits at the epoch, but openEndTime will not
        // show the dialog in that state.
        mEndDialog = new TimePickerDialog.Builder().setCallBack(callback)
                .setExplain("开始结束时间间隔须在10天之内")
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
                .setMaxMillseconds(mStartTime + mThreeDays)
                .setCurrentMillseconds(datetime)
                .setThemeColor(getResources().getColor(R.color.white))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.view_content))
                .setTextSureColor(getResources().getColor(R.color.view_content))
                .setWheelItemTextSize(Integer.valueOf(getResources().getString(R.string.date_picker_wheel_text_size))).build();
    }

    // 选择 开始时间和结束时间
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
        // The two dialogs are told apart by identity against the current fields, so each rebuild
        // must replace the field the next callback will be matched against.
        if (timePickerView == mStartDialog) {
            mStartTime = millSeconds;
            tv_startTime.setText(DateUtils.time(millSeconds));
            // mStartTime is set first because clearEndTime rebuilds the end picker from it. For
            // example, picking 10:00 as the start gives an end range from 10:00 to 10:00 ten days
            // later, and any earlier end choice is dropped.
            initStartTimePicker(this, millSeconds);
            clearEndTime();
        } else if (timePickerView == mEndDialog) {
            mEndTime = millSeconds;
            tv_endTime.setText(DateUtils.time(millSeconds));
            initEndTimePicker(this, millSeconds);
        }
    }

    // 清空 结束时间
    private void clearEndTime() {
        // Zero marks "not chosen"; openEndTime and submit both test for it.
        mEndTime = 0L;
        tv_endTime.setText("");
        initEndTimePicker(this, mStartTime);
    }

    // 开始时间选择器
    public void openStartTime() {
        mStartDialog.show(getSupportFragmentManager(), "all");
    }

    // 结束时间选择器
    public void openEndTime() {
        // Stops the end picker from opening with its epoch-based range before a start time exists.
        if (mStartTime == 0L) {
            showShortToast("请先选择开始时间");
        } else {
            mEndDialog.show(getSupportFragmentManager(), "all");
        }
    }


    /**
     * Formats the current time to the minute and parses it back, which drops the seconds and
     * milliseconds: 10:15:42.123 becomes 10:15:00.000 in the default time zone.
     */
    public Date getMyStartTime2() {

        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date = formatter.parse(formatter.format(calendar.getTime()));
        } catch (ParseException e) {
            LogUtils.e(e.getMessage());
        }
        return date;
    }


    @Override
    public void initData() {
        // Must come before getData below, which sends ad_id.
        ad_id = MasterApplication.getInstance().getCurrentUserId();


        Date dateTime = getMyStartTime2();
        mNowTime = dateTime.getTime();
        tv_nowTime.setText(DateUtils.time(mNowTime));
        lists = (List<GYDiscountSelectListBean.DataBean>) getIntent().getSerializableExtra("products");
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // A non-empty product list selects create mode; otherwise the activity expects the
        // gyBanjia extra.
        if (!EmptyUtils.isObjectEmpty(lists)) {
            // Clears rows left from an earlier pass so that items are not shown twice.
            if (llGoods.getChildCount() > 0) {
                llGoods.removeAllViews();
            }
            for (GYDiscountSelectListBean.DataBean dataBean : lists) {
                // Builds a comma-separated id list: ids 12 and 34 give "12", then "12,34".
                if (ids.equals("")) {
                    ids = String.valueOf(dataBean.i_id);
                } else {
                    ids = String.format("%s,%d", ids, dataBean.i_id);
                }
                View view = layoutInflater.inflate(R.layout.banjia_goods_item, llGoods, false);
                ImageView imageView = view.findViewById(R.id.img_product);
                TextView textView = view.findViewById(R.id.tv_product_name);
                TextView textView1 = view.findViewById(R.id.tv_price);
                ImageLoaderUtils.loadImage(imageView, dataBean.i_pic);
                textView.setText(dataBean.i_title);
                textView1.setText("" + String.format("¥ %s", dataBean.i_sprice));
                llGoods.addView(view);
            }
            tvNum.setText(String.format("优惠商品(共%d件)", lists.size()));

            // This mode has no saved times, so both pickers start at the current time cut to the
            // minute.
            initStartTimePicker(this, dateTime.getTime());
            initEndTimePicker(this, dateTime.getTime());

        } else {
            gyBanjia = (GYBanjia) getIntent().getSerializableExtra("gyBanjia");
            // Edit mode sends a single id and checks it with the server before the form is used.
            ids = String.valueOf(gyBanjia.getI_id());
            getData();
            View view = layoutInflater.inflate(R.layout.banjia_goods_item, llGoods, false);
            ImageView imageView = view.findViewById(R.id.img_product);
            TextView textView = view.findViewById(R.id.tv_product_name);
            TextView textView1 = view.findViewById(R.id.tv_price);
            ImageLoaderUtils.loadImage(imageView, gyBanjia.getI_pic());
            textView.setText(gyBanjia.getI_title());
            textView1.setText(String.format("¥ %s", gyBanjia.getI_sprice()));
            llGoods.addView(view);
            tvNum.setText("优惠商品(共1件)");

            // A saved value without ':' is taken as a date only, and " 00:00" is appended so it
            // converts as midnight of that day.
            if (!TextUtils.isEmpty(gyBanjia.getCx_bjstart())) {
                if (!gyBanjia.getCx_bjstart().contains(":")) {
                    mStartTime = DateUtils.data2(gyBanjia.getCx_bjstart() + " 00:00");
                } else {
                    mStartTime = DateUtils.data2(gyBanjia.getCx_bjstart());
                }
                initStartTimePicker(this, mStartTime);
                tv_startTime.setText(DateUtils.time(mStartTime));
            } else {
                initStartTimePicker(this, dateTime.getTime());
            }
            // The start block runs first, so mStartTime is already set when initEndTimePicker
            // works out its range from it.
            if (!TextUtils.isEmpty(gyBanjia.getCx_bjend())) {
                if (!gyBanjia.getCx_bjend().contains(":")) {
                    mEndTime = DateUtils.data2(gyBanjia.getCx_bjend() + " 00:00");
                } else {
                    mEndTime = DateUtils.data2(gyBanjia.getCx_bjend());
                }
                initEndTimePicker(this, mEndTime);
                tv_endTime.setText(DateUtils.time(mEndTime));
            } else {
                initEndTimePicker(this, dateTime.getTime());
            }
        }

    }

    /**
     * Server check for edit mode. An empty response, a body that is not JSON, an unparsable result
     * or an error_code other than 200 closes the screen with a message; a 200 leaves the form open
     * and unchanged.
     */
    private void getData() {
        showProgressDialog(R.string.adding);
        HttpRequest.setBanjia(this.ad_id, ids, 1, (code, response, error) -> {

            dismissProgressDialog();
            if (EmptyUtils.isObjectEmpty(response)) {
                finish();
                showMessage(getContext().getResources().getString(com.lorvavio.backstage.R.string.get_failed));
                return;
            }

            JSONObject jsonBody = JSONObject.parseObject(response);

            if (jsonBody == null) {
                finish();
                showMessage(getContext().getResources().getString(R.string.get_failed));
                return;
            }

            PictureError msg = JsonUtils.parseObject(response, PictureError.class);
            if (EmptyUtils.isObjectEmpty(msg)) {
                finish();
                showMessage(getContext().getResources().getString(com.lorvavio.backstage.R.string.get_failed));
                return;
            }
            if (msg.error_code != 200) {
                showMessage(msg.reason);
                finish();
            }
        });
    }


    @Override
    public void initEvent() {
        btn_submit.setOnClickListener(this);
        layout_startTime.setOnClickListener(this);
        layout_endTime.setOnClickListener(this);

        // The right title action opens a help page in WebViewActivity.
        titleBar.setRightLayoutClickListener((v) -> {
            Intent intent = WebViewActivity.createIntent(context, "帮助", "https://h5.shop.example/h5/help/wshow.asp?id=801");
            toActivity(intent);
        });
    }


    /**
     * Starts empty, so the first id in initData is written without a leading comma; field
     * initializers run before onCreate, so the value is ready there.
     */
    String ids = "";

    @Override
    public void onClick(View v) {

        // Routes the submit button and the two time rows by view id; all other clicks are ignored.
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.layout_startTime:
                openStartTime();
                break;
            case R.id.layout_endTime:
                openEndTime();
                break;
            default:
                break;
        }
    }


    private void submit() {
        // The server receives the shown texts, not the millisecond fields; the fields serve only
        // as the "chosen" checks below.
        String timeStart = tv_startTime.getText().toString();
        String timeEnd = tv_endTime.getText().toString();

        if (mStartTime == 0L) {
            showShortToast("请选择开始时间");
            return;
        }
        if (mEndTime == 0L) {
            showShortToast("请选择结束时间");
            return;
        }

        showProgressDialog(R.string.adding);
        HttpRequest.setBanjia(this.ad_id, 1, ids, timeStart, timeEnd, 1, (code, response, error) -> {

            dismissProgressDialog();
            if (EmptyUtils.isObjectEmpty(response)) {
                showMessage(getContext().getResources().getString(com.lorvavio.backstage.R.string.get_failed));
                return;
            }

            JSONObject jsonBody = JSONObject.parseObject(response);

            if (jsonBody == null) {
                showMessage(getContext().getResources().getString(R.string.get_failed));
                return;
            }

            PictureError msg = JsonUtils.parseObject(response, PictureError.class);
            if (EmptyUtils.isObjectEmpty(msg)) {
                showMessage(getContext().getResources().getString(com.lorvavio.backstage.R.string.get_failed));
                return;
            }


            // On success the caller gets RESULT_OK, and CloseGYDiscountSPActivityEvent with 1 is
            // posted on the default EventBus before the screen finishes.
            if (msg.error_code == 200) {
                showShortToast("提交成功");
                setResult(RESULT_OK);
                EventBus.getDefault().post(new CloseGYDiscountSPActivityEvent(1));
                finish();
            }
            showMessage(msg.reason);

        });

    }

    @Override
    public Activity getActivity() {
        return this;
    }


}
