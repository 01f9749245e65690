/*
 * Shows discount products in a list through AbstractAdapter. Each row has a title, price,
 * struck-through original price, cover image, review-state badge and a collapsible option bar.
 * getView reuses the ViewHolder kept in convertView's tag, binds the GYDiscount at that position
 * and wires its clicks. The arrow toggles isspread across the shared list, and opening one row
 * closes all others. Preview opens a WebViewActivity, and five action controls forward to
 * OnViewClickListener when one is set. Every change to row state shows only after
 * notifyDataSetChanged.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.app.Activity;
import android.graphics.Color;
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

import java.util.List;

public class GYDiscountAdapter extends AbstractAdapter<GYDiscount> {

    private PictureError errorInfo = null;

    public GYDiscountAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Sets the inherited list field to the given list; the single-argument constructor leaves it
     * to the base class.
     */
    public GYDiscountAdapter(Activity activity, List<GYDiscount> list) {
        super(activity);
        this.list = list;
    }


    /**
     * Each callback receives the tapped view and the position getView was called with for that
     * bind.
     */
    public interface OnViewClickListener {
        void onPlayClick(View view, int position);
        void onRecommendClick(View view, int position);
        void onAddImageClick(View view, int position);
        void onModifyClick(View view, int position);
        void onCancelClick(View view, int position);
    }

    private GYDiscountAdapter.OnViewClickListener mOnViewClickListener;


    public void setOnViewClickListener(GYDiscountAdapter.OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }


    public GYDiscountAdapter.OnViewClickListener getOnViewClickListener() {
        return mOnViewClickListener;
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the item's own id, so an id follows the item rather than its index.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView, or one without a ViewHolder tag, is inflated afresh; otherwise the
        // cached lookups are reused and no findViewById runs.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
            convertView = inflater.inflate(R.layout.gy_discount_item, parent, false);
            holder = new ViewHolder();
            // init
            holder.item_pigeon_name = (TextView) convertView.findViewById(R.id.item_pigeon_name);
            holder.item_pigeon_hits = (TextView) convertView.findViewById(R.id.item_pigeon_hits);
            holder.item_pigeon_price = (TextView) convertView.findViewById(R.id.item_pigeon_price);
            holder.icon_pigeon_forward_layout = (RelativeLayout) convertView.findViewById(R.id.icon_pigeon_forward_layout);
            holder.item_pigeon_option = (LinearLayout) convertView.findViewById(R.id.item_pigeon_option);
            holder.item_pigeon_forward = (ImageView) convertView.findViewById(R.id.item_pigeon_forward);
            holder.item_pigeon_cover = (ImageView) convertView.findViewById(R.id.item_pigeon_cover);

            holder.item_pigeon_state = (TextView) convertView.findViewById(R.id.item_pigeon_state);
            holder.item_pigeon_preview = (TextView) convertView.findViewById(R.id.item_pigeon_preview);
            holder.item_pigeon_recommend = (TextView) convertView.findViewById(R.id.item_pigeon_recommend);
            holder.item_pigeon_update = (TextView) convertView.findViewById(R.id.item_pigeon_update);
            holder.item_pigeon_image = (TextView) convertView.findViewById(R.id.item_pigeon_image);
            holder.item_pigeon_cancel = (TextView) convertView.findViewById(R.id.item_pigeon_cancel);
            holder.item_pigeon_play = (ImageView) convertView.findViewById(R.id.item_pigeon_play);
            holder.item_pigeon_image_layout = (RelativeLayout) convertView.findViewById(R.id.item_pigeon_image_layout);
            convertView.setTag(holder);
        }

        // get data
        GYDiscount item = list.get(position);

        ImageView item_pigeon_play = holder.item_pigeon_play;
        // The play icon appears only when the item's v_url is non-empty by EmptyUtils' test.
        if (EmptyUtils.isObjectEmpty(item.v_url)) {
            item_pigeon_play.setVisibility(View.GONE);
        } else {
            item_pigeon_play.setVisibility(View.VISIBLE);
        }
        // bind
        holder.item_pigeon_name.setText(item.i_title);
        // String.format gives "¥ 12.5" for an i_price of 12.5, and the leading "" leaves the text
        // unchanged.
        holder.item_pigeon_hits.setText("" + String.format("¥ %s", item.i_price));
        // The strike-through flag is set on the price field's text paint on every bind, whatever
        // the row held before.
        holder.item_pigeon_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.item_pigeon_price.setText("" + String.format("¥ %s", item.i_sprice));

        ImageLoaderUtils.loadImage(holder.item_pigeon_cover, item.i_pic);

        //  option
        if (item.isIsspread()) {
            holder.item_pigeon_option.setVisibility(View.VISIBLE);
        } else {
            holder.item_pigeon_option.setVisibility(View.GONE);
        }
        holder.item_pigeon_forward.setImageResource(item.isIsspread() ? R.drawable.icon_forward_up_light : R.drawable.icon_forward_down_light);
        MasterApplication.getInstance().getCurrentUserId();


        // A cx_tjsh of 0 gives the grey pending badge; any other value gives the green reviewed
        // badge. The eight-digit colour is read as alpha, red, green and blue.
        holder.item_pigeon_state.setText(item.cx_tjsh == 0 ? "待审核" : "已审核");
        holder.item_pigeon_state.setTextColor(Color.parseColor(item.cx_tjsh == 0 ? "#999999" : "#90068631"));
        holder.item_pigeon_state.setBackgroundResource(item.cx_tjsh == 0 ? R.drawable.border_circle99dp : R.drawable.border_circle99dp_green);


        // Tapping an open row only closes it. Tapping a closed row first clears isspread on every
        // item in the list and then opens this one. Either way, notifyDataSetChanged rebinds all
        // rows so the bars match.
        holder.icon_pigeon_forward_layout.setOnClickListener(v -> {
            if (item.isspread) {
                item.isspread = false;
            } else {
                for (int i = 0; i < list.size(); i++) {
                    GYDiscount pigeon = list.get(i);
                    pigeon.isspread = false;
                }
                item.isspread = true;
            }
            notifyDataSetChanged();
        });

        holder.item_pigeon_preview.setOnClickListener(v -> {
            // Builds the intent from the preview URL, cover image and title, and starts it through
            // the base adapter's toActivity.
            toActivity(WebViewActivity.createIntent(context, "预览产品", item.yulan_url, item.i_pic, 2, item.i_title));
        });

        // The five action clicks are attached only when a listener exists at bind time, and each
        // captures this call's position.
        if (mOnViewClickListener != null) {
            holder.item_pigeon_image_layout.setOnClickListener(v -> {
                mOnViewClickListener.onPlayClick(v, position);
            });
            holder.item_pigeon_recommend.setOnClickListener(v -> {
                mOnViewClickListener.onRecommendClick(v, position);
            });
            holder.item_pigeon_image.setOnClickListener(v -> {
                mOnViewClickListener.onAddImageClick(v, position);
            });
            holder.item_pigeon_update.setOnClickListener(v -> {
                mOnViewClickListener.onModifyClick(v, position);
            });
            holder.item_pigeon_cancel.setOnClickListener(v -> {
                mOnViewClickListener.onCancelClick(v, position);
            });
        }

        // The returned row is whatever AbstractAdapter.getView yields for this position,
        // convertView and parent.
        return super.getView(position, convertView, parent);
    }

    private boolean isshowbox = false;

    public boolean isIsshowbox() {
        return isshowbox;
    }

    public void setIsshowbox(boolean isshowbox) {
        this.isshowbox = isshowbox;
    }

    /**
     * Holds the row's view lookups and is stored as the inflated view's tag so getView can skip
     * findViewById on reuse.
     */
    static class ViewHolder {
        private RelativeLayout icon_pigeon_forward_layout;
        private TextView item_pigeon_name, item_pigeon_hits,
                item_pigeon_price;
        private ImageView item_pigeon_forward, item_pigeon_play,
                item_pigeon_cover;
        private RelativeLayout item_pigeon_image_layout;
        private LinearLayout item_pigeon_option;
        private TextView item_pigeon_state, item_pigeon_preview,
                item_pigeon_update, item_pigeon_image,
                item_pigeon_cancel,
                item_pigeon_recommend;
    }

}
