/*
 * Binds SellPoint records into list rows, each showing the record id, original score, trade
 * amount, memo, score and time behind fixed label prefixes.
 */
package com.lorvavio.backstage.surface.auction.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.auction.model.SellPoint;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;

public class SellPointsAdapter extends AbstractAdapter<SellPoint> {

    public SellPointsAdapter(Activity context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // The record id is used as the row id.
        return getItem(position).getId();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view carrying a ViewHolder tag.
        // Otherwise the cached TextViews are reused and only their text changes.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
            convertView = inflater.inflate(R.layout.item_sellpoint_list, parent, false);
            holder = new ViewHolder();
            holder.tvId = (TextView) convertView.findViewById(R.id.sellpoint_id);
            holder.tvOldScore = (TextView) convertView.findViewById(R.id.sellpoint_oldscore);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.sellpoint_money);
            holder.tvMemo = (TextView) convertView.findViewById(R.id.sellpoint_memo);
            holder.tvScore = (TextView) convertView.findViewById(R.id.sellpoint_score);
            holder.tvTime = (TextView) convertView.findViewById(R.id.sellpoint_time);
            convertView.setTag(holder);
        }
        final SellPoint item = list.get(position);
        // Every field is rewritten on each bind, so no value from a previous record can remain in
        // a recycled row.
        holder.tvId.setText("ID："+item.getId());
        holder.tvOldScore.setText("原始分值："+item.getR_oldscore());
        holder.tvMemo.setText("备注："+item.getR_memo());
        holder.tvMoney.setText("交易金额："+item.getR_money());
        holder.tvTime.setText("销分时间："+item.getR_add_time());
        holder.tvScore.setText("销分分值："+item.getR_score());
        // The bound row is handed to the base adapter's getView, and that call's result is
        // returned.
        return super.getView(position, convertView, parent);
    }

    static class ViewHolder{
        private TextView tvId,tvOldScore,tvMoney,tvMemo,tvScore,tvTime;
    }
}
