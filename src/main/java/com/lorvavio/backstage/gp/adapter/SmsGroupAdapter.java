/*
 * Shows each GpUserGroup as a single line made of the group name followed by its member count in
 * full-width parentheses. For example, a name X with a count of 12 is shown as "X（12）". Rows reuse
 * their views through a holder stored in the view tag, so each inflated layout is searched only
 * once.
 */
package com.lorvavio.backstage.gp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.model.GpUserGroup;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;

public class SmsGroupAdapter extends BaseAdapter<GpUserGroup> {
	
	
	public SmsGroupAdapter(Activity context){
		super(context);
	}

	public SmsGroupAdapter(Activity context, List<GpUserGroup> notices) {
		super(context);
		this.list = notices;
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// A recycled view brings its holder; a null holder means a new layout is inflated and
		// tagged.
		ViewHolder viewHolder = convertView == null ? null : (ViewHolder) convertView.getTag();
		
		if (viewHolder == null) {
			convertView = inflater.inflate(R.layout.usergroup_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.ug_item_name = (TextView) convertView.findViewById(R.id.ug_item_name);
			convertView.setTag(viewHolder);
		}
		final GpUserGroup gpSmsRecord = list.get(position);
		viewHolder.ug_item_name.setText(gpSmsRecord.groupname+"（"+gpSmsRecord.count+"）");
		return super.getView(position, convertView, parent);
	}

	static class ViewHolder {
		
		private TextView ug_item_name;
	
	}
}
