/*
 * Binds GYDiscount products to RecyclerView rows inflated from item_gy_active_my_product; each row
 * has an option bar, and at most one row is expanded at a time. The field index holds the expanded
 * position or -1. setIndex toggles it, and the holder's setDataAndRereshUI compares it with its
 * own adapter position to show or hide item_pigeon_option and flip the arrow icon. Binding also
 * fills the name, state, two prices and cover, and wires six option callbacks plus a row click
 * through OnViewClickListener. setIndex does not notify, so a change shows only when rows are
 * rebound, for example via setDataAndRefreshUI.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.content.Context;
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
import com.lorvavio.backstage.surface.business.model.GYDiscount;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class GYActiveMyProductAdapter extends RecyclerView.Adapter<GYActiveMyProductAdapter.NormalViewHolder> {
    private List<GYDiscount> mListData;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnViewClickListener mOnViewClickListener;
    /**
     * A value of -1 means no row is expanded.
     */
    private int index = -1;

    public GYActiveMyProductAdapter(Context context, List<GYDiscount> listData) {
        mListData = listData;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Picking the already expanded row collapses it. With index 2 set, setIndex(2) gives -1 and
     * setIndex(4) gives 4.
     */
    public void setIndex(int index) {
        this.index = (index == this.index) ? -1 : index;
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView  item_pigeon_hits, item_pigeon_price, item_pigeon_preview, item_pigeon_recommend,
                  item_pigeon_image, item_pigeon_update, item_pigeon_cancel, item_pigeon_name, tv_state;
        ImageView item_pigeon_cover, item_pigeon_play, item_pigeon_forward;
        RelativeLayout item_pigeon_image_layout, icon_pigeon_forward_layout;
        LinearLayout item_pigeon_option;
        View root;

        public NormalViewHolder(View rootView) {
            super(rootView);
            tv_state = (TextView) rootView.findViewById(R.id.tv_state);
            item_pigeon_name = (TextView) rootView.findViewById(R.id.item_pigeon_name);
            item_pigeon_hits = (TextView) rootView.findViewById(R.id.item_pigeon_hits);
            item_pigeon_price = (TextView) rootView.findViewById(R.id.item_pigeon_price);
            icon_pigeon_forward_layout = (RelativeLayout) rootView.findViewById(R.id.icon_pigeon_forward_layout);
            item_pigeon_option = (LinearLayout) rootView.findViewById(R.id.item_pigeon_option);
            item_pigeon_forward = (ImageView) rootView.findViewById(R.id.item_pigeon_forward);
            item_pigeon_cover = (ImageView) rootView.findViewById(R.id.item_pigeon_cover);
            item_pigeon_preview = (TextView) rootView.findViewById(R.id.item_pigeon_preview);
            item_pigeon_recommend = (TextView) rootView.findViewById(R.id.item_pigeon_recommend);
            item_pigeon_update = (TextView) rootView.findViewById(R.id.item_pigeon_update);
            item_pigeon_image = (TextView) rootView.findViewById(R.id.item_pigeon_image);
            item_pigeon_cancel = (TextView) rootView.findViewById(R.id.item_pigeon_cancel);
            item_pigeon_play = (ImageView) rootView.findViewById(R.id.item_pigeon_play);
            item_pigeon_image_layout = (RelativeLayout) rootView.findViewById(R.id.item_pigeon_image_layout);
            root = rootView;
        }

        private void setDataAndRereshUI(GYDiscount bean, final int position) {
            // The play overlay appears only when the product has a non-empty v_url.
            if (EmptyUtils.isObjectEmpty(bean.v_url))
                item_pigeon_play.setVisibility(View.GONE);
            else
                item_pigeon_play.setVisibility(View.VISIBLE);

            item_pigeon_name.setText(bean.i_title);
            tv_state.setText(bean.state);
            // i_price goes into item_pigeon_hits and i_sprice into item_pigeon_price, both as "¥
            // %s"; a price of 9.9 reads "¥ 9.9".
            item_pigeon_hits.setText(""+String.format("¥ %s", bean.i_price));
            // The strike-through flag shows i_sprice as the crossed-out price. It is applied on
            // every bind, so recycled holders keep it too.
            item_pigeon_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            item_pigeon_price.setText(""+String.format("¥ %s", bean.i_sprice));
            // The cover image is loaded from i_pic through ImageLoaderUtils.
            ImageLoaderUtils.loadImage(item_pigeon_cover, bean.i_pic);

            // Only the holder whose bind-time adapter position equals index gets the up arrow and
            // a visible option bar. Every other row is set back to the down arrow with the bar
            // hidden, which also resets recycled holders.
            if (index == getAdapterPosition()) {
                item_pigeon_forward.setImageResource(R.drawable.icon_forward_up_light);
                item_pigeon_option.setVisibility(View.VISIBLE);
            } else {
                item_pigeon_forward.setImageResource(R.drawable.icon_forward_down_light);
                item_pigeon_option.setVisibility(View.GONE);
            }

            // All six handlers report position as captured at bind time. They are attached only if
            // a listener was set before this bind.
            if (mOnViewClickListener != null) {
                item_pigeon_preview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnViewClickListener.onWebClick(v, position);
                    }
                });

                // A tap anywhere in the image layout, not just on the play icon, goes to
                // onPlayClick.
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

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        if (mListData == null)
            return 0;

        return mListData.size();
    }

    @Override
    public void onBindViewHolder(final NormalViewHolder viewHolder, final int position) {
        viewHolder.setDataAndRereshUI(mListData.get(position), position);

        if (mOnViewClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row click uses the position at tap time, unlike the option buttons.
                    final int pos = viewHolder.getLayoutPosition();
                    mOnViewClickListener.OnItemClick(view, pos);
                }
            });
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches the inflated view itself, so attachToRoot is false.
        return new NormalViewHolder(mInflater.inflate(R.layout.item_gy_active_my_product, parent, false));
    }

    /**
     * Replacing the list does not reset index, so the same position stays expanded against the new
     * data.
     */
    public void setDataAndRefreshUI(List<GYDiscount> listData) {
        mListData = listData;
        notifyDataSetChanged();
    }


    /**
     * Rows bound before this call get their handlers only on their next bind.
     */
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    /**
     * OnItemClick comes from the whole row. The other six methods come from the play image area
     * and the preview, recommend, add-image, update and cancel controls.
     */
    public interface OnViewClickListener {
        void OnItemClick(View v, int position);
        void onPlayClick(View v, int position);
        void onWebClick(View v, int position);
        void onRecommendClick(View v, int position);
        void onAddImageClick(View v, int position);
        void onModifyClick(View v, int position);
        void onCancelClick(View v, int position);
    }
}
