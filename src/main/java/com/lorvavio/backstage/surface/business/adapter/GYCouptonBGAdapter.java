/*
 * Lets the user pick a coupon background from a RecyclerView of images. Each row loads its image
 * from the CouptonBG url and sets a checkbox from that item's isCheck flag. Taps are only reported
 * through OnViewClickListener with the layout position. The caller has to update isCheck on the
 * items and notify the adapter for the checkmarks to move.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.CouptonBG;
import com.lorvavio.backstage.utility.ImageLoadUtil;

import java.util.List;

/**
 * 优惠券背景图片选择
 */

public class GYCouptonBGAdapter extends RecyclerView.Adapter<GYCouptonBGAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Must not be null: getItemCount calls size() on it directly.
     */
    private List<CouptonBG> mIconList;
    private OnViewClickListener mOnViewClickListener;

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }

    public GYCouptonBGAdapter(Context context, List<CouptonBG> iconList) {
        mIconList = iconList;
        mContext = context;
    }

    @Override
    public GYCouptonBGAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupton_bg, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(GYCouptonBGAdapter.ViewHolder holder, int position) {
        // The listener is read at bind time, so rows bound before setOnViewClickListener have no
        // click handler until they are rebound.
        if (mOnViewClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnViewClickListener.OnItemClick(v, position);
                }
            });
        }
        CouptonBG bg = mIconList.get(position);
        ImageLoadUtil.load(mContext, bg.getUrl(), holder.image);
        // The checkbox is set both ways on every bind so that a recycled row does not keep the
        // previous item's checkmark.
        if (bg.isCheck()) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return mIconList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        CheckBox checkbox;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        }

    }

    public interface OnViewClickListener {
        void OnItemClick(View v, int position);
    }
}
