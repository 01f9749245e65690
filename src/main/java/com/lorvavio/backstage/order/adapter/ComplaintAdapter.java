/*
 * Binds each Complaint to a list row showing the date, a sender label, the message text and an
 * optional picture. Delete and edit buttons appear only for entries that pass the usy/czTime
 * check. Taps on the picture, delete and edit views are registered as child clicks, so the hosting
 * screen's child-click listener handles them.
 */
package com.lorvavio.backstage.order.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Complaint;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class ComplaintAdapter extends BaseQuickAdapter<Complaint, BaseViewHolder> {
    public ComplaintAdapter(int layoutResId, @Nullable List<Complaint> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Complaint item) {
        // Empty items return early, leaving the recycled row as it was previously bound.
        if (EmptyUtils.isObjectEmpty(item))
            return;
        TextView delTv = helper.getView(R.id.item_complaint_delete);
        TextView editTv = helper.getView(R.id.item_complaint_edit);

        ImageView iv = (ImageView) helper.getView(R.id.item_complaint_user_portrait);
        // The portrait is always reset to the default image; no per-user avatar is loaded.
        iv.setImageResource(R.drawable.icon_portrait_default);

        helper.setText(R.id.item_complaint_user_datetime,
                EmptyUtils.isObjectEmpty(item.getAddtime())
                        ? "" : item.getAddtime());
        String username = String.format(item.getUsy() == 1 ? "我(%s)的留言" : "投诉人(%s)的留言", item.getUname());
        // Both buttons require getUsy() == 1 and getCzTime() true. For example, usy 1 with czTime
        // false uses the first label but hides delete and edit.
        delTv.setVisibility(item.getUsy() == 1 && item.getCzTime() ? View.VISIBLE : View.GONE);
        editTv.setVisibility(item.getUsy() == 1 && item.getCzTime() ? View.VISIBLE : View.GONE);
        helper.setText(R.id.item_complaint_user_username, username);
        helper.setText(R.id.item_complaint_contains,
                EmptyUtils.isObjectEmpty(item.getRcontent())
                        ? "" : item.getRcontent());
        ImageView picture = helper.getView(R.id.item_complaint_picture);
        // Visibility is set in both branches so a recycled row never keeps a previous item's
        // picture.
        if (!EmptyUtils.isObjectEmpty(item.getPic_url())) {
            picture.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getPic_url()).into(picture);
        } else
            picture.setVisibility(View.GONE);

        helper.addOnClickListener(R.id.item_complaint_picture);
        helper.addOnClickListener(R.id.item_complaint_delete);
        helper.addOnClickListener(R.id.item_complaint_edit);
    }
}
