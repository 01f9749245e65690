/*
 * Shows an editable list of publish items, where each row is either a loaded image or a text
 * placeholder. Each row has controls to pick a picture, edit its text, move it up or down, or
 * delete it. Moves and deletes change the list passed to the constructor in place, call
 * notifyDataSetChanged, and then recompute the parent ListView's height so every row stays
 * visible. Picking a picture and editing text launch activities with request codes 102 and 101,
 * and both carry the row position.
 */
package com.lorvavio.backstage.gp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.gp.activity.EditTextActivity;
import com.lorvavio.backstage.model.Publish_Item;
import com.lorvavio.backstage.util.Utility;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.ui.SelectPictureActivity;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.StringUtil;

public class PublishContentAdapter extends BaseAdapter<Publish_Item> {
	
	/**
	 * Sets the picture limit: 0 allows 15 image items and any other value allows 30.
	 */
	private int fg_user;

	/**
	 * The list is kept by reference, so reordering and deleting rows here also changes the
	 * caller's list.
	 */
	public PublishContentAdapter(Activity context, List<Publish_Item> dynamics,int fg_user) {
		super(context);
		this.list = dynamics;
		this.fg_user = fg_user;
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// A recycled view brings its holder in the tag; a null holder means a new row layout must
		// be inflated.
		ViewHolder viewHolder = convertView == null ? null : (ViewHolder) convertView.getTag();
		if (viewHolder == null) {
			convertView = inflater.inflate(R.layout.publish_content_layout, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.ivItem = (ImageView) convertView.findViewById(R.id.content_item_img);
			viewHolder.ivUp = (ImageView) convertView.findViewById(R.id.content_item_up);
			viewHolder.ivDown = (ImageView) convertView.findViewById(R.id.content_item_down);
			viewHolder.ivDelete = (ImageView) convertView.findViewById(R.id.content_item_delete);

			viewHolder.etItem = (EditText) convertView.findViewById(R.id.content_item_edit);
			
			convertView.setTag(viewHolder);
		}

		//初始化item展示内容
		final Publish_Item item = list.get(position);
		// An item with a non-empty image path shows that image; otherwise the row shows the fixed
		// text drawable.
		if (!StringUtil.getString(item.imgPath).equals("")) {
			
			ImageLoaderUtil.loadImage(viewHolder.ivItem,
					item.imgPath);
		}else{
			viewHolder.ivItem.setImageResource(R.drawable.publish_text);
		}

		viewHolder.ivItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Counts the items with an image path across the whole list, not just this row.
				// For example, with fg_user 0 and 15 image items the toast appears and no picker
				// opens, while with 14 the picker opens.
				int count = 0;
				for (int i = 0; i < list.size(); i++) {
					if(!StringUtil.getString(list.get(i).imgPath).equals("")){
						count ++;
					}
				}
				int imageNu ;
				if(fg_user == 0){
					imageNu = 15;
				}else{
					imageNu = 30;
				}
				if(count >= imageNu){
					showShortToast("图片数量不能超过"+imageNu+"张");
					return;
				}
				selectPicture(position);
			}
		});
		
		// The first row hides the up arrow and the last row hides the down arrow, so a one-item
		// list shows neither. Both swap handlers depend on this to keep position-1 and position+1
		// inside the list.
		if (position == 0) {
			viewHolder.ivUp.setVisibility(View.GONE);
		}else {
			viewHolder.ivUp.setVisibility(View.VISIBLE);
		}
		if (position == list.size()-1) {
			viewHolder.ivDown.setVisibility(View.GONE);
		}else {
			viewHolder.ivDown.setVisibility(View.VISIBLE);
		}

		viewHolder.ivUp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Builds a copy with the items at position-1 and position swapped, then refills
				// the same list object so the caller's reference still sees the new order. For
				// example, [A,B,C] at position 2 becomes [A,C,B].
				List<Publish_Item> list2 = new ArrayList<Publish_Item>();
				
				//与上一项交换位置
				for (int i = 0; i < list.size(); i++) {
					
					if (position-1 == i) {
						list2.add(list.get(position));
					}else if (position == i) {
						list2.add(list.get(position-1));
					}else {
						
						list2.add(list.get(i));
					}
					
					
				}
				list.clear();
				list.addAll(list2);
				notifyDataSetChanged();
				// parent is cast to ListView, so this adapter must be attached to a ListView.
				Utility.setListViewHeightBasedOnChildren((ListView)parent);
			}
		});
		viewHolder.ivDown.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Builds a copy with the items at position and position+1 swapped. For example,
				// [A,B,C] at position 0 becomes [B,A,C].
				List<Publish_Item> list2 = new ArrayList<Publish_Item>();
				
				//与下一项交换位置
				for (int i = 0; i < list.size(); i++) {
					
					if (position == i) {
						list2.add(list.get(position+1));
					}else if (position+1 == i) {
						list2.add(list.get(position));
					}else {
						
						list2.add(list.get(i));
					}
					
					
				}
				list.clear();
				list.addAll(list2);
				notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren((ListView)parent);
			}
		});
		viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				list.remove(position);
				notifyDataSetChanged();
				Utility.setListViewHeightBasedOnChildren((ListView)parent);
			}
		});

		viewHolder.etItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the row position and the current text so the edited result can be matched
				// to this item.
				toActivity(EditTextActivity.createIntent(context, position, item.text), 101);
			}
		});
		// The text is parsed as HTML, so any markup stored in item.text shows as styled text.
		viewHolder.etItem.setText(Html.fromHtml(item.text));
		
		return super.getView(position, convertView, parent);
	}
	
	/**
	 * Launches the picture selector with request code 102, tagged with the row position.
	 */
	private void selectPicture(int position){
		Intent intent = SelectPictureActivity.createIntent(context, position);
		toActivity(intent, 102,false);
	}

	static class ViewHolder {

		private ImageView ivItem;
		private ImageView ivUp;
		private ImageView ivDown;
		private ImageView ivDelete;

		/**编辑的内容
		 */
		private EditText etItem;
	}



}
