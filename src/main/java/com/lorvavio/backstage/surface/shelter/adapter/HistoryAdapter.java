/*
 * Shows History entries as rows inflated from history_item, each reading the entry's address
 * followed by its poiname in parentheses. A ViewHolder is stored in the row's tag so a recycled
 * row skips the findViewById lookup. The filled row is then passed to super.getView, and whatever
 * that returns is the result.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.History;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;

import java.util.List;

public class HistoryAdapter extends AbstractAdapter<History> {

	public HistoryAdapter(Activity context) {
		super(context);
	}

	public HistoryAdapter(Activity context, List<History> list) {
		super(context);
		// The given list is stored by reference, not copied, and getView reads rows from it by
		// position.
		this.list = list;
	}

	@Override
	public long getItemId(int position) {
		History item = getItem(position);
		return item.getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holders = (convertView != null ? (ViewHolder) convertView.getTag()
				: null);

		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.history_item, parent,
					false);

			holders = new ViewHolder();
			holders.poiname = (TextView) convertView.findViewById(R.id.history_tv);
			convertView.setTag(holders);
		} else {
			holders = (ViewHolder) convertView.getTag();
		}

		History item = this.list.get(position);
		// For address "Main St" and poiname "Gate 2" the row reads "Main St(Gate 2)"; a null field
		// is concatenated as the text null.
		holders.poiname.setText(item.address+"("+item.poiname+")");
		return super.getView(position, convertView, parent);
	}

	static class ViewHolder {
		TextView poiname;
	}
}
