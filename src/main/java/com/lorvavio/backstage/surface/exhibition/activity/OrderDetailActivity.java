/*
 * Shows one order to the seller and offers the actions allowed in its current state. The order id
 * comes from the launching intent, and the order is fetched from the server on every resume. The
 * parsed OrderDetail is then written into the layout, with labels, colours and button visibility
 * chosen from its result, Audit and flag fields. The platform code stored in preferences selects
 * the header, state-bar and button colours and is sent with every request and passed to child
 * screens. Clicks open related screens or post order actions, and successful actions close the
 * screen with RESULT_OK. A flag set when a child screen returns makes finish report RESULT_OK as
 * well, so the caller can refresh.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.FreightEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.model.OrderDetail;
import com.lorvavio.backstage.surface.shelter.activity.OrderObtainGoodActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoadUtil;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ToastTools;

import io.rong.imkit.RongIM;

public class OrderDetailActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Response envelope from the latest request; each network callback overwrites it, and only
     * error_code and reason are read from it.
     */
    private PictureError errorInfo = null;
    /**
     * Order id taken from the "sid" extra in initData (0 when the extra is absent) and sent with
     * every request and child-screen intent.
     */
    private long sid;
    /**
     * Filled by findViewById in initView. The fields ending in 1 hold the seller-evaluation row,
     * whose ids end in 2, and odetail_pg_data maps to R.id.odetail_pg_date.
     */
    private TextView odetail_st, odetail_name, odetail_title, odetail_price, odetail_moneyother, odetail_allmoney, odetail_adddate, odetail_dateBegin, odetail_datePay, odetail_dateOut, odetail_dateget, odetail_dategetmoney, odetail_pg_count, odetail_pg_data, odetail_pg_des,
            odetail_pg_count1, odetail_pg_data1, odetail_pg_des1,odetail_refund, odetail_right, odetail_id, refund_see, right_see, orderDetailReceived, orderObtainGood;
    /**
     * odetail_fh serves two roles: it opens shipping, or it becomes the withdraw button when
     * qukuan_flag is 1.
     */
    private Button odetail_eval, odetail_editorder, odetail_fh;
    /**
     * Null until the first successful fetch and replaced on each resume; most click handlers read
     * it without a null check, so they rely on the order having loaded.
     */
    private OrderDetail orderDetail;
    private ImageView odetail_img;
    private LinearLayout odetail_layout1, odetail_layout2, odetail_layout4, odetail_layout5, odetail_layout6;
    @BindView(R.id.order_detail_logistics)
    TextView detailLogistics;

    @BindView(R.id.odetail_state_txt)
    TextView tvStateTxt;
    @BindView(R.id.odetail_state_layout)
    LinearLayout llState;
    @BindView(R.id.odetail_state)
    TextView tvState;
    @BindView(R.id.odetail_addrbz)
    TextView tvAddrBz;
    @BindView(R.id.order_detail_sjr)
    TextView tvSjr;
    @BindView(R.id.order_detail_phone)
    TextView tvPhone;
    @BindView(R.id.order_detail_addr)
    TextView tvAddr;

    /**
     * Read from preferences in onCreate rather than from the intent; the switches handle codes 0,
     * 1, 3 and 4, and any other value keeps the layout's default colours.
     */
    private int platform;
    /**
     * The true initializer is always overwritten in onCreate by the intent extra, which defaults
     * to false.
     */
    private boolean needBEnsure = true;

    /**
     * Stores the platform under the "type" key and also passes needBEnsure, which sets whether
     * odetail_fh is visible before the order loads.
     */
    public static void startCustomActivity(Context context, long sid, int platform, boolean needBEnsure) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("sid", sid);
        intent.putExtra("type", platform);
        intent.putExtra("needBEnsure", needBEnsure);
        context.startActivity(intent);
    }

    /**
     * Sets no needBEnsure extra, so a screen opened this way starts with odetail_fh hidden;
     * callers can launch it for a result to learn whether the order changed.
     */
    public static Intent createIntent(Context context, long sID, int type) {
        return new Intent(context, OrderDetailActivity.class)
                .putExtra("sid", sID).putExtra("type", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_zt);
        // Must follow setContentView so the bound views exist; llState is used right below.
        ButterKnife.bind(this);
        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        needBEnsure = getIntent().getBooleanExtra("needBEnsure",false);
        // Same code-to-colour mapping as the button switch in setDate2View, applied to the header
        // and the state strip together.
        switch (platform) {
            case 0:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                llState.setBackgroundResource(R.color.topbar_bg);
                break;
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                llState.setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                llState.setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                llState.setBackgroundResource(R.color.topbar_jlbbg);
                break;
        }
        // needBEnsure must be read before initView, because initView uses it; initData must set
        // sid before onResume sends the first request.
        initView();
        initData();
        initEvent();
    }

    @OnClick({R.id.order_detail_copy})
    void onClick2(View view) {
        switch (view.getId()) {
            case R.id.order_detail_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", orderDetail.shname + "," + orderDetail.motelehpone + "," + orderDetail.city + orderDetail.address));
                ToastTools.showCenterToast(context, "复制成功");
                break;
        }
    }

    @Override
    public void initView() {
        // Views outside ButterKnife are looked up by id here, so they are ready before initEvent
        // attaches listeners.
        odetail_id = findViewById(R.id.odetail_id);
        odetail_st = findViewById(R.id.odetail_st);
        odetail_name = findViewById(R.id.odetail_name);
        odetail_title = findViewById(R.id.odetail_title);
        odetail_price = findViewById(R.id.odetail_price);
        odetail_img = findViewById(R.id.odetail_img);
        odetail_moneyother = findViewById(R.id.odetail_moneyother);
        odetail_allmoney = findViewById(R.id.odetail_allmoney);
        odetail_adddate = findViewById(R.id.odetail_adddate);
        odetail_dateBegin = findViewById(R.id.odetail_dateBegin);
        odetail_datePay = findViewById(R.id.odetail_datePay);
        odetail_dateOut = findViewById(R.id.odetail_dateOut);
        odetail_dateget = findViewById(R.id.odetail_dateget);
        odetail_dategetmoney = findViewById(R.id.odetail_dategetmoney);
        odetail_pg_count = findViewById(R.id.odetail_pg_count);
        odetail_pg_data = findViewById(R.id.odetail_pg_date);
        odetail_pg_des = findViewById(R.id.odetail_pg_des);
        odetail_pg_count1 = findViewById(R.id.odetail_pg_count2);
        odetail_pg_data1 = findViewById(R.id.odetail_pg_date2);
        odetail_pg_des1 = findViewById(R.id.odetail_pg_des2);

        odetail_layout1 = findViewById(R.id.odetail_layout1);
        odetail_layout2 = findViewById(R.id.odetail_layout2);
        odetail_layout4 = findViewById(R.id.odetail_layout4);
        odetail_layout5 = findViewById(R.id.odetail_layout5);
        odetail_layout6 = findViewById(R.id.odetail_layout6);

        odetail_editorder = findViewById(R.id.odetail_editorder);
        odetail_eval = findViewById(R.id.odetail_eval);
        odetail_refund = findViewById(R.id.odetail_refund);
        refund_see = findViewById(R.id.odetail_refund_see);
        odetail_right = findViewById(R.id.odetail_right);
        right_see = findViewById(R.id.odetail_right_see);
        odetail_fh = findViewById(R.id.odetail_fh);
        orderDetailReceived = findViewById(R.id.order_detail_received);
        orderObtainGood = findViewById(R.id.order_obtain_good);
        // Declared near the end of the class; it is hidden and shown together with
        // orderObtainGood.
        view_order_obtain_good = findViewById(R.id.view_order_obtain_good);
        // 由调用方决定是否显示该按钮
        odetail_fh.setVisibility(needBEnsure ? View.VISIBLE : View.GONE);
        // Removed in the onResume callback whatever the response is.
        showLoadingView();
    }

    @Override
    public void initData() {
        sid = getIntent().getLongExtra("sid", 0);

        // tvBaseTitle is inherited from the base activity, so the header view must already be set
        // up by setContentView.
        tvBaseTitle.setText("订单详情");
        tvBaseTitle.setTextColor(Color.WHITE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes made in the freight editor or the shipping screen
        // appear when the user comes back.
        HttpRequest.getOrderDetail(platform, MasterApplication.getInstance().getCurrentUserId(), sid, 200, (tag, content, error) -> {
            JSONObject jsonObject = JSONObject.parseObject(content);
            hideLoadingView();
            // Unparseable content shows a toast and keeps the screen open; a non-200 error_code
            // shows the server's reason and closes the screen.
            if (jsonObject == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            errorInfo = JsonUtils.parseObject(content, PictureError.class);
            if (EmptyUtils.isObjectEmpty(errorInfo)) {
                showShortToast(R.string.get_failed);
                return;
            }
            if (errorInfo.error_code == 200) {
                // The order sits under "data"; it is re-serialised and bound to OrderDetail before
                // rendering.
                orderDetail = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), OrderDetail.class);
                // Rendering is posted to the UI thread because it touches many views.
                runUiThread(this::setDate2View);
            } else {
                showShortToast(errorInfo.reason);
                finish();
            }
        });
    }

    /**
     * Set when a request-100 child returns RESULT_OK; finish then passes RESULT_OK on to this
     * screen's caller.
     */
    private boolean backRefresh = false;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves the flag unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode){
            case 100://运费修改或发货 需要刷新
                backRefresh = true;
                break;
            default:break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void setDate2View() {
        tvState.setText(orderDetail.st1);
        // The state hint text is shown only while Audit is 0.
        tvStateTxt.setVisibility(orderDetail.Audit == 0 ? View.VISIBLE : View.GONE);
        tvSjr.setText("收件人：" + orderDetail.shname);
        tvPhone.setText(orderDetail.motelehpone);
        tvAddr.setText("收货地址：" + orderDetail.city + orderDetail.address);
        tvAddrBz.setText("买家备注：" + orderDetail.beizhu);

        odetail_id.setText("订单号：" + orderDetail.id);
        // Status colour comes from result: 1 gives green; 0, 3 and 8 give orange; any other value
        // keeps gray_2. For example, result 8 renders the status in #FF9406.
        int textColor = getResources().getColor(R.color.gray_2);
        switch (orderDetail.result) {
            case 1:
                textColor = Color.parseColor("#008300");
                break;
            case 0:
            case 3:
            case 8:
                textColor = Color.parseColor("#FF9406");
                break;
        }
        odetail_st.setTextColor(textColor);

        odetail_st.setText(orderDetail.st1);
        odetail_name.setText("买家会员名：" + orderDetail.webname);
        odetail_title.setText(orderDetail.title);
        odetail_price.setText("¥" + orderDetail.price);

        // The URL is trimmed before loading; default_img is the placeholder.
        ImageLoadUtil.load(context, orderDetail.ImagesUrl.trim(), odetail_img, R.mipmap.default_img);
        odetail_moneyother.setText("¥" + orderDetail.moneyother);
        odetail_allmoney.setText("¥" + orderDetail.allmoney);
        // Resetting these views first keeps buttons from a previous render from staying visible
        // after the order's state changes.
        odetail_layout2.setVisibility(View.VISIBLE);
        odetail_layout1.setVisibility(View.GONE);
        odetail_fh.setVisibility(View.GONE);
        orderDetailReceived.setVisibility(View.GONE);
        orderObtainGood.setVisibility(View.GONE);
        view_order_obtain_good.setVisibility(View.GONE);
        // Result 0 and result 8 show the freight row and the mark-received button, and differ only
        // in the edit button's label. Result 3 shows the shipping and receipt controls only when
        // Audit is not 0. Other values keep the reset state, and the edit button keeps whatever
        // text it had.
        switch (orderDetail.result) {
            case 0:
                odetail_editorder.setText("修改订单运费");
                orderDetailReceived.setVisibility(View.VISIBLE);
                odetail_layout1.setVisibility(View.VISIBLE);
                odetail_layout2.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (orderDetail.Audit == 0) {
                    odetail_fh.setVisibility(View.GONE);
                    orderObtainGood.setVisibility(View.GONE);
                    view_order_obtain_good.setVisibility(View.GONE);
                } else {
                    orderObtainGood.setVisibility(View.VISIBLE);
                    view_order_obtain_good.setVisibility(View.VISIBLE);
                    odetail_fh.setVisibility(View.VISIBLE);
                }
                break;
            case 8:
                odetail_editorder.setText("设置订单运费");
                odetail_layout1.setVisibility(View.VISIBLE);
                odetail_layout2.setVisibility(View.VISIBLE);
                orderDetailReceived.setVisibility(View.VISIBLE);
                break;
        }
        // Runs after the result switch, so a pending withdrawal shows odetail_fh as the withdraw
        // button even when Audit or result hid it; onClick checks the same flag to choose withdraw
        // over shipping.
        if (orderDetail.qukuan_flag == 1) {
            odetail_fh.setVisibility(View.VISIBLE);
            odetail_fh.setText("立即取款");
        }
        // Button background follows the same platform mapping as the header in onCreate.
        switch (platform) {
            case 0:
                odetail_editorder.setBackgroundResource(R.drawable.btn_gp_selector);
                break;
            case 1:
                odetail_editorder.setBackgroundResource(R.drawable.btn_ztblue_selector);
                break;
            case 3:
                odetail_editorder.setBackgroundResource(R.drawable.btn_xh_selector);
                break;
            case 4:
                odetail_editorder.setBackgroundResource(R.drawable.btn_jlb_selector);
                break;
        }
        odetail_adddate.setText("下单时间：" + orderDetail.adddate);
        odetail_dateBegin.setText("确认时间：" + StringUtils.getString(orderDetail.dateBegin));
        odetail_datePay.setText("付款时间：" + StringUtils.getString(orderDetail.datePay));
        odetail_dateOut.setText("发货时间：" + StringUtils.getString(orderDetail.dateOut));
        odetail_dateget.setText("收货时间：" + StringUtils.getString(orderDetail.dateget));
        odetail_dategetmoney.setText("收款时间：" + StringUtils.getString(orderDetail.dategetmoney));
        // An empty OutDes leaves only the label.
        detailLogistics.setText("物流信息：" + (EmptyUtils.isObjectEmpty(orderDetail.OutDes) ? "" : orderDetail.OutDes));
        String star = "";
        Drawable starDraw = null;
        // Buyer rating codes are 1 for good, 0 for medium and -1 for bad. Any other code leaves
        // the label bare with no icon, e.g. 2 renders just "买家评价：".
        switch (orderDetail.pg_count) {
            case 1:
                star = "好评";
                starDraw = getResources().getDrawable(R.drawable.nice);
                break;
            case 0:
                star = "中评";
                starDraw = getResources().getDrawable(R.drawable.medium);
                break;
            case -1:
                star = "差评";
                starDraw = getResources().getDrawable(R.drawable.low);
                break;
        }
        if (starDraw != null) {
            // setCompoundDrawables draws nothing unless the drawable's bounds are set first, so
            // its intrinsic minimum size is applied here.
            starDraw.setBounds(0, 0, starDraw.getMinimumWidth(), starDraw.getMinimumHeight());
            odetail_pg_count.setCompoundDrawables(null, null, starDraw, null);
            odetail_pg_count.setCompoundDrawablePadding(CommonTools.dp2px(context, 3));
        }
        odetail_pg_count.setText("买家评价：" + star);
        odetail_pg_data.setText("评价时间：" + orderDetail.pg_date);
        odetail_pg_des.setText("评价内容：" + orderDetail.pg_des);
        // Cleared so the buyer's rating does not carry into the seller row when the seller code
        // matches no case.
        star = "";
        starDraw = null;
        switch (orderDetail.pg_count1) {
            case 1:
                star = "好评";
                starDraw = getResources().getDrawable(R.drawable.nice);
                break;
            case 0:
                star = "中评";
                starDraw = getResources().getDrawable(R.drawable.medium);
                break;
            case -1:
                star = "差评";
                starDraw = getResources().getDrawable(R.drawable.low);
                break;
        }
        if (starDraw != null) {
            starDraw.setBounds(0, 0, starDraw.getMinimumWidth(), starDraw.getMinimumHeight());
            odetail_pg_count1.setCompoundDrawables(null, null, starDraw, null);
            odetail_pg_count1.setCompoundDrawablePadding(CommonTools.dp2px(context, 3));
        }
        odetail_pg_count1.setText("卖家评价：" + star);
        odetail_pg_data1.setText("评价时间：" + orderDetail.pg_date1);
        odetail_pg_des1.setText("评价内容：" + orderDetail.pg_des1);
        // The evaluate button appears only when plshow is 1.
        if (orderDetail.plshow == 1) {
            odetail_eval.setVisibility(View.VISIBLE);
        } else {
            odetail_eval.setVisibility(View.GONE);
        }
        // layout4 wraps the refund and complaint rows. It is shown when either flag is 1, and each
        // inner row is then shown only for its own flag.
        if (orderDetail.zy_flag == 1 || orderDetail.ts_flag == 1) {
            odetail_layout4.setVisibility(View.VISIBLE);
            if (orderDetail.zy_flag == 1) {
                odetail_layout5.setVisibility(View.VISIBLE);
                odetail_refund.setText("退款管理：" + orderDetail.zy_st1);
            } else odetail_layout5.setVisibility(View.GONE);
            if (orderDetail.ts_flag == 1) {
                odetail_layout6.setVisibility(View.VISIBLE);
                odetail_right.setText("投诉管理：" + orderDetail.ts_st1);
            } else odetail_layout6.setVisibility(View.GONE);
        } else odetail_layout4.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {
        odetail_name.setOnClickListener(this);
        odetail_editorder.setOnClickListener(this);
        odetail_eval.setOnClickListener(this);
        refund_see.setOnClickListener(this);
        right_see.setOnClickListener(this);
        odetail_st.setOnClickListener(this);
        odetail_fh.setOnClickListener(this);
        findViewById(R.id.common_header_option_tv).setOnClickListener(this);
        orderDetailReceived.setOnClickListener(this);
        orderObtainGood.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; every branch reads orderDetail or sid from the last fetch.
        switch (v.getId()) {
            case R.id.order_obtain_good:// 确认收货
                // Passes only the order id; this screen refreshes through onResume when the user
                // returns.
                OrderObtainGoodActivity.startCustomActivity(getActivity(), orderDetail.id);
                break;
            case R.id.order_detail_received:
                // Asks for confirmation before marking the trade as successful; on error_code 200
                // the screen returns RESULT_OK and closes. The server's reason is toasted on both
                // success and failure, since there is no return after finish.
                new CustomDialog(context)
                        .setMessage("您将进行订单交易成功的设置，确认设置即代表该订单贵方已自行收款成功，一经确认后将不能再进行任何操作，请确认是否进行操作?")
                        .setOnPositiveClick((dialog, which) -> {
                            showProgressDialog("正在提交");
                            HttpRequest.orderResult(platform, MasterApplication.getInstance().getCurrentUserId(), sid, "resultchang", 200, (tag, content, error) -> {
                                JSONObject jsonObject = JSONObject.parseObject(content);
                                dismissProgressDialog();
                                if (jsonObject == null) {
                                    showShortToast(R.string.add_failed);
                                    return;
                                }
                                errorInfo = JsonUtils.parseObject(content, PictureError.class);
                                // An empty envelope ends here with no toast, unlike the
                                // header-option handler below.
                                if (EmptyUtils.isObjectEmpty(errorInfo)) return;
                                if (errorInfo.error_code == 200) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                                showShortToast(errorInfo.reason);
                            });
                        })
                        .setOnNegativeClick((dialog, which) -> dialog.dismiss())
                        .show();
                break;
            case R.id.order_detail_lxmj:
                // 开启私聊
                if(0==orderDetail.member_id) return;
                // Compares the buyer with the current user's bindid so the seller cannot open a
                // chat with themselves.
                if (orderDetail.member_id == MasterApplication.getInstance().getCurrentUser().bindid) {
                    ToastTools.showCenterToast(getApplicationContext(), "不能和自己聊天！");
                } else {
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    RongIM.getInstance().startPrivateChat(this, orderDetail.member_id + "", orderDetail.webname);
                }
                break;
            case R.id.order_detail_call:
                if (EmptyUtils.isObjectEmpty(orderDetail.motelehpone)) {
                    ToastTools.showCenterToast(this, "没有获取到买方电话");
                    return;
                }
                //用intent打开拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                intent.setData(Uri.parse("tel:" + orderDetail.motelehpone));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.odetail_name:
                // One of only two branches that check for a missing order before using it.
                if (orderDetail == null) return;
                toActivity(UserInfoActivity.createIntent(context
                        , orderDetail.webname, orderDetail.shname, orderDetail.city, orderDetail.zip, orderDetail.telephone, orderDetail.address, orderDetail.motelehpone, orderDetail.beizhu, orderDetail.sex, platform));
                break;
            case R.id.odetail_editorder:
                // Request code 100 lets onActivityResult flag a refresh for this screen's caller
                // when the freight is saved.
                toActivity(FreightEditorActivity.createIntent(context, orderDetail, platform, true), 100);
                break;
            case R.id.odetail_eval:
                // Passes the buyer name and order total along with the order id.
                toActivity(OrderEvaluationActivity.createIntent(context, sid, orderDetail.webname, orderDetail.allmoney, platform));
                break;
            case R.id.odetail_refund_see:
                // zy_id identifies the refund case; the complaint branch below passes ts_id in the
                // same way.
                toActivity(RefundDetailActivity.createIntent(context, sid, orderDetail.zy_id, platform));
                break;
            case R.id.odetail_right_see:
                toActivity(RightsDetailActivity.createIntent(context, sid, orderDetail.ts_id, platform));
                break;
            case R.id.odetail_fh:
            // Tapping the fh button or the status text withdraws when qukuan_flag is 1, otherwise
            // opens shipping only when result is 3. For example, result 0 with qukuan_flag 0 does
            // nothing.
            case R.id.odetail_st:
                if (orderDetail == null) return;
                if (orderDetail.qukuan_flag == 1) {
                    new CustomDialog(context).setMessage("您确定取款吗？")
                            .setNegativeEnable(false)
                            .setOnPositiveClick((dialog, which) -> {
                                dialog.dismiss();
                                showProgressDialog(R.string.adding);
                                // On error_code 200 the screen returns RESULT_OK and closes; the
                                // reason is toasted in both cases.
                                HttpRequest.orderQukuan(platform, MasterApplication.getInstance().getCurrentUserId(), sid, 200, (tag, content, error) -> {
                                    JSONObject jsonObject = JSONObject.parseObject(content);
                                    dismissProgressDialog();
                                    if (jsonObject == null) {
                                        showShortToast(R.string.add_failed);
                                        return;
                                    }
                                    errorInfo = JsonUtils.parseObject(content, PictureError.class);
                                    if (EmptyUtils.isObjectEmpty(errorInfo)) {
                                        showShortToast(R.string.add_failed);
                                        return;
                                    }
                                    if (errorInfo.error_code == 200) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                    showShortToast(errorInfo.reason);
                                });
                            }).show();
                } else {
                    if (orderDetail.result == 3) {
                        // Launched with request code 100, so a completed shipment marks the caller
                        // for refresh.
                        toActivity(ShippingActivity.createIntent(context, sid, platform), 100);
                    }
                }
                break;
            case R.id.common_header_option_tv:
                // Sends the same "resultchang" request as the mark-received button, but an empty
                // envelope here shows a failure toast.
                new CustomDialog(context)
                        .setMessage("您将进行订单交易成功的设置，确认设置即代表该订单贵方已自行收款成功，一经确认后将不能再进行任何操作，请确认是否进行操作？")
                        .setNegativeEnable(false)
                        .setOnPositiveClick((dialog, which) -> {
                            dialog.dismiss();
                            showProgressDialog(R.string.adding);
                            HttpRequest.orderResult(platform, MasterApplication.getInstance().getCurrentUserId(), sid, "resultchang", 200, (tag, content, error) -> {
                                JSONObject jsonObject = JSONObject.parseObject(content);
                                dismissProgressDialog();
                                if (jsonObject == null) {
                                    showShortToast(R.string.add_failed);
                                    return;
                                }
                                errorInfo = JsonUtils.parseObject(content, PictureError.class);
                                if (EmptyUtils.isObjectEmpty(errorInfo)) {
                                    showShortToast(R.string.add_failed);
                                    return;
                                }
                                if (errorInfo.error_code == 200) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                                showShortToast(errorInfo.reason);
                            });
                        }).show();
                break;
        }
    }
    @Override
    public void finish() {
       // Any path that ends the screen, including the error exit in onResume, reports RESULT_OK
       // once a child screen has changed the order.
       if(backRefresh) setResult(RESULT_OK);
       super.finish();
    }
    private View view_order_obtain_good;

    @Override
    public Activity getActivity() {
        return this;
    }
}
