/*
 * RecyclerView adapter that shows QPItem entries in dialog_qp_list_item rows. Each row has the xm
 * text, an order label built from zh, and an image shown only when pic is non-empty. The list
 * given to the constructor is used directly, so later changes appear once the adapter is notified.
 * The listener set through setOnViewClickListener receives the tapped row's layout position, but
 * it must be set before rows are bound, because binding attaches the click handler only when a
 * listener is present.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.QPItem;

import java.util.List;

public class QPListAdapter extends RecyclerView.Adapter<QPListAdapter.ViewHolder> {
    private List<QPItem> mFruitList;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_qp_list_item, parent, false);
        return new ViewHolder(view);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView tv_content;
        TextView tv_order;

        public ViewHolder(View view) {
                super(view);
            image = (ImageView) view.findViewById(R.id.image);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_order = (TextView) view.findViewById(R.id.tv_order);
            }
        }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (mOnViewClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The layout position is read at click time rather than taken from the bound
                    // position, so it matches the layout when tapped.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnViewClickListener.OnItemClick(v, layoutPosition);
                }
            });

        }
        QPItem item = mFruitList.get(position);
        String xm = item.xm;
        holder.tv_content.setText(xm);
        holder.tv_order.setText("序号 "+item.zh);
        // TextUtils.isEmpty is true for both null and "", and either hides the image; the image's
        // content is never set here, only its visibility.
        if (!TextUtils.isEmpty(item.pic)){
            holder.image.setVisibility(View.VISIBLE);
        }else {
            holder.image.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
            return mFruitList.size();
    }

    public QPListAdapter(List<QPItem> fruitList) {
            mFruitList = fruitList;
    }





    /**
     * 内部接口回调,用于实现RecycleView的点击事件
     *
     */
    public interface OnViewClickListener {

        void OnItemClick(View view, int position);
    }
    private OnViewClickListener mOnViewClickListener;

    public void setOnViewClickListener(OnViewClickListener listener) {
            mOnViewClickListener = listener;
        }
    }
