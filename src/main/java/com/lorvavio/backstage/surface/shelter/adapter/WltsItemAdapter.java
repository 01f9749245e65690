/*
 * Binds QPItem entries to wltsitem_item rows with a title, validity time, two counts and per-row
 * actions. The title, time and photo open KSListOneActivity. A "more" tap expands an options
 * panel, with an arrow icon showing each item's shared isspread flag. Delete and hide/show confirm
 * through CustomDialog, then call HttpRequest.qp_action. They change local state only when the
 * parsed PictureError reports error_code 200. Edit opens BottomEditorActivity, and the see action
 * opens a web page only for items that are not hidden.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.QPItem;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.shelter.activity.KSListOneActivity;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;

import java.util.List;

public class WltsItemAdapter extends AbstractAdapter<QPItem> {

	private int flag;
	/**
	 * Overwritten by each delete or hide reply; it keeps the last one parsed.
	 */
	private PictureError errorInfo = null;

	public WltsItemAdapter(Activity context, List<QPItem> list, int flag) {
		super(context);
		this.list = list;
		this.flag = flag;
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A new row inflates the layout and caches its children in a ViewHolder tag. A recycled
		// row reads that holder back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wltsitem_item, parent, false);
			holder = new ViewHolder();
			holder.text_title = (TextView) convertView.findViewById(R.id.qpitem_title);
			holder.text_zys = (TextView) convertView.findViewById(R.id.qpitem_zys);
			holder.text_ypz = (TextView) convertView.findViewById(R.id.qpitem_ypz);
			holder.text_show = (TextView) convertView.findViewById(R.id.qpitem_show);
			holder.text_edit = (TextView) convertView.findViewById(R.id.qpitem_edit);
			holder.text_del = (TextView) convertView.findViewById(R.id.qpitem_del);
			holder.text_photo = (ImageView) convertView.findViewById(R.id.qpitem_photo);
			holder.qpitem_more = (LinearLayout) convertView.findViewById(R.id.qpitem_more);
			holder.text_see = (TextView) convertView.findViewById(R.id.qpitem_see);
			holder.qpitem_option = (LinearLayout) convertView.findViewById(R.id.qpitem_option);
			holder.tvTime = convertView.findViewById(R.id.qpitem_yxq);
			holder.ivForward = convertView.findViewById(R.id.qpitem_forward);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The item and user id are captured as finals for the listeners. Every bind reattaches the
		// listeners, so a recycled row acts on its current item.
		final QPItem aItem = list.get(position);
		final long gp_id = MasterApplication.getInstance().getCurrentUserId();
		holder.text_title.setText(aItem.title);
		holder.tvTime.setText(aItem.getValidTime());
		holder.text_zys.setText(aItem.allnum + "");
		holder.text_ypz.setText(aItem.picnum + "");
		// Title and time pass an empty second argument, while the photo button passes "0".
		holder.text_title.setOnClickListener(v -> {
			toActivity(KSListOneActivity.createIntent(context, aItem.id, ""));
		});
		holder.tvTime.setOnClickListener(v -> {
			toActivity(KSListOneActivity.createIntent(context, aItem.id, ""));
		});
		// The arrow icon and the options panel both follow isspread, so they always agree after a
		// rebind.
		holder.ivForward.setImageResource(aItem.isspread ? R.drawable.icon_forward_up_light : R.drawable.icon_forward_down_light);
		if (aItem.isspread) {
			holder.qpitem_option.setVisibility(View.VISIBLE);
		} else {
			holder.qpitem_option.setVisibility(View.GONE);
		}

		// Only the label text changes here; the text colour is left as the layout sets it.
		if (aItem.ishide == 0) {
			holder.text_show.setText("显示");
		} else {
			holder.text_show.setText("隐藏");
		}

		// A tap on an expanded item collapses it. Otherwise every item is collapsed and then this
		// one is expanded, leaving at most one panel open. The rebind then updates all arrows and
		// panels.
		holder.qpitem_more.setOnClickListener(v -> {
			if (aItem.isspread) {
				aItem.isspread = false;
			} else {
				for (int i = 0; i < list.size(); i++) {
					list.get(i).isspread = false;
				}
				aItem.isspread = true;
			}
			notifyDataSetChanged();
		});

		holder.text_photo.setOnClickListener(v -> {
			toActivity(KSListOneActivity.createIntent(context, aItem.id, "0"));
		});
		holder.text_del.setOnClickListener(v -> {
			new CustomDialog(context, "", "您确定删除吗？", true, 0, (which, isConfirm) -> {
				if (isConfirm) {
					HttpRequest.qp_action(gp_id, aItem.id, "item_del", 0, "", 200, (what, result, time) -> {
						// A null reply or one that does not parse to a JSONObject only shows the
						// failure toast.
						if (result == null || JsonUtils.parseObject(result, JSONObject.class) == null) {
							showShortToast(R.string.get_failed);
						} else {
							errorInfo = JsonUtils.parseObject(result, PictureError.class);
							if (errorInfo.error_code == 200) {
								// Removal is by the captured object, so it does not depend on the
								// row's position at reply time.
								list.remove(aItem);
								notifyDataSetChanged();
							}
							showShortToast(errorInfo.reason);
						}
					});
				}
			}).show();
		});
		holder.text_show.setOnClickListener(v -> {
			String message;
			if (aItem.ishide == 0) {
				message = "您确定隐藏吗？";
			} else {
				message = "您确定取消隐藏吗？";
			}
			new CustomDialog(context, "", message, true, 0, (which, isConfirm) -> {
				if (isConfirm) {
					int ishide;
					// The requested value is the opposite of the current one. The local flag flips
					// only on a 200 reply, and the reason toast is shown either way.
					if (aItem.ishide == 0) {
						ishide = 1;
					} else {
						ishide = 0;
					}
					HttpRequest.qp_action(gp_id, aItem.id, "item_ishide", ishide, "", 200, (what, result, time) -> {
						if (result == null || JsonUtils.parseObject(result, JSONObject.class) == null) {
							showShortToast(R.string.get_failed);
						} else {
							errorInfo = JsonUtils.parseObject(result, PictureError.class);
							if (errorInfo.error_code == 200) {
								if (aItem.ishide == 0) {
									aItem.ishide = 1;
								} else {
									aItem.ishide = 0;
								}
								notifyDataSetChanged();
							}
							showShortToast(errorInfo.reason);
						}
					});
				}
			}).show();
		});

		holder.text_edit.setOnClickListener(v -> {
			// Opens the editor with request code 101, the row position and the current title as
			// starting text.
			toActivity(BottomEditorActivity.createIntent(context, 215, position, "照片名称", aItem.title, context.getPackageName()), 101, false);
		});

		holder.text_see.setOnClickListener(v -> {
			// A hidden item (ishide not 0) shows a toast instead of opening the page. Only shown
			// items open the web view with a fixed title.
			if (aItem.ishide != 0) {
				showShortToast("该信息已隐藏，请操作显示之后再预览");
			} else {
				// The address takes the current user id at click time and the item id.
				String url = "http://gp.example/style/mo10/tanshi_list.asp?k_type=&keyword=&o=1&gp_id="
						+ MasterApplication.getInstance().getCurrentUserId()
						+ "&id="
						+ aItem.id;
				toActivity(WebViewActivity.createIntent(context, "网络探视", url));
			}
		});
		// The bound row is passed to the base class, whose result is returned to the list.
		return super.getView(position, convertView, parent);
	}

	static class ViewHolder {
		TextView text_title;
		TextView text_zys;
		TextView text_ypz;
		TextView text_show;
		ImageView text_photo;
		TextView text_edit;
		TextView text_del;
		TextView text_see;
		TextView tvTime;
		LinearLayout qpitem_more;
		LinearLayout qpitem_option;
		ImageView ivForward;
	}
}
