/*
 * Fills each row of an appeal list from an Appeal record and reuses inflated rows through a
 * ViewHolder kept in the row's tag. Text fields are rewritten on every bind. The reply line and
 * the picture link are shown or hidden for each record, so a recycled row never keeps another
 * record's reply or link.
 */
package com.lorvavio.backstage.surface.auction.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.auction.model.Appeal;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.StringUtils;

import java.util.ArrayList;

public class AppealAdapter extends AbstractAdapter<Appeal> {

    public AppealAdapter(Activity context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the record's own id, not its position.
        return getItem(position).getId();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView and a view without a holder tag both lead to a fresh inflate, so
        // holder is never null after this block.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
            convertView = inflater.inflate(R.layout.item_appeal_list, parent, false);
            holder = new ViewHolder();
            holder.tvFenlei = (TextView) convertView.findViewById(R.id.appeal_classify);
            holder.tvSeesee = (TextView) convertView.findViewById(R.id.appeal_seesee);
            holder.tvState = (TextView) convertView.findViewById(R.id.appeal_state);
            holder.tvReason = (TextView) convertView.findViewById(R.id.appeal_reason);
            holder.tvDetail = (TextView) convertView.findViewById(R.id.appeal_detail);
            holder.tvTime = (TextView) convertView.findViewById(R.id.appeal_time);
            holder.tvAnswer = (TextView) convertView.findViewById(R.id.appeal_answer);
            convertView.setTag(holder);
        }
        final Appeal item = list.get(position);
        holder.tvFenlei.setText("分类："+item.getClassname());
        holder.tvTime.setText(item.getAdd_time());
        // A flag of 0 colors the state text red, and any other value, such as 1, colors it green.
        holder.tvState.setTextColor(item.getFlag()==0?resources.getColor(R.color.red):resources.getColor(R.color.green));
        holder.tvState.setText(item.getState());
        holder.tvReason.setText("申诉理由："+item.getReason());
        holder.tvDetail.setText("申诉详细："+item.getContent());
        // Visibility is set in both branches because the row may be recycled from a record whose
        // reply was different.
        if(StringUtils.getString(item.getAnswer()).equals("")){
            holder.tvAnswer.setVisibility(View.GONE);
        }else {
            holder.tvAnswer.setVisibility(View.VISIBLE);
            holder.tvAnswer.setText("网站回复："+item.getAnswer());
        }
        if(StringUtils.getString(item.getPic()).equals("")){
            holder.tvSeesee.setVisibility(View.GONE);
        }else {
            holder.tvSeesee.setVisibility(View.VISIBLE);
            // The listener is replaced on each bind that shows the link, so the lambda captures
            // the item at the current position and not one from an earlier use of the row.
            holder.tvSeesee.setOnClickListener(v ->{
                ArrayList<String> list = new ArrayList<>();
                // The gallery gets a one-element list that holds only this record's picture
                // string.
                list.add(StringUtils.getString(item.getPic()));
                GalleryActivity.startCustomActivity(context, 0, list, false);
            });
        }
        return super.getView(position, convertView, parent);
    }

    static class ViewHolder{
        private TextView tvFenlei,tvSeesee,tvState,tvReason,tvDetail,tvTime,tvAnswer;
    }
}
