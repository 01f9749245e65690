/*
 * Shows refund or complaint records in a list. getView reuses a holder stored in the row's tag and
 * fills the member, status and id labels. It then rebuilds the nested product area from each
 * record's JSON product text and sums the quantities into a total line. The refunded flag, fixed
 * by the constructor, only switches the id label between complaint and refund wording, and the
 * option area only ever shows the view button.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Product;
import com.lorvavio.backstage.surface.business.model.Refund;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

/**
 * 售后管理列表视图适配器
 */

public class RefundManageAdapter extends AbstractAdapter<Refund> {

    /**
     * True labels the id as a complaint ID, and false labels it as a refund ID.
     */
    private boolean refunded;

    public RefundManageAdapter(Activity context) {
        super(context);
    }

    public RefundManageAdapter(Activity context, List<Refund> lists) {
        super(context);
        this.list = lists;
    }

    public RefundManageAdapter(Activity context, boolean refunded) {
        super(context);
        this.refunded = refunded;
    }

    @Override
    public long getItemId(int position) {
        // Uses the record's own id instead of the position.
        return getItem(position).getId();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated when there is no view to reuse or the view carries no holder tag.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gy_order_list, parent, false);
            holder = new ViewHolder();
            // 会员名字
            holder.tvItemName = convertView.findViewById(R.id.gyorder_item_name);
            // 状态标识
            holder.tvItemflag = convertView.findViewById(R.id.gyorder_item_flag);
            // 退款/投诉编号
            holder.tvItemNo = convertView.findViewById(R.id.gyorder_item_no);
            // 总金额
            holder.tvItemtotal = convertView.findViewById(R.id.gyorder_item_total);
            // 商品列表
            holder.llItemProduct =convertView.findViewById(R.id.gyorder_item_product);
            // 按钮展示区域
            holder.llItemOptions =convertView.findViewById(R.id.gyorder_item_options);
            holder.tvItemOption1 =convertView.findViewById(R.id.gyorder_item_btn1);
            // 查看按钮
            holder.tvItemOption2 =convertView.findViewById(R.id.gyorder_item_btn2);
            convertView.setTag(holder);
        }

        Refund order = list.get(position);
        holder.tvItemName .setText("会员："+order.buy_uname);
        holder.tvItemflag .setText(order.flag_des);
        if (refunded)
            holder.tvItemNo .setText("投诉ID："+order.id);
        else
            holder.tvItemNo .setText("退款ID："+order.id);

        // Recycled rows still hold the previous record's product views, so they are cleared before
        // the new ones are added.
        holder.llItemProduct.removeAllViews();
        // The product text is parsed, written back to JSON and then parsed again as a list of
        // Product objects.
        String jsonPros = JSONArray.parseArray(order.products).toJSONString();
        List<Product> ps = JSONObject.parseArray(jsonPros, Product.class);
        // Running sum of nproductnum over all products. Two lines with quantities 2 and 3 give
        // 共5件商品 in the total.
        int countNum = 0;
        for (int i=0;i<ps.size();i++){
            Product item = ps.get(i);
            countNum = countNum + item.nproductnum;

            View view = View.inflate(context, R.layout.gyorder_product_item, null);
            ImageView pImmageView = view.findViewById(R.id.gyorder_productItem_immage);
            TextView pNameView = view.findViewById(R.id.gyorder_productItem_name);
            TextView pGuige = view.findViewById(R.id.gyorder_productItem_guige);
            TextView pPriceView = view.findViewById(R.id.gyorder_productItem_price);
            TextView pSpriceView = view.findViewById(R.id.gyorder_productItem_sprice);
            TextView pnumView = view.findViewById(R.id.gyorder_productItem_count);

            pNameView.setText(item.vproductname);
            String style = item.pro_guige;
            // Both the default-spec label and an empty spec show a blank spec line.
            if (!EmptyUtils.isObjectEmpty(style)){
                if (style.equals("默认规格")){
                    pGuige.setText("");
                }
                else
                pGuige.setText(style);
            }
            else
                pGuige.setText("");
            pPriceView.setText("¥ "+item.nrealprice);
            pSpriceView.setText("¥ "+item.nprice);
            // The list price is struck through next to the real price. setFlags replaces any flags
            // the paint already had.
            pSpriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中间横线

            pnumView.setText("x"+item.nproductnum);
            ImageLoaderUtils.loadImage(pImmageView,item.i_pic_url);

            holder.llItemProduct.addView(view);
        }
        // Besides the item count, the total line shows ncountprice and the shipping fee nOtherFee.
        holder.tvItemtotal.setText("共" + countNum + "件商品 " + "合计:¥ " + order.ncountprice + "(含运费¥" + order.nOtherFee +")");

        // 只显示查看按钮
        holder.llItemOptions.setVisibility(View.VISIBLE);
        // Visibility is reset on every bind, so a recycled row always shows the view button and
        // hides the first button.
        holder.tvItemOption2.setVisibility(View.VISIBLE);
        holder.tvItemOption2.setText("  查看  ");
        holder.tvItemOption1.setVisibility(View.GONE);
        // The filled view is handed to the base adapter's getView, and its result is what gets
        // returned.
        return super.getView(position,convertView,parent);
    }
    static class ViewHolder {
        private TextView tvItemName;
        private TextView tvItemflag;
        private TextView tvItemNo;
        private TextView tvItemtotal;
        private LinearLayout llItemProduct;
        private LinearLayout llItemOptions;
        private TextView tvItemOption1;
        private TextView tvItemOption2;
    }
}
