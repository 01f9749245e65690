/*
 * RecyclerView adapter that lists ZTDiscount products. Each row shows a title, a current price, a
 * struck-through second price, a cover image, a play icon when a video URL exists, and an
 * audit-state badge. At most one row is expanded to show its option buttons; the field index
 * tracks which. setIndex toggles index, and the caller must then refresh the adapter for the
 * change to show. Taps on the row and on its option buttons go to an OnViewClickListener, which
 * receives the view and a row position.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.ZTDiscount;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class ZTActiveMyProductAdapter extends RecyclerView.Adapter<ZTActiveMyProductAdapter.NormalViewHolder> {

    private List<ZTDiscount> mListData;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * -1 means no row is expanded; any other value is the adapter position of the expanded row.
     */
    private int index = -1;

    public ZTActiveMyProductAdapter(Context mContext, List<ZTDiscount> listData) {
        this.mListData = listData;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    private OnViewClickListener mOnViewClickListener;

    /**
     * Passing the index that is already set collapses it back to -1; any other value replaces it.
     * For example, with index 2, setIndex(2) gives -1 and setIndex(5) gives 5. No notify call is
     * made here.
     */
    public void setIndex(int index) {
        if (index == this.index) this.index = -1;
        else this.index = index;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list rather than causing an error.
        if (mListData == null) return 0;
        return mListData.size();
    }

    @Override
    public void onBindViewHolder(final NormalViewHolder viewHolder, int position) {
        viewHolder.setDataAndRereshUI(mListData.get(position), position);
        // The row click is attached only if a listener was set before this bind. A listener set
        // later takes effect once rows are bound again.
        if (mOnViewClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's layout position when the click happens, so the index
                    // reported is the row's current place, not its place at bind time.
                    int pos = viewHolder.getLayoutPosition();
                    mOnViewClickListener.OnItemClick(v, pos);
                }
            });
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mInflater.inflate(R.layout.item_zt_active_my_product, parent, false));
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView tv_state;
        TextView item_pigeon_name, item_pigeon_hits, item_pigeon_price;
        RelativeLayout icon_pigeon_forward_layout;
        ImageView item_pigeon_forward;
        LinearLayout item_pigeon_option;
        ImageView item_pigeon_cover;
        TextView item_pigeon_preview, item_pigeon_recommend, item_pigeon_update, item_pigeon_image, item_pigeon_cancel, item_pigeon_cancel2;
        ImageView item_pigeon_play;
        RelativeLayout item_pigeon_image_layout;
        View root;

        public NormalViewHolder(View root) {
            super(root);
            tv_state = (TextView) root.findViewById(R.id.tv_state);
            item_pigeon_name = (TextView) root.findViewById(R.id.item_pigeon_name);
            item_pigeon_hits = (TextView) root.findViewById(R.id.item_pigeon_hits);
            item_pigeon_price = (TextView) root.findViewById(R.id.item_pigeon_price);
            icon_pigeon_forward_layout = (RelativeLayout) root.findViewById(R.id.icon_pigeon_forward_layout);
            item_pigeon_option = (LinearLayout) root.findViewById(R.id.item_pigeon_option);
            item_pigeon_forward = (ImageView) root.findViewById(R.id.item_pigeon_forward);
            item_pigeon_cover = (ImageView) root.findViewById(R.id.item_pigeon_cover);
            item_pigeon_preview = (TextView) root.findViewById(R.id.item_pigeon_preview);
            item_pigeon_recommend = (TextView) root.findViewById(R.id.item_pigeon_recommend);
            item_pigeon_update = (TextView) root.findViewById(R.id.item_pigeon_update);
            item_pigeon_image = (TextView) root.findViewById(R.id.item_pigeon_image);
            item_pigeon_cancel2 = (TextView) root.findViewById(R.id.item_pigeon_cancel2);
            item_pigeon_cancel = (TextView) root.findViewById(R.id.item_pigeon_cancel);
            item_pigeon_play = (ImageView) root.findViewById(R.id.item_pigeon_play);
            item_pigeon_image_layout = (RelativeLayout) root.findViewById(R.id.item_pigeon_image_layout);
            this.root = root;
        }

        private void setDataAndRereshUI(ZTDiscount data, final int position) {
            final ImageView item_pigeon_play = this.item_pigeon_play;
            // The play icon shows only when v_url is non-empty.
            if (EmptyUtils.isObjectEmpty(data.v_url)) item_pigeon_play.setVisibility(View.GONE);
            else item_pigeon_play.setVisibility(View.VISIBLE);

            item_pigeon_name.setText(data.i_title);
            // Only the state text 已审核 gives the true badge and swaps the first cancel button for
            // the second. Any other state, including null or empty, takes the else branch.
            if (!TextUtils.isEmpty(data.state) && data.state.equals("已审核")){
                item_pigeon_cancel.setVisibility(View.GONE);
                item_pigeon_cancel2.setVisibility(View.VISIBLE);
                tv_state.setBackground(mContext.getResources().getDrawable(R.drawable.ic_check_true));
            }else {
                tv_state.setBackground(mContext.getResources().getDrawable(R.drawable.ic_check_false));
                item_pigeon_cancel.setVisibility(View.VISIBLE);
                item_pigeon_cancel2.setVisibility(View.GONE);
            }
            item_pigeon_hits.setText("" + String.format("¥ %s", data.i_price));
            // Strike-through is applied on every bind, so a recycled holder always draws the
            // second price crossed out.
            item_pigeon_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            item_pigeon_price.setText("" + String.format("¥ %s", data.i_sprice));
            ImageLoaderUtils.loadImage(item_pigeon_cover, data.i_pic);

            // Compares the saved index with this holder's current adapter position to decide
            // whether to show the expanded layout or the collapsed one.
            if (index == getAdapterPosition()) {
                item_pigeon_forward.setImageResource(R.drawable.icon_forward_up_light);
                item_pigeon_option.setVisibility(View.VISIBLE);
            } else {
                item_pigeon_forward.setImageResource(R.drawable.icon_forward_down_light);
                item_pigeon_option.setVisibility(View.GONE);
            }

            // The option buttons report the position this row was bound with, not a position
            // looked up at click time as the row click does.
            if (mOnViewClickListener != null) {
                item_pigeon_preview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.onWebClick(v, position);
                    }
                });

                item_pigeon_image_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.onPlayClick(v, position);
                    }
                });

                item_pigeon_recommend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.onRecommendClick(v, position);
                    }
                });
                item_pigeon_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.onAddImageClick(v, position);
                    }
                });
                item_pigeon_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.onModifyClick(v, position);
                    }
                });
                item_pigeon_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.onCancelClick(v, position);
                    }
                });
            }
        }
    }

    /**
     * Replaces the list reference and redraws every row. index is left unchanged, so the same
     * position stays expanded after the data changes.
     */
    public void setDataAndRefreshUI(List<ZTDiscount> listData) {
        this.mListData = listData;
        notifyDataSetChanged();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    /**
     * Every callback receives the clicked view and a row position that the host can use to look up
     * the ZTDiscount in its own list.
     */
    public interface OnViewClickListener {
        void OnItemClick(View v, int position);

        void onWebClick(View v, int position);

        void onPlayClick(View v, int position);

        void onRecommendClick(View v, int position);

        void onAddImageClick(View v, int position);

        void onModifyClick(View v, int position);

        void onCancelClick(View v, int position);
    }

}
