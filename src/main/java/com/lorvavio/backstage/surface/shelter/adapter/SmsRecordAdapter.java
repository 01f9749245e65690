/*
 * Shows SMS top-up records in a ListView, one row per record with date, count gained, description
 * and amount. Row views are reused through a tagged ViewHolder. The rows have no click handling.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.GpSmsRecord;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;

import java.util.List;

public class SmsRecordAdapter extends AbstractAdapter<GpSmsRecord> {

    public SmsRecordAdapter(Activity context) {
        super(context);
    }

    public SmsRecordAdapter(Activity context, List<GpSmsRecord> list) {
        super(context);
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each record, so getItem(position) must return a non-null entry.
        return getItem(position).getId();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        // A recycled row brings its holder in the tag, so the layout is only inflated and searched
        // when no holder is present.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (null == holder) {
            convertView = inflater.inflate(R.layout.smsrecord_item, parent, false);
            holder = new ViewHolder();

            holder.Recharge_Date = (TextView) convertView.findViewById(R.id.Recharge_Date);
            holder.Recharge_Type = (TextView) convertView.findViewById(R.id.Recharge_Type);
            holder.Recharge_des = (TextView) convertView.findViewById(R.id.Recharge_des);
            holder.recount = (TextView) convertView.findViewById(R.id.recount);

            convertView.setTag(holder);
        }

        GpSmsRecord gpSmsRecord = list.get(position);

        holder.Recharge_Date.setText(gpSmsRecord.Recharge_Date);
        // For example, a recount of 100 shows 获得100条.
        holder.recount.setText("获得" + gpSmsRecord.recount + "条");
        holder.Recharge_des.setText(gpSmsRecord.Recharge_des);
        // For example, a Recharge_Type of 50 shows 充值50元.
        holder.Recharge_Type.setText("充值" + gpSmsRecord.Recharge_Type + "元");

        // The filled row is handed to the base class's getView, and its result is returned.
        return super.getView(position, convertView, parent);
    }

    static class ViewHolder {

        private TextView Recharge_Date;
        private TextView Recharge_Type;
        private TextView Recharge_des;
        private TextView recount;

    }

}
