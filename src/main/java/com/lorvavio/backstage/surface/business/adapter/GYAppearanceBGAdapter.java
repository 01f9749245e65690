/*
 * Shows coupon background choices as RecyclerView rows from item_appearance_bg, each with an image
 * and a radio button. onBindViewHolder loads the CouptonBG url into the image, labels the radio
 * with the entry's name, and mirrors the entry's isCheck flag. Row taps go to OnViewClickListener.
 * The adapter never changes isCheck itself, so a new selection appears only after the entries
 * change and setDataAndRefreshUI or another notify call redraws the rows.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.CouptonBG;
import com.lorvavio.backstage.utility.ImageLoadUtil;
import com.lorvavio.backstage.utility.StringUtils;

import java.util.List;

public class GYAppearanceBGAdapter extends RecyclerView.Adapter<GYAppearanceBGAdapter.ViewHolder> {
    private List<CouptonBG> mIconList;
    private Context mContext;
    private OnViewClickListener mOnViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        void OnItemClick(View v, int pos);
    }

    public GYAppearanceBGAdapter(Context context, List<CouptonBG> iconList) {
        this.mIconList = iconList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appearance_bg, parent, false);
        return new ViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The position is read at tap time through getLayoutPosition. A handler is attached only
        // if a listener was set before this bind.
        if (mOnViewClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    mOnViewClickListener.OnItemClick(view, pos);
                }
            });
        }

        CouptonBG bg = mIconList.get(position);
        ImageLoadUtil.load(mContext, bg.getUrl(), holder.image);
        // Two leading spaces put a gap between the button and its label. The name passes through
        // StringUtils.getTrimedString before display.
        holder.radio.setText("  " + StringUtils.getTrimedString(bg.getName()));
        // Both states are set explicitly because a recycled holder could still show the previous
        // entry's check.
        if (bg.isCheck())
            holder.radio.setChecked(true);
        else
            holder.radio.setChecked(false);
    }

    public void setDataAndRefreshUI(List<CouptonBG> listData) {
        mIconList = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // mIconList must be non-null here, since size() is called on it directly.
        return mIconList.size();
    }

    /**
     * The holder only caches the two views; all binding happens in the adapter's onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        RadioButton radio;

        public ViewHolder(View holderView) {
            super(holderView);
            image = (ImageView) holderView.findViewById(R.id.image);
            radio = (RadioButton) holderView.findViewById(R.id.radio);
        }
    }
}
