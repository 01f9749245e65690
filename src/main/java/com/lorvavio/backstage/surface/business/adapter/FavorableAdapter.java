/*
 * Binds review entries to the rows of a review list. pgCount picks the rating label, icon and
 * colour: 1 is a good review, -1 a bad one, and any other value a medium one. Each row shows the
 * reviewer, the order number, the date, the description and, when there is a reply, "我的回复" with
 * the reply text. Rows without a reply hide the reply area and show an explain button only while
 * the visible flag is set. Taps on the explain button and on the item layout are registered as
 * child clicks.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.Favorable;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

/**
 * <p>
 * 描述:好评列表
 */
public class FavorableAdapter extends BaseQuickAdapter<Favorable, BaseViewHolder> {

    /**
     * Only affects rows without a reply, and a change shows up only when rows are bound again,
     * since setVisible does not refresh.
     */
    private boolean visible;

    public FavorableAdapter(int layoutResId, @Nullable List<Favorable> data) {
        super(layoutResId, data);
    }

    public void setVisible(boolean visible){
        this.visible = visible;
    }

    /**
     * Replaces the base adapter's data list with the given one and rebinds every row.
     */
    public void setDataAndRefreshUI(List<Favorable> mData){
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Favorable item) {

        // Null or empty entries leave the row as it is.
        if (EmptyUtils.isObjectEmpty(item)) return;

        // For example, a pgCount of 0 or 2 yields "中评", the same as any value other than 1 or -1.
        String type = item.getPgCount() == 1?"好评":item.getPgCount() == -1? "差评":"中评";

        TextView textView = helper.getView(R.id.item_favorable_text);
        textView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(item.getPgCount() == 1?R.drawable.icon_flavor_red:item.getPgCount() == - 1? R.drawable.icon_flavor_black:R.drawable.icon_flavor_organge),null,null,null);
        textView.setText(type);
        // Only good reviews get red text; bad and medium reviews share the same blue.
        textView.setTextColor(Color.parseColor(item.getPgCount()==1?"#EE2123":"#496199"));
        helper.setText(R.id.item_favorable_username, String.format("%s", item.getPgName()));
        helper.setText(R.id.item_favorable_number, String.format("订单编号：%s", item.getOrderId()));

        String resultDate = "";
        if (!EmptyUtils.isObjectEmpty(item.getPgDate())) {
            if (item.getPgDate().contains(" ")) {
                String[] date = item.getPgDate().split(" ");
                resultDate = date[0];
            } else {
                resultDate = item.getPgDate();
            }
        }
        // The full stored date string is shown, including any time part.
        helper.setText(R.id.item_favorable_datetime, item.getPgDate());
        helper.setText(R.id.item_favorable_describe, String.valueOf(item.getPgDes()));

        RelativeLayout relativeLayout = helper.getView(R.id.item_favorable_layout);

        TextView dyPinTv = helper.getView(R.id.item_favorable_explain);
        TextView whtForReply = helper.getView(R.id.item_favorable_container);

        // Without a reply, the explain button follows the visible flag, and both the reply text
        // and its layout are hidden.
        if(EmptyUtils.isObjectEmpty(item.getPgReply())){
            dyPinTv.setVisibility(View.VISIBLE);
            dyPinTv.setVisibility(visible?View.VISIBLE:View.GONE);
            whtForReply.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);
        } else {
            // With a reply, the reply is shown and the explain button is hidden, whatever the
            // visible flag is.
            relativeLayout.setVisibility(View.VISIBLE);
            whtForReply.setText(String.format("我的回复：%s", item.getPgReply()));
            whtForReply.setVisibility(View.VISIBLE);
            dyPinTv.setVisibility(View.GONE);
        }

        // These registrations forward taps on the explain button and the whole item to the
        // adapter's child click listener.
        helper.addOnClickListener(R.id.item_favorable_explain);
        helper.addOnClickListener(R.id.item_layout);
    }
}
