/*
 * Binds each Order to a recycled list row showing the member, status, order number, one inflated
 * sub-row per product and a summary line with item count, total and freight. getView parses the
 * order's products JSON and sums the quantities and the discounted subtotal. It then uses
 * order.flag together with the adapter's type to decide which option buttons and whether the
 * freight-edit button are visible. Click listeners attached in the same pass read the captured
 * order and, depending on order.flag, open the freight editor, the cancel-reason editor,
 * logistics, evaluation, delivery or a private chat. The freight-edit path requires the hosting
 * context to be an OrderManageActivity.
 */
package com.lorvavio.backstage.surface.business.adapter;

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
import com.lorvavio.backstage.surface.business.activity.ExpressInformationActivity;
import com.lorvavio.backstage.surface.business.activity.OrderDeliveryActivity;
import com.lorvavio.backstage.surface.business.activity.OrderEvaluateActivity;
import com.lorvavio.backstage.surface.business.activity.OrderManageActivity;
import com.lorvavio.backstage.surface.business.fragment.OrderManageFragment;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.FreightEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ToastTools;

import io.rong.imkit.RongIM;

import java.util.List;

/**
 * 订单Adapter
 */
public class OrderManageAdapter extends AbstractAdapter<Order> {
    private static final String TAG = "OrderManageAdapter";
    private int type, col;

    /**
     * vtype is kept in type, which changes which buttons appear for flags 1 and 3 and is passed on
     * to the freight, evaluate and delivery screens.
     */
    public OrderManageAdapter(Activity act, int vtype) {
        super(act);
        this.type = vtype;
    }
    public OrderManageAdapter(Activity act, int vtype,int col) {
        super(act);
        this.type = vtype;
        this.col = col;
    }
    @Override
    public long getItemId(int arg0) {
        // Uses the order's own id as the row id, so getItem must return a non-null Order for every
        // position.
        return getItem(arg0).getId();
    }
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row carries its ViewHolder in its tag; a new row is inflated only when there
        // is no view to reuse or it has no holder.
        ViewHolder contentHolder = null;
        if (convertView != null)
            contentHolder = (ViewHolder) convertView.getTag();
        if (contentHolder == null) {
            convertView = inflater.inflate(R.layout.item_gy_order_list, parent, false);
            contentHolder = new ViewHolder();
            contentHolder.tvItemName = (TextView) convertView.findViewById(R.id.gyorder_item_name);
            contentHolder.tvItemflag = (TextView) convertView.findViewById(R.id.gyorder_item_flag);
            contentHolder.tvItemNo = (TextView) convertView.findViewById(R.id.gyorder_item_no);
            contentHolder.tvItemtotal = (TextView) convertView.findViewById(R.id.gyorder_item_total);
            contentHolder.llItemProduct = (LinearLayout) convertView.findViewById(R.id.gyorder_item_product);
            contentHolder.llItemOptions = (LinearLayout) convertView.findViewById(R.id.gyorder_item_options);
            contentHolder.tvItemOption1 = (TextView) convertView.findViewById(R.id.gyorder_item_btn1);
            contentHolder.tvItemOption2 = (TextView) convertView.findViewById(R.id.gyorder_item_btn2);
            contentHolder.orderUpdate = (TextView) convertView.findViewById(R.id.gyorder_item_update);
            convertView.setTag(contentHolder);
        }
            // Orders are read straight from the adapter's list field, so position must be within
            // its bounds.
            final Order order = list.get(position);
            contentHolder.tvItemName.setText("会员：" + order.buy_uname);
            contentHolder.tvItemflag.setText(order.flag_des);
            contentHolder.tvItemNo.setText("订单号：" + order.nid);
            // Recycled rows still hold the previous order's product sub-views, so they are cleared
            // before the new ones are added.
            contentHolder.llItemProduct.removeAllViews();
            // order.products is JSON array text; it is parsed, re-serialized and parsed again into
            // Product objects.
            final List<Product> productList = JSONObject.parseArray(JSONArray.parseArray(order.products).toJSONString(), Product.class);
            int nproductnum = 0;
            double nrealpriceCount = 0;
            for (int i = 0; i < productList.size(); i++) {
                Product product = productList.get(i);
                // The subtotal sums discounted price times quantity, e.g. 12.5 x2 and 3 x1 give
                // nproductnum 3 and nrealpriceCount 28.0; nrealprice must be numeric text or
                // parseDouble throws.
                double nrealprice = Double.parseDouble(product.nrealprice);
                nproductnum = nproductnum + product.nproductnum;
                nrealpriceCount = nrealpriceCount + nrealprice * product.nproductnum;
                View productView = View.inflate(context, R.layout.gyorder_product_item, null);
                ImageView productimage = (ImageView) productView.findViewById(R.id.gyorder_productItem_immage);
                TextView prodeuctname = (TextView) productView.findViewById(R.id.gyorder_productItem_name);
                TextView productguige = (TextView) productView.findViewById(R.id.gyorder_productItem_guige);
                TextView productprice = (TextView) productView.findViewById(R.id.gyorder_productItem_price);
                TextView productsprice = (TextView) productView.findViewById(R.id.gyorder_productItem_sprice);
                TextView productcount = (TextView) productView.findViewById(R.id.gyorder_productItem_count);
                TextView productAudit = (TextView) productView.findViewById(R.id.gyorder_productItem_audit);
                prodeuctname.setText(product.vproductname);
                String pro_guige = product.pro_guige;
                // An empty spec and the default-spec label "默认规格" both show as blank, and any
                // other spec text is shown as given.
                if (!EmptyUtils.isObjectEmpty(pro_guige)) {
                    if (pro_guige.equals("默认规格")) {
                        productguige.setText("");
                    } else {
                        productguige.setText(pro_guige);
                    }
                } else {
                    productguige.setText("");
                }
                productprice.setText("¥" + product.nrealprice);
                productsprice.setText("¥" + product.nprice);
                // setFlags replaces all paint flags with strike-through plus anti-alias, so the
                // original price is crossed out.
                productsprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                productcount.setText("x" + product.nproductnum);
                // The audit label appears only under the last product, and only for flag 6, where
                // it reads "退款中"; every other sub-row hides it.
                if (i == productList.size() - 1) {
                    productAudit.setVisibility(View.VISIBLE);
                    productAudit.setTextColor(context.getResources().getColor(R.color.gy_yellow));
                    if (order.flag == 6) {
                        productAudit.setText("退款中");
                    } else {
                        productAudit.setVisibility(View.GONE);
                    }
                } else {
                    productAudit.setVisibility(View.GONE);
                }

                /** 远程照片需要处理*/
                ImageLoaderUtils.loadImage(productimage, product.i_pic_url);
                contentHolder.llItemProduct.addView(productView);
            }

            // Adds the subtotal to the numeric value of nOtherFee, e.g. 28.0 + "10" gives 38.0;
            // the result is later passed to the freight editor as its total.
            double freight = nrealpriceCount + Double.parseDouble(String.valueOf(order.nOtherFee));
            String carriage = order.nOtherFee;
            String yuan;
            // A negative fee such as "-5" is shown as "- ¥5" by taking the text after the first
            // minus sign; otherwise it is prefixed with "¥" unchanged.
            if (carriage.contains("-")){
                yuan = "- ¥" +carriage.substring(carriage.indexOf("-") + 1 , carriage.length());
            }else{
                yuan = "¥" +carriage;
            }
            String str;
            // When istykq is 1, the displayed total is ncountprice plus the absolute value of
            // nOtherFee3; text without a dot takes the Integer.parseInt path, so a whole number is
            // not parsed as a double.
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
            // Produces e.g. "共3件商品 合计: ¥38 (含运费 ¥10)".
            contentHolder.tvItemtotal.setText("共" + nproductnum + "件商品 合计: " + str + " (含运费 " + yuan + ")");
            // Every branch sets both llItemOptions and orderUpdate visibility explicitly, because
            // a recycled row may carry the previous order's state. Flag 0 shows cancel and freight
            // edit, flag 2 shows delivery, and flags 1 and 3 depend on type.
            switch (order.flag) {
                case -2:
                    contentHolder.llItemOptions.setVisibility(View.GONE);
                    contentHolder.orderUpdate.setVisibility(View.GONE);
                    break;
                case -1:
                    contentHolder.llItemOptions.setVisibility(View.GONE);
                    contentHolder.orderUpdate.setVisibility(View.GONE);
                    break;
                case 0:
                    contentHolder.llItemOptions.setVisibility(View.VISIBLE);
                    contentHolder.tvItemOption1.setVisibility(View.VISIBLE);
                    contentHolder.tvItemOption2.setVisibility(View.GONE);
                    contentHolder.orderUpdate.setVisibility(View.VISIBLE);
                    contentHolder.tvItemOption1.setText("取消订单");
                    contentHolder.orderUpdate.setText("修改运费");
                    break;
                case 1:
                    // With type 1, a flag-1 order shows no options; any other type shows the
                    // logistics button.
                    if (type == 1) {
                        contentHolder.llItemOptions.setVisibility(View.GONE);
                    } else {
                        contentHolder.llItemOptions.setVisibility(View.VISIBLE);
                        contentHolder.tvItemOption1.setVisibility(View.VISIBLE);
                        contentHolder.tvItemOption1.setText("查看物流");
                        contentHolder.tvItemOption2.setVisibility(View.GONE);
                    }
                    contentHolder.orderUpdate.setVisibility(View.GONE);
                    break;
                case 2:
                    contentHolder.llItemOptions.setVisibility(View.VISIBLE);
                    contentHolder.tvItemOption2.setVisibility(View.VISIBLE);
                    contentHolder.tvItemOption2.setText("立即发货");
                    contentHolder.tvItemOption1.setVisibility(View.GONE);
                    contentHolder.orderUpdate.setVisibility(View.GONE);
                    break;
                case 3:
                    if (type == 1) {
                        // flagGradeSell 0 means the evaluate button is offered. With type 1 it is
                        // the only button, and otherwise the logistics button is shown next to it.
                        if (order.flagGradeSell == 0) {
                            contentHolder.tvItemOption1.setVisibility(View.GONE);
                            contentHolder.llItemOptions.setVisibility(View.VISIBLE);
                            contentHolder.tvItemOption2.setVisibility(View.VISIBLE);
                            contentHolder.tvItemOption2.setText("  评价  ");
                        } else {
                            contentHolder.llItemOptions.setVisibility(View.GONE);

                        }
                    } else {
                        contentHolder.llItemOptions.setVisibility(View.VISIBLE);
                        if (order.flagGradeSell == 0) {
                            contentHolder.tvItemOption2.setVisibility(View.VISIBLE);
                            contentHolder.tvItemOption2.setText("  评价  ");
                        } else {
                            contentHolder.tvItemOption2.setVisibility(View.GONE);
                        }
                        contentHolder.tvItemOption1.setVisibility(View.VISIBLE);
                        contentHolder.tvItemOption1.setText("查看物流");

                    }
                    contentHolder.orderUpdate.setVisibility(View.GONE);
                    break;
                case 4:
                    contentHolder.llItemOptions.setVisibility(View.GONE);
                    contentHolder.orderUpdate.setVisibility(View.GONE);
                    break;
                case 5:
                    contentHolder.llItemOptions.setVisibility(View.GONE);
                    contentHolder.orderUpdate.setVisibility(View.GONE);
                    break;
                //退款
                case 6:
                    contentHolder.llItemOptions.setVisibility(View.GONE);
                    contentHolder.orderUpdate.setVisibility(View.GONE);
                    break;
                default:
                    contentHolder.llItemOptions.setVisibility(View.GONE);
                    contentHolder.orderUpdate.setVisibility(View.GONE);
                    break;
            }
        // Copied into effectively final locals so the anonymous click listeners can capture them.
        final double finalSubtotal = nrealpriceCount;
        final double total = freight;
        contentHolder.orderUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orders with istykq 1 only get an informational dialog, and the freight editor is
                // not opened.
                if (order.istykq == 1) {
                    CustomDialog customDialog = new CustomDialog(context, null,
                            "会员使用通用卡劵，不能修改订单运费", false, "确定", 8209, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(int which, boolean value) {
                            if (value) {
                                return;
                            }
                        }
                    });
                    customDialog.show();
                } else {
                    // The cast requires this adapter to be hosted in an OrderManageActivity; the
                    // selected column index is forwarded so the editor can report back for the
                    // right tab.
                    int columnSelectIndex = ((OrderManageActivity)context).getColumnSelectIndex();
                    // Province, city and address are joined with no separator.
                    String addr = order.v_pprovince + order.v_pcity + order.v_paddress;
                    toActivity(FreightEditorActivity.createIntent(context, order.nid, order.buy_uname, addr,
                            String.valueOf(order.ncountprice), finalSubtotal, Double.parseDouble(String.valueOf(order.nOtherFee)),
                            total, order.logistics, type, true, columnSelectIndex));
                }
            }
        });
        //取消订单或查看物流
        contentHolder.tvItemOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 取消订单*/
                if (order.flag == 0) {
                    // This request code comes back to the hosting activity's result handler once
                    // the cancel reason is entered.
                    toActivity(BottomEditorActivity.createIntent(context, 204, order.nid, "", "请输入取消订单的原因", context.getPackageName()), OrderManageFragment.REQUEST_TO_EDIT_TEXT_INFO,false);
                    /** 查看物流*/
                } else if (order.flag == 1 || order.flag == 3) {
                    // Uses the first product's image, so this path needs productList to hold at
                    // least one product.
                    ExpressInformationActivity.startCustomActivity(context, order.wl_code, order.logistics, order.v_paddress, productList.get(0).i_pic_url, order);
                }
            }
        });
        contentHolder.tvItemOption2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same button means evaluate for flag 3, deliver for flag 2 and chat for flag
                // 0, matching the labels set in the switch above.
                if (order.flag == 3) {
                    toActivity(OrderEvaluateActivity.createIntent(context, order.nid, productList, type));
                } else if (order.flag == 2) {
                    toActivity(OrderDeliveryActivity.createIntent(context, order.nid, productList, type));
                } else if (order.flag == 0) {
                    // An n_fid of 0 gives no chat target, and an n_fid equal to the current user's
                    // bindid is refused with a toast, so users cannot chat with themselves.
                    if (order.n_fid == 0) {
                        return;
                    } else if (order.n_fid == MasterApplication.getInstance().getCurrentUser().bindid) {
                        ToastTools.showCenterToast(context, "不能和自己聊天！");
                        return;
                    }

                    // Turns on attaching user info to messages before the chat with the buyer's
                    // n_fid opens under the buyer's name.
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    RongIM.getInstance().startPrivateChat(context, String.valueOf(order.n_fid), order.buy_uname);
                }
            }
        });
        return super.getView(position, convertView, parent);
    }

    private OptionesListener optionesListener;

    public void setOptionesClickListener(OptionesListener optionesClickListener) {
        this.optionesListener = optionesClickListener;
    }

    public interface OptionesListener {
        void onCancleClick(long nid);
    }

    /**
     * Caches the row's child views so getView avoids repeated findViewById calls on recycled rows.
     */
    static class ViewHolder {
        //会员名
        private TextView tvItemName;
        //付款状态
        private TextView tvItemflag;
        //订单号
        private TextView tvItemNo;
        //合计
        private TextView tvItemtotal;
        //商品信息
        private LinearLayout llItemProduct;
        //操作选项
        private LinearLayout llItemOptions;
        private TextView tvItemOption1;
        private TextView tvItemOption2;
        private TextView orderUpdate;
    }
}
