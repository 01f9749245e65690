/*
 * Shows one order's full details and the seller-side actions allowed for its state. The order
 * comes either serialized in the launch intent or, when absent, from a server lookup by the "nid"
 * extra; in both cases setOrderInfo then fills every view, inflates one row per product and
 * computes subtotal and total. The fromType extra, kept in type, picks the colour scheme, the
 * price breakdown and which buttons appear. Click handlers read the same order, subtotal, total
 * and productList fields to dial, chat, copy the address or open the cancel, delivery, evaluation,
 * freight and logistics screens. Cancel and delivery results return through onActivityResult.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Order;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.Product;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.FreightEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.common.utility.ToastTools;

import io.rong.imkit.RongIM;

import java.util.List;

public class OrderDetailActivity extends AbstractActivity implements View.OnClickListener {

    private LinearLayout llGoods;
    /**
     * Views looked up by id in initView; the ones filled from the order are only written in
     * setOrderInfo.
     */
    private TextView tvDes, tvSjr, tvPhone, tvAddr, tvYunfei, tvYouhui, tvSfk, tvDdbh, tvXdsj, tvFksj, tvMjbz, tvUname, detailLogistics, detailDeliver;
    /**
     * Bound by ButterKnife in onCreate, so it is only usable after ButterKnife.bind has run.
     */
    @BindView(R.id.order_detail_gbreason)
    TextView tvGbReason;
    private LinearLayout buyerNoticeLayout;
    private TextView orderFlight;
    private TextView orderCancel;
    private ImageView ivZhifu;
    private LinearLayout orderOptionLayout;
    protected EaseTitleBar titleBar;
    private TextView modifiedLogistics;
    /**
     * Parsed from order.products in setOrderInfo; it is later handed to the delivery and
     * evaluation screens, and its first item's picture goes to the logistics screen.
     */
    private List<Product> productList;

    /**
     * Launch source read from the fromType extra, 0 when missing; 1 gives the blue scheme with a
     * computed total, any other value gives the orange scheme with ncountprice as the total.
     */
    private int type;

    /**
     * Only read when no Order came in the intent; it is then the key for the server lookup.
     */
    private long nid;              //订单编号

    /**
     * Starts at 0 and adds nrealprice × nproductnum for each product row inflated by setOrderInfo.
     */
    private double subtotal;                //商品小计

    private double total;                   //实付金额

    /**
     * Sent on unchanged to the freight editor; 0 when the caller used an intent without it.
     */
    private int columnIndex;                           //刷新后的位置

    private TextView orderDetailDiscount;
    private RelativeLayout orderDetailDiscountLayout;

    /**
     * Holds the parsed reply of the cancel request so its error_code and reason can be read.
     */
    private PictureError errorInfo = null;

    private static final String INTENT_EXTRA_ORDER_ENTITY = "orderEntity";     //订单实体

    private static final String INTENT_EXTRA_FROM_TYPE = "fromType";           //从哪进来的

    private static final String INTENT_EXTRA_COLUMN_INDEX = "columnIndex";     //刷新后的位置

    /**
     * Request code used when opening the cancel-reason editor; its result is handled in
     * onActivityResult.
     */
    public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;       //取消订单
    /**
     * Request code used for the delivery screen; a RESULT_OK reply closes this screen.
     */
    public static final int REQUEST_TO_REFRESH = 102;               //刷新

    /**
     * Null until initData reads the intent extra or the server lookup returns; onClick ignores
     * taps while it is null.
     */
    private Order order;
    private TextView copyButton;

    private LinearLayout orderDetailLayout;


    @BindView(R.id.odetail_refund)
    TextView odetail_refund;
    @BindView(R.id.odetail_layout4)
    LinearLayout odetail_layout4;
    @BindView(R.id.odetail_layout5)
    LinearLayout odetail_layout5;
    @BindView(R.id.odetail_layout6)
    LinearLayout odetail_layout6;
    @BindView(R.id.odetail_right)
    TextView odetail_right;

    /**
     * Static reference set in onCreate and cleared in onDestroy, so it is null whenever no
     * instance has been created or the last one was destroyed.
     */
    public static OrderDetailActivity instanse;

    //start this activity
    public static void startCustomActivity(Context context, Order order, int fromType) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(INTENT_EXTRA_FROM_TYPE, fromType);
        intent.putExtra(INTENT_EXTRA_ORDER_ENTITY, order);
        context.startActivity(intent);
    }


    //start this activity with an order number
    public static void startCustomActivity(Context context, Order order, int fromType, long nid) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(INTENT_EXTRA_FROM_TYPE, fromType);
        intent.putExtra(INTENT_EXTRA_ORDER_ENTITY, order);
        intent.putExtra("nid", nid);
        context.startActivity(intent);
    }


    //to create the intent this activity
    public static Intent createIntent(Context context, Order order, int fromType) {
        // Returns an unstarted intent so the caller can choose how to launch it, for example with
        // its own request code.
        return new Intent(context, OrderDetailActivity.class).putExtra(INTENT_EXTRA_ORDER_ENTITY, order).putExtra(INTENT_EXTRA_FROM_TYPE, fromType);
    }

    //携带列表位置
    public static Intent createIntent(Context context, Order order, int fromType, int columnIndex) {
        // Also carries the list position, which this screen only forwards to the freight editor.
        return new Intent(context, OrderDetailActivity.class).putExtra(INTENT_EXTRA_ORDER_ENTITY, order).putExtra(INTENT_EXTRA_FROM_TYPE, fromType).putExtra(INTENT_EXTRA_COLUMN_INDEX, columnIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // type has to be read before the status-bar choice just below and before initData, which
        // both branch on it.
        type = getIntent().getIntExtra(INTENT_EXTRA_FROM_TYPE, 0);

        instanse = this;

        // Only non-1 sources get the light status bar matching their white title bar; type 1 keeps
        // the blue title bar.
        if (type != 1) {
            StatusBarUtils.setStatusBarMode(this.getActivity(), true, R.color.common_color_white);
        }

        // The three steps must run in this order: initData and setOrderInfo write into views that
        // initView looks up.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // Only caches views; the subtotal layout and subtotal text are looked up later in initData
        // and setOrderInfo instead.
        titleBar = findViewById(R.id.em_activity_title);

        llGoods = findViewById(R.id.order_detail_product);
        tvDes = findViewById(R.id.order_detail_des);
        tvSjr = findViewById(R.id.order_detail_sjr);
        tvPhone = findViewById(R.id.order_detail_phone);
        tvAddr = findViewById(R.id.order_detail_addr);
        tvYunfei = findViewById(R.id.order_detail_yunfei);
        tvYouhui = findViewById(R.id.order_detail_youhui);
        tvSfk = findViewById(R.id.order_detail_shifukuan);
        tvDdbh = findViewById(R.id.order_detail_ddbh);
        tvXdsj = findViewById(R.id.order_detail_xdsj);
        tvFksj = findViewById(R.id.order_detail_fksj);
        buyerNoticeLayout = findViewById(R.id.order_detail_buyer_notice_layout);
        orderOptionLayout = findViewById(R.id.order_detail_option_layout);
        orderDetailDiscountLayout = findViewById(R.id.order_detail_discount_layout);
        orderFlight = findViewById(R.id.order_detail_freight);
        orderCancel = findViewById(R.id.order_detail_cancel);
        ivZhifu = findViewById(R.id.order_detail_zhifu);
        tvUname = findViewById(R.id.order_detail_uname);
        tvMjbz = findViewById(R.id.order_detail_mjbz);
        detailDeliver = findViewById(R.id.order_detail_deliver);
        detailLogistics = findViewById(R.id.order_detail_logistics);
        modifiedLogistics = findViewById(R.id.order_modified_logistics);
        orderDetailLayout = findViewById(R.id.order_status_layout);
        orderDetailDiscount = findViewById(R.id.order_detail_discount_hint);
        copyButton = findViewById(R.id.order_detail_copy);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        order = (Order) getIntent().getSerializableExtra(INTENT_EXTRA_ORDER_ENTITY);

        // Defaults to 0 when the intent came from an overload without a column index.
        columnIndex = getIntent().getIntExtra(INTENT_EXTRA_COLUMN_INDEX, 0);

        // type 1 uses a blue header and bar with white title text, since the later setTextColor
        // call overrides the black one; other types get an orange bar, a white title bar and a
        // visible subtotal row.
        if (type == 1) {
            titleBar.getTitleView().setTextColor(Color.BLACK);

            orderDetailLayout.setBackgroundColor(getResources().getColor(R.color.common_color_blue_dark));

            titleBar.setBackgroundColor(getResources().getColor(R.color.common_color_blue_dark));
            titleBar.setLeftImageResource(R.mipmap.icon_back_white);
            titleBar.getTitleView().setTextColor(Color.WHITE);
            orderOptionLayout.setBackgroundResource(R.drawable.common_shape_circle_blue_solid);
            orderDetailDiscount.setText("优惠");
        } else {
            orderDetailLayout.setBackgroundColor(getResources().getColor(R.color.common_color_orange_dark));
            findViewById(R.id.order_detail_subtotal_layout).setVisibility(View.VISIBLE);
            titleBar.setBackgroundColor(Color.WHITE);
            titleBar.setLeftImageResource(R.mipmap.icon_back_black);
            orderOptionLayout.setBackgroundResource(R.drawable.common_shape_circle_orange_solid_dark);
            orderDetailDiscount.setText("订单总额");
        }

        // No order in the intent: fetch it by nid for the current user and fill the views once the
        // reply arrives.
        if (order == null) {
            nid = getIntent().getLongExtra("nid", 0);
            HttpRequest.getGYOrders(type, 1, 1, -404, MasterApplication.getInstance().getCurrentUser().id, MasterApplication.getInstance().getCurrentUser().bindname, nid, 0, (responseCode, response, exception) -> {

                        // The reply is handled in order: an empty response shows a failure
                        // message, an empty "data" list shows a toast and closes the screen,
                        // otherwise the first order in the list is used.
                        hideLoadingView();
                        if (EmptyUtils.isObjectEmpty(response)) {
                            showMessage(getContext().getResources().getString(R.string.get_failed));
                            return;
                        }

                        JSONObject jsonObject = JSONObject.parseObject(response);
                        // If the body does not parse into a JSON object, nothing is shown and the
                        // views stay empty.
                        if (jsonObject != null) {
                            List<Order> orderList = JsonUtils.parseArray(jsonObject.getString("data"), Order.class);
                            if (orderList == null || orderList.isEmpty()) {
                                showShortToast("对不起！没有找到此订单或此订单为其他客户所有！");
                                finish();
                                return;
                            } else {
                                order = orderList.get(0);
                            }
                            setOrderInfo();
                        }
                    }
            );
        } else {
            setOrderInfo();
        }
    }

    void setOrderInfo() {
        // order.products holds a JSON array as text; it is parsed, written back to a string and
        // parsed again into Product objects.
        productList = JSONObject.parseArray(JSONArray.parseArray(order.products).toJSONString(), Product.class);

        // With no products the method stops here, so prices, address, buttons and the copy
        // listener are all left unset.
        if (EmptyUtils.isObjectEmpty(productList)) {
            return;
        }

        for (int i = 0; i < productList.size(); i++) {
            Product product = productList.get(i);
            // nrealprice is parsed as a double; for example "12.50" with a quantity of 2 adds
            // 25.0. A null or non-numeric price throws here.
            subtotal += Double.parseDouble(product.nrealprice) * product.nproductnum;
            View view = View.inflate(context, R.layout.gyorder_product_item, null);
            ImageView imageView = view.findViewById(R.id.gyorder_productItem_immage);
            TextView tvPname = view.findViewById(R.id.gyorder_productItem_name);
            TextView tvPro_guige = view.findViewById(R.id.gyorder_productItem_guige);
            TextView tvzprice = view.findViewById(R.id.gyorder_productItem_price);
            TextView tvprice = view.findViewById(R.id.gyorder_productItem_sprice);
            TextView tvPrice = view.findViewById(R.id.gyorder_productItem_count);

            TextView tvAudit = view.findViewById(R.id.gyorder_productItem_audit);

            tvPname.setText(product.vproductname);

            String guige = product.pro_guige;
            if (!EmptyUtils.isObjectEmpty(guige)) {
                // A spec equal to the literal "默认规格" is shown blank, the same as a missing spec.
                if (guige.equals("默认规格")) {
                    tvPro_guige.setText("");
                } else {
                    tvPro_guige.setText(guige);
                }
            } else {
                tvPro_guige.setText("");
            }

            tvzprice.setText("¥" + product.nrealprice);             //实际价格
            tvprice.setText("¥" + product.nprice);                  //单价
            // Strikes through the list price so it reads as the original price next to the real
            // price.
            tvprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            tvPrice.setText("x" + product.nproductnum);
            ImageLoaderUtils.loadImage(imageView, product.i_pic_url);

            // Only the last row can show the audit label, and only when order.flag is 6; every
            // other row hides it.
            if (i == productList.size() - 1) {
                tvAudit.setVisibility(View.VISIBLE);
                tvAudit.setTextColor(context.getResources().getColor(R.color.common_color_orange_dark));

                if (order.flag == 6) {
                    tvAudit.setText("退款中");
                } else {
                    tvAudit.setVisibility(View.GONE);
                }
            } else {
                tvAudit.setVisibility(View.GONE);
            }
            llGoods.addView(view);
        }

        // type 1 works out the total from its parts: a subtotal of 25.0, vmorefee "5" and
        // nOtherFee "8" give 28.0. Any parse error sets the total to 0. Other types take
        // ncountprice, which is parsed without a catch.
        if (type == 1) {
            try {
                total = this.subtotal - Double.parseDouble(order.vmorefee) + Double.parseDouble(order.nOtherFee);
            } catch (Exception e) {
                total = 0;
                e.printStackTrace();
            }
        } else {
            total = Double.parseDouble(order.ncountprice);
        }

        // For type 1 the discount shows vmorefee, replaced by nOtherFee4 when that is positive.
        if (type == 1) {
            tvYouhui.setText("- ¥" + order.vmorefee);
            if (order.nOtherFee4 > 0) {
                tvYouhui.setText("- ¥ " + order.nOtherFee4);
            }
        } else {
            TextView orderDetailSubtotal = findViewById(R.id.order_detail_subtotal_text);
            // When istykq is 1 the subtotal adds back the absolute value of nOtherFee3; a "." in
            // ncountprice picks a double parse, otherwise an int parse, so "30" with nOtherFee3 of
            // 5 displays 35.
            if (order.istykq == 1) {        //使用通用卡券时，小计加回抵扣金额
                if (order.ncountprice.contains(".")) {
                    orderDetailSubtotal.setText("¥" + (Double.parseDouble(order.ncountprice) + Math.abs(order.nOtherFee3)));
                } else {
                    orderDetailSubtotal.setText("¥" + (Integer.parseInt(order.ncountprice) + Math.abs(order.nOtherFee3)));
                }
            } else {
                orderDetailSubtotal.setText("¥" + order.ncountprice);
            }
            tvYouhui.setText("- ¥" + order.nOtherFee3);
            // The discount row is hidden unless nOtherFee3 is positive, and its label follows
            // istykq.
            if (order.nOtherFee3 <= 0) {
                orderDetailDiscountLayout.setVisibility(View.GONE);
            } else {
                orderDetailDiscountLayout.setVisibility(View.VISIBLE);
            }
            if (order.istykq == 1) {
                orderDetailDiscount.setText("通用卡券");
            } else {
                orderDetailDiscount.setText("卡券抵扣");
            }

            // A positive nOtherFee4 comes last, so it overrides the row's visibility, label and
            // amount set just above.
            if (order.nOtherFee4 > 0) {
                orderDetailDiscountLayout.setVisibility(View.VISIBLE);
                orderDetailDiscount.setText("满就送");
                tvYouhui.setText("- ¥ " + order.nOtherFee4);
            }
        }

        copyButton.setOnClickListener(this);
        tvUname.setText("会员：" + order.buy_uname);
        tvDes.setText(order.flag_des);
        tvSjr.setText("收件人：" + order.v_pname);
        tvPhone.setText(order.mov_phone);
        tvAddr.setText("收货地址：" + order.v_pprovince + order.v_pcity + order.v_paddress);
        tvYunfei.setText("¥" + order.nOtherFee);
        // A negative amount is rendered with the sign moved before the currency mark: "-12.5"
        // becomes "- ¥12.5". Everything after the first "-" is kept.
        if (order.ncountprice.contains("-")) {
            String price = order.ncountprice.substring(order.ncountprice.indexOf("-") + 1);
            tvSfk.setText("- ¥" + price);
        } else {
            tvSfk.setText("¥" + order.ncountprice);
        }
        tvDdbh.setText("订单编号：" + order.nid);
        tvXdsj.setText("下单时间：" + (order.ddate));
        if (!EmptyUtils.isObjectEmpty(order.tMemo)) {
            tvMjbz.setText(order.tMemo);
            buyerNoticeLayout.setVisibility(View.VISIBLE);
        } else {
            buyerNoticeLayout.setVisibility(View.GONE);
        }
        // Missing delivery date and logistics text are shown as empty values, not as null.
        detailDeliver.setText("发货时间：" + (EmptyUtils.isObjectEmpty(order.dSendDate) ? "" : order.dSendDate));
        detailLogistics.setText("物流信息：" + (EmptyUtils.isObjectEmpty(order.logistics) ? "" : order.logistics));
        tvFksj.setText("付款时间：" + (StringUtils.getTrimedString(order.dPayDate)));

        // The close-reason line is visible only when the trimmed gbreason is not empty.
        if (!StringUtils.getTrimedString(order.gbreason).equals("")) {
            tvGbReason.setVisibility(View.VISIBLE);
            tvGbReason.setText("关闭原因：" + StringUtils.getTrimedString(order.gbreason));
        } else {
            tvGbReason.setVisibility(View.GONE);
        }


        // Buttons depend on flag and type: at 0, type 1 gets the cancel button and freight editing
        // while type 2 gets only freight editing; at 1, types 1 and 2 get the logistics button; at
        // 2 every type gets the delivery button; at 3 an unrated order gets the evaluate button;
        // any other flag hides the button bar.
        if (order.flag == 0) {
            if (type == 1) {
                orderOptionLayout.setVisibility(View.VISIBLE);
                orderCancel.setVisibility(View.VISIBLE);
                orderCancel.setText("取消订单");
                orderFlight.setVisibility(View.VISIBLE);
            } else if (type == 2) {
                orderOptionLayout.setVisibility(View.VISIBLE);
                orderFlight.setVisibility(View.VISIBLE);
            }

            // The payment icon changes only for flags 0 and 1; other flags keep whatever the
            // layout sets.
            ivZhifu.setImageResource(R.drawable.gy_order_zhifu2);
        } else if (order.flag == 1) {
            if (type == 2 || type == 1) {
                orderOptionLayout.setVisibility(View.VISIBLE);
                modifiedLogistics.setText("查看物流");
                modifiedLogistics.setVisibility(View.VISIBLE);
            }

            ivZhifu.setImageResource(R.drawable.gy_order_zhifu3);
        } else if (order.flag == 2) {
            orderOptionLayout.setVisibility(View.VISIBLE);
            orderCancel.setVisibility(View.VISIBLE);
            orderCancel.setText("立即发货");
        } else if (order.flag == 3) {
            if (type == 2 || type == 1) {
                orderOptionLayout.setVisibility(View.VISIBLE);

                if (type == 1) {
                    modifiedLogistics.setText("查看物流");
                    modifiedLogistics.setVisibility(View.VISIBLE);
                }

                // Once flagGradeSell is not 0 the whole bar is hidden, which for type 1 also hides
                // the logistics button set just above.
                if (order.flagGradeSell == 0) {
                    orderCancel.setVisibility(View.VISIBLE);
                    orderCancel.setText("我要评价");
                } else {
                    orderOptionLayout.setVisibility(View.GONE);
                }
            } else {
                if (order.flagGradeSell == 0) {
                    orderOptionLayout.setVisibility(View.VISIBLE);
                    orderCancel.setVisibility(View.VISIBLE);
                    orderCancel.setText("我要评价");
                } else {
                    orderOptionLayout.setVisibility(View.GONE);
                }
            }
        } else {
            orderOptionLayout.setVisibility(View.GONE);
        }

        // The outer section appears if either zy or ts is 1, and each inner row follows its own
        // flag.
        if (order.zy == 1 || order.ts == 1) {
            odetail_layout4.setVisibility(View.VISIBLE);
            if (order.zy == 1) {
                odetail_layout5.setVisibility(View.VISIBLE);
                odetail_refund.setText("退款管理");
            } else {
                odetail_layout5.setVisibility(View.GONE);
            }
            if (order.ts == 1) {
                odetail_layout6.setVisibility(View.VISIBLE);
                odetail_right.setText("投诉管理");
            } else {
                odetail_layout6.setVisibility(View.GONE);
            }
        } else {
            odetail_layout4.setVisibility(View.GONE);
        }
    }


    @Override
    public void initEvent() {
        titleBar.setLeftLayoutClickListener(v -> finish());

        // The call and contact-buyer rows are handled by onClick below, as are the three action
        // buttons registered next.
        findViewById(R.id.order_detail_call, this);   //拨打电话
        findViewById(R.id.order_detail_lxmj, this);   //联系买家
        orderCancel.setOnClickListener(this);
        orderFlight.setOnClickListener(this);
        modifiedLogistics.setOnClickListener(this);

    }

    /**
     * Refund and complaint entries are bound through ButterKnife, not through onClick; both pass
     * 0, the source type and the order number.
     */
    @OnClick({R.id.odetail_refund_see, R.id.odetail_right_see})
    void onClick2(View v) {
        switch (v.getId()) {
            case R.id.odetail_refund_see:   //退款管理
                toActivity(RefundManageActivity.createIntent(context, 0, type, order.nid));
                break;
            case R.id.odetail_right_see:
                toActivity(ComplainManageActivity.createIntent(context, 0, type, order.nid));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive while the order is still loading do nothing.
        if (order == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.order_detail_call:

                // A missing phone shows a toast rather than opening the dialer with an empty
                // number.
                if (EmptyUtils.isObjectEmpty(order.mov_phone)) {
                    ToastTools.showCenterToast(this, "没有获取到买方电话");
                    return;
                }

                // ACTION_DIAL only opens the dialer with the number filled in; a SecurityException
                // from starting it is printed and ignored.
                Intent mIntent = new Intent(Intent.ACTION_DIAL);
                mIntent.setData(Uri.parse("tel:" + order.mov_phone));
                try {
                    startActivity(mIntent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.order_detail_lxmj:
                // An n_fid of 0 is ignored, and chatting is refused when n_fid equals the current
                // user's bindid.
                if (order.n_fid == 0) {
                    return;
                } else if (order.n_fid == MasterApplication.getInstance().getCurrentUser().bindid) {
                    ToastTools.showCenterToast(getApplicationContext(), "不能和自己聊天！");
                    return;
                }

                RongIM.getInstance().setMessageAttachedUserInfo(true);
                // Opens a private RongIM chat that uses n_fid as the target id and buy_uname as
                // the title.
                RongIM.getInstance().startPrivateChat(this, String.valueOf(order.n_fid), order.buy_uname);

                break;
            case R.id.order_detail_cancel:
                // The branches match the labels setOrderInfo gave this button: flag 0 asks for a
                // cancel reason, flag 2 opens delivery, and flag 3 with no rating opens
                // evaluation.
                if (order.flag == 0) {
                    toActivity(BottomEditorActivity.createIntent(context, 204, order.nid, "", "请输入取消订单的原因", context.getPackageName()), REQUEST_TO_EDIT_TEXT_INFO, false);
                } else if (order.flag == 2) {
                    toActivity(OrderDeliveryActivity.createIntent(context, order.nid, productList, type), REQUEST_TO_REFRESH);
                } else if (order.flag == 3 && order.flagGradeSell == 0) {
                    toActivity(OrderEvaluateActivity.createIntent(context, order.nid, productList, type));
                }
                break;
            case R.id.order_detail_freight:
                // Orders paid with the general coupon (istykq 1) cannot have their freight edited;
                // the dialog only informs, and its callback does nothing.
                if (order.istykq == 1) {//是否使用通用卡券

                    new CustomDialog(context, null, "会员使用通用卡劵，不能修改订单运费", false, "确定", 8209, (code, cancel) -> {
                        if (cancel) {
                            return;
                        }
                    }).show();
                    return;
                }

                String addr = order.v_pprovince + order.v_pcity + order.v_paddress;

                // The freight editor gets the amounts this screen computed, namely the product
                // subtotal, the parsed nOtherFee and the total, plus the list position.
                toActivity(FreightEditorActivity.createIntent(context, order.nid, order.buy_uname, addr, String.valueOf(order.ncountprice), subtotal, Double.parseDouble(order.nOtherFee), total, order.logistics, type, true, columnIndex));
                break;
            case R.id.order_modified_logistics:

                // Each source type opens its own ExpressInformationActivity class; both use the
                // first product's picture, and any other type does nothing.
                if (type == 2) {
                    ExpressInformationActivity.startCustomActivity(context, order.wl_code, order.logistics, order.v_paddress, productList.get(0).i_pic_url, order);
                } else if (type == 1) {//跳转到exhibition模块的物流页面
                    com.lorvavio.backstage.surface.exhibition.activity.ExpressInformationActivity.startCustomActivity(context, order.wl_code, order.logistics, order.v_paddress, productList.get(0).i_pic_url, order);
                }
                break;
            case R.id.order_detail_copy:
                ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the recipient name, phone and full address as one comma-separated line.
                ClipData clip = ClipData.newPlainText("text", order.v_pname + "," + order.mov_phone + "," + order.v_pprovince + order.v_pcity + order.v_paddress);
                clipboard.setPrimaryClip(clip);
                ToastTools.showCenterToast(context, "复制成功");
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_TO_EDIT_TEXT_INFO: //取消订单原因

                // Only the returned data is checked, not resultCode; a missing RESULT_ID reads as
                // -1 and stops here.
                if (data != null) {
                    String reason = data.getStringExtra("RESULT_VALUE");
                    long orderNid = data.getLongExtra("RESULT_ID", -1);

                    if (orderNid == -1) {
                        return;
                    }

                    // Sends the cancel with the reason under the "orderqx" operation; the reply
                    // decides what happens next.
                    HttpRequest.setOrderDelivery(type, MasterApplication.getInstance().getCurrentUserId(), orderNid, reason, "orderqx", 200, new HttpManager.OnResponseListener() {
                        @Override
                        public void onResponse(int responseCode, String response, Exception exception) {
                            JSONObject jsonObject = JsonUtils.parseObject(response, JSONObject.class);
                            if (jsonObject == null) {
                                showShortToast(R.string.add_failed);
                                return;
                            } else {
                                errorInfo = JsonUtils.parseObject(response, PictureError.class); // 根据返回的错误码判断是否成功并提示用户
                                // An error_code of 200 closes the screen, and the server's reason
                                // is shown as a toast whether or not the cancel succeeded.
                                if (errorInfo.error_code == 200) {
                                    finish();
                                }
                                showShortToast(errorInfo.reason);
                            }
                        }
                    });
                }
                break;
            case REQUEST_TO_REFRESH:
                // A successful delivery closes this screen; any other result leaves it open.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            default:
                break;


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not keep a destroyed activity.
        if (instanse != null) {
            instanse = null;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
