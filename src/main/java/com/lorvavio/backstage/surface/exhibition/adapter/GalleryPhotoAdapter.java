/*
 * Builds each row of a gallery picture list from a reused view, switching which picture fields,
 * labels and visibility flag it uses by the type given at construction. Each row offers a hide or
 * show toggle, delete and edit actions, and a thumbnail that opens a full image viewer. Toggle and
 * delete first ask in a confirmation dialog, then call the server with the picture id. On an
 * error_code of 200 they change the picture in the shared list and redraw the list. The selectable
 * flag swaps each row's forward toggle for a checkbox whose state is stored on the picture itself.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.ImagesActivity;
import com.lorvavio.backstage.surface.exhibition.model.GalleryPicture;
import com.lorvavio.backstage.surface.gallery.GalleryModifiedActivity;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class GalleryPhotoAdapter extends AbstractAdapter<GalleryPicture> {
	
	/**
	 * Picks the picture fields a row uses: 2 reads hidden, name, pic_url and bigpic_url, while 1
	 * and any other value read fg_lock, Title, xgxcurl and xgxcurl_b. It is also passed to every
	 * server call and to the edit screen.
	 */
	private int type;

	public GalleryPhotoAdapter(Activity context, List<GalleryPicture> data,int type) {
		super(context);
		this.list = data;
		this.type = type;
	}
	
	static class ViewHolder {
		private TextView tvItemName, show, delete, edit, forward;
		private ImageView imageView;
		private CheckBox checkBox;
		private LinearLayout linearLayout;
	}

	@Override
	public long getItemId(int position) {
		// The row id is the picture's own id, not its position, so it stays the same when the list
		// shifts.
		return getItem(position).getId();
	}

	/**
	 * One field for the whole adapter, overwritten by every toggle or delete response, so it only
	 * ever holds the latest parsed reply.
	 */
	private PictureError errorInfo = null;
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		
		// A recycled row carries its ViewHolder in its tag, so views are looked up only when a row
		// is first inflated.
		ViewHolder holder = convertView != null ? (ViewHolder) convertView.getTag() : null;
		
		if(holder == null){
			convertView = inflater.inflate(R.layout.item_gallery_picture_recycler_list, parent,false);
			holder = new ViewHolder();
			holder.tvItemName = (TextView) convertView.findViewById(R.id.item_gallery_category_name);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_gallery_category_cover);
			holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.galleryphoto_edits);
			
			holder.show = (TextView) convertView.findViewById(R.id.gpmsgItem_show);
			holder.delete = (TextView) convertView.findViewById(R.id.gpmsgItem_delete);
			holder.edit = (TextView) convertView.findViewById(R.id.gpmsgItem_edit);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_pigeon_box);
			holder.forward = (TextView) convertView.findViewById(R.id.ztsjItem_forward);
			convertView.setTag(holder);
		}
		
		final GalleryPicture picture = this.list.get(position);
		if (selectable) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.forward.setVisibility(View.GONE);
		}
		else {
			holder.checkBox.setVisibility(View.GONE);
			holder.forward.setVisibility(View.VISIBLE);
		}
		// The listener is attached before setChecked so that call writes the picture's own value
		// back to this row's picture; in the reverse order a recycled row's old listener would
		// copy the new state into the picture it showed before.
		holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			picture.checked = isChecked;
		});
		holder.checkBox.setChecked(picture.checked);
		Drawable icon;
		// spread opens the action panel and turns the arrow up; otherwise the panel is hidden and
		// the arrow points down.
		if ( picture.spread ) {
			holder.linearLayout.setVisibility(View.VISIBLE);
			icon = context.getResources().getDrawable(R.drawable.icon_forward_up_light);
		}
		else {
			icon = context.getResources().getDrawable(R.drawable.icon_forward_down_light);
			holder.linearLayout.setVisibility(View.GONE);
		}
		// setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
		// width and height first.
		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		holder.forward.setCompoundDrawables(null, null, icon, null);

		if (type == 2) {
			if (picture.hidden == 1) {
				holder.show.setText(R.string.hidden);
				holder.show.setTextColor(context.getResources().getColor(R.color.red));
			} else {
				holder.show.setText(R.string.show);
				holder.show.setTextColor(context.getResources().getColor(R.color.gray_3));
			}
		} else if(type == 1){
			if (picture.fg_lock == 1) {
				holder.show.setText(R.string.hidden);
				holder.show.setTextColor(context.getResources().getColor(R.color.red));
			} else {
				holder.show.setText(R.string.show);
				holder.show.setTextColor(context.getResources().getColor(R.color.gray_3));
			}
		}else{
			// For types other than 1 and 2 the label is inverted: fg_lock 0 reads as hidden and
			// any other value as shown.
			if (picture.fg_lock == 0) {
				holder.show.setText(R.string.hidden);
				holder.show.setTextColor(context.getResources().getColor(R.color.red));
			} else {
				holder.show.setText(R.string.show);
				holder.show.setTextColor(context.getResources().getColor(R.color.gray_3));
			}
		}

		if (type == 2) {
			holder.tvItemName.setText(picture.name);
			// An empty URL grays the cell and clears the image and the tap handler, so a recycled
			// row keeps neither the previous picture nor its viewer link.
			if (picture.pic_url.equals("")) {
				holder.imageView.setBackgroundResource(R.color.gray);
				holder.imageView.setImageDrawable(null);
				holder.imageView.setOnClickListener(null);
			} else {
				// The row shows the small image, but a tap opens the viewer with the large-image
				// URL as a one-element array.
				ImageLoaderUtils.loadImage(holder.imageView, picture.pic_url);
				holder.imageView.setOnClickListener(v -> {
					Intent intent = new Intent(context, ImagesActivity.class);
					intent.putExtra("imgurls", new String[] {picture.bigpic_url});
					intent.putExtra("position", 1);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				});
			}
		} else {
			holder.tvItemName.setText(picture.Title);
			if (picture.xgxcurl.equals("")) {
				holder.imageView.setBackgroundResource(R.color.gray);
				holder.imageView.setImageDrawable(null);
				holder.imageView.setOnClickListener(null);
			} else {
				ImageLoaderUtils.loadImage(holder.imageView, picture.xgxcurl);
				holder.imageView.setOnClickListener(v -> {
					Intent intent = new Intent(context, ImagesActivity.class);
					intent.putExtra("imgurls", new String[] {picture.xgxcurl_b});
					intent.putExtra("position", 1);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				});
			}
		}
		
		holder.show.setOnClickListener(v -> {
			String message;
			int state;
			if (type == 2) {
				// The state sent is the current flag mod 2 plus 1, e.g. hidden 1 gives 2 and
				// hidden 0 gives 1; for other types only the message is inverted, and the state
				// uses the same formula.
				message = picture.hidden % 2 == 1 ? "您确定取消隐藏吗？" : "您确定隐藏吗？";
				state = ((picture.hidden % 2) + 1);
			} else if(type == 1){
				message = picture.fg_lock % 2 == 1 ? "您确定取消隐藏吗？" : "您确定隐藏吗？";
				state = ((picture.fg_lock % 2)+1);
			}else {
				message = picture.fg_lock % 2 == 1 ? "您确定隐藏吗？" : "您确定取消隐藏吗？";
				state = ((picture.fg_lock % 2)+1);
			}
			new CustomDialog(context)
					.setTitle("温馨提示")
					.setMessage(message)
					.setOnNegativeClick((dialog, which) -> {
						dialog.dismiss();
					})
					.setOnPositiveClick((dialg, w) -> {
						// The action code h marks a visibility change, and the id is sent as a
						// string.
						HttpRequest.setGalleryPictureVisible(type, "h", picture.id + "", state, 200, (code,result,error) -> {
							JSONObject json = JSONObject.parseObject(result);
							// A reply that does not parse as JSON, or whose parsed error object is
							// empty, only shows the failure toast and leaves the picture
							// unchanged.
							if (json == null) {
								showShortToast(R.string.get_failed);
							} else {
								errorInfo = JsonUtils.parseObject(result,PictureError.class);
									if(EmptyUtils.isObjectEmpty(errorInfo)){
										showShortToast(R.string.get_failed);
										return;
									}
								if (errorInfo.error_code == 200) {

									// Both flags are flipped whatever the type, so the next bind
									// shows the new state under any type; the reason text is
									// toasted on success and failure alike.
									if (picture.fg_lock == 0) {
										picture.fg_lock = 1;
									} else {
										picture.fg_lock = 0;
									}

									if (picture.hidden == 1) {
										picture.hidden = 0;
									} else {
										picture.hidden = 1;
									}

									notifyDataSetChanged();
								}
								showShortToast(errorInfo.reason);
							}
						});
					})
					.show();
		});
		holder.delete.setOnClickListener(v -> {
			new CustomDialog(context)
			.setMessage("您确定删除吗？")
			.setOnNegativeClick((dialog, which) -> {
				dialog.dismiss();
			})
			.setOnPositiveClick((dialg, w) -> {
				// The action code d asks for deletion, with state 0.
				HttpRequest.setGalleryPictureVisible(type, "d", picture.id +"", 0, 200, (code,result,error) -> {
					JSONObject json = JSONObject.parseObject(result);
					if(json == null){
						showShortToast(R.string.get_failed);
					} else {
						errorInfo = JsonUtils.parseObject(result,PictureError.class);
						if(EmptyUtils.isObjectEmpty(errorInfo)){
							showShortToast(R.string.get_failed);
							return;
						}
						if(errorInfo.error_code == 200){
							// Removes the item captured at bind time, wherever it sits now.
							list.remove(picture);
							notifyDataSetChanged();
						}
						showShortToast(errorInfo.reason);
					}
				});
			})
			.show();
		});
		// The edit screen gets the picture's fid, id and the adapter type, started with request
		// code 100.
		holder.edit.setOnClickListener(v -> toActivity( GalleryModifiedActivity.createIntent(context,picture.fid,picture.id,type), 100));
		return super.getView(position, convertView, parent);
	}

	/**
	 * Read on every bind; setSelectable does not redraw, so a change shows only when rows are next
	 * bound.
	 */
	private boolean selectable = false;

	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}
}
