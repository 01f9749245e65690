/*
 * Shows one row per GpSmsRecord recharge entry: date, description, the number of messages gained
 * and the amount paid. Each value is wrapped in fixed text before display, and views are reused
 * through a holder kept in the view tag.
 */
package com.lorvavio.backstage.gp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.model.GpSmsRecord;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;

public class SmsRecordAdapter extends BaseAdapter<GpSmsRecord> {
	
	
	public SmsRecordAdapter(Activity context){
		super(context);
	}

	public SmsRecordAdapter(Activity context, List<GpSmsRecord> notices) {
		super(context);
		this.list = notices;
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder viewHolder = convertView == null ? null : (ViewHolder) convertView.getTag();
		
		if (viewHolder == null) {
			convertView = inflater.inflate(R.layout.smsrecord_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.Recharge_Date = (TextView) convertView.findViewById(R.id.Recharge_Date);
			viewHolder.Recharge_Type = (TextView) convertView.findViewById(R.id.Recharge_Type);
			viewHolder.Recharge_des = (TextView) convertView.findViewById(R.id.Recharge_des);
			viewHolder.recount = (TextView) convertView.findViewById(R.id.recount);
			convertView.setTag(viewHolder);
		}
		final GpSmsRecord gpSmsRecord = list.get(position);
		viewHolder.Recharge_Date.setText(gpSmsRecord.Recharge_Date);
		// Wraps the count in fixed text, so a recount of 100 becomes "获得100条".
		viewHolder.recount.setText("获得"+gpSmsRecord.recount+"条");
		viewHolder.Recharge_des.setText(gpSmsRecord.Recharge_des);
		// Recharge_Type is shown as the paid amount, so a value of 10 becomes "充值10元".
		viewHolder.Recharge_Type.setText("充值"+gpSmsRecord.Recharge_Type+"元");
		return super.getView(position, convertView, parent);
	}

	static class ViewHolder {
		
		private TextView Recharge_Date;
		private TextView Recharge_Type;
		private TextView recount;
		private TextView Recharge_des;
	}

}
