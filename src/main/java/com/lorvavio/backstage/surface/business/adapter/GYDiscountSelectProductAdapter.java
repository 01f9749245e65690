/*
 * Binds GYDiscount items into reused list rows through the AbstractAdapter base, which provides
 * the list, inflater and context fields used here. getView caches the views it finds in a tagged
 * ViewHolder, then fills in the title, two prices, cover image, play marker and listing option
 * bar. Tapping the top area selects the row and clears every other row, so at most one item stays
 * selected through this handler. Preview opens a WebViewActivity, while play and modify taps go to
 * an optional OnViewClickListener with the row position.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.GYDiscount;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.dravavik.common.utility.EmptyUtils;

public class GYDiscountSelectProductAdapter extends AbstractAdapter<GYDiscount> {

    private OnViewClickListener mOnViewClickListener;
    private boolean isshowbox=false;

    public GYDiscountSelectProductAdapter(Activity activity) {
        super(activity);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    public OnViewClickListener getOnViewClickListener() {
        return mOnViewClickListener;
    }

    /**
     * Row ids come from each GYDiscount's own id, not its position, so an id stays with the item
     * when the list order changes.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view brings back its cached holder through the tag; with no view or no tag, a
        // new row is inflated and its view lookups are stored in the tag.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
            convertView = inflater.inflate(R.layout.gy_discount_select_product_item, parent,
                    false);
            holder = new ViewHolder();
            holder.layout_top = (LinearLayout) convertView.findViewById(R.id.layout_top);
            holder.item_pigeon_name =  (TextView) convertView.findViewById(R.id.item_pigeon_name);
            holder.item_pigeon_hits =  (TextView) convertView.findViewById(R.id.item_pigeon_hits);
            holder.item_pigeon_price =  (TextView) convertView.findViewById(R.id.item_pigeon_price);
            holder.item_pigeon_option =  (LinearLayout) convertView.findViewById(R.id.item_pigeon_option);
            holder.item_pigeon_cover = (ImageView) convertView.findViewById(R.id.item_pigeon_cover);
            holder.item_pigeon_check = (ImageView) convertView.findViewById(R.id.item_pigeon_check);
            holder.item_pigeon_preview = (TextView) convertView.findViewById(R.id.item_pigeon_preview);
            holder.item_pigeon_modify_product = (TextView) convertView.findViewById(R.id.item_pigeon_modify_product);
            holder.item_pigeon_play = (ImageView) convertView.findViewById(R.id.item_pigeon_play);
            holder.item_pigeon_image_layout = (RelativeLayout) convertView.findViewById(R.id.item_pigeon_image_layout);
            convertView.setTag(holder);
        }
        GYDiscount bean = list.get(position);
        ImageView playView = holder.item_pigeon_play;
        if (EmptyUtils.isObjectEmpty(bean.v_url)) {
            playView.setVisibility(View.GONE);
        } else {
            playView.setVisibility(View.VISIBLE);
        }
        holder.item_pigeon_name.setText(bean.i_title);
        holder.item_pigeon_hits.setText(""+ String.format("¥ %s", bean.i_price));
        // The strike-through is applied on every bind because a reused row may come from any
        // position.
        holder.item_pigeon_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.item_pigeon_price.setText(""+ String.format("¥ %s", bean.i_sprice));
        ImageLoaderUtils.loadImage(holder.item_pigeon_cover, bean.i_pic);
        if (bean.isIsspread()) { // 上架
            holder.item_pigeon_option.setVisibility(View.VISIBLE);
        } else { //下架
            holder.item_pigeon_option.setVisibility(View.GONE);
        }
        holder.item_pigeon_check.setImageResource(bean.isSelect() ? R.drawable.ischoiced2: R.drawable.nochoiced2);
        // Selection here is always single: for example, with item 0 selected, tapping item 3
        // clears the whole list and then sets item 3; tapping item 3 again leaves nothing
        // selected. The full redraw updates all the check icons.
        holder.layout_top.setOnClickListener(view -> {
            if (bean.isSelect) {
                bean.isSelect = false;
            } else {
                for (int i=0; i<list.size(); i++) {
                    list.get(i).isSelect = false;
                }
                bean.isSelect = true;
            }
            notifyDataSetChanged();
        });
        // The preview passes yulan_url, the cover image, the constant 2 and the title to
        // WebViewActivity.createIntent, using a fixed page title.
        holder.item_pigeon_preview.setOnClickListener(v -> {
            Intent intent = WebViewActivity.createIntent(context,"预览产品", bean.yulan_url,
                    bean.i_pic, 2, bean.i_title);
            toActivity(intent);
        });
        // The play and modify handlers are attached only when a listener exists; they report the
        // position this row was bound at.
        if (mOnViewClickListener != null) {
            holder.item_pigeon_image_layout.setOnClickListener(v -> {
                mOnViewClickListener.onPlayClick(v, position);
            });
            holder.item_pigeon_modify_product.setOnClickListener(v -> {
                mOnViewClickListener.onModifyClick(v, position);
            });
        }
        // The prepared convertView is handed to AbstractAdapter's getView, and the view it returns
        // is used as the row.
        return super.getView(position, convertView, parent);
    }

    public boolean isIsshowbox() {
        return isshowbox;
    }

    public void setIsshowbox(boolean isshowbox) {
        this.isshowbox = isshowbox;
    }

    /**
     * 修改按钮点击事件
     */
    public interface OnViewClickListener {
        void onPlayClick(View view, int position);
        void onModifyClick(View view, int position);
    }

    /**
     * Holds the views found once per inflated row, so reused rows skip findViewById.
     */
    static class ViewHolder {
        private LinearLayout layout_top;
        private TextView item_pigeon_name;
        private TextView item_pigeon_hits;
        private TextView item_pigeon_price;
        private LinearLayout item_pigeon_option;
        private ImageView item_pigeon_cover;
        private ImageView item_pigeon_check;
        private TextView  item_pigeon_preview;
        private TextView item_pigeon_modify_product;
        private ImageView item_pigeon_play;
        private RelativeLayout item_pigeon_image_layout;
    }
}
