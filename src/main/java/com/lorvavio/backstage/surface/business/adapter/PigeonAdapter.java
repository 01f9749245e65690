/*
 * Binds PricePigeon items into rows of a BaseQuickAdapter list. convert fills each row's cover,
 * title, prices and status labels, and registers child views so their clicks reach the adapter's
 * item-child click listener. Two pieces of adapter state shape every row: index picks the one row
 * whose option panel is open and whose arrow points up, and checkEnable shows or hides the
 * checkbox area on all rows. Neither setIndex nor setCheckEnable redraws anything, so callers
 * follow them with a refresh such as notifyDataSetChanged.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.PricePigeon;
import com.lorvavio.backstage.utility.ImageLoadUtil;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class PigeonAdapter extends BaseQuickAdapter<PricePigeon, BaseViewHolder> {

    /**
     * Adapter position of the expanded row, or -1 when no row is expanded. It starts at 0, so the
     * first row is open until setIndex changes it.
     */
    private int index;
    private boolean checkEnable;

    /**
     * The list is stored as given, so later edits the caller makes to it show up on the next
     * refresh.
     */
    public void setDataAndRefreshUI(List<PricePigeon> mData) {
        // 替换数据源, 刷新界面
        this.mData = mData;
        notifyDataSetChanged();
    }

    public PigeonAdapter(int layoutResId, @Nullable List<PricePigeon> data) {
        super(layoutResId, data);
    }

    public void setIndex(int position) {
        // Toggles the expanded row. With index 2, setIndex(2) gives -1 and closes that row, while
        // setIndex(5) gives 5 and moves the panel there.
        this.index = this.index == position ? -1 : position;
    }

    public void setCheckEnable(boolean checkEnable) {
        this.checkEnable = checkEnable;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, PricePigeon item) {

        // An item that EmptyUtils reports as empty binds nothing, so the row keeps whatever the
        // recycled holder last showed.
        if(EmptyUtils.isObjectEmpty(item))
            return;

        ImageView playImageView = (ImageView) helper.getView(R.id.item_pigeon_play);
        // The play badge appears only for items that have a video URL.
        if(EmptyUtils.isObjectEmpty(item.v_url)) {
            playImageView.setVisibility(View.GONE);
        } else {
            playImageView.setVisibility(View.VISIBLE);
        }

        ImageView pigeonConver = (ImageView) helper.getView(R.id.item_pigeon_cover);
        ImageLoadUtil.loadCircle(mContext, item.i_smpic, pigeonConver, 3);

        helper.setText(R.id.item_pigeon_name, EmptyUtils.isObjectEmpty(item.i_title) ? "" : item.i_title);
        // The hits view shows i_price, and the price view shows i_sprice with a strike-through.
        helper.setText(R.id.item_pigeon_hits, String.format("¥ %s", item.i_price));
        helper.setText(R.id.item_pigeon_price, String.format("¥ %s", item.i_sprice));
        TextView priceView = helper.getView(R.id.item_pigeon_price);
        // setFlags replaces all of the paint's flags, so anti-aliasing has to be set again
        // alongside the strike-through.
        priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // An i_hidden of 1 reads as hidden in one gray, and any other value reads as shown in
        // another.
        helper.setText(R.id.item_pigeon_visible, item.i_hidden == 1 ? "隐藏" : "显示");
        helper.setTextColor(R.id.item_pigeon_visible, mContext.getResources().getColor(item.i_hidden == 1 ? R.color.gray_1 : R.color.gray_3));
        helper.setText(R.id.item_pigeon_recommend, item.point_flag == 1 ? "已推荐" : "推荐");
        // A non-empty i_update replaces the refresh button's label.
        helper.setText(R.id.item_pigeon_refresh, EmptyUtils.isObjectEmpty(item.i_update) ? "刷新" : item.i_update);

        ImageView forwardImageView = helper.getView(R.id.item_pigeon_forward);
        forwardImageView.setImageResource(index == helper.getAdapterPosition() ? R.drawable.icon_forward_up_light : R.drawable.icon_forward_down_light);

        LinearLayout optionView = helper.getView(R.id.item_pigeon_option);
        optionView.setVisibility(index == helper.getAdapterPosition() ? View.VISIBLE: View.GONE);

        CheckBox checkBox = helper.getView(R.id.item_pigeon_box);
        checkBox.setChecked(item.isCheckable());

        RelativeLayout relativeLayout = helper.getView(R.id.item_pigeon_check_layout);
        relativeLayout.setVisibility(this.checkEnable ? View.VISIBLE : View.GONE);

        // Each id registered here is routed to the adapter's child click listener instead of the
        // row click.
        helper.addOnClickListener(R.id.item_pigeon_preview);
        helper.addOnClickListener(R.id.item_pigeon_recommend);
        helper.addOnClickListener(R.id.item_pigeon_visible);
        helper.addOnClickListener(R.id.item_pigeon_update);
        helper.addOnClickListener(R.id.item_pigeon_refresh);
        helper.addOnClickListener(R.id.item_pigeon_image);
        helper.addOnClickListener(R.id.item_pigeon_video);
        helper.addOnClickListener(R.id.item_pigeon_guige);
        helper.addOnClickListener(R.id.item_pigeon_share);
        helper.addOnClickListener(R.id.item_pigeon_image_layout);
        helper.addOnClickListener(R.id.item_pigeon_box);
    }

}
