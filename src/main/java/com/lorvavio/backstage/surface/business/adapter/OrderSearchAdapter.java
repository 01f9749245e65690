/*
 * Binds Order search results into a BaseQuickAdapter row with the same layout ids as the order
 * list: member, status, order number, product sub-rows and a summary of count, total and freight.
 * convert tolerates missing data by skipping a null order, falling back to order.name, treating
 * empty prices as 0 and showing "¥ 0" when fee or total text is empty. The visible buttons depend
 * on order.flag and on fromType. This adapter only registers the three buttons as child-click
 * targets, so the screen that owns it decides what each click does.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Order;
import com.lorvavio.backstage.entity.Product;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class OrderSearchAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {
    /**
     * Defaults to 0 and should be set before rows are bound; the value 1 hides the logistics
     * button for flags 1 and 3.
     */
    private int fromType;

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public OrderSearchAdapter(int layoutResId, @Nullable List<Order> data) {
        super(layoutResId, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, final Order order) {
        // A null or empty order leaves the row as it was bound last time.
        if (EmptyUtils.isObjectEmpty(order))
            return;

        //会员名
        helper.setText(R.id.gyorder_item_name, "会员：" + (EmptyUtils.isObjectEmpty(order.buy_uname) ? (EmptyUtils.isObjectEmpty(order.name) ? "" : order.name) : order.buy_uname));
        //付款状态
        helper.setText(R.id.gyorder_item_flag, order.flag_des);
        //订单号
        helper.setText(R.id.gyorder_item_no, "订单号：" + order.nid);

        LinearLayout mLlItemProduct = helper.getView(R.id.gyorder_item_product);
        // Clears product sub-rows left from the previous order bound to this recycled holder.
        if (mLlItemProduct.getChildCount() > 0)
            mLlItemProduct.removeAllViews();

        int nproductnum = 0;
        double nrealpriceCount = 0;
        // With no products JSON, no sub-rows are added and the count stays 0.
        if (!EmptyUtils.isObjectEmpty(order.products)) {
            final List<Product> productList = JSONObject.parseArray(JSONArray.parseArray(order.products).toJSONString(), Product.class);
            for (int i = 0; i < productList.size(); i++) {
                Product product = productList.get(i);
                // An empty price counts as 0 instead of throwing; quantity times price accumulates
                // as in the order list.
                double nrealprice = EmptyUtils.isObjectEmpty(product.nrealprice) ? 0 : Double.parseDouble(product.nrealprice);
                nproductnum = nproductnum + product.nproductnum;
                nrealpriceCount = nrealpriceCount + nrealprice * product.nproductnum;
                View productView = View.inflate(mContext, R.layout.gyorder_product_item, null);
                ImageView productimage = (ImageView) productView.findViewById(R.id.gyorder_productItem_immage);
                TextView prodeuctname = (TextView) productView.findViewById(R.id.gyorder_productItem_name);
                TextView productguige = (TextView) productView.findViewById(R.id.gyorder_productItem_guige);
                TextView productprice = (TextView) productView.findViewById(R.id.gyorder_productItem_price);
                TextView productsprice = (TextView) productView.findViewById(R.id.gyorder_productItem_sprice);
                TextView productcount = (TextView) productView.findViewById(R.id.gyorder_productItem_count);
                TextView productAudit = (TextView) productView.findViewById(R.id.gyorder_productItem_audit);

                //商品名
                prodeuctname.setText(product.vproductname);
                String pro_guige = product.pro_guige;
                //商品规格
                productguige.setText(EmptyUtils.isObjectEmpty(pro_guige) ? "" : pro_guige);
                //商品单价（打折）
                productprice.setText("¥" + product.nrealprice);
                //商品原价
                productsprice.setText("¥" + product.nprice);
                //添加原价中划线（中间一线）
                productsprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                //商品件数
                productcount.setText("x" + product.nproductnum);
                // Only the last product row can show "退款中", and only when the order's flag is 6.
                if (i == productList.size() - 1) {
                    productAudit.setVisibility(View.VISIBLE);
                    productAudit.setTextColor(mContext.getResources().getColor(R.color.gy_yellow));
                    if (order.flag == 6) {
                        productAudit.setText("退款中");
                    } else {
                        productAudit.setVisibility(View.GONE);
                    }
                } else {
                    productAudit.setVisibility(View.GONE);
                }

            /* 远程照片需要处理 */
                ImageLoaderUtils.loadImage(productimage, product.i_pic_url);
                mLlItemProduct.addView(productView);
            }
        }

        //运费处理
        String yuan = "¥ 0";
        if (!EmptyUtils.isObjectEmpty(order.nOtherFee)) {
            String carriage = order.nOtherFee;
            if (carriage.contains("-")) {
                yuan = "- ¥" + carriage.substring(carriage.indexOf("-") + 1, carriage.length());
            } else {
                yuan = "¥" + carriage;
            }
        }

        // Defaults to "¥ 0" when ncountprice is empty. Otherwise, when istykq is 1, the absolute
        // value of nOtherFee3 is added, using integer parsing for text without a dot.
        String str = "¥ 0";
        if (!EmptyUtils.isObjectEmpty(order.ncountprice)) {
            if (order.istykq == 1)
                if (order.ncountprice.contains(".")) {
                    double v = Double.parseDouble(order.ncountprice);
                    str = "¥" + (v + Math.abs(order.nOtherFee3));
                } else {
                    int v = Integer.parseInt(order.ncountprice);
                    str = "¥" + (v + Math.abs(order.nOtherFee3));
                }
            else
                str = "¥" + order.ncountprice;
        }

        helper.setText(R.id.gyorder_item_total, "共" + nproductnum + "件商品 合计: " + str + " (含运费 " + yuan + ")");

        LinearLayout mLlItemOptions = helper.getView(R.id.gyorder_item_options);
        TextView orderbtn1 = helper.getView(R.id.gyorder_item_btn1);
        TextView orderbtn2 = helper.getView(R.id.gyorder_item_btn2);
        TextView orderUpdate = helper.getView(R.id.gyorder_item_update);
        // Every branch sets mLlItemOptions and orderUpdate visibility because holders are reused
        // across orders.
        switch (order.flag) {
            case -2:
                mLlItemOptions.setVisibility(View.GONE);
                orderUpdate.setVisibility(View.GONE);
                break;
            case -1:
                mLlItemOptions.setVisibility(View.GONE);
                orderUpdate.setVisibility(View.GONE);
                break;
            // For flag 0, only the freight-edit button shows; both option buttons are hidden,
            // unlike the order list, which also offers cancel.
            case 0:
                mLlItemOptions.setVisibility(View.VISIBLE);
                orderbtn1.setVisibility(View.GONE);
                orderbtn2.setVisibility(View.GONE);
                orderUpdate.setVisibility(View.VISIBLE);

                orderUpdate.setText("修改运费");

                break;
            case 1:
                if (fromType == 1) {
                    mLlItemOptions.setVisibility(View.GONE);
                } else {
                    mLlItemOptions.setVisibility(View.VISIBLE);
                    orderbtn1.setVisibility(View.VISIBLE);
                    orderbtn1.setText("查看物流");
                    orderbtn2.setVisibility(View.GONE);
                }
                orderUpdate.setVisibility(View.GONE);
                break;
            case 2:
                mLlItemOptions.setVisibility(View.VISIBLE);
                orderbtn2.setVisibility(View.VISIBLE);
                orderbtn2.setText("立即发货");
                orderbtn1.setVisibility(View.GONE);
                orderUpdate.setVisibility(View.GONE);
                break;
            case 3:
                // With fromType 1, only the evaluate button can show, and only while flagGradeSell
                // is 0; other types also show logistics.
                if (fromType == 1) {
                    if (order.flagGradeSell == 0) {
                        orderbtn1.setVisibility(View.GONE);
                        mLlItemOptions.setVisibility(View.VISIBLE);
                        orderbtn2.setVisibility(View.VISIBLE);
                        orderbtn2.setText("  评价  ");
                    } else {
                        mLlItemOptions.setVisibility(View.GONE);

                    }
                } else {
                    mLlItemOptions.setVisibility(View.VISIBLE);
                    if (order.flagGradeSell == 0) {
                        orderbtn2.setVisibility(View.VISIBLE);
                        orderbtn2.setText("  评价  ");
                    } else {
                        orderbtn2.setVisibility(View.GONE);
                    }
                    orderbtn1.setVisibility(View.VISIBLE);
                    orderbtn1.setText("查看物流");
                }

                orderUpdate.setVisibility(View.GONE);
                break;
            case 4:
                mLlItemOptions.setVisibility(View.GONE);
                orderUpdate.setVisibility(View.GONE);
                break;
            case 5:
                mLlItemOptions.setVisibility(View.GONE);
                orderUpdate.setVisibility(View.GONE);
                break;
            //退款
            case 6:
                mLlItemOptions.setVisibility(View.GONE);
                orderUpdate.setVisibility(View.GONE);
                break;
            default:
                mLlItemOptions.setVisibility(View.GONE);
                orderUpdate.setVisibility(View.GONE);
                break;
        }
        // BaseQuickAdapter forwards taps on these ids to the item-child click listener set on the
        // adapter, which must check order.flag itself to act.
        helper.addOnClickListener(R.id.gyorder_item_btn1);
        helper.addOnClickListener(R.id.gyorder_item_btn2);
        helper.addOnClickListener(R.id.gyorder_item_update);
    }
}
