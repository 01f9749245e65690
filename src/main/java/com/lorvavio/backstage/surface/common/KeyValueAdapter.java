/*
 * Adapter that shows each CustomEntry as a key text and a value text, both trimmed, in rows
 * inflated from key_value_item unless another layout is given. getView reuses a recycled row when
 * it carries a ViewHolder tag, and otherwise inflates a fresh row and tags it.
 */
package com.lorvavio.backstage.surface.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.CustomEntry;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.StringUtils;

public class KeyValueAdapter extends AbstractAdapter<CustomEntry<String, String>> {

	private int layoutRes = 0;

	public KeyValueAdapter(Activity context) {
		this(context, R.layout.key_value_item);
	}

	/**
	 * Any layout passed here must contain the tvKeyValueItemKey and tvKeyValueItemValue views,
	 * since getView looks both up.
	 */
	public KeyValueAdapter(Activity context, int layoutRes) {
		super(context);
		this.layoutRes = layoutRes;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View thisView = convertView;
		if (thisView != null) {
			holder = (ViewHolder) thisView.getTag();
		}
		// A recycled row without a ViewHolder tag is treated like no row and is replaced by a new
		// inflation.
		if (holder == null) {
			thisView = inflater.inflate(layoutRes, parent, false);
			holder = new ViewHolder();
			holder.tvKey = (TextView) thisView.findViewById(R.id.tvKeyValueItemKey);
			holder.tvValue = (TextView) thisView.findViewById(R.id.tvKeyValueItemValue);
			thisView.setTag(holder);
		}
		CustomEntry<String, String> data = getItem(position);
		holder.tvKey.setText(StringUtils.getTrimedString(data.getKey()));
		holder.tvValue.setText(StringUtils.getTrimedString(data.getValue()));
		return thisView;
	}

	static class ViewHolder {

		public TextView tvKey;
		public TextView tvValue;

	}

}
