/*
 * RecyclerView adapter that lists pairing entries from ZTDiscount. Each row shows a male and a
 * female picture and name, a title, an order text, a member price and an audit badge. Empty fields
 * are replaced with a logo image, a placeholder name or blank text, so recycled rows never keep
 * stale content. The only callback is onCancelClick, fired from the check view with the position
 * the row was bound with. setIndex toggles index between the given value and -1.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.ZTDiscount;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class ZTActivePeiduiAdapter extends RecyclerView.Adapter<ZTActivePeiduiAdapter.NormalViewHolder> {

    private List<ZTDiscount> mListData;
    private LayoutInflater mInflater;

    private OnViewClickListener mOnViewClickListener;

    /**
     * -1 means no position is selected.
     */
    private int index = -1;

    public ZTActivePeiduiAdapter(Context mContext, List<ZTDiscount> listData) {
        this.mListData = listData;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Setting the current value again resets it to -1; any other value replaces it.
     */
    public void setIndex(int index) {
        if (index == this.index) this.index = -1;
        else this.index = index;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (mListData == null) return 0;
        return mListData.size();
    }

    @Override
    public void onBindViewHolder(final NormalViewHolder viewHolder, int position) {
        viewHolder.setDataAndRereshUI(mListData.get(position), position);
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mInflater.inflate(R.layout.ztactive_peidui_item, parent, false));
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView item_pigeon_check;
        ImageView femaleImage;
        ImageView maleImage;
        TextView tvName1;
        TextView tvName2;
        TextView tvTitle;
        TextView tvOrder;
        TextView tvPrice;
        ImageView ivState;
        View root;

        public NormalViewHolder(View root) {
            super(root);
            item_pigeon_check = (TextView) root.findViewById(R.id.item_pigeon_check);
            femaleImage = (ImageView) root.findViewById(R.id.item_partner_female_image);
            maleImage = (ImageView) root.findViewById(R.id.item_partner_male_image);
            tvName1 = (TextView) root.findViewById(R.id.item_partner_male_text);
            tvName2 = (TextView) root.findViewById(R.id.item_partner_female_text);
            tvTitle = (TextView) root.findViewById(R.id.item_partner_title);
            tvOrder = (TextView) root.findViewById(R.id.item_partner_order);
            tvPrice = (TextView) root.findViewById(R.id.item_partner_price);
            ivState = (ImageView) root.findViewById(R.id.item_partner_state);
            this.root = root;
        }

        private void setDataAndRereshUI(ZTDiscount data, final int position) {
            // An empty picture shows the icon_logo image instead, which also replaces any image
            // left from a recycled row.
            if (EmptyUtils.isObjectEmpty(data.getGongPic())) {
                maleImage.setImageResource(R.drawable.icon_logo);
            } else {
                ImageLoaderUtils.loadImage(maleImage, data.getGongPic());
            }
            if (EmptyUtils.isObjectEmpty(data.getMuPic())) {
                femaleImage.setImageResource(R.drawable.icon_logo);
            } else {
                ImageLoaderUtils.loadImage(femaleImage, data.getMuPic());
            }

            // An empty name is shown as 待定 after the label, so a row with no male name reads
            // "雄：待定".
            tvName1.setText(String.format("雄：%s", EmptyUtils.isObjectEmpty(data.getGongName()) ? "待定" : data.getGongName()));
            tvName2.setText(String.format("雌：%s", EmptyUtils.isObjectEmpty(data.getMuName()) ? "待定" : data.getMuName()));

            // Empty title and order values become blank text rather than keeping the previous
            // row's text.
            tvTitle.setText(EmptyUtils.isObjectEmpty(data.getPdName()) ? "" : data.getPdName());

            tvOrder.setText(EmptyUtils.isObjectEmpty(data.getOrder()) ? "" : data.getOrder());

            // The price is formatted as an integer with %d; for example, 120 is shown as "¥ 120".
            tvPrice.setText(String.format("¥ %d", data.getPriceMember()));

            // Only a p_audit value of 1 shows the subject_ysh badge; any other value shows
            // subject_wsh.
            ivState.setImageResource(data.getP_audit() == 1 ? R.drawable.subject_ysh : R.drawable.subject_wsh);

            // The check view gets a handler only if a listener was set before this bind, and it
            // reports the position captured at bind time.
            if (mOnViewClickListener != null) {
                item_pigeon_check.setOnClickListener(v -> {
                    mOnViewClickListener.onCancelClick(v, position);
                });
            }
        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setDataAndRefreshUI(List<ZTDiscount> listData) {
        this.mListData = listData;
        notifyDataSetChanged();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {

        void onCancelClick(View v, int position);
    }

}
