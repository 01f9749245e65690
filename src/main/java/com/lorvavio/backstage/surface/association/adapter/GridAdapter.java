/*
 * Shows a grid of icon cells, each with an optional trimmed name and an optional check mark. A
 * separate Integer list, hashMap, keeps one check value per position, and a value above 0 means
 * checked. refresh with a non-empty list replaces the data and resets every value to 0. When
 * hasCheck is set, it also recounts selectedCount. setItemChecked writes one value and redraws.
 */
package com.lorvavio.backstage.surface.association.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.CustomEntry;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends AbstractAdapter<CustomEntry<Integer,String>> {

	private int layoutRes;
	private boolean isNative = false;
	private boolean hasName = true;
	private boolean hasCheck = false;

	/**
	 * Runs parallel to list by position; getItemChecked reads it for every bound row, so it needs
	 * an entry for each item.
	 */
	List<Integer> hashMap = new ArrayList<>();
	/**
	 * Recomputed only inside refresh, and only when hasCheck is true; setItemChecked leaves it
	 * unchanged.
	 */
	public int selectedCount = 0;

	
	public GridAdapter(Activity context) {
		this(context,R.layout.grid_item);
	}
	
	public GridAdapter(Activity context, int layoutRes) {
		super(context);
		setLayoutRes(layoutRes);
	}

	public GridAdapter(Activity context, int layoutRes, boolean isNative) {
		super(context);
		setLayoutRes(layoutRes);
		this.isNative = isNative;
	}

	public void setLayoutRes(int layoutRes) {
		this.layoutRes = layoutRes;
	}
		
	/**
	 * Returns the adapter for chaining. hasName is read both when a row is inflated and when it is
	 * bound, so set it before rows are shown.
	 */
	public GridAdapter setHasName(boolean hasName) {
		this.hasName = hasName;
		return this;
	}

	public GridAdapter setHasCheck(boolean hasCheck) {
		this.hasCheck = hasCheck;
		return this;
	}

	/**
	 * 当前是否已经选中
	 */
	public boolean getItemChecked(int idx) {
		// Zero or a negative value counts as unchecked.
		return hashMap.get(idx) > 0;
	}

	public void setItemChecked(int idx,int width) {
		// Replaces the value when idx already exists and otherwise inserts at idx. For example,
		// idx 2 with value 5 on [0,0,0] gives [0,0,5]; List.add requires idx to be at most the
		// current size.
		if( hashMap.size() > idx )
			hashMap.remove(idx);
		hashMap.add(idx,width);
		notifyDataSetChanged();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
		if (null == holder) {
			convertView = inflater.inflate(layoutRes, arg2, false);
			holder = new ViewHolder();
			holder.ivGridItemHead = convertView.findViewById(R.id.ivGridItemHead);
			if( hasName ) {
				holder.tvGridItemName =  convertView.findViewById(R.id.tvGridItemName);
			}
			holder.ivGridItemCheck = convertView.findViewById(R.id.ivGridItemCheck);
			convertView.setTag(holder);
		}
				
		CustomEntry<Integer,String> item = getItem(position);

		String content = item.getValue();
		
		// The entry's key is used as a drawable resource id for the cell background.
		holder.ivGridItemHead.setBackgroundResource(item.key);
		if( hasName ) {
			holder.tvGridItemName.setVisibility(View.VISIBLE);
			holder.tvGridItemName.setText(StringUtils.getTrimedString(content));
		}

		if( getItemChecked(position) ) {
			holder.ivGridItemCheck.setVisibility(View.VISIBLE);
		} else {
			holder.ivGridItemCheck.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	static class ViewHolder {

		//网格的图标
		public ImageView ivGridItemHead;
		//网格的名字
		public TextView tvGridItemName;
		//选定的图标
		public ImageView ivGridItemCheck;

	}

	@Override
	public void refresh(List<CustomEntry<Integer,String>> list) {


		// A null or empty list keeps the current data and check values; only the count and redraw
		// below still run.
		if( list != null && list.size() > 0 ) {
			initList(list);
		}

		if( hasCheck ) {
			selectedCount = 0;
			// Example: check values [0,3,1] give selectedCount 2.
			for (int i = 0; i < this.list.size(); i++) {
				if (getItemChecked(i)) {
					selectedCount ++;
				}
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * 初始化数据
	 */
	@SuppressLint("UseSparseArrays")
	private void initList(List<CustomEntry<Integer,String>> list){

		// Check values are reset, so every refresh with a new list starts with one unchecked value
		// per position.
		hashMap.clear();
		// The adapter keeps the caller's list object itself, so later changes to it show up in the
		// grid.
		this.list = list;

		if( list != null ) {
			for (int i = 0; i < list.size(); i++ ) {
				hashMap.add(0);
			}
		}
	}

}
