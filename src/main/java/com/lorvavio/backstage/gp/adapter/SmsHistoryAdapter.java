/*
 * Shows one row per GpSmsHistory entry with its message count, send date and content. Tapping the
 * count area opens SmsTelActivity for that entry's SendNo, presumably to list the numbers it was
 * sent to. Views are reused through a holder kept in the view tag.
 */
package com.lorvavio.backstage.gp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.gp.activity.SmsTelActivity;
import com.lorvavio.backstage.model.GpSmsHistory;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;

public class SmsHistoryAdapter extends BaseAdapter<GpSmsHistory> {
	
	
	public SmsHistoryAdapter(Activity context){
		super(context);
	}

	public SmsHistoryAdapter(Activity context, List<GpSmsHistory> notices) {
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
			convertView = inflater.inflate(R.layout.sms_history_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.sms_his_num = (TextView) convertView.findViewById(R.id.sms_his_num);
			viewHolder.sms_his_time = (TextView) convertView.findViewById(R.id.sms_his_time);
			viewHolder.sms_his_content = (TextView) convertView.findViewById(R.id.sms_his_content);
			viewHolder.sms_hisnum_layout = (LinearLayout) convertView.findViewById(R.id.sms_hisnum_layout);
			convertView.setTag(viewHolder);
		}
		final GpSmsHistory gpSmsRecord = list.get(position);
		// Appends the count unit, so a MsgCount of 5 is shown as "5条".
		viewHolder.sms_his_num.setText(gpSmsRecord.MsgCount+"条");
		viewHolder.sms_his_time.setText(gpSmsRecord.SendDate);
		viewHolder.sms_his_content.setText(gpSmsRecord.SendMSG);
		// The listener is set again on every bind because recycled views would otherwise keep the
		// record of an earlier row.
		viewHolder.sms_hisnum_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toActivity(SmsTelActivity.createIntent(context, gpSmsRecord.SendNo));
			}
		});
		return super.getView(position, convertView, parent);
	}

	static class ViewHolder {
		
		private TextView sms_his_time;
		private TextView sms_his_num;
		private TextView sms_his_content;
		private LinearLayout sms_hisnum_layout;
	}

}
