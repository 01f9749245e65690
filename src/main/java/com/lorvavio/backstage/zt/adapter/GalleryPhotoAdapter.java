/*
 * Binds gallery photos to rows that show either a selection checkbox or an expand arrow, depending
 * on the adapter's isshowbox flag. Expanded rows show show/hide, delete and edit actions. Per-row
 * state lives on each GalleryPhoto (ischecked, isspread, fg_lock), so it survives view recycling.
 * Hide toggling and deletion call ztGallery_action with "h" or "d", and the local item changes
 * only when the server answers 200. Image taps open ImagesActivity with the large image URL, and
 * edit opens NewPhotoActivity.
 */
package com.lorvavio.backstage.zt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.activity.ImagesActivity;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.activity.NewPhotoActivity;
import com.lorvavio.backstage.zt.model.GalleryPhoto;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.Json;

public class GalleryPhotoAdapter extends BaseAdapter<GalleryPhoto>{
	private ErrorInfo errorInfo = null;
	/**
	 * Picks checkbox mode or arrow mode for every row; a change takes effect the next time rows
	 * are bound.
	 */
	private boolean isshowbox = false;
	public GalleryPhotoAdapter(Activity context) {
		super(context);
	}

	public GalleryPhotoAdapter(Activity context, List<GalleryPhoto> saijiInfos) {
		super(context);
		list = saijiInfos;
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
		if (holder == null) {
			convertView = inflater.inflate(R.layout.ztgalleryphoto_item, parent, false);
			holder = new ViewHolder();

			holder.tvItemName = (TextView) convertView.findViewById(R.id.gallery_name);
			holder.img = (ImageView) convertView.findViewById(R.id.galery_img);
			holder.llItemEdits = (LinearLayout)convertView.findViewById(R.id.galleryphoto_edits);
			holder.show = (TextView) convertView.findViewById(R.id.gpmsgItem_show);
			holder.delete = (TextView) convertView.findViewById(R.id.gpmsgItem_delete);
			holder.edit = (TextView) convertView.findViewById(R.id.gpmsgItem_edit);
			holder.pigeon_box = (CheckBox)convertView.findViewById(R.id.pigeon_box);
			holder.forward = (TextView) convertView.findViewById(R.id.ztsjItem_forward);
			convertView.setTag(holder);
		}

		final GalleryPhoto gallery = list.get(position);
		// The checkbox and the arrow never show together.
		if(isshowbox){
			holder.pigeon_box.setVisibility(View.VISIBLE);
			holder.forward.setVisibility(View.GONE);
		}else{
			holder.pigeon_box.setVisibility(View.GONE);
			holder.forward.setVisibility(View.VISIBLE);
		}
		// The listener is replaced before setChecked runs. Otherwise the old listener from a
		// recycled row would fire and write this item's checked state into the previously shown
		// item.
		holder.pigeon_box.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				gallery.ischecked = isChecked;
			}
		});
		holder.pigeon_box.setChecked(gallery.ischecked);
		Drawable image;
		// The arrow drawable and the visibility of the edit bar both follow isspread.
		if(gallery.isspread){
			holder.llItemEdits.setVisibility(View.VISIBLE);
			image= context.getResources().getDrawable(R.drawable.forward_up);
		}else{
			image= context.getResources().getDrawable(R.drawable.forward_down);
			holder.llItemEdits.setVisibility(View.GONE);
		}
		// setCompoundDrawables draws nothing unless the drawable's bounds are set, so its
		// intrinsic minimum size is used.
		image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
		holder.forward.setCompoundDrawables(null, null, image, null);
		
		holder.tvItemName.setText(gallery.Title);
		
		// The label follows fg_lock: 1 shows the hidden string, any other value shows the show
		// string.
		if(gallery.fg_lock==1){
			holder.show.setText(R.string.hidden);
		}else{
			holder.show.setText(R.string.show);
		}
		// The click-to-enlarge listener is set only when there is an image; otherwise the image
		// and listener left from a recycled row are cleared.
		if(gallery.xgxcurl.equals("")){
			holder.img.setImageDrawable(null);
			holder.img.setOnClickListener(null);
			holder.img.setBackgroundResource(R.color.gray);
		}else{
			ImageLoaderUtil.loadImage(holder.img, gallery.xgxcurl);
			holder.img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The viewer gets a one-element array holding the large image URL xgxcurl_b.
					// The new-task flag lets startActivity run from the adapter's context.
					Intent intent = new Intent(context, ImagesActivity.class);
					String[] strs = new String[1];
					strs[0] = gallery.xgxcurl_b;
					intent.putExtra("imgurls", strs);
					intent.putExtra("position", 1);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
		}
		holder.show.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The prompt is chosen from the current fg_lock: 1 asks to unhide, anything else
				// asks to hide.
				String hidden = "您确定隐藏吗？";
				if(gallery.fg_lock ==1){
					hidden = "您确定取消隐藏吗？";
				}
				new AlertDialog(context, "", hidden, true, 0, new AlertDialog.OnDialogButtonClickListener() {
					
					@Override
					public void onDialogButtonClick(int requestCode, boolean isPositive) {
						if (isPositive) {
							// f is the requested new lock value. Example: fg_lock 1 gives f = 0,
							// and fg_lock 0 gives f = 1.
							int f = 1;
							if(gallery.fg_lock==1){
								f = 0;
							}
							HttpRequest.ztGallery_action("h", gallery.id+"", f, 200,new HttpManager.OnHttpResponseListener() {
								
								@Override
								public void onHttpResponse(int requestCode, String resultJson, Exception exception) {
									JSONObject myObj = JSONObject.parseObject(resultJson);
									if (myObj == null) {
										showShortToast(R.string.get_failed);
										
									} else {
										errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
										if(errorInfo.error_code==200){
											// The local flag is flipped only after a 200 reply, so
											// the row's label changes only when the server
											// accepted the change.
											if(gallery.fg_lock==0){
												gallery.fg_lock = 1;
											}else{
												gallery.fg_lock = 0;
											}
											GalleryPhotoAdapter.this.notifyDataSetChanged();
										}
										showShortToast(errorInfo.reason);
									}
								}
							});
						}
					}
				}).show();
			}
		});
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog(context, "", "您确定删除吗？", true, 0, new AlertDialog.OnDialogButtonClickListener() {
					
					@Override
					public void onDialogButtonClick(int requestCode, boolean isPositive) {
						if (isPositive) {
							// Deletion uses the "d" action; its flag argument is fixed at 0.
							HttpRequest.ztGallery_action("d", gallery.id+"", 0, 200,new HttpManager.OnHttpResponseListener() {
								
								@Override
								public void onHttpResponse(int requestCode, String resultJson, Exception exception) {
									JSONObject myObj = JSONObject.parseObject(resultJson);
									if (myObj == null) {
										showShortToast(R.string.get_failed);
										
									} else {
										errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
										if(errorInfo.error_code==200){
											// The item itself is removed rather than the bind-time
											// position, which may be stale by now.
											list.remove(gallery);
											GalleryPhotoAdapter.this.notifyDataSetChanged();
										}
										showShortToast(errorInfo.reason);
									}
								}
							});
						}
					}
				}).show();
			}
		});
		holder.edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (gallery != null) {
					// The editor is opened with the item's fid and its id.
					toActivity(NewPhotoActivity.createIntent(context, gallery.fid , gallery.id));
				}
			}
		});
		return super.getView(position, convertView, parent);
	}
	
	
	
	/**
	 * Caches this row's views, including the checkbox and the forward label.
	 */
	static class ViewHolder {
		private ImageView img;
		private TextView tvItemName;
		private LinearLayout llItemEdits;
		private TextView show;
		private TextView delete;
		private TextView edit;
		private TextView forward;
		private CheckBox pigeon_box;
	}


	public boolean isIsshowbox() {
		return isshowbox;
	}

	public void setIsshowbox(boolean isshowbox) {
		this.isshowbox = isshowbox;
	}
}
