/*
 * Binds Interaction records to rows of item_interaction_recycler_list, showing username, creation
 * date and content. Each row's detail view opens LeavingMangeActivity for the platform type given
 * at construction. Rows are recycled through a ViewHolder kept in the view tag, and a row is
 * inflated afresh when there is no recycled view or it carries no holder. The filled row is handed
 * to super.getView and its result is returned.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Interaction;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.LeavingMangeActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class InteractionAdapter extends AbstractAdapter<Interaction> {
	private PictureError errorInfo = null;
	/**
	 * Passed to LeavingMangeActivity.createIntent on every detail click; it stays 0 when the
	 * one-argument constructor is used.
	 */
	private int platformType=0;
	public InteractionAdapter(Activity context) {
		super(context);
	}

	public InteractionAdapter(Activity context, List<Interaction> list,int platformType) {
		super(context);
		this.list = list;
		this.platformType = platformType;
	}

	@Override
	public long getItemId(int position) {
		Interaction item = getItem(position);
		return item.getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holders = (convertView == null ? null
				: (ViewHolder) convertView.getTag());

		// Checking the holder rather than convertView also covers a recycled view whose tag is
		// null, which would otherwise fail on the field accesses below.
		if (holders == null) {
			convertView = this.inflater.inflate(
					R.layout.item_interaction_recycler_list, parent, false);

			holders = new ViewHolder();
			holders.interactionUsername = (TextView) convertView
					.findViewById(R.id.item_interaction_username);
			holders.interactionDatetime = (TextView) convertView
					.findViewById(R.id.item_interaction_datetime);
			holders.interactionDetail = (TextView) convertView
					.findViewById(R.id.item_interaction_detail);
			holders.interactionContent = (TextView) convertView
					.findViewById(R.id.item_interaction_content);

			convertView.setTag(holders);
		}

		Interaction item = this.list.get(position);
		MasterApplication.getInstance().getCurrentUserId();
		// Empty values become an empty string, so a recycled row never keeps the previous item's
		// text; the "" + concatenation turns a non-String username into text.
		holders.interactionUsername.setText(EmptyUtils
				.isObjectEmpty(item.username) ? "" : ("" + item.username));
		holders.interactionDatetime.setText(EmptyUtils
				.isObjectEmpty(item.createdate) ? "" : item.createdate);
		holders.interactionContent.setText(item.content);

		// The listener is replaced on each bind and opens the screen through the inherited
		// toActivity, using the parent view's context to build the intent.
		holders.interactionDetail
				.setOnClickListener((View view) -> toActivity(LeavingMangeActivity.createIntent(parent
							.getContext(),platformType)));

		return super.getView(position, convertView, parent);
	}

	static class ViewHolder {
		private TextView interactionUsername;
		private TextView interactionDatetime;
		private TextView interactionDetail;
		private TextView interactionContent;
	}
}
