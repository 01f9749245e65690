/*
 * Shows orders as RecyclerView rows with member name, status text, order number, a product
 * sub-list, a total line and up to two action buttons. Each bind parses the order's JSON products
 * string into Product objects and rebuilds the product rows. Button labels, visibility and click
 * actions depend on the order's flag and on the type given to the constructor. When type is 1,
 * refund and complaint detail links can also appear. Clicks start activities through the
 * CommonUtils-backed toActivity helpers or the logistics and freight editor screens, send cancel
 * through OptionesListener, or, for complaints, fetch data over HTTP and open the first result.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.lorvavio.backstage.surface.common.FreightEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.utility.CommonUtils;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.JsonUtils;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class ZTOrderManagerAdapter extends RecyclerView.Adapter<ZTOrderManagerAdapter.NormalViewHolder> {
    private static final String TAG = "ZTOrderManagerAdapter";

    private List<Order> mListData;
    private OnViewClickListener mOnViewClickListener;
    /**
     * Called only by the first button when an order's flag is 0, so it must be set before that
     * button can be clicked.
     */
    private OptionesListener optionesListener;

    private Activity context;
    private LayoutInflater mInflater;

    /**
     * Mode fixed at construction. A value of 1 hides the logistics button and enables the refund
     * and complaint links. It is also passed on to the complaint request and to the activities
     * started from this adapter.
     */
    private int type;

    //Click interface
    public interface OnViewClickListener {
        void OnItemClick(View v, int position);

    }

    public ZTOrderManagerAdapter(Activity context, List<Order> listData,int type) {
        this.mListData = listData;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public int getItemCount() {
        if (mListData == null)
            return 0;
        return mListData.size();
    }

    @Override
    public void onBindViewHolder(final NormalViewHolder viewHolder, int position) {
        //Reset data and Do refresh for UI
        viewHolder.setDataAndRereshUI(mListData.get(position), position);
        //Use itemView of viewHolder to handle click
        if (mOnViewClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than using the bind-time position,
                    // so moved rows report where they are now.
                    int layoutPosition = viewHolder.getLayoutPosition();
                    mOnViewClickListener.OnItemClick(v, layoutPosition);
                }
            });
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets the parent's layout
        // params.
        return new NormalViewHolder(mInflater.inflate(R.layout.item_zt_order, parent, false));
    }

    //Using it to refresh data
    public void setDataAndRefreshUI(List<Order> mListData) {
        this.mListData = mListData;
        // Replaces the list reference and rebinds every visible row, which rebuilds each product
        // sub-list.
        notifyDataSetChanged();
    }

    //Using it to specify click listener
    public void setOnViewClickListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }

    /**
     * Must be called before a flag-0 order's first button is clicked, since that handler calls
     * this listener directly.
     */
    public void setOptionesClickListener(OptionesListener listener){
        this.optionesListener = listener;
    }

    /**
     * Caches the row views once. The product sub-list inside llItemProduct is rebuilt on every
     * bind.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        //-- Refresh UI --
        View root;

        private TextView tvTkxq;
        private TextView tvTsxq;
        private TextView orderUpdate;
        private TextView tvItemName;
        private TextView tvItemflag;
        private TextView tvItemNo;
        private TextView tvItemtotal;//Settlement

        private LinearLayout llItemProduct;//Content

        private LinearLayout llItemOptions;
        private TextView tvItemOption1;
        private TextView tvItemOption2;

        LinearLayout linear_empty, linear_content;

        public NormalViewHolder(View itemView) {
            super(itemView);

            tvTkxq = itemView.findViewById(R.id.gyorder_item_tkxq);
            tvTsxq = itemView.findViewById(R.id.gyorder_item_tsxq);
            orderUpdate = itemView.findViewById(R.id.gyorder_item_update);
            tvItemName = itemView.findViewById(R.id.gyorder_item_name);
            tvItemflag = itemView.findViewById(R.id.gyorder_item_flag);
            tvItemNo = itemView.findViewById(R.id.gyorder_item_no);
            tvItemtotal = itemView.findViewById(R.id.gyorder_item_total);

            llItemProduct = itemView.findViewById(R.id.gyorder_item_product);

            llItemOptions = itemView.findViewById(R.id.gyorder_item_options);
            tvItemOption1 = itemView.findViewById(R.id.gyorder_item_btn1);
            tvItemOption2 = itemView.findViewById(R.id.gyorder_item_btn2);

            linear_empty = itemView.findViewById(R.id.linear_empty);
            linear_content = itemView.findViewById(R.id.linear_content);

            this.root = itemView;
        }

        /**
         * Binds one order. The product list, totals and buttons are only filled in when
         * order.products is non-empty; otherwise the total is cleared and the buttons are hidden.
         */
        private void setDataAndRereshUI(Order order, final int pos) {
            // Handle empty msg autoly.
            if (order.getShowType() == -1){
                linear_empty.setVisibility(View.VISIBLE);
                linear_content.setVisibility(View.GONE);
            }else{
                linear_empty.setVisibility(View.GONE);
                linear_content.setVisibility(View.VISIBLE);
            }

            // Order fields are read directly and concatenated, so a null buy_uname or nid shows as
            // the text "null".
            tvItemName.setText("会员：" + order.buy_uname);
            tvItemflag.setText(order.flag_des);
            tvItemNo.setText("订单号：" + order.nid);
            // Clears product views left by the order this recycled holder showed before. Without
            // it, rows would pile up across binds.
            llItemProduct.removeAllViews();

            // products holds JSON array text. A null or empty string skips to the else branch,
            // which blanks the total and removes all click handlers.
            if (!TextUtils.isEmpty(order.products)) {
                // The array is parsed, written back to JSON and parsed again as a typed Product
                // list. This list is also captured by the button handlers below.
                JSONArray array = JSONArray.parseArray(order.products);
                String json = array.toJSONString();
                List<Product> products = JSONObject.parseArray(json, Product.class);
                // Sum of all product quantities for the total line. For example, quantities 2 and
                // 3 show a count of 5.
                int productNum = 0;
                for (int i = 0; i < products.size(); i++) {
                    Product p = products.get(i);
                    productNum += p.getNproductnum();
                    // A fresh product view is inflated for each product on every bind, with no
                    // reuse.
                    View v = View.inflate(context, R.layout.gyorder_product_item, null);
                    ImageView immage = v.findViewById(R.id.gyorder_productItem_immage);
                    TextView name = v.findViewById(R.id.gyorder_productItem_name);
                    TextView guige = v.findViewById(R.id.gyorder_productItem_guige);
                    TextView price = v.findViewById(R.id.gyorder_productItem_price);
                    TextView sprice = v.findViewById(R.id.gyorder_productItem_sprice);
                    TextView count = v.findViewById(R.id.gyorder_productItem_count);
                    TextView audit = v.findViewById(R.id.gyorder_productItem_audit);

                    name.setText(p.getVproductname());
                    guige.setText(EmptyUtils.isObjectEmpty(p.getPro_guige())? "": p.getPro_guige());
                    price.setText("¥ " + p.getNrealprice());
                    sprice.setText("¥ " + p.getNprice());
                    // Strikes through the original price. setFlags replaces all paint flags, so
                    // anti-aliasing has to be included in the same call.
                    sprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
                    count.setText("x" + p.nproductnum);

                    // The audit label can appear only under the last product, and only when flag
                    // is 6. With three products, rows 0 and 1 hide it, and row 2 shows it only for
                    // flag 6.
                    if (i == products.size()-1){
                        audit.setVisibility(View.VISIBLE);
                        audit.setTextColor(context.getResources().getColor(R.color.gy_yellow));
                        if (order.flag == 6){
                            audit.setText("退款中");
                        }else{
                            audit.setVisibility(View.GONE);
                        }
                    }else{
                        audit.setVisibility(View.GONE);
                    }

                    ImageLoaderUtils.loadImage(immage, p.i_pic_url);
                    llItemProduct.addView(v);
                }
                // Shows the summed quantity, ncountprice and nOtherFee as stored on the order.
                // None of these are recomputed here.
                tvItemtotal.setText("共" + productNum + "件商品 合计:¥ " + order.ncountprice + "(含运费¥" + order.nOtherFee + ")");

                // The flag picks the buttons. 0 shows both. 1 shows only the logistics button, and
                // only when type is not 1. 2 shows only the second button. 3 shows the second
                // button when flagGradeSell is 0, plus logistics when type is not 1. 4, 5, 6, 8
                // and any other value hide the whole bar.
                switch (order.flag) {
                    case 0:
                        llItemOptions.setVisibility(View.VISIBLE);
                        tvItemOption1.setVisibility(View.VISIBLE);
                        tvItemOption2.setVisibility(View.VISIBLE);
                        tvItemOption2.setText("修改运费");
                        tvItemOption1.setText("取消订单");
                        break;
                    case 1:
                        if (type == 1){
                            llItemOptions.setVisibility(View.GONE);
                            tvItemOption1.setVisibility(View.GONE);
                        }else{
                            llItemOptions.setVisibility(View.VISIBLE);
                            tvItemOption1.setVisibility(View.VISIBLE);
                            tvItemOption1.setText("查看物流");
                        }
                        tvItemOption2.setVisibility(View.GONE);
                        break;
                    case 2:
                        llItemOptions.setVisibility(View.VISIBLE);
                        tvItemOption2.setVisibility(View.VISIBLE);
                        tvItemOption2.setText("立即发货");
                        tvItemOption1.setVisibility(View.GONE);
                        break;
                    case 3:
                        if (type == 1){
                            tvItemOption1.setVisibility(View.GONE);
                            if (order.flagGradeSell == 0){
                                llItemOptions.setVisibility(View.VISIBLE);
                                tvItemOption2.setVisibility(View.VISIBLE);
                                tvItemOption2.setText("  评价  ");
                            }else{
                                llItemOptions.setVisibility(View.GONE);
                                tvItemOption2.setVisibility(View.GONE);
                            }
                        }else{
                            llItemOptions.setVisibility(View.VISIBLE);
                            if (order.flagGradeSell == 0){
                                tvItemOption2.setVisibility(View.VISIBLE);
                                tvItemOption2.setText("  评价  ");
                            }else{
                                tvItemOption2.setVisibility(View.GONE);
                            }
                            tvItemOption1.setVisibility(View.VISIBLE);
                            tvItemOption1.setText("查看物流");
                        }
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                    default:
                        llItemOptions.setVisibility(View.GONE);
                        tvItemOption1.setVisibility(View.GONE);
                        tvItemOption2.setVisibility(View.GONE);
                        break;
                }

                // For type 1, a tkFlag of 0, 3 or 4 shows the refund link and a ts of 1 shows the
                // complaint link. Either one reopens a bar the switch may have hidden. For other
                // types these two links keep whatever visibility the layout or an earlier bind
                // gave them.
                if (type == 1){
                    if (order.tkFlag == 3 || order.tkFlag == 4 || order.tkFlag == 0){
                        if (llItemOptions.getVisibility() == View.GONE)
                            llItemOptions.setVisibility(View.VISIBLE);
                        tvTkxq.setVisibility(View.VISIBLE);
                    }else
                        tvTkxq.setVisibility(View.GONE);

                    if (order.ts == 1){
                        if (llItemOptions.getVisibility() == View.GONE)
                            llItemOptions.setVisibility(View.VISIBLE);
                        tvTsxq.setVisibility(View.VISIBLE);
                    }else
                        tvTsxq.setVisibility(View.GONE);
                }

                // Opens refund management for this order's nid using the adapter's activity.
                tvTkxq.setOnClickListener(v->{
                    toActivity(RefundManageActivity.createIntent(context,0,1,order.nid));
                });

                tvTsxq.setOnClickListener(v->{
                    // Fetches complaints for this order nid and the current user. On any response,
                    // the handler tries to read it as JSON and opens the detail screen only when
                    // the data array has at least one entry, always using the first. Otherwise the
                    // click does nothing.
                    HttpRequest.getGYComplains(type,1,30,
                            -404,
                            MasterApplication.getInstance().getCurrentUserId(),
                            MasterApplication.getInstance().getCurrentUser().bindname,
                            order.nid,0,new HttpManager.OnResponseListener(){
                        @Override
                        public void onResponse(int what, String response,  Exception e) {
                            JSONObject json = JSONObject.parseObject(response);
                            if (json != null){
                                List<Refund> refunds = JsonUtils.parseArray(json.getString("data"),Refund.class);
                                if (refunds != null && refunds.size() > 0){
                                    toActivity(ComplainDetailActivity.createIntent(context,refunds.get(0),type));
                                }
                            }
                        }
                    });
                });

                // A flag of 0 sends the nid to OptionesListener. A flag of 1 or 3 opens logistics
                // with the first parsed product's picture. Other flags do nothing.
                tvItemOption1.setOnClickListener(v->{
                    if (order.flag == 0){//"取消订单"
                        optionesListener.onCancleClick(order.nid);
                    }else if ((order.flag == 1) || (order.flag == 3)){//查看物流
                        ExpressInformationActivity.startCustomActivity(context, order.wl_code, order.logistics,order.v_paddress,products.get(0).i_pic_url,
                                null);
                    }
                });

                // A flag of 3 opens evaluation. A flag of 2 opens delivery with request code 102.
                // A flag of 0 opens the freight editor. Each receives the product list parsed
                // during this bind.
                tvItemOption2.setOnClickListener(v->{
                    if (order.flag == 3){//立即评价
                        toActivity(OrderEvaluateActivity.createIntent(context,order.nid,products,type));
                    }else if (order.flag == 2){//立即发货
                        toActivity(OrderDeliveryActivity.createIntent(context,order.nid,products,type), 102);
                    }else if (order.flag == 0){//修改运费
                        // The address is built by plain concatenation of province, city and
                        // street, with no separators.
                        String address  = order.v_pprovince + order.v_pcity + order.v_paddress;
                        // The goods subtotal excludes freight. For example, 2 × "10.5" plus 1 ×
                        // "4" gives 25.0, and a fee of 5 then makes totalPrice 30.0.
                        // Double.parseDouble throws NumberFormatException if nrealprice is not
                        // numeric text.
                        double allPrice = 0.0;//不含运费
                        for (Product p : products){
                            allPrice += Double.parseDouble(p.nrealprice) * p.nproductnum;
                        }
                        // nOtherFee is turned into text and parsed back into a double, both for
                        // the total and for the editor's freight argument.
                        double totalPrice = allPrice + Double.parseDouble(String.valueOf(order.nOtherFee));
                        FreightEditorActivity.startCustomActivity(context,order.nid,order.buy_uname,address,String.valueOf(order.ncountprice),allPrice,Double.parseDouble(String.valueOf(order.nOtherFee)),totalPrice,order.logistics,type,true);
                    }
                });
            } else {
                // With no products, the total is blanked and every button is hidden. The refund
                // and complaint links are hidden only when type is 1.
                tvItemtotal.setText("");
                llItemOptions.setVisibility(View.GONE);
                tvItemOption1.setVisibility(View.GONE);
                tvItemOption2.setVisibility(View.GONE);
                if (type == 1){
                    tvTkxq.setVisibility(View.GONE);
                    tvTsxq.setVisibility(View.GONE);
                }
                // Removing the handlers stops a recycled row from running the actions of the order
                // it showed before.
                tvTkxq.setOnClickListener(null);
                tvTsxq.setOnClickListener(null);
                tvItemOption1.setOnClickListener(null);
                tvItemOption2.setOnClickListener(null);
            }
        }
    }

    /**
     * Receives the nid of the order whose cancel button was pressed.
     */
    public interface OptionesListener {
        void onCancleClick(int oid);
    }

    /**
     * These overloads pass the adapter's activity to CommonUtils. Only the first two are used in
     * this adapter.
     */
    public void toActivity(Intent intent) {
        CommonUtils.toActivity(context, intent);
    }

    public void toActivity(Intent intent, int requestCode) {
        CommonUtils.toActivity(context, intent, requestCode);
    }

    public void toActivity(Intent intent, int requestCode, boolean finish) {
        CommonUtils.toActivity(context, intent, requestCode, finish);
    }
}
