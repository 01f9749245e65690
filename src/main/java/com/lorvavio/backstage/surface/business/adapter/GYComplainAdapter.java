/*
 * Shows complaint or refund records in a RecyclerView, with the constructor's istousu flag
 * choosing which ID label each row uses. Each bind fills the buyer, status and ID. It then parses
 * the record's products JSON text into Product objects and inflates one sub-row per product into a
 * LinearLayout, summing quantities for the total line. Only the last product row carries the audit
 * label. Whole-row taps go to an OnViewClickListener, which must be set before binding, and
 * setDataAndRefreshUI swaps the backing list and redraws everything.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.content.Context;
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
import com.lorvavio.backstage.entity.Product;
import com.lorvavio.backstage.surface.business.model.Refund;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

/**
 * 投诉/退款列表
 */
public class GYComplainAdapter extends RecyclerView.Adapter<GYComplainAdapter.NormalViewHolder> {
    /**
     * Backing list. It may be null, which getItemCount reports as zero rows.
     */
    private List<Refund> mListData;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnViewClickListener mOnViewClickListener;
    /**
     * True labels rows as complaints, false as refunds; fixed at construction.
     */
    private boolean istousu = false;

    public GYComplainAdapter(Context mContext, List<Refund> data, boolean istousu) {
        this.mListData = data;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.istousu = istousu;
    }

    @Override
    public int getItemCount() {
        if (mListData == null)
            return 0;
        else
            return mListData.size();
    }

    @Override
    public void onBindViewHolder(NormalViewHolder viewHolder, int position) {
        // The click handler reads getLayoutPosition at click time, so the reported position
        // follows the row's current place in the layout rather than the position passed to this
        // bind.
        viewHolder.setDataAndRereshUI(mListData.get(position), position);
        if (mOnViewClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = viewHolder.getLayoutPosition();
                    mOnViewClickListener.OnItemClick(v, position);
                }
            });
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = mInflater.inflate(R.layout.item_gy_complain, parent, false);
        return new NormalViewHolder(root);
    }

    //初始化布局中的控件
    class NormalViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linear_empty;
        LinearLayout linear_content;
        View root;
        private TextView tvItemName;//买家
        private TextView tvItemflag;//状态
        private TextView tvItemNo;//投诉/退款ID
        private TextView tvItemtotal;//总价
        private LinearLayout llItemProduct;//产品列表
        private TextView tvEmpty;
        private LinearLayout llItemOptions;//选项
        private TextView tvItemOption1;
        private TextView tvItemOption2;

        //创建布局
        public NormalViewHolder(View itemView) {
            super(itemView);

            tvItemName = (TextView) itemView.findViewById(R.id.gyorder_item_name);
            tvItemflag = (TextView) itemView.findViewById(R.id.gyorder_item_flag);
            tvItemNo = (TextView) itemView.findViewById(R.id.gyorder_item_no);
            tvItemtotal = (TextView) itemView.findViewById(R.id.gyorder_item_total);
            llItemProduct = (LinearLayout) itemView.findViewById(R.id.gyorder_item_product);
            llItemOptions = (LinearLayout) itemView.findViewById(R.id.gyorder_item_options);
            tvItemOption1 = (TextView) itemView.findViewById(R.id.gyorder_item_btn1);
            tvItemOption2 = (TextView) itemView.findViewById(R.id.gyorder_item_btn2);

            linear_empty = (LinearLayout) itemView.findViewById(R.id.linear_empty);
            tvEmpty = (TextView) linear_empty.findViewById(R.id.empty_hint_tv);
            linear_content = (LinearLayout) itemView.findViewById(R.id.linear_content);

            root = itemView;
        }

        /**
         * Overwrites the holder's text and product rows from item. Holders are recycled, so every
         * field it touches must be set on each path.
         */
        private void setDataAndRereshUI(final Refund item, final int pos) {

            // showType -1 marks a placeholder record: the empty hint replaces the content block,
            // though the fields below are still filled.
            if (item.getShowType() == -1) {
                linear_empty.setVisibility(View.VISIBLE);
                linear_content.setVisibility(View.GONE);
                tvEmpty.setText("还没有相关订单哦");
            } else {
                linear_empty.setVisibility(View.GONE);
                linear_content.setVisibility(View.VISIBLE);
            }

            tvItemName.setText("会员：" + item.buy_uname);
            tvItemflag.setText(item.flag_des);
            if (istousu) {
                tvItemNo.setText("投诉ID：" + item.id);
            } else {
                tvItemNo.setText("退款ID：" + item.id);
            }
            // Clears the product rows left from the previous record this holder showed, so a
            // recycled holder does not pile up rows.
            llItemProduct.removeAllViews();
            if (!TextUtils.isEmpty(item.products)) {
                //显示商品列表
                String products = JSONArray.parseArray(item.products).toJSONString();
                List<Product> productList = JSONObject.parseArray(products, Product.class);
                // Sum of nproductnum over all products. For example, quantities 2 and 3 give a
                // total of 5 in the summary line.
                int total = 0;
                for (int i = 0; i < productList.size(); i++) {
                    Product product = productList.get(i);
                    total += product.nproductnum;
                    View view = View.inflate(mContext, R.layout.gyorder_product_item, null);
                    ImageView pImmage = (ImageView) view.findViewById(R.id.gyorder_productItem_immage);
                    TextView pName = (TextView) view.findViewById(R.id.gyorder_productItem_name);
                    TextView pGuige = (TextView) view.findViewById(R.id.gyorder_productItem_guige);
                    TextView pPrice = (TextView) view.findViewById(R.id.gyorder_productItem_price);
                    TextView pSPrice = (TextView) view.findViewById(R.id.gyorder_productItem_sprice);
                    TextView pCount = (TextView) view.findViewById(R.id.gyorder_productItem_count);
                    TextView pAudit = (TextView) view.findViewById(R.id.gyorder_productItem_audit);

                    pName.setText(product.vproductname);
                    String pro_guige = product.pro_guige;
                    // A missing spec or the default-spec label "默认规格" shows as blank; any other
                    // value is shown as is.
                    if (!EmptyUtils.isObjectEmpty(pro_guige)) {
                        if (pro_guige.equals("默认规格")) {
                            pGuige.setText("");
                        } else {
                            pGuige.setText(pro_guige);
                        }
                    } else {
                        pGuige.setText("");
                    }
                    pPrice.setText("¥ " + product.nrealprice);
                    pSPrice.setText("¥ " + product.nprice);
                    // The original price nprice is struck through next to the real price
                    // nrealprice. Anti-alias is set alongside it because setFlags replaces all
                    // paint flags.
                    pSPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                    pCount.setText("x" + product.nproductnum);
                    ImageLoaderUtils.loadImage(pImmage, product.i_pic_url);

                    // Only the last product row shows the audit label, colored yellow. r_audit 0
                    // gives the not-recognised text, 1 gives the recognised text, and any other
                    // value hides it. Each sub-row view is freshly inflated, so hiding the label
                    // on the other rows needs no reset.
                    if (i == productList.size() - 1) {
                        pAudit.setTextColor(mContext.getResources().getColor(R.color.gy_yellow));

                        if (item.r_audit == 0) {
                            pAudit.setText("未认定");
                        } else if (item.r_audit == 1) {
                            pAudit.setText("已认定");
                        } else {
                            pAudit.setVisibility(View.GONE);
                        }
                    } else {
                        pAudit.setVisibility(View.GONE);
                    }

                    llItemProduct.addView(view);
                }

                tvItemtotal.setText("共" + total + "件商品 合计:¥ " + item.ncountprice + "(含运费¥" + item.nOtherFee + ")");
            }

            // Every record gets the same actions: the second button reads "查看" (view) and the
            // first is hidden.
            llItemOptions.setVisibility(View.VISIBLE);
            tvItemOption2.setVisibility(View.VISIBLE);
            tvItemOption2.setText("  查看  ");
            tvItemOption1.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the list reference (null allowed) and redraws all rows, with no diffing.
     */
    public void setDataAndRefreshUI(List<Refund> list) {
        mListData = list;
        notifyDataSetChanged();
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }

    /**
     * Receives whole-row taps with the row's layout position.
     */
    public interface OnViewClickListener {
        void OnItemClick(View v, int position);
    }
}
