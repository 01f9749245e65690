/*
 * Lists member coupons in a RecyclerView. Each row shows how many were claimed, the value, the
 * usage condition, the validity dates, a show/hide state and a sold-out marker. Binding picks
 * background art and labels from q_hidden, and chooses between a delete button and a cancel label
 * from q_cancel. Whole-row taps report the layout position at click time, while the hide, modify
 * and delete buttons report the position captured at bind time. All four go to one
 * OnViewClickListener that must be set before rows are bound.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.GYCouptonListBean;

import java.util.List;

/**
 * 会员优惠券
 */
public class GYCouptonAdapter extends RecyclerView.Adapter<GYCouptonAdapter.NormalViewHolder> {
    /**
     * Backing list; null is treated as empty by getItemCount.
     */
    private List<GYCouptonListBean.DataBean> mListData;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnViewClickListener mOnViewClickListener;

    public GYCouptonAdapter(Context mContext, List<GYCouptonListBean.DataBean> data) {
        this.mListData = data;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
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
        // Row clicks use getLayoutPosition when tapped. The button handlers set inside
        // setDataAndRereshUI instead keep pos from this bind, so after inserts or removals without
        // a full refresh the two can differ.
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
        View root = mInflater.inflate(R.layout.item_gy_coupton_list, parent, false);
        return new NormalViewHolder(root);
    }

    //初始化布局中的控件
    class NormalViewHolder extends RecyclerView.ViewHolder {

        View root;
        TextView tv_getCount;
        TextView tv_use;
        TextView tv_value;
        TextView tv_date;
        TextView tv_hidden;
        TextView tv_cancel;
        ImageView img_hidden;
        ImageView img_item_bg;
        TextView tv_noUse;
        LinearLayout layout_modify;
        LinearLayout layout_hidden;
        LinearLayout layout_delete;

        //创建布局
        public NormalViewHolder(View itemView) {
            super(itemView);

            tv_getCount = (TextView) itemView.findViewById(R.id.tv_getCount);
            tv_use = (TextView) itemView.findViewById(R.id.tv_use);
            tv_value = (TextView) itemView.findViewById(R.id.tv_value);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_hidden = (TextView) itemView.findViewById(R.id.tv_hidden);
            tv_cancel = (TextView) itemView.findViewById(R.id.tv_cancel);
            img_hidden = (ImageView) itemView.findViewById(R.id.img_hidden);
            img_item_bg = (ImageView) itemView.findViewById(R.id.img_item_bg);
            tv_noUse = (TextView) itemView.findViewById(R.id.tv_noUse);
            layout_modify = (LinearLayout) itemView.findViewById(R.id.layout_modify);
            layout_hidden = (LinearLayout) itemView.findViewById(R.id.layout_hidden);
            layout_delete = (LinearLayout) itemView.findViewById(R.id.layout_delete);
            root = itemView;
        }

        /**
         * @param item 优惠券数据
         * @param pos  数据的位置
         */
        private void setDataAndRereshUI(final GYCouptonListBean.DataBean item, final int pos) {

            tv_getCount.setText("会员已领取" + item.getQ_getcount() + "张");
            // Concatenating with an empty string makes setText take a CharSequence, so a numeric
            // value is never treated as a string resource id.
            tv_value.setText("" + item.getQ_value());
            tv_use.setText("" + item.getQ_usetj());
            tv_date.setText("有效日期：" + item.getQ_usebegin() + "-" + item.getQ_useend());
            // q_hidden of 1 shows the "显示" (show) label with the normal icon and background; any
            // other value shows "隐藏" (hide) with the disabled images.
            if (item.getQ_hidden() == 1) {
                tv_hidden.setText("显示");
                img_hidden.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_gy_coupton_list_item_show));
                img_item_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_gy_coupton_list_item_bg));
            } else {
                tv_hidden.setText("隐藏");
                img_item_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_gy_coupton_list_item_bg_disable));
                img_hidden.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_gy_coupton_list_item_show_disable));
            }

            // tv_noUse appears only when every issued coupon is claimed. q_allcount 100 and
            // q_getcount 100 give 0 and show it; 100 and 40 give 60 and hide it.
            if ((item.getQ_allcount() - item.getQ_getcount() == 0)) {
                tv_noUse.setVisibility(View.VISIBLE);
            } else {
                tv_noUse.setVisibility(View.GONE);
            }

            // Exactly "--" in q_cancel shows the cancel label and hides delete. An empty value or
            // any other text hides the label and offers delete.
            if (TextUtils.isEmpty(item.getQ_cancel()) || !item.getQ_cancel().equals("--")) {
                tv_cancel.setVisibility(View.GONE);
                layout_delete.setVisibility(View.VISIBLE);
            } else {
                tv_cancel.setVisibility(View.VISIBLE);
                layout_delete.setVisibility(View.GONE);
            }

            // Button handlers are attached only if a listener exists at bind time. Each one
            // captures pos, so a moved row reports its old position until it is rebound.
            if (mOnViewClickListener != null) {
                layout_hidden.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.onShowClick(v, pos);
                    }
                });
                layout_modify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.onModifyClick(v, pos);
                    }
                });

                layout_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.onDeleteClick(v, pos);
                    }
                });

            }
        }
    }

    /**
     * Swaps the backing list and rebinds all rows.
     */
    public void setDataAndRefreshUI(List<GYCouptonListBean.DataBean> list) {
        mListData = list;
        notifyDataSetChanged();
    }

    /**
     * OnItemClick is for whole-row taps; the other three match the show/hide, modify and delete
     * buttons.
     */
    public interface OnViewClickListener {
        void OnItemClick(View view, int pos);

        void onShowClick(View view, int pos);

        void onModifyClick(View view, int pos);

        void onDeleteClick(View view, int pos);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }
}
