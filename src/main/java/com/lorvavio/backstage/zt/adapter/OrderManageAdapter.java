/*
 * Lists orders, showing each order's time, buyer, total, title, id, thumbnail and status text.
 * Thumbnails load through Universal Image Loader with one set of options shared by all rows. The
 * status text is colored by the order's result code, and rows are recycled through a ViewHolder
 * stored in the view tag.
 */
package com.lorvavio.backstage.zt.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.zt.model.OrderList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;

public class OrderManageAdapter extends BaseAdapter<OrderList>{
	/**
	 * Uses a gray placeholder while loading, for an empty URI and on failure. Images are cached in
	 * memory and on disk and downsampled by powers of two. The no-argument Handler is created when
	 * the adapter is built, so construction needs a thread with a Looper.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.color.gray_2)
			.showImageForEmptyUri(R.color.gray_2)
			.showImageOnFail(R.color.gray_2)
			.resetViewBeforeLoading(false)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.displayer(new SimpleBitmapDisplayer())
			.handler(new Handler()).build();
	
	public OrderManageAdapter(Activity context) {
		super(context);
	}

	public OrderManageAdapter(Activity context, List<OrderList> gpMsgs) {
		super(context);
		list = gpMsgs;
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
		if (holder == null) {
			convertView = inflater.inflate(R.layout.orderlist_item, parent, false);
			holder = new ViewHolder();

			holder.time = (TextView) convertView.findViewById(R.id.orderlist_time);
			holder.buyer = (TextView) convertView.findViewById(R.id.orderlist_buyer);
			holder.price = (TextView) convertView.findViewById(R.id.orderlist_price);
			holder.title = (TextView) convertView.findViewById(R.id.orderlist_title);
			holder.orderid = (TextView) convertView.findViewById(R.id.orderlist_id);
			holder.st = (TextView) convertView.findViewById(R.id.orderlist_st);
			holder.img = (ImageView) convertView.findViewById(R.id.orderlist_img);
			
			convertView.setTag(holder);
		}

		OrderList orderList = list.get(position);
		holder.time.setText("时间："+orderList.adddate);
		holder.buyer.setText("买家："+orderList.buy_webname);
		holder.price.setText("¥"+orderList.moneyall);
		holder.title.setText(orderList.title);
		holder.orderid.setText("订单编号："+orderList.id);

		// The URL is trimmed before loading, and the shared options apply to every row.
		ImageLoader.getInstance().displayImage(orderList.ImagesUrl.trim(), holder.img, options);
		// Gray is the default color. Results 0, 3 and 8 share one color, result 1 gets another,
		// and any other result stays gray.
		int color = context.getResources().getColor(R.color.gray_2);
		switch (orderList.result) {
		case 0:
			color = Color.parseColor("#FF9406");
			break;
		case 1:
			color = Color.parseColor("#008300");
			break;
		case 3:
			color = Color.parseColor("#FF9406");
			break;
		case 8:
			color = Color.parseColor("#FF9406");
			break;
		default:
			break;
		}
		holder.st.setTextColor(color);
		// The status text comes from st1, separately from the result code that sets its color.
		holder.st.setText(orderList.st1);
		return super.getView(position, convertView, parent);
	}
	
	
	
	static class ViewHolder {
		private TextView time;
		private TextView buyer;
		private TextView price;
		private TextView title;
		private TextView orderid;
		private TextView st;
		private ImageView img;
	}
}
