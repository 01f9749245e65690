/*
 * Shows one row per Transaction with a signed amount, the balance, the date and a description. The
 * row's type decides the colour and sign of the amount line. Views are reused through a holder
 * kept in the view tag.
 */
package com.lorvavio.backstage.gp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.model.Transaction;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;

public class TransactionAdapter extends BaseAdapter<Transaction> {
	
	
	public TransactionAdapter(Activity context){
		super(context);
	}

	public TransactionAdapter(Activity context, List<Transaction> notices) {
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
			convertView = inflater.inflate(R.layout.transaction_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.text1 = (TextView) convertView.findViewById(R.id.teans_item_1);
			viewHolder.text2 = (TextView) convertView.findViewById(R.id.teans_item_2);
			viewHolder.text3 = (TextView) convertView.findViewById(R.id.teans_item_3);
			viewHolder.text4 = (TextView) convertView.findViewById(R.id.teans_item_4);
			convertView.setTag(viewHolder);
		}
		
		
		final Transaction transaction = list.get(position);
		// Only a type exactly equal to "收入" is shown in green with a plus sign; every other type
		// is shown in orange with a minus sign. For example, an onmoney of 20 becomes "收入  +20".
		if (transaction.mtype.equals("收入")) {
			viewHolder.text1.setTextColor(context.getResources().getColor(R.color.green2));
			viewHolder.text1.setText(transaction.mtype+"  +"+transaction.onmoney);
		}else {
			viewHolder.text1.setTextColor(context.getResources().getColor(R.color.orange));
			viewHolder.text1.setText(transaction.mtype+"  -"+transaction.onmoney);
		}
		// The balance is shown as given, after a fixed label, with no sign or colour logic.
		viewHolder.text2.setText("余额："+transaction.money);
		viewHolder.text3.setText(transaction.mdate);
		viewHolder.text4.setText(transaction.mdes);
		
		return super.getView(position, convertView, parent);
	}

	static class ViewHolder {
		
		private TextView text1;
		private TextView text2;
		private TextView text3;
		private TextView text4;
		
	}

}
