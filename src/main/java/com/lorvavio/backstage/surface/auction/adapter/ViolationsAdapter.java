/*
 * Binds Violation records into list rows and reuses inflated rows through a ViewHolder. The memo
 * is rendered as HTML, while the other fields are shown as labelled plain text.
 */
package com.lorvavio.backstage.surface.auction.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.auction.model.Violation;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;

public class ViolationsAdapter extends AbstractAdapter<Violation> {

    public ViolationsAdapter(Activity context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView, or one with no holder tag, leads to a fresh inflate, and the new
        // holder is stored as the tag.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
            convertView = inflater.inflate(R.layout.item_violation_list, parent, false);
            holder = new ViewHolder();
            holder.tvId = (TextView) convertView.findViewById(R.id.violation_id);
            holder.tvState = (TextView) convertView.findViewById(R.id.violation_state);
            holder.tvId2 = (TextView) convertView.findViewById(R.id.violation_id2);
            holder.tvContent = (TextView) convertView.findViewById(R.id.violation_detail);
            holder.tvScore = (TextView) convertView.findViewById(R.id.violation_score);
            holder.tvTime = (TextView) convertView.findViewById(R.id.violation_time);

            convertView.setTag(holder);
        }
        final Violation item = list.get(position);
        holder.tvId.setText("ID："+item.getId());
        holder.tvId2.setText("相关ID："+item.getO_id());
        holder.tvState.setText("类型："+item.getR_type());
        // Html.fromHtml parses the memo, so markup in it shows as styled text rather than raw
        // tags.
        holder.tvContent.setText(Html.fromHtml(item.getR_memo()));
        // The score is shown as a deduction: a score of 5 becomes a minus sign, then 5, then the
        // unit suffix.
        holder.tvScore.setText("-"+item.getR_score()+"分");
        holder.tvTime.setText(item.getR_add_time());
        // The base getView receives the bound row, and its result is what the list displays.
        return super.getView(position, convertView, parent);
    }

    static class ViewHolder{
        private TextView tvId,tvState,tvId2,tvContent,tvScore,tvTime;
    }
}
