/*
 * Shows gallery entries as rows with a name and an image, reusing each row's cached views through
 * a ViewHolder kept in the view tag.
 */
package com.lorvavio.backstage.zt.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.zt.model.Gallery;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.util.ImageLoaderUtil;

public class GalleryAdapter extends BaseAdapter<Gallery> {

	public GalleryAdapter(Activity context) {
		super(context);
	}

	public GalleryAdapter(Activity context, List<Gallery> saijiInfos) {
		super(context);
		// The caller's list object is kept as the adapter's data.
		list = saijiInfos;
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
		if (holder == null) {
			convertView = inflater.inflate(R.layout.ztgallery_item, parent, false);
			holder = new ViewHolder();

			holder.tvItemName = (TextView) convertView.findViewById(R.id.gallery_name);
			holder.img = (ImageView) convertView.findViewById(R.id.galery_img);
			convertView.setTag(holder);
		}

		Gallery gallery = list.get(position);
		
		// An empty xgxcurl gives a gray background instead of loading an image.
		if(gallery.xgxcurl.equals("")){
			holder.img.setBackgroundResource(R.color.gray);
		}else{
			ImageLoaderUtil.loadImage(holder.img, gallery.xgxcurl);
		}
		
		holder.tvItemName.setText(gallery.lmmc);
		
		return super.getView(position, convertView, parent);
	}

	static class ViewHolder {
		private ImageView img;
		private TextView tvItemName;
	}
}
