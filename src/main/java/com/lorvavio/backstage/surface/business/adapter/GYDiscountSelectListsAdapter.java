/*
 * Shows discount product entries in a RecyclerView and lets the user pick them by tapping each
 * row's top area. Each row is either an empty placeholder or a product card with a title, a
 * current price, a struck-through second price, a cover image and a play marker. Selection is
 * stored in each DataBean's isSelect flag, so the caller's beans change directly. In single-select
 * mode (isMulti false, the default) choosing a row first clears every other row, and the whole
 * list is then redrawn. Play and modify taps go to an OnViewClickListener with the position at
 * bind time; the listener must be set before rows are bound for the taps to be forwarded.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.GYDiscountSelectListBean;
import com.lorvavio.backstage.utility.CommonUtils;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class GYDiscountSelectListsAdapter extends RecyclerView.Adapter<GYDiscountSelectListsAdapter.NormalViewHolder> {

    private Activity mContext;
    private LayoutInflater mInflater;
    private OnViewClickListener mOnViewClickListener;
    /**
     * The list is kept as passed in and is not copied, so toggling selection changes the caller's
     * beans; it may be null, which getItemCount treats as empty.
     */
    private List<GYDiscountSelectListBean.DataBean> mListData;
    /**
     * When false, selecting a row deselects all others first; when true, rows toggle
     * independently.
     */
    private boolean isMulti = false;

    public GYDiscountSelectListsAdapter(Activity context, List<GYDiscountSelectListBean.DataBean> list) {
        this.mListData = list;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    public OnViewClickListener getOnViewClickListener() {
        return mOnViewClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of failing on
        // size().
        if (mListData == null) {
            return 0;
        }
        return mListData.size();
    }

    @Override
    public void onBindViewHolder(NormalViewHolder holder, int position) {
        holder.setDataAndRereshUI( mListData.get(position), position);
        if (mOnViewClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int position1 = holder.getLayoutPosition();
            });
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated with attachToRoot false because the RecyclerView attaches the
        // row view itself.
        return new NormalViewHolder(mInflater.inflate(R.layout.item_select_list_gy, parent, false));
    }

    /**
     * This is an inner, non-static class so that the click handlers can read and change the
     * adapter's mListData and isMulti and call notifyDataSetChanged.
     */
    class NormalViewHolder  extends RecyclerView.ViewHolder{

        LinearLayout linear_content;
        LinearLayout layout_top;
        TextView item_pigeon_name;
        TextView item_pigeon_hits;
        TextView item_pigeon_price;
        LinearLayout item_pigeon_option;
        ImageView item_pigeon_cover;
        ImageView item_pigeon_check;
        TextView item_pigeon_preview;
        TextView item_pigeon_modify_product;
        ImageView item_pigeon_play;
        RelativeLayout item_pigeon_image_layout;
        LinearLayout linear_empty;
        View root;
        RelativeLayout item_pigeon_check_layout;

        public NormalViewHolder(View itemView) {
            super(itemView);

            layout_top = itemView.findViewById(R.id.layout_top);
            item_pigeon_name = itemView.findViewById(R.id.item_pigeon_name);
            item_pigeon_hits = itemView.findViewById(R.id.item_pigeon_hits);
            item_pigeon_price = itemView.findViewById(R.id.item_pigeon_price);
            item_pigeon_option = itemView.findViewById(R.id.item_pigeon_option);
            item_pigeon_cover = itemView.findViewById(R.id.item_pigeon_cover);
            item_pigeon_check = itemView.findViewById(R.id.item_pigeon_check);
            item_pigeon_preview = itemView.findViewById(R.id.item_pigeon_preview);
            item_pigeon_modify_product = itemView.findViewById(R.id.item_pigeon_modify_product);
            item_pigeon_check_layout = itemView.findViewById(R.id.item_pigeon_check_layout);
            item_pigeon_play = itemView.findViewById(R.id.item_pigeon_play);
            item_pigeon_image_layout = itemView.findViewById(R.id.item_pigeon_image_layout);
            linear_empty = itemView.findViewById(R.id.linear_empty);
            linear_content = itemView.findViewById(R.id.linear_content);

            this.root = itemView;
        }

        /**
         * A showType of -1 shows only the empty placeholder; any other value shows the content
         * block. The product views below are filled in either case.
         */
        private void setDataAndRereshUI(GYDiscountSelectListBean.DataBean data, int postion) {
            if (data.getShowType() == -1) { //显示空的
                this.linear_empty.setVisibility(View.VISIBLE);
                this.linear_content.setVisibility(View.GONE);
            } else { //显示内容的
                this.linear_empty.setVisibility(View.GONE);
                this.linear_content.setVisibility(View.VISIBLE);
            }

            // The bean is read again from mListData at the bound position; this is the same object
            // as data while the list has not been replaced between calls.
            GYDiscountSelectListBean.DataBean bean = mListData.get(postion);
            ImageView playView = this.item_pigeon_play;
            if (EmptyUtils.isObjectEmpty(bean.v_url)) {
                playView.setVisibility(View.GONE);
            } else {
                playView.setVisibility(View.VISIBLE);
            }

            item_pigeon_name.setText(bean.i_title);
            item_pigeon_hits.setText(""+ String.format("¥ %s", bean.i_price));
            // The paint flags are set on every bind because holders are reused, so the second
            // price is always drawn crossed out; setFlags replaces the whole flag set instead of
            // adding one bit.
            item_pigeon_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Both prices use the same format; for example, an i_sprice of "120" is shown as "¥
            // 120".
            item_pigeon_price.setText(""+ String.format("¥ %s", bean.i_sprice));
            ImageLoaderUtils.loadImage(item_pigeon_cover, bean.i_pic);
            if (bean.isIsspread()) { // 上架
                this.item_pigeon_option.setVisibility(View.VISIBLE);
            } else { //下架
                this.item_pigeon_option.setVisibility(View.GONE);
            }
            item_pigeon_check.setImageResource(bean.isSelect() ? R.drawable.ischoiced2: R.drawable.nochoiced2);
            // Example in single mode: row A is selected and row B is tapped, so the loop clears A
            // and B becomes true; tapping B again sets it false and leaves nothing selected. In
            // multi mode other rows keep their state.
            layout_top.setOnClickListener(view -> {
                if (bean.isSelect) {
                    bean.isSelect = false;
                } else {
                    if (!isMulti()) {
                        for (int i=0; i<mListData.size(); i++) {
                            mListData.get(i).isSelect = false;
                        }
                    }
                    bean.isSelect = true;
                }
                // A full refresh is needed because tapping one row can change the check icon of
                // any other row.
                notifyDataSetChanged();
            });

            // The listeners capture the position at bind time; because every bind installs them
            // again, the position stays current after a full refresh.
            if (mOnViewClickListener != null) {
                this.item_pigeon_image_layout.setOnClickListener(v -> {
                    mOnViewClickListener.onPlayClick(v, postion);
                });
                this.item_pigeon_modify_product.setOnClickListener(v -> {
                    mOnViewClickListener.onModifyClick(v, postion);
                });
            }
        }
    }
    /**
     * Swaps in a new list reference and redraws every row; the selection state comes from the
     * isSelect flags of the new beans.
     */
    public void setDataAndRefreshUI(List<GYDiscountSelectListBean.DataBean> listData) {
        this.mListData = listData;
        notifyDataSetChanged();
    }
    public boolean isMulti() {
        return isMulti;
    }

    /**
     * Changing the mode does not clear existing selections; after switching to single mode,
     * several rows stay selected until a row that is not selected is tapped.
     */
    public void setMulti(boolean multi) {
        isMulti = multi;
    }


    /**
     * 修改按钮点击事件
     */
    public interface OnViewClickListener {
        void onPlayClick(View view, int position);
        void onModifyClick(View view, int position);
    }

    /**
     * Starts the activity through CommonUtils, using the Activity given to the constructor.
     */
    public void toActivity(Intent intent) {
        CommonUtils.toActivity(mContext, intent);
    }
}
