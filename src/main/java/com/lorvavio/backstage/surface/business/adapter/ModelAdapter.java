/*
 * Shows GYCouptonListBean.DataBean entries in a RecyclerView, inflating item_model for each holder
 * and reporting row taps through an OnViewClickListener. setDataAndRefreshUI can replace the whole
 * list. The listener should be set before rows are bound, because the click handler is attached
 * during binding.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.GYCouptonListBean;

import java.util.List;

public class ModelAdapter extends RecyclerView.Adapter<ModelAdapter.NormalViewHolder> {

    private Context mContext;
    private List<GYCouptonListBean.DataBean> mListData;
    private LayoutInflater mInflater;
    private OnViewClickListener mOnViewClickListener;

    public ModelAdapter(Context context, List<GYCouptonListBean.DataBean> listData) {
        this.mListData = listData;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public void onBindViewHolder(final NormalViewHolder holder, int position) {
        holder.setDataAndRereshUI(mListData.get(position), position);
        // The click handler is attached only while a listener is set; rows bound earlier get one
        // on their next bind.
        if (mOnViewClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time instead of capturing position, so the
                    // reported index stays correct after items move without a rebind.
                    int pos = holder.getLayoutPosition();
                    mOnViewClickListener.OnItemClick(v, pos);
                }
            });

        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_model, parent, false);
        return new NormalViewHolder(itemView);
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type;

        View root;

        public NormalViewHolder(View itemView) {
            super(itemView);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);

            root = itemView;
        }

        private void setDataAndRereshUI(GYCouptonListBean.DataBean bean, int position) {

        }
    }

    /**
     * Callback for row taps; OnItemClick receives the tapped view and its current layout position.
     */
    public interface OnViewClickListener {
        void OnItemClick(View v, int posito);

        void onDetailClick(View v, int position);
    }


    /**
     * Swaps the list reference and rebinds every row; passing null shows an empty list.
     */
    public void setDataAndRefreshUI(List<GYCouptonListBean.DataBean> listData) {
        this.mListData = listData;
        this.notifyDataSetChanged();
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }

}
