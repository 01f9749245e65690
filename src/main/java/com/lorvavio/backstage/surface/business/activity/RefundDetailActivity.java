/*
 * Shows one refund request passed in by the caller, as a single text block built from the Refund's
 * fields. Its products are parsed from the JSON text the list delivered. The agree button is
 * offered only for open requests and passes the refund and the platform type to
 * RefundAgreenActivity. The history button passes the order number and flag to RefundXSLSActivity.
 * instanse is set while the screen lives so the agree screen can close it.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Product;
import com.lorvavio.backstage.surface.business.model.Refund;
import com.lorvavio.backstage.surface.business.surface.RefundXSLSActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

/**
 * After-sales request of a shop order (pigeon business / local shop): shows the request as the list
 * delivered it (its products by name and count), agrees an open one through RefundAgreenActivity (which
 * closes this screen through instanse) and opens the negotiation history, RefundXSLSActivity.
 */
public class RefundDetailActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * The open detail screen, set in onCreate and cleared in onDestroy only if it still points
     * here.
     */
    public static RefundDetailActivity instanse = null;

    private Refund refund;
    private int type;

    public static Intent createIntent(Context context, Refund refund) {
        return new Intent(context, RefundDetailActivity.class).putExtra("refund", refund);
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_refund_detail);
        instanse = this;
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        if (instanse == this)
            instanse = null;
        super.onDestroy();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.common_header_title_tv)).setText("退款详情");
    }

    @Override
    public void initData() {
        // The refund must be in the extras, as createIntent puts it; everything below reads its
        // fields.
        refund = (Refund) getIntent().getSerializableExtra("refund");
        // Kept to pass the platform type to the agree screen.
        type = getPlatformType();
        // products as RefundManageAdapter reads them: each product's name and count
        String products = "";
        // products is JSON array text. Example: two items named A and B with counts 1 and 2 become
        // "A x1 B x2 ", with a trailing space; an empty array gives an empty line.
        for (Product item : JSONObject.parseArray(JSONArray.parseArray(refund.products).toJSONString(), Product.class)) {
            products = products + item.vproductname + " x" + item.nproductnum + " ";
        }
        ((TextView) findViewById(R.id.gy_refund_detail_info)).setText(
                "订单号：" + refund.nid
                        + "\n商品：" + products
                        + "\n订单金额：" + refund.ncountprice
                        + "\n退款金额：" + refund.temp_price
                        + "\n退款类型：" + refund.rtype
                        + "\n退款说明：" + refund.tMemo
                        + "\n状态：" + refund.flag_des);
        // only an open refund (退款中, 卖方拒绝, flag 5) may be agreed, as RefundXSLSActivity offers its message
        findViewById(R.id.gy_refund_detail_agree).setVisibility(refund.flag == 0 || refund.flag == 2 || refund.flag == 5 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.common_header_back_iv).setOnClickListener(this);
        findViewById(R.id.gy_refund_detail_agree).setOnClickListener(this);
        findViewById(R.id.gy_refund_detail_xsls).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_header_back_iv) {
            finish();
        } else if (v.getId() == R.id.gy_refund_detail_agree) {
            // The agree screen gets the whole refund and the platform type.
            toActivity(RefundAgreenActivity.createIntent(context, refund, type));
        } else if (v.getId() == R.id.gy_refund_detail_xsls) {
            // The history screen only needs the order number and the current flag.
            RefundXSLSActivity.startCustomActivity(context, refund.nid, refund.flag);
        }
    }
}
