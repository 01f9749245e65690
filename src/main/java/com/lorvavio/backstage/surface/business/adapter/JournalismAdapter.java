/*
 * Binds Journalism items to rows that have an expandable option bar, a type icon, a title, a date,
 * a click count, and show/hide and recommend labels. At most one row is expanded: index holds that
 * row's adapter position, and convert compares each row against it. Taps on the six action views
 * are registered as child clicks, so they go to the BaseQuickAdapter's item-child click listener
 * rather than being handled here.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.Journalism;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class JournalismAdapter extends BaseQuickAdapter<Journalism, BaseViewHolder> {

    /**
     * Adapter position of the expanded row; -1 means no row is expanded.
     */
    private int index = -1;

    public JournalismAdapter(int layoutResId, @Nullable List<Journalism> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Journalism item) {
        // An empty item returns before any binding, so the row keeps whatever it showed before.
        if (EmptyUtils.isObjectEmpty(item)) {
            return;
        }
        ImageView arrow = helper.getView(R.id.item_journalism_arrow);
        LinearLayout option = helper.getView(R.id.item_journalism_option);
        //匹配下标的option显示隐藏
        if (index == helper.getAdapterPosition()) {
            arrow.setImageResource(R.drawable.down2_light);
            option.setVisibility(View.VISIBLE);
        } else {
            arrow.setImageResource(R.drawable.up2_light);
            option.setVisibility(View.GONE);
        }
        //addFlag
        ImageView type = helper.getView(R.id.item_journalism_type);
        // Only addFlag values above 1 show the type icon; 0 and 1 hide it.
        if (item.getAddFlag() > 1) {
            type.setVisibility(View.VISIBLE);
        } else {
            type.setVisibility(View.GONE);
        }
        //title
        helper.setText(R.id.item_journalism_title, EmptyUtils.isObjectEmpty(item.getTitle()) ? "" : item.getTitle());
        //日期
        helper.setText(R.id.item_journalism_datetime, EmptyUtils.isObjectEmpty(item.getAddDatetime()) ? "" : item.getAddDatetime());
        //点击量
        helper.setText(R.id.item_journalism_viewer, String.valueOf(item.getClicknum()));
        //隐藏展示
        if (item.getSelHidden() == 1) {
            // A selHidden of exactly 1 labels the toggle "隐藏" and greys the title; any other value
            // labels it "显示" with dark text.
            helper.setText(R.id.item_journalism_visible, "隐藏");
            helper.setTextColor(R.id.item_journalism_visible, mContext.getResources().getColor(R.color.gray_1));
            helper.setTextColor(R.id.item_journalism_title, mContext.getResources().getColor(R.color.common_color_grey_dark));
        } else {
            helper.setText(R.id.item_journalism_visible, "显示");
            helper.setTextColor(R.id.item_journalism_visible, mContext.getResources().getColor(R.color.common_color_black_light));
            helper.setTextColor(R.id.item_journalism_title, mContext.getResources().getColor(R.color.common_color_black_light));
        }
        //推荐重推
        if (item.getPoint() > 0) {
            // A point above 0 switches the label to "重推"; both labels use the same red.
            helper.setText(R.id.item_journalism_recommend, "重推");
            helper.setTextColor(R.id.item_journalism_recommend, mContext.getResources().getColor(R.color.common_color_red_dark));
        } else {
            helper.setText(R.id.item_journalism_recommend, "推荐");
            helper.setTextColor(R.id.item_journalism_recommend, mContext.getResources().getColor(R.color.common_color_red_dark));
        }

        helper.addOnClickListener(R.id.item_journalism_recommend);
        helper.addOnClickListener(R.id.item_journalism_visible);
        helper.addOnClickListener(R.id.item_journalism_delete);
        helper.addOnClickListener(R.id.item_journalism_modified);
        helper.addOnClickListener(R.id.item_journalism_preview);
        helper.addOnClickListener(R.id.item_journalism_share);
    }

    /**
     * Toggles expansion: passing the current index collapses it, and any other position becomes
     * the new one. For example, with index -1, setIndex(3) gives 3, setIndex(3) again gives -1,
     * and setIndex(5) then gives 5. Only the field changes, so rows show the new state after the
     * caller triggers a rebind.
     */
    public void setIndex(int currentAdapterPosition) {
        if (currentAdapterPosition == index) {
            currentAdapterPosition = -1;
        }
        this.index = currentAdapterPosition;
    }
}
