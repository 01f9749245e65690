/*
 * Binds each Order to a list row: a header, product sub-rows rebuilt from the order's JSON product
 * string, a quantity and price summary, and action buttons chosen by order.flag and the adapter's
 * type. When type is 1, the tkFlag and ts fields can also show two extra links. These links can
 * force the options bar visible after the flag switch has hidden it. Each bind replaces the click
 * listeners so they act on the order now in the row. Clicks open editor, logistics, evaluation,
 * delivery or refund screens. The tvTsxq link first queries complaints for the order and opens the
 * first one returned.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Order;
import com.lorvavio.backstage.entity.Product;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.activity.ComplainDetailActivity;
import com.lorvavio.backstage.surface.business.activity.ExpressInformationActivity;
import com.lorvavio.backstage.surface.business.activity.OrderDeliveryActivity;
import com.lorvavio.backstage.surface.business.activity.OrderEvaluateActivity;
import com.lorvavio.backstage.surface.business.activity.RefundManageActivity;
import com.lorvavio.backstage.surface.business.model.Refund;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.FreightEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.JsonUtils;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

/**
 * 订单信息适配器
 */

public class OrderManageAdapter extends AbstractAdapter<Order> {

    private static final String TAG = OrderManageAdapter.class.getSimpleName();
    /**
     * Passed into most screens opened from a row. When it is 1, the logistics button is hidden for
     * flags 1 and 3, and the tvTkxq and tvTsxq links are shown or hidden.
     */
    private int type;
    private int col;

    /**
     * With this constructor, col keeps its default of 0.
     */
    public OrderManageAdapter(Activity context, int type) {
        super(context);
        this.type = type;
    }

    public OrderManageAdapter(Activity context, int type,int col) {
        super(context);
        this.type = type;
        this.col=col;
    }

    @Override
    public long getItemId(int arg0) {
        // Returns the order's own id rather than the row position.
        return getItem(arg0).getId();
    }

    @SuppressWarnings("unchecked")
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused only when it carries a ViewHolder tag; otherwise a new row is
        // inflated and its views are looked up once.
        ViewHolder holder = null == view ? null : (ViewHolder) view.getTag();
        if (holder == null) {
            view = inflater.inflate(R.layout.item_gy_order_list, parent, false);
            holder = new ViewHolder();
            holder.tvItemName = view.findViewById(R.id.gyorder_item_name);
            holder.tvItemflag = view.findViewById(R.id.gyorder_item_flag);
            holder.tvItemNo = view.findViewById(R.id.gyorder_item_no);
            holder.tvItemtotal = view.findViewById(R.id.gyorder_item_total);
            holder.llItemProduct = view.findViewById(R.id.gyorder_item_product);
            holder.llItemOptions = view.findViewById(R.id.gyorder_item_options);
            holder.tvTkxq = view.findViewById(R.id.gyorder_item_tkxq);
            holder.tvTsxq = view.findViewById(R.id.gyorder_item_tsxq);
            holder.tvItemOption1 = view.findViewById(R.id.gyorder_item_btn1);
            holder.tvItemOption2 = view.findViewById(R.id.gyorder_item_btn2);
            view.setTag(holder);
        }

        // list is the order list held by AbstractAdapter; position indexes into it directly.
        Order order = list.get(position);
        holder.tvItemName.setText("会员：" + order.buy_uname);
        holder.tvItemflag.setText(order.flag_des);
        holder.tvItemNo.setText("订单号：" + order.nid);

        // A recycled row still holds the previous order's product rows, so they are removed before
        // the new ones are added.
        holder.llItemProduct.removeAllViews();
        // order.products holds a JSON array string. It is parsed and serialized again so fastjson
        // can map each element to a Product.
        List<Product> pList = JSONObject.parseArray(JSONArray.parseArray(order.products).toJSONString(), Product.class);
        int totalNum = 0;
        for (int i = 0; i < pList.size(); i++) {
            Product product = pList.get(i);
            // Sums quantities for the summary line: products with quantities 2 and 3 give "共5件商品".
            totalNum += product.getNproductnum();
            View vChildItem = View.inflate(context, R.layout.gyorder_product_item, null);
            ImageView productItem_immage = vChildItem.findViewById(R.id.gyorder_productItem_immage);
            TextView productItem_name = vChildItem.findViewById(R.id.gyorder_productItem_name);
            TextView productItem_guige = vChildItem.findViewById(R.id.gyorder_productItem_guige);
            TextView productItem_price = vChildItem.findViewById(R.id.gyorder_productItem_price);
            TextView productItem_sprice = vChildItem.findViewById(R.id.gyorder_productItem_sprice);
            TextView productItem_count = vChildItem.findViewById(R.id.gyorder_productItem_count);
            TextView productItem_audit = vChildItem.findViewById(R.id.gyorder_productItem_audit);

            productItem_name.setText(product.getVproductname());
            productItem_guige.setText(EmptyUtils.isObjectEmpty(product.getPro_guige())?"":product.getPro_guige());
            productItem_price.setText("¥ " + product.getNrealprice());
            productItem_sprice.setText("¥ " + product.getNprice());
            // setFlags replaces the paint flags with strike-through plus anti-alias, so the
            // original price shows crossed out.
            productItem_sprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            productItem_count.setText("x" + product.nproductnum);
            // Only the last product row can show the status label, and only with "退款中" when
            // order.flag is 6. Every other row hides the label.
            if (i == pList.size() - 1) {
                productItem_audit.setVisibility(View.VISIBLE);
                productItem_audit.setTextColor(context.getResources().getColor(R.color.gy_yellow));
                if (order.flag == 6) {
                    productItem_audit.setText("退款中");
                } else {
                    productItem_audit.setVisibility(View.GONE);
                }
            } else {
                productItem_audit.setVisibility(View.GONE);
            }
            ImageLoaderUtils.loadImage(productItem_immage, product.i_pic_url);
            holder.llItemProduct.addView(vChildItem);
        }
        // The total shown is the server's ncountprice, not a sum computed here, followed by the
        // freight nOtherFee.
        holder.tvItemtotal.setText("共" + totalNum + "件商品 合计:¥ " + order.ncountprice + "(含运费¥" + order.nOtherFee + ")");

        //底下 按钮显示
        switch (order.flag) {
            // Every branch sets the options bar and both buttons, so a recycled row never keeps
            // buttons from another order's flag. Flag 0 offers cancel and freight editing.
            case 0://提交未支付
                holder.llItemOptions.setVisibility(View.VISIBLE);
                holder.tvItemOption1.setVisibility(View.VISIBLE);
                holder.tvItemOption2.setVisibility(View.VISIBLE);
                holder.tvItemOption2.setText("修改运费");
                holder.tvItemOption1.setText("取消订单");
                break;
            case 1:
                // Type 1 shows no logistics button for flag 1, which leaves the options bar
                // hidden.
                if (type == 1) {
                    holder.llItemOptions.setVisibility(View.GONE);
                    holder.tvItemOption1.setVisibility(View.GONE);
                } else {
                    holder.llItemOptions.setVisibility(View.VISIBLE);
                    holder.tvItemOption1.setVisibility(View.VISIBLE);
                    holder.tvItemOption1.setText("查看物流");
                }
                holder.tvItemOption2.setVisibility(View.GONE);
                break;
            // Flag 2 shows only the ship-now button.
            case 2:
                holder.llItemOptions.setVisibility(View.VISIBLE);
                holder.tvItemOption2.setVisibility(View.VISIBLE);
                holder.tvItemOption2.setText("立即发货");
                holder.tvItemOption1.setVisibility(View.GONE);
                break;
            case 3: //已收货
                if (type == 1) {
                    holder.tvItemOption1.setVisibility(View.GONE);
                    // A flagGradeSell of 0 offers the evaluate button; any other value hides it.
                    if (order.flagGradeSell == 0) {
                        holder.llItemOptions.setVisibility(View.VISIBLE);
                        holder.tvItemOption2.setVisibility(View.VISIBLE);
                        holder.tvItemOption2.setText("  评价  ");
                    } else {
                        holder.llItemOptions.setVisibility(View.GONE);
                        holder.tvItemOption2.setVisibility(View.GONE);
                    }
                } else {
                        holder.llItemOptions.setVisibility(View.VISIBLE);
                        if (order.flagGradeSell == 0) {
                            holder.tvItemOption2.setVisibility(View.VISIBLE);
                            holder.tvItemOption2.setText("  评价  ");
                        } else {
                            holder.tvItemOption2.setVisibility(View.GONE);
                        }
                        holder.tvItemOption1.setVisibility(View.VISIBLE);
                        holder.tvItemOption1.setText("查看物流");
                }
                break;
            // Any flag other than 0 to 3 hides all actions, though the type 1 links below can show
            // the bar again.
            default:
                holder.llItemOptions.setVisibility(View.GONE);
                holder.tvItemOption1.setVisibility(View.GONE);
                holder.tvItemOption2.setVisibility(View.GONE);
                break;
        }
        // Only type 1 changes the visibility of tvTkxq and tvTsxq here. Either link turns the
        // options bar back on if the switch hid it.
        if (type == 1) {
            // A tkFlag of 0, 3 or 4 shows the refund-detail link; any other value hides it.
            if (order.tkFlag == 3 || order.tkFlag == 4 || order.tkFlag == 0) {
                if (holder.llItemOptions.getVisibility() == View.GONE) {
                    holder.llItemOptions.setVisibility(View.VISIBLE);
                }
                holder.tvTkxq.setVisibility(View.VISIBLE);
            } else {
                holder.tvTkxq.setVisibility(View.GONE);
            }
            if (order.ts == 1) {
                if (holder.llItemOptions.getVisibility() == View.GONE) {
                    holder.llItemOptions.setVisibility(View.VISIBLE);
                }
                holder.tvTsxq.setVisibility(View.VISIBLE);
            } else {
                holder.tvTsxq.setVisibility(View.GONE);
            }
        }

        // Opens RefundManageActivity for this order number.
        holder.tvTkxq.setOnClickListener(v -> toActivity(RefundManageActivity.createIntent(context, 0, 1, order.nid)));
        holder.tvTsxq.setOnClickListener(v -> {
            // Queries complaints for this order number using the current user's id and bind name.
            // A null response or an empty result does nothing. Otherwise the first complaint opens
            // in ComplainDetailActivity.
            HttpRequest.getGYComplains(
                    type,
                    1,
                    30,
                    -404,
                    MasterApplication.getInstance().getCurrentUserId(),
                    MasterApplication.getInstance().getCurrentUser().bindname,
                    order.nid,
                    0, new HttpManager.OnResponseListener() {
                        @Override
                        public void onResponse(int requestCode, String response, Exception e) {
                            JSONObject result = JSONObject.parseObject(response);
                            if (result != null) {
                                List<Refund> refunds = JsonUtils.parseArray(result.getString("data"), Refund.class);
                                if (refunds != null && refunds.size() > 0) {
                                    toActivity(ComplainDetailActivity.createIntent(context, refunds.get(0),type));
                                }
                            }
                        }
                    });
        });
        // The action depends on the order's flag at click time. Flag 0 opens a bottom editor that
        // asks for the cancel reason, and flags 1 and 3 open the express details.
        holder.tvItemOption1.setOnClickListener(v -> {
            if (order.flag == 0) {
                toActivity(BottomEditorActivity.createIntent(context, 204, order.nid, "", "请输入取消订单的原因", context.getPackageName()), 101, false);
            } else if (order.flag == 1 || order.flag == 3) {
                // Passes the first product's picture to the logistics screen.
                ExpressInformationActivity.startCustomActivity(context, order.wl_code, order.logistics, order.v_paddress, pList.get(0).i_pic_url, null);
            }
        });
        // Flag 3 opens evaluation, flag 2 opens delivery and flag 0 opens the freight editor. Any
        // other flag does nothing.
        holder.tvItemOption2.setOnClickListener(v -> {
            if (order.flag == 3) {
                toActivity(OrderEvaluateActivity.createIntent(context, order.nid, pList,type));
            } else if (order.flag == 2) {
                toActivity(OrderDeliveryActivity.createIntent(context, order.nid, pList,type), 102);
            } else if (order.flag == 0) {
                String payAddr = order.v_pprovince + order.v_pcity + order.v_paddress;
                // Recomputes the goods price from each product's real price times its quantity.
                // For example, 2 units at "12.50" plus 1 unit at "5" gives 30.0. A non-numeric
                // price throws NumberFormatException.
                double countPrice = 0;
                for (Product p : pList) {
                    countPrice += Double.parseDouble(p.nrealprice) * p.nproductnum;
                }
                // Adds freight, converted through a string so any numeric type parses. With 30.0
                // of goods and a freight of 5, totalPrice is 35.0.
                double totalPrice = countPrice + Double.parseDouble(order.nOtherFee + "");
                // The editor gets both the server's ncountprice string and the values recomputed
                // above.
                FreightEditorActivity.startCustomActivity(context, order.nid, order.buy_uname, payAddr, order.ncountprice + "", countPrice, Double.parseDouble(order.nOtherFee + ""), totalPrice, order.logistics, type,true);
            }
        });
        return super.getView(position, view, parent);
    }

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        private TextView tvItemName, tvItemflag, tvItemNo, tvItemtotal, tvTkxq, tvTsxq;
        private LinearLayout llItemProduct, llItemOptions;
        private TextView tvItemOption1, tvItemOption2;
    }

}
