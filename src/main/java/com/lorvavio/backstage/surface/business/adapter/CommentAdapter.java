/*
 * Binds Comment items into BaseQuickAdapter rows showing the name, date, content, an audit-state
 * toggle label and an optional reply block. It registers five child views so the host screen
 * receives their clicks through the adapter's child-click callback.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.Comment;
import com.lorvavio.backstage.utility.StringUtils;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<Comment,BaseViewHolder> {


    public CommentAdapter(int layoutResId, @Nullable List<Comment> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        // An empty item returns before any view is touched.
        if (EmptyUtils.isObjectEmpty(item)) {
            return;
        }

        TextView liuyanItem_name = helper.getView(R.id.liuyanItem_name);
        TextView liuyanItem_ip = helper.getView(R.id.liuyanItem_ip);
        TextView liuyanItem_content = helper.getView(R.id.liuyanItem_content);
        TextView liuyanItem_reply_content = helper.getView(R.id.liuyanItem_reply_content);
        LinearLayout liuyanItem_ll_reply_content = helper.getView(R.id.liuyanItem_ll_reply_content);
        TextView liuyanItem_show = helper.getView(R.id.liuyanItem_show);
        TextView liuyanItem_reply = helper.getView(R.id.liuyanItem_reply);

        liuyanItem_name.setText(item.getName());
        liuyanItem_ip.setText(item.getAddDate());
        // An audit value of 1 gives darker content text and the "显示" label; any other value gives
        // lighter text and "隐藏".
        if (item.getAudit() == 1) {
            liuyanItem_content.setTextColor(Color.parseColor("#666666"));//深灰色

            liuyanItem_show.setText("显示");
        } else {
            liuyanItem_content.setTextColor(Color.parseColor("#999999"));//浅灰色
            liuyanItem_show.setText("隐藏");
        }
        liuyanItem_content.setText(item.getContent());

        // If the trimmed reply is empty, the reply block is hidden and the button offers to add a
        // reply. Otherwise the block shows the reply and the button offers to edit it.
        if (StringUtils.getTrimedString(item.getReplaycontent()).equals("")) {
            liuyanItem_ll_reply_content.setVisibility(View.GONE);
            liuyanItem_reply.setText("回复");
        } else {
            liuyanItem_ll_reply_content.setVisibility(View.VISIBLE);
            liuyanItem_reply_content.setText(item.getReplaycontent());
            liuyanItem_reply.setText("修改回复");
        }

        // These ids only take effect if the host sets a child-click listener on the adapter; that
        // listener receives the clicked view and the row position.
        helper.addOnClickListener(R.id.liuyanItem_show);
        helper.addOnClickListener(R.id.liuyanItem_delete);
        helper.addOnClickListener(R.id.liuyanItem_reply);
        helper.addOnClickListener(R.id.liuyanItem_audit);
        helper.addOnClickListener(R.id.liuyanItem_deletehf);

    }


}
