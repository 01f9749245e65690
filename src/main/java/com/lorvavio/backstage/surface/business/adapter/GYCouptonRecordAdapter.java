/*
 * Shows a list of coupon records in a RecyclerView, one item_gy_coupton_record row per bean. The
 * constructor takes the first list, and setDataAndRefreshUI can later swap it for another and
 * rebind every row. NormalViewHolder finds the row's views once, and its setDataAndRereshUI fills
 * them each time the row is bound. An item click listener, if one is set, receives the tapped view
 * and the row's layout position.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.GYCouptonListBean;

import java.util.List;

public class GYCouptonRecordAdapter extends RecyclerView.Adapter<GYCouptonRecordAdapter.NormalViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero and no row is bound.
     */
    private List<GYCouptonListBean.DataBean> mListData;
    private Context mContext;
    private GYCouptonRecordAdapter.OnViewClickListener mOnViewClickListener;
    private LayoutInflater mInflater = null;

    public GYCouptonRecordAdapter(Context context, List<GYCouptonListBean.DataBean> listData) {
        this.mListData = listData;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public interface OnViewClickListener {
        void OnItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        if (mListData == null) {
            return 0;
        } else {
            return mListData.size();
        }
    }

    @Override
    public void onBindViewHolder(final GYCouptonRecordAdapter.NormalViewHolder viewHolder, int position) {
        viewHolder.setDataAndRereshUI(mListData.get(position), position);
        // The row click is attached only when a listener was set before this bind, so setting one
        // later affects only rows bound after that.
        if (mOnViewClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens instead of using the bind-time
                    // position, so it matches the row's place in the current layout.
                    int pos = viewHolder.getLayoutPosition();
                    mOnViewClickListener.OnItemClick(view, pos);
                }
            });
        }
    }

    @Override
    public GYCouptonRecordAdapter.NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_gy_coupton_record, parent, false);
        return new GYCouptonRecordAdapter.NormalViewHolder(view);
    }

    /**
     * Stores the given list itself and calls notifyDataSetChanged so every visible row rebinds;
     * passing null leaves the list showing no rows.
     */
    public void setDataAndRefreshUI(List<GYCouptonListBean.DataBean> mlistData) {
        this.mListData = mlistData;
        notifyDataSetChanged();
    }

    public void setOnViewClickListener(GYCouptonRecordAdapter.OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {

        TextView tv_id, tv_username, tv_date,tv_value, tv_des;

        LinearLayout linear_empty,linear_content;

        View root;

        public NormalViewHolder(View itemView) {
            super(itemView);
            tv_id = (TextView) itemView.findViewById(R.id.tv_id);
            tv_username = (TextView) itemView.findViewById(R.id.tv_username);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_value = itemView.findViewById(R.id.tv_value);
            tv_des = itemView.findViewById(R.id.tv_des);

            linear_empty = itemView.findViewById(R.id.linear_empty);
            linear_content = itemView.findViewById(R.id.linear_content);

            this.root = itemView;
        }

        private void setDataAndRereshUI(GYCouptonListBean.DataBean bean, int pos) {

            // A showType of -1 marks a placeholder bean: the empty panel replaces the content
            // panel, but the text fields below are still filled from the same bean.
            if (bean.getShowType() == -1) {
                linear_empty.setVisibility(View.VISIBLE);
                linear_content.setVisibility(View.GONE);


            } else {
                linear_empty.setVisibility(View.GONE);
                linear_content.setVisibility(View.VISIBLE);
            }

            // Appending "" turns each value into text, so a null object field would appear as the
            // word null.
            tv_id.setText(bean.getI_id() + "");
            tv_username.setText(bean.getQ_username() + "");
            tv_value.setText("¥" + bean.getQ_value());

            // Joins the validity start, a dash, the end, a full-width comma and the use condition,
            // so begin A, end B and condition C give "有效期A-B，C".
            CharSequence des = "有效期" + bean.getQ_usebegin() + "-" + bean.getQ_useend() + "，" + bean.getQ_usetj();
            tv_des.setText(des);


            tv_date.setText(bean.getQ_addtime() + "");

        }

    }

}
