/*
 * Fills a ListView-style list of discount products from GYDiscount items through AbstractAdapter,
 * reusing row views through a ViewHolder kept in the view tag. The type chosen at construction
 * only changes the wording of the cancel button. Expansion works like an accordion: each item
 * carries an isspread flag, and expanding one item clears the flag on all the others. Preview
 * opens a WebViewActivity directly. Play, recommend, add-image, modify and cancel taps are passed
 * to an OnViewClickListener together with the row position.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.business.model.GYDiscount;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.dravavik.common.utility.EmptyUtils;

public class ZTDiscountAdapter extends AbstractAdapter<GYDiscount> {

    private PictureError errorInfo = null;
    /**
     * 0 labels the cancel button "取消优惠"; any other value labels it "取消限时".
     */
    private int type;

    public ZTDiscountAdapter(Activity context, int type) {
        super(context);
        this.type = type;
    }

    private OnViewClickListener mOnViewClickListener;
    public void setOnViewClickListener(OnViewClickListener itemListener) {
        mOnViewClickListener = itemListener;
    }

    public OnViewClickListener getOnViewClickListener() {
        return mOnViewClickListener;
    }

    /**
     * Callbacks for the row's action buttons; each one receives the clicked view and the row
     * position from getView.
     */
    public interface OnViewClickListener {
        void onAddImageClick(View view, int position);

        void onModifyClick(View view, int position);

        void onCancelClick(View view, int position);

        void onPlayClick(View view, int position);

        void onRecommendClick(View view, int position);
    }

    @Override
    public long getItemId(int i) {
        // Row ids come from the product id, so they stay with the item rather than its position.
        return getItem(i).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view brings back the holder stored in its tag; a new view is inflated only
        // when there is no view or no holder.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();

        if(holder == null) {
            convertView = inflater.inflate(R.layout.discount_item_zt, parent, false);
            holder = new ViewHolder();

            holder.item_pigeon_name = (TextView) convertView.findViewById(R.id.item_pigeon_name);
            holder.item_pigeon_hits = (TextView) convertView.findViewById(R.id.item_pigeon_hits);
            holder.item_pigeon_state = (TextView) convertView.findViewById(R.id.item_pigeon_state);
            holder.item_pigeon_price = (TextView) convertView.findViewById(R.id.item_pigeon_price);
            holder.icon_pigeon_forward_layout = (RelativeLayout) convertView
                    .findViewById(R.id.icon_pigeon_forward_layout);
            holder.item_pigeon_option = (LinearLayout) convertView.findViewById(R.id.item_pigeon_option);
            holder.item_pigeon_forward = (ImageView) convertView.findViewById(R.id.item_pigeon_forward);
            holder.item_pigeon_cover = (ImageView) convertView.findViewById(R.id.item_pigeon_cover);
            holder.item_pigeon_preview = (TextView) convertView.findViewById(R.id.item_pigeon_preview);
            holder.item_pigeon_recommend = (TextView) convertView.findViewById(R.id.item_pigeon_recommend);
            holder.item_pigeon_update = (TextView) convertView.findViewById(R.id.item_pigeon_update);
            holder.item_pigeon_image = (TextView) convertView.findViewById(R.id.item_pigeon_image);
            holder.item_pigeon_cancel = (TextView) convertView.findViewById(R.id.item_pigeon_cancel);
            holder.item_pigeon_play = (ImageView) convertView.findViewById(R.id.item_pigeon_play);
            holder.item_pigeon_image_layout = (RelativeLayout) convertView.findViewById(R.id.item_pigeon_image_layout);
            // The holder is stored in the tag so the next recycle of this view skips the
            // findViewById lookups.
            convertView.setTag(holder);
        }

        final GYDiscount typeList = list.get(position);

        if (type == 0) {
            holder.item_pigeon_cancel.setText("取消优惠");
        } else {
            holder.item_pigeon_cancel.setText("取消限时");
        }
        // A cx_tjsh of 0 shows "待审核"; any other value shows "已审核".
        holder.item_pigeon_state.setText(typeList.cx_tjsh == 0 ? "待审核" : "已审核");

        ImageView mImagePlay = holder.item_pigeon_play;
        // The play overlay is shown only when the item has a non-empty video URL.
        if (!EmptyUtils.isObjectEmpty(typeList.v_url)) {
            mImagePlay.setVisibility(View.VISIBLE);
        } else {
            mImagePlay.setVisibility(View.GONE);
        }

        holder.item_pigeon_name.setText(typeList.i_title);
        // i_price is shown in the item_pigeon_hits view, formatted with a yen sign: an i_price of
        // "88" becomes "¥ 88".
        holder.item_pigeon_hits.setText("" + String.format("¥ %s", typeList.i_price));
        // setFlags replaces every paint flag with strike-through alone, so i_sprice is drawn
        // crossed out, as the older price.
        holder.item_pigeon_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置删除线
        holder.item_pigeon_price.setText("" + String.format("¥ %s", typeList.i_sprice));
        ImageLoaderUtils.loadImage(holder.item_pigeon_cover, typeList.i_pic);

        // The option bar and the arrow both follow the item's isspread flag, so a recycled view
        // shows the state of its new item.
        if (typeList.isIsspread()) {
            holder.item_pigeon_option.setVisibility(View.VISIBLE);
        } else {
            holder.item_pigeon_option.setVisibility(View.GONE);
        }

        holder.item_pigeon_forward
                .setImageResource(typeList.isIsspread() ? R.drawable.icon_forward_up_light : R.drawable.icon_forward_down_light);

        MasterApplication.getInstance().getCurrentUserId();

        holder.icon_pigeon_forward_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping an expanded row collapses it. Otherwise every item is collapsed first
                // and then this one is expanded: if row 1 is open and row 3 is tapped, row 1
                // closes and row 3 opens.
                if (typeList.isspread) {
                    typeList.isspread = false;
                } else {
                    for (int i=0; i<list.size(); i++) {
                        list.get(i).isspread = false;
                    }
                    typeList.isspread = true;
                }
                // A full refresh is needed because the tap may have collapsed other rows as well
                // as this one.
                notifyDataSetChanged();
            }
        });

        holder.item_pigeon_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a web preview titled "预览产品" with the item's preview URL, cover image and
                // title.
                toActivity(WebViewActivity.createIntent(context, "预览产品", typeList.yulan_url,
                        typeList.i_pic,2, typeList.i_title));
            }
        });

        // These handlers capture the position given to this getView call and are attached only
        // when a listener is already set.
        if (mOnViewClickListener != null) {
            holder.item_pigeon_image_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnViewClickListener.onPlayClick(view, position);
                }
            });

            holder.item_pigeon_recommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnViewClickListener.onRecommendClick(view, position);
                }
            });

            holder.item_pigeon_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnViewClickListener.onAddImageClick(view, position);
                }
            });

            holder.item_pigeon_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnViewClickListener.onModifyClick(view, position);
                }
            });

            holder.item_pigeon_cancel.setOnClickListener(view -> mOnViewClickListener.onCancelClick(view, position));

        }
        return super.getView(position, convertView, parent);
    }



    static class ViewHolder {
        private TextView item_pigeon_name;
        private TextView item_pigeon_hits;
        private TextView item_pigeon_state;
        private TextView item_pigeon_price;
        private RelativeLayout icon_pigeon_forward_layout;
        private LinearLayout item_pigeon_option;
        private ImageView item_pigeon_forward;
        private ImageView item_pigeon_cover;
        private TextView item_pigeon_preview;
        private TextView item_pigeon_recommend;
        private TextView item_pigeon_update;
        private TextView item_pigeon_image;
        private TextView item_pigeon_cancel;
        private ImageView item_pigeon_play;
        private RelativeLayout item_pigeon_image_layout;
    }

    /**
     * Stored and returned only through its accessors; nothing in this adapter reads it while
     * drawing rows.
     */
    private boolean isshowbox = false;

    public boolean isIsshowbox() {
        return isshowbox;
    }

    public void setIsshowbox(boolean isshowbox) {
        this.isshowbox = isshowbox;
    }
}
