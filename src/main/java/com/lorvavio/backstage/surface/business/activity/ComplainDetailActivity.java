/*
 * Shows one complaint, passed in the launching Intent as a Refund, as a read-only order-style
 * detail screen, and offers actions on it. onCreate reads the Refund extra and the platform from
 * preferences, then calls initView, initData and initEvent in that order, because initData and
 * initEvent both use the views that initView looks up. initData themes the title bar by platform
 * and fills one product row per product plus the order fields, all from the Refund. Clicks either
 * dial the buyer, open the complaint information screen, start a RongIM private chat, or fetch the
 * matching order by its number and open its detail screen.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Order;
import com.lorvavio.backstage.entity.Product;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.order.surface.ComplainInformationActivity;
import com.lorvavio.backstage.surface.business.model.Refund;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ToastTools;

import io.rong.imkit.RongIM;

import java.util.List;

public class ComplainDetailActivity extends AbstractActivity implements View.OnClickListener {

    protected EaseTitleBar titleBar;
    public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;

    /**
     * Set once in onCreate from the "refund" extra and read by every later method without a null
     * check, so the activity must be started with a Refund, as both createIntent overloads do.
     */
    private Refund refund;
    /**
     * Parsed from refund.products in initData; each element becomes one inflated row in
     * linearLayout.
     */
    private List<Product> productList;
    private LinearLayout linearLayout,statusLayout;

    /**
     * Read from preferences, not from the intent; 1 and 2 select a theme in initData, and any
     * other value keeps the layout's default colours.
     */
    private int platformType;
    private TextView tvDes, tvSjr, tvAddr, tvYunfei, tvYouhui, tvSfk, tvDdbh, tvXdsj, tvFksj, tvFhsj, tvHyname, tvTksj, orderBuyerNotice;
    private TextView tvTime;

    /**
     * Without a "platformType" extra, getPlatformType falls back to 0.
     */
    public static Intent createIntent(Context context, Refund refund) {
        return new Intent(context, ComplainDetailActivity.class).putExtra("refund", refund);
    }

    /**
     * The extra stored here is only returned by getPlatformType; the platformType field is still
     * taken from preferences in onCreate.
     */
    public static Intent createIntent(Context context, Refund refund, int platformType) {
        return new Intent(context, ComplainDetailActivity.class).putExtra("refund", refund).putExtra("platformType",platformType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gycomplain_detail);
        // A missing extra leaves refund null, and initData dereferences refund.products right
        // away.
        refund = (Refund) getIntent().getSerializableExtra("refund");
        this.platformType =  MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        initView();
        initData();
        initEvent();
    }

    @Override
    protected int getPlatformType() {
        // Returns the intent extra, or 0 when the two-argument createIntent was used, independent
        // of the platformType field.
        return getIntent().getIntExtra("platformType",0);
    }

    @Override
    public void initView() {
        titleBar = (EaseTitleBar)findViewById(R.id.em_activity_title);
        linearLayout = (LinearLayout) findViewById(R.id.order_detail_product);
        tvDes = (TextView) findViewById(R.id.order_detail_des);
        tvSjr = (TextView) findViewById(R.id.order_detail_sjr);
        tvAddr = (TextView) findViewById(R.id.order_detail_addr);
        tvYunfei = (TextView) findViewById(R.id.order_detail_yunfei);
        tvYouhui = (TextView) findViewById(R.id.order_detail_youhui);
        tvSfk = (TextView) findViewById(R.id.order_detail_shifukuan);
        tvDdbh = (TextView) findViewById(R.id.order_detail_ddbh);
        tvXdsj = (TextView) findViewById(R.id.order_detail_xdsj);
        tvFksj = (TextView) findViewById(R.id.order_detail_fksj);
        tvFhsj = (TextView) findViewById(R.id.order_detail_fhsj);
        tvTksj = (TextView)findViewById(R.id.order_detail_tksj);
        tvTime = (TextView) findViewById(R.id.order_detail_time);

        tvHyname = (TextView) findViewById(R.id.gycomplain_detail_hyname);
        statusLayout = (LinearLayout)findViewById(R.id.complain_detail_status);
        orderBuyerNotice = (TextView) findViewById(R.id.order_buyer_notice);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // Platform 1 gets a dark blue bar with white title and back icon; platform 2 gets a white
        // bar with black title and back icon and an orange status strip.
        if(platformType == 1){
            titleBar.setLeftImageResource(R.mipmap.icon_back_white);
            titleBar.setBackgroundColor(getResources().getColor(R.color.common_color_blue_dark));
            titleBar.getTitleView().setTextColor(Color.WHITE);
            statusLayout.setBackgroundColor(getResources().getColor(R.color.common_color_blue_dark));
        }else if(platformType == 2){
            titleBar.setLeftImageResource(R.mipmap.icon_back_black);
            titleBar.setBackgroundColor(Color.WHITE);
            titleBar.getTitleView().setTextColor(Color.BLACK);
            statusLayout.setBackgroundColor(getResources().getColor(R.color.common_color_orange_dark));
        }

        // refund.products is parsed as a JSON array, serialised back to text, and parsed again
        // into typed Product objects.
        productList = JSONObject.parseArray(JSONArray.parseArray(refund.products).toJSONString(), Product.class);

        // A null or empty list adds no rows; the order fields below are still filled.
        if (productList != null && productList.size() > 0) {
            for (int i = 0; i < productList.size(); i++) {
                Product product = productList.get(i);
                View itemView = View.inflate(context, R.layout.gyorder_product_item, null);
                ImageView image = (ImageView)itemView.findViewById(R.id.gyorder_productItem_immage);
                TextView nameTv = (TextView) itemView.findViewById(R.id.gyorder_productItem_name);
                TextView guigeTv = (TextView) itemView.findViewById(R.id.gyorder_productItem_guige);
                TextView priceTv = (TextView) itemView.findViewById(R.id.gyorder_productItem_price);
                TextView spriceTv = (TextView) itemView.findViewById(R.id.gyorder_productItem_sprice);
                TextView countTv = (TextView) itemView.findViewById(R.id.gyorder_productItem_count);
                TextView audit_tv = (TextView) itemView.findViewById(R.id.gyorder_productItem_audit);

                nameTv.setText(product.vproductname);
                String pro_guige = product.pro_guige;
                // A spec that is empty, or that equals the placeholder "默认规格" (default spec), is
                // shown as blank text.
                if(!EmptyUtils.isObjectEmpty(pro_guige)){
                    if(pro_guige.equals("默认规格")){
                        guigeTv.setText("");
                    }else{
                        guigeTv.setText(pro_guige);
                    }
                }else{
                    guigeTv.setText("");
                }
                // The real price is shown plainly and the original price below it struck through.
                priceTv.setText("¥ " + product.nrealprice);
                spriceTv.setText("¥ " + product.nprice);
                // setFlags replaces the paint's flags, leaving only strike-through and
                // anti-aliasing.
                spriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                countTv.setText("x" + product.nproductnum);
                ImageLoaderUtils.loadImage(image,product.i_pic_url);
                // Only the last row shows the audit label. With three products, rows 0 and 1 hide
                // it and row 2 shows "未认定" for r_audit 0, "已认定" for 1, and hides it for any other
                // value.
                if(i == productList.size()-1){
                    audit_tv.setTextColor(context.getResources().getColor(R.color.common_color_orange_dark));
                    if(refund.r_audit == 0){
                        audit_tv.setText("未认定");
                    }else if(refund.r_audit == 1){
                        audit_tv.setText("已认定");
                    }else{
                        audit_tv.setVisibility(View.GONE);
                    }
                }else{
                    audit_tv.setVisibility(View.GONE);
                }
                linearLayout.addView(itemView);
            }
        }

        tvYunfei.setText("¥ " + refund.nOtherFee);
        tvYouhui.setText("- ¥ " + refund.vmorefee);
        tvSfk.setText("¥ " + refund.ncountprice);
        tvDdbh.setText("订单编号：" + refund.nid);
        tvXdsj.setText("下单时间：" + refund.ddate);
        // An empty pay date shows an unpaid status line instead of a time; the send date below
        // follows the same pattern.
        if(EmptyUtils.isObjectEmpty(refund.dPayDate)){
            tvFksj.setText("付款状态：未付款");
        }else{
            tvFksj.setText("付款时间：" + refund.dPayDate);
        }
        if(EmptyUtils.isObjectEmpty(refund.dSendDate)){
            tvFhsj.setText("发货状态：未发货");
        }else{
            tvFhsj.setText(String.format("发货时间：%s",EmptyUtils.isObjectEmpty(refund.dSendDate)?"": refund.dSendDate));
        }
        tvTksj.setText("投诉时间："+refund.add_time);
        // Only flag 0 sets the "contact the buyer" hint; for other flags tvTime keeps its layout
        // text.
        if (refund.flag == 0){
            tvTime.setText("请及时联系买家协商解决");
        }
        tvSjr.setText("投诉信息");

        tvAddr.setText(refund.rdes);
        tvDes.setText(refund.flag_des);
        tvHyname.setText("会员：" + refund.buy_uname);
        // A null or empty memo is shown as an empty string.
        orderBuyerNotice.setText(EmptyUtils.isObjectEmpty(refund.tMemo)?"":refund.tMemo);//订单备注
    }

    @Override
    public void initEvent() {
        // 返回
        titleBar.setLeftLayoutClickListener(view -> finish());
        // onClick handles these three ids and the product container.
        findViewById(R.id.order_detail_call, this);
        findViewById(R.id.order_detail_lxmj,this);
        findViewById(R.id.sjr_layout,this);
        // Tapping the product list looks the order up by number and opens its detail screen.
        linearLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_detail_call:
                // A null or empty phone gives a toast. Otherwise ACTION_DIAL opens the dialer with
                // the number filled in, and a SecurityException is printed rather than crashing
                // the screen.
                if (refund.mov_phone == null || refund.mov_phone.equals("")) {
                    ToastTools.showCenterToast(this,"没有获取到买方电话");
                } else {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + refund.mov_phone);
                    intent.setData(data);
                    try {
                        startActivity(intent);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.sjr_layout:
                // Passes both the whole Refund and its id.
                ComplainInformationActivity.startCustomActivity(this.context,this.platformType, refund,refund.id);
                break;
            case R.id.order_detail_lxmj:
                // n_fid 0 does nothing. An n_fid equal to the current user's bindid gives a toast.
                // Any other value opens a chat with n_fid as the target id and the buyer name as
                // the title.
                if (refund.n_fid == 0) {
                 } else if (refund.n_fid == MasterApplication.getInstance().getCurrentUser().bindid) {
                    ToastTools.showCenterToast(getApplicationContext(),"不能和自己聊天！");
                 } else {
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    RongIM.getInstance().startPrivateChat(ComplainDetailActivity.this, String.valueOf(refund.n_fid), refund.buy_uname);
                }
                break;
            case R.id.order_detail_product:
                // Requests page 1 with 30 results, status -404 (the same code
                // ComplainManageActivity uses for its "all" tab) and refund.nid as the order
                // filter.
                HttpRequest.getGYOrders(platformType, 1, 30, -404, MasterApplication.getInstance().getCurrentUserId(), MasterApplication.getInstance().getCurrentUser().bindname, refund.nid, 0, new HttpManager.OnResponseListener() {
                    @Override
                    public void onResponse(int what, String response, Exception e) {
                        // If parsing yields null, or the data array is empty, nothing happens; the
                        // exception argument is not inspected.
                        JSONObject object = JSONObject.parseObject(response);
                        if (object != null) {
                            List<Order> orders = JsonUtils.parseArray(object.getString("data"), Order.class);
                            if(orders!= null&& orders.size()>0){
                                // Only the first matching order is opened, with the field
                                // platformType.
                                ComplainDetailActivity.this.toActivity(OrderDetailActivity.createIntent(ComplainDetailActivity.this.context,orders.get(0),platformType));
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        // Used in onCreate to read the platform preference.
        return this;
    }
}
