/*
 * Fills each row of a platform choice list from a Platform record, and reuses row views through a
 * ViewHolder kept in each row's tag. getView inflates platformchoice_item only when no holder is
 * attached. It then binds the title, intro and image resource, and shows the forward marker just
 * for the first two positions.
 */
package com.lorvavio.backstage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.model.Platform;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;

/**
 * 平台选择列表适配器
 * 
 */
public class PlatformChoiceAdapter extends BaseAdapter<Platform> {

	/**
	 * Stores the given list as the adapter's data; getView reads rows from this field by position.
	 */
	public PlatformChoiceAdapter(Activity context, List<Platform> list) {
		super(context);
		this.list = list;
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from the Platform's own id rather than from the position.
		return getItem(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// ViewHolder class start
		ViewHolder holder = (convertView == null ? null : (ViewHolder) convertView
				.getTag());
		// A recycled row carries its ViewHolder as its tag; a null convertView or a missing tag
		// means a fresh row is inflated and its child views are looked up once.
		if (holder == null) {
			convertView = inflater.inflate(R.layout.platformchoice_item, parent,
					false);
			holder = new ViewHolder();

			holder.tvItemName = (TextView) convertView
					.findViewById(R.id.tvItemTitle);
			holder.tvItemIntro = (TextView) convertView
					.findViewById(R.id.tvItemIntro);
			holder.ivItemImg = (ImageView) convertView
					.findViewById(R.id.ivDemoViewHead);
			holder.ivForward=(TextView)convertView.findViewById(R.id.ivForward);

			convertView.setTag(holder);
		}// ViewHolder class end

		// data start
		Platform item = list.get(position);
		// Visibility is set in both branches because a recycled row may still carry the marker
		// state from another position.
		if (position == 0 || position ==1) {
			holder.ivForward.setVisibility(View.VISIBLE);
		} else {
			holder.ivForward.setVisibility(View.GONE);
		}
		holder.tvItemName.setText(item.title);
		holder.tvItemIntro.setText(item.intro);
		holder.ivItemImg.setImageResource(item.imgurl);

		// Binding is done on convertView before it is handed to the base getView, and the row that
		// call returns is the one shown.
		return super.getView(position, convertView, parent);
	}

	/**
	 * Holds the row's child views so that rebinding skips findViewById.
	 */
	static class ViewHolder {
		private ImageView ivItemImg;
		private TextView tvItemName;
		private TextView tvItemIntro;
		private TextView ivForward;
	}
}
