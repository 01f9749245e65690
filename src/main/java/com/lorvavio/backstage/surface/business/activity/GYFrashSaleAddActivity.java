/*
 * Shows one product's flash-sale signup: it loads the product's sale data from the server by
 * product id, fills the price, stock, count and time fields, lets the merchant pick a start and
 * end time in two picker dialogs, and posts the sale. Set-up runs as initView (binds views, price
 * filters, reference-price watcher), then initData (reads the current user id into ad_id), then
 * initEvent (listeners, reads product_id, starts the fetch). A good response is stored in
 * mDiscount, and initMyView then reveals the form and builds both pickers. mStartTime and
 * mEndTime, in milliseconds, are shared by the pickers, openEndTime and submit. The end picker's
 * range hangs on mStartTime, so it is rebuilt whenever the start changes.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.event.CloseGYDiscountSPActivityEvent;
import com.lorvavio.backstage.surface.business.model.GYDiscount;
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
import com.dravavik.common.utility.DoubleUtil;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.MoneyInputFilter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：新增限时抢购商品界面
 */
public class GYFrashSaleAddActivity extends AbstractActivity implements View.OnClickListener, OnDateSetListener {
    protected EaseTitleBar titleBar;
    protected TextView tv_check;
    protected TextView tv_product_name;
    protected ImageView img_product;
    protected EditText et_myPrice;
    protected EditText et_marketPrice;
    protected TextView tv_advice_price;
    protected TextView tv_stock;
    protected Button btn_submit;
    protected TextView tv_des;
    protected TextView tv_price;

    public long mTenDays = 315360000000L;

    // 开始时间可选范围（毫秒）
    public long mFineDays = 432000000L;

    // 结束时间可选范围（毫秒）
    public long mThreeDays = 259200000L;

    public long mMinTime = 0L;

    /**
     * The current time cut to the whole minute by getMyStartTime2, set in initMyView and shown in
     * tv_nowTime.
     */
    public long mNowTime = 0L;
    /**
     * Epoch milliseconds of the chosen start; 0 means none chosen, which openEndTime and submit
     * both check.
     */
    public long mStartTime = 0L;
    /**
     * Epoch milliseconds of the chosen end; 0 means none chosen, and clearEndTime resets it to 0
     * whenever the start changes.
     */
    public long mEndTime = 0L;

    public SimpleDateFormat mSf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    protected TextView tv_nowTime;
    protected TextView tv_startTime;
    protected TextView tv_endTime;
    protected EditText et_count;
    /**
     * Both dialogs are rebuilt after each pick, so these fields always hold the instance that
     * onDateSet compares against.
     */
    public TimePickerDialog mStartDialog;
    public TimePickerDialog mEndDialog;
    public int product_id;
    /**
     * The current user's id, read in initData and sent with both the page request and the add
     * request.
     */
    public long ad_id;
    /**
     * Stays null until the page response gives error_code 200, so the market-price watcher does
     * nothing and submit only shows a toast until data arrives.
     */
    private GYDiscount mDiscount;
    /**
     * initView fills this with a default tip; a non-empty tipDes in the page response overwrites
     * the field.
     */
    public String tipDes;

    protected LinearLayout layout_endTime;
    protected LinearLayout layout_startTime;
    protected ScrollView scrollView;

    /**
     * With no extras, initEvent reads product_id as 0 and requests the page with that id.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, GYFrashSaleAddActivity.class);
    }

    public static Intent createIntent(Context context, int product_id) {
        return new Intent(context, GYFrashSaleAddActivity.class).putExtra("product_id", product_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_frash_sale_add);

        // initView must run before initEvent, because initEvent starts the request whose callback
        // writes into the bound views.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        titleBar = (EaseTitleBar) findViewById(R.id.em_activity_title);
        tv_check = (TextView) findViewById(R.id.tv_check);
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        img_product = (ImageView) findViewById(R.id.img_product);
        et_myPrice = (EditText) findViewById(R.id.et_myPrice);
        et_marketPrice = (EditText) findViewById(R.id.et_marketPrice);
        tv_advice_price = (TextView) findViewById(R.id.tv_advice_price);
        tv_stock = (TextView) findViewById(R.id.tv_stock);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_nowTime = (TextView) findViewById(R.id.tv_nowTime);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        et_count = (EditText) findViewById(R.id.et_count);
        layout_endTime = (LinearLayout) findViewById(R.id.layout_endTime);
        layout_startTime = (LinearLayout) findViewById(R.id.layout_startTime);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Kept hidden until initMyView has data to show, so an empty form can't be used before the
        // load.
        scrollView.setVisibility(View.GONE);

        titleBar.showRightText();
        titleBar.getRighttext().setText("帮助");
        titleBar.setLeftLayoutClickListener(v -> finish());

        // 设置提示
        tipDes = "提示：\n" +
                "1、参与抢购的商品抢购价必须小于市场价最少不低于5折及以下\n" +
                "2、参与抢购的商品市场价最高不能超过5000元\n" +
                "3、每个商家报名参与商城抢购的商品最多不能超过6个\n" +
                "4、开始时间与当前时间间隔不能大于5天，且报名参加2天后直到抢购结束前时间之内不可取消抢购商品";

        tv_des.setText(tipDes);


        // One filter instance is shared by both price fields: at most two decimals and a maximum
        // value of 100000000.
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
        moneyInputFilter.setDecimalLength(2);
        moneyInputFilter.setMaxValue(100000000);
        InputFilter[] uFilters = new InputFilter[]{moneyInputFilter};

        et_myPrice.setFilters(uFilters);
        et_marketPrice.setFilters(uFilters);


        et_marketPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The reference price is DoubleUtil.cheng of the typed market price and 0.5,
                // formatted by DoubleUtil.convert; an empty field shows 0.00. With no data loaded,
                // typing changes nothing.
                if (mDiscount != null) {

                    String str = et_marketPrice.getText().toString();

                    if (!TextUtils.isEmpty(str)) {
                        double v = DoubleUtil.cheng(Double.valueOf(str), 0.5);
                        tv_advice_price.setText("（参考价：" + DoubleUtil.convert(v) + "元）");
                    } else {
                        tv_advice_price.setText("（参考价：0.00元）");
                    }

                }
            }
        });


    }


    //时间选择器
    public void initStartTimePicker(OnDateSetListener onDateSetListener, long startMillseconds) {
        // The range is read from the clock each time this runs: from now up to now plus mFineDays
        // (432000000 ms, which is 5 days). So a rebuild moves the window forward. The activity is
        // passed as the callback, so picks arrive in onDateSet.
        mStartDialog = new TimePickerDialog.Builder()
                .setCallBack(onDateSetListener)
                .setExplain("当前时间间隔不能大于5天")
                .setCancelStringId("取消")
                .setSureStringId("确认")
                .setTitleStringId("选择开始时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)//设置是否循环
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + mFineDays)//设置最大时间
                .setCurrentMillseconds(startMillseconds)
                .setThemeColor(getResources().getColor(R.color.white))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.view_content))
                .setTextSureColor(getResources().getColor(R.color.view_content))
                .setWheelItemTextSize(Integer.valueOf(getResources().getString(R.string.date_picker_wheel_text_size)))
                .build();
    }


    public void initEndTimePicker(OnDateSetListener onDateSetListener, long endMillseconds) {
        // The range runs from mStartTime up to mStartTime plus mThreeDays (259200000 ms, 3 days),
        // fixed when this runs. For example, a start at 10:00 on day 1 allows ends up to 10:00 on
        // day 4. That is why it must be rebuilt after each new start.
        mEndDialog = new TimePickerDialog.Builder()
                .setCallBack(onDateSetListener)
                .setExplain("开始结束时间在3天之内")
                .setCancelStringId("取消")
                .setSureStringId("确认")
                .setTitleStringId("选择结束时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)//设置是否循环
                .setMinMillseconds(mStartTime)
                .setMaxMillseconds(mStartTime + mThreeDays)//设置最大时间
                .setCurrentMillseconds(endMillseconds)
                .setThemeColor(getResources().getColor(R.color.white))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.view_content))
                .setTextSureColor(getResources().getColor(R.color.view_content))
                .setWheelItemTextSize(Integer.valueOf(getResources().getString(R.string.date_picker_wheel_text_size)))
                .build();
    }


    /**
     * 从时间控件回调里面取的数据
     *
     * @param timePickerView
     * @param millSeconds
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
        // The two dialogs are told apart by reference identity with the stored fields, which share
        // one callback.
        if (timePickerView == mStartDialog) {
            // 开始时间
            mStartTime = millSeconds;
            tv_startTime.setText(DateUtils.time(millSeconds));

            // Rebuilt so the next opening starts on the value just picked, and the 5-day window is
            // counted from the current time again.
            initStartTimePicker(this, millSeconds);

            // The old end may lie outside the new start's 3-day window, so it is dropped and the
            // end picker is rebuilt from the new start.
            clearEndTime();

        } else if (timePickerView == mEndDialog) {
            // 结束时间
            mEndTime = millSeconds;
            tv_endTime.setText(DateUtils.time(millSeconds));

            initEndTimePicker(this, millSeconds);

        }
    }


    private void clearEndTime() {
        mEndTime = 0L;
        tv_endTime.setText("");

        // The end picker opens on the start time itself, the earliest end allowed.
        initEndTimePicker(this, mStartTime);
    }

    /**
     * 打开开始时间
     */
    public void openStartTime() {
        mStartDialog.show(getSupportFragmentManager(), "all");
    }


    /**
     * 打开结束时间
     */
    public void openEndTime() {

        // The end picker's range comes from mStartTime, so there is no valid window until a start
        // is chosen.
        if (mStartTime == 0) {
            showShortToast("请先选择开始时间");
            return;
        }

        mEndDialog.show(getSupportFragmentManager(), "all");
    }


    /**
     * The current time is formatted to "yyyy-MM-dd HH:mm" and parsed back, which drops seconds and
     * milliseconds: 14:05:37.250 becomes 14:05:00.000. On ParseException it logs and returns null.
     */
    public Date getMyStartTime2() {
        Date date = null;
        Calendar calendar = Calendar.getInstance();
        Date realtimeDate = calendar.getTime();

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 格式化时间
            date = sdf.parse(sdf.format(realtimeDate));//这个就是把时间戳经过处理得到期望格式的时间

        } catch (ParseException e) {
            LogUtils.e(e.getMessage());
        }

        return date;
    }

    @Override
    public void initData() {
        ad_id = MasterApplication.getInstance().getCurrentUserId();
    }


    private void initMyView() {
        if (mDiscount != null) {
            scrollView.setVisibility(View.VISIBLE);

            Date startTime2 = getMyStartTime2();

            mNowTime = Long.valueOf(startTime2.getTime());

            tv_nowTime.setText(DateUtils.time(mNowTime));

            // Stock is shown only when non-zero; otherwise tv_stock keeps its layout text.
            if (mDiscount.kucun != 0) {
                tv_stock.setText("库存：" + mDiscount.kucun);
            }

            // 开始时间
            if (!TextUtils.isEmpty(mDiscount.cx_msstart)) {
                // A saved value without ':' holds only a date, so " 00:00" is appended to give
                // DateUtils.data2 the same date-plus-time shape; the start is then midnight of
                // that day.
                if (!mDiscount.cx_msstart.contains(":")) {
                    mStartTime = DateUtils.data2(mDiscount.cx_msstart + " 00:00");
                } else {
                    mStartTime = DateUtils.data2(mDiscount.cx_msstart);
                }

                // With a saved start, the picker opens on it and the label shows it, so submit
                // accepts it without a new pick.
                initStartTimePicker(this, mStartTime);

                tv_startTime.setText(DateUtils.time(mStartTime));
            } else {
                // With no saved start, the picker opens at the current minute, but mStartTime
                // stays 0, so the user must still pick.
                initStartTimePicker(this, startTime2.getTime());
            }

            // 结束时间
            if (!TextUtils.isEmpty(mDiscount.cx_msend)) {
                if (!mDiscount.cx_msend.contains(":")) {
                    mEndTime = DateUtils.data2(mDiscount.cx_msend + " 00:00");
                } else {
                    mEndTime = DateUtils.data2(mDiscount.cx_msend);
                }

                initEndTimePicker(this, mEndTime);

                tv_endTime.setText(DateUtils.time(mEndTime));
            } else {
                // With no saved start, mStartTime is 0 here, which gives an end range near epoch
                // zero. openEndTime blocks opening until a start is picked, and that pick rebuilds
                // this picker through clearEndTime.
                initEndTimePicker(this, startTime2.getTime());

            }


            et_count.setText("" + mDiscount.buy_num);

            ImageLoaderUtils.loadImage(img_product, mDiscount.i_pic);
            tv_product_name.setText(mDiscount.i_title);
            tv_price.setText("" + String.format("¥ %s", mDiscount.i_sprice));
            // Setting this text fires the market-price watcher; mDiscount is already set, so it
            // fills tv_advice_price, and the next lines set the same value again.
            et_marketPrice.setText("" + String.format("%s", mDiscount.i_sprice));
            et_myPrice.setText("" + String.format("%s", mDiscount.i_price));

            // Initial reference price from i_sprice. Double.valueOf needs i_sprice to be numeric
            // text.
            double v = DoubleUtil.cheng(Double.valueOf(mDiscount.i_sprice), 0.5);
            tv_advice_price.setText("（参考价：" + DoubleUtil.convert(v) + "元）");

        }
    }

    @Override
    public void initEvent() {
        tv_check.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        layout_startTime.setOnClickListener(this);
        layout_endTime.setOnClickListener(this);

        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(WebViewActivity.createIntent(context, "帮助", "https://h5.help-portal.example/h5/help/wshow.asp?id=801"));
            }
        });

        // product_id defaults to 0 when the intent carries no extras.
        Bundle extras = getIntent().getExtras();
        int product_id = extras != null ? extras.getInt("product_id") : 0;

        this.product_id = product_id;

        // The fetch starts last, after every listener is attached.
        getPageData(product_id);
    }


    /**
     * 获取页面数据
     *
     * @param iid
     */
    private void getPageData(int iid) {
        // The progress dialog is dismissed first in the callback, so each return path below leaves
        // it closed.
        showProgressDialog("正在加载，请稍后");

        requestPageData(iid, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int responseCode, String response, Exception exception) {
                dismissProgressDialog();

                // An empty response or one that isn't a JSON object shows the generic failure
                // string and leaves the form hidden.
                if (EmptyUtils.isObjectEmpty(response)) {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }

                com.alibaba.fastjson.JSONObject jsonObj = JsonUtils.parseObject(response, JSONObject.class);

                if (jsonObj == null) {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }

                // The same response is parsed again as PictureError to read error_code, reason and
                // tipDes.
                PictureError errorData = JsonUtils.parseObject(response, PictureError.class);

                if (EmptyUtils.isObjectEmpty(errorData)) {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                } else {
                    if (errorData.error_code == 200) {
                        // Only on code 200 is the "data" object turned into a GYDiscount, and only
                        // then does initMyView reveal the form.
                        GYDiscount discount = JSON.parseObject(jsonObj.getJSONObject("data").toJSONString(), GYDiscount.class);
                        LogUtils.i("discount=======" + discount.toString());
                        mDiscount = discount;

                        if (!TextUtils.isEmpty(errorData.tipDes)) {
                            tipDes = errorData.tipDes;
                        }

                        initMyView();

                    } else {
                        // Any other code closes the screen and shows the server's reason.
                        finish();

                        showMessage(errorData.reason);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check:
                // Static help text shown through NormalTextActivity under the title "说明".
                String waitDes = "1、限时特价又称秒杀，是指限定某一商品在特定时间内给出极其特殊优惠的价格通过网上下单抢购销售，是一种网上推广宣传行为；\n" +
                        "2、每家鸽业目前最多可同时选6个商品进入鸽业限时特价栏目，参与鸽业必须开通在线购买功能，通过鸽业在线订单交易；\n" +
                        "3、商品中标有市场价和会员价的商品才能列入待选商品列表，商品会员价必须小于市场价5折及以上的商品才能推选为鸽业限时特价商品； \n" +
                        "4、所推选商品必须经鸽业管理员审核后才能列入鸽业限时特价栏目，并根据栏目运营情况随时做取消特价商品显示处理；\n" +
                        "5、隐藏商品、0库存商品、批发商品不能参加活动；\n" +
                        "6、报名参加的限时抢购商品自参加报名时间2天后，直至抢购抢购结束时间内不可取消；";
                toActivity(NormalTextActivity.createIntent(context, "说明", waitDes));
                break;

            case R.id.layout_startTime:
                openStartTime();
                break;

            case R.id.layout_endTime:
                openEndTime();
                break;

            case R.id.btn_submit:
                // 提交
                submit();
                break;
        }
    }


    /**
     * Checks run in order: market price, flash price, start, end, then limit count. The first one
     * missing shows its toast and stops. With no loaded data, only "没有数据" is shown.
     */
    private void submit() {
        if (mDiscount != null) {


            String marketPrice = et_marketPrice.getText().toString();
            String i_price = et_myPrice.getText().toString();
            String buy_num = et_count.getText().toString();

            // The times are sent as the label text written by DateUtils.time, not as mStartTime
            // and mEndTime in milliseconds.
            String startTime = tv_startTime.getText().toString();
            String endTime = tv_endTime.getText().toString();


            if (TextUtils.isEmpty(marketPrice)) {
                showShortToast("请输入市场价");
                return;
            }

            if (TextUtils.isEmpty(i_price)) {
                showShortToast("请输入抢购价");
                return;
            }

            if (mStartTime == 0) {
                showShortToast("请选择开始时间");
                return;
            }

            if (mEndTime == 0) {
                showShortToast("请选择结束时间");
                return;
            }

            if (TextUtils.isEmpty(buy_num)) {
                showShortToast("请输入限购个数");
                return;
            }

            // 提交



            long iid = mDiscount.i_id;

            showProgressDialog(R.string.adding);

            // iid, price, oldprice, msstart, msend, buy_num
            requestAdd(iid, i_price, marketPrice, startTime, endTime, buy_num, new HttpManager.OnResponseListener() {
                @Override
                public void onResponse(int responseCode, String response, Exception exception) {
                    dismissProgressDialog();

                    if (EmptyUtils.isObjectEmpty(response)) {
                        showMessage(getContext().getResources().getString(R.string.get_failed));
                        return;
                    }

                    com.alibaba.fastjson.JSONObject jsonObj = JsonUtils.parseObject(response, JSONObject.class);

                    if (jsonObj == null) {
                        showMessage(getContext().getResources().getString(R.string.get_failed));
                        return;
                    }

                    PictureError errorData = JsonUtils.parseObject(response, PictureError.class);

                    if (EmptyUtils.isObjectEmpty(errorData)) {
                        showMessage(getContext().getResources().getString(R.string.get_failed));
                    } else {
                        if (errorData.error_code == 200) {
                            showShortToast("提交成功");


                            // On code 200, subscribers get a CloseGYDiscountSPActivityEvent with
                            // 1, and then this screen finishes.
                            EventBus.getDefault().post(new CloseGYDiscountSPActivityEvent(1));

                            finish();
                        }

                        // This line runs for every non-empty parsed result, so the server's reason
                        // is shown after a success as well as after a failure.
                        showMessage(errorData.reason);
                    }
                }
            });

        } else {
            showShortToast("没有数据");
        }
    }


    /**
     * ad_id is already set by initData, since initData runs before initEvent calls getPageData;
     * the fixed 1 is passed through unchanged.
     */
    protected void requestPageData(int iid, HttpManager.OnResponseListener listener) {
        HttpRequest.getGYFlashSalePageData(ad_id, iid, 1, listener);
    }

    protected void requestAdd(long iid, String i_price, String marketPrice, String startTime, String endTime, String buy_num, HttpManager.OnResponseListener listener) {
        // The fixed 1 arguments and ad_id go to HttpRequest unchanged, next to the values from
        // submit.
        HttpRequest.getGYFlashSaleAdd(ad_id, 1, 1, iid, i_price, marketPrice, startTime, endTime, buy_num, 1, listener);
    }

    /**
     * Adds nothing; this screen starts no activity for a result that it handles.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public Activity getActivity() {
        // Returns this instance for base-class code that asks for the hosting Activity.
        return GYFrashSaleAddActivity.this;
    }

}
