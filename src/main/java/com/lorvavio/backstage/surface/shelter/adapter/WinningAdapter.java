/*
 * Binds QPItem entries to winning_item rows, showing the title, validity time and three counts,
 * plus per-row actions. The title and time open WinningListActivity. A "more" tap expands an
 * options panel, tracked by each item's isspread flag, which every row shares through the list.
 * Delete and hide/show ask for confirmation in a CustomDialog, then call HttpRequest.qp_action.
 * The reply is parsed into PictureError, and the local list changes only when error_code is 200.
 * Edit opens BottomEditorActivity, and the see action opens a WebViewActivity page built from the
 * user id and item id.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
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
import com.lorvavio.backstage.surface.shelter.activity.WinningListActivity;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;

import java.util.List;

public class WinningAdapter extends AbstractAdapter<QPItem> {

	private int flag;
	/**
	 * Holds the last parsed server reply. Each delete or hide response overwrites it.
	 */
	private PictureError errorInfo = null;

	public WinningAdapter(Activity context, List<QPItem> list, int flag) {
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
			convertView = inflater.inflate(R.layout.winning_item, parent, false);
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
			holder.tvSpnum = convertView.findViewById(R.id.qpitem_ypsp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The item and user id are captured as finals for the listeners below. Listeners are
		// reattached on every bind, so a recycled row always acts on the item it now shows.
		final QPItem aItem = list.get(position);
		final long gp_id = MasterApplication.getInstance().getCurrentUserId();
		holder.text_title.setText(aItem.title);
		holder.tvTime.setText(aItem.getValidTime());
		holder.text_zys.setText(aItem.allnum + "");
		holder.text_ypz.setText(aItem.picnum + "");
		holder.tvSpnum.setText(aItem.videonum + "");
		// Title and time open the same list with an empty second argument, while the photo button
		// below passes "2".
		holder.text_title.setOnClickListener(v -> {
			toActivity(WinningListActivity.createIntent(context, aItem.id, ""));
		});
		holder.tvTime.setOnClickListener(v -> {
			toActivity(WinningListActivity.createIntent(context, aItem.id, ""));
		});
		// ishide 0 gets one label in dark grey, and any other value gets the other label in red.
		if (aItem.ishide == 0) {
			holder.text_show.setText("显示");
			holder.text_show.setTextColor(Color.parseColor("#4D4B4C"));
		} else {
			holder.text_show.setText("隐藏");
			holder.text_show.setTextColor(Color.parseColor("#FF554A"));
		}

		holder.qpitem_option.setVisibility(aItem.isspread ? View.VISIBLE : View.GONE);

		// A tap on an expanded item collapses it. Otherwise every item is collapsed first and then
		// this one is expanded, so a tap leaves at most one panel open. For example, with A
		// expanded, tapping B sets A false and B true. notifyDataSetChanged then rebinds all rows.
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
			toActivity(WinningListActivity.createIntent(context, aItem.id, "2"));
		});
		holder.text_del.setOnClickListener(v -> {
			new CustomDialog(context, "", "您确定删除吗？", true, 0, (which, isConfirm) -> {
				if (isConfirm) {
					// A null reply or one fastjson cannot parse only shows the failure toast and
					// leaves the list unchanged.
					HttpRequest.qp_action(gp_id, aItem.id, "item_del", 0, "", 200, (what, result, time) -> {
						if (result == null || JSONObject.parseObject(result) == null) {
							showShortToast(R.string.get_failed);
						} else {
							errorInfo = JsonUtils.parseObject(result, PictureError.class);
							// Removal is by object, not position, so it still works if the list
							// has shifted since the row was bound.
							if (errorInfo.error_code == 200) {
								// Removes the item captured at bind time, wherever it sits now.
								list.remove(aItem);
								notifyDataSetChanged();
							}
							// The server's reason is shown whether or not the call succeeded.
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
					// The requested value is the opposite of the current one. The local flag is
					// flipped only after a 200 reply, so a failed call leaves the label unchanged.
					if (aItem.ishide == 0) {
						ishide = 1;
					} else {
						ishide = 0;
					}
					HttpRequest.qp_action(gp_id, aItem.id, "item_ishide", ishide, "", 200, (what, result, time) -> {
						if (result == null || JSONObject.parseObject(result) == null) {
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
			toActivity(BottomEditorActivity.createIntent(context, 215, position, "名称", aItem.title, context.getPackageName()), 101, false);
		});

		holder.text_see.setOnClickListener(v -> {
            String title = aItem.title;
            // The page address takes the current user id at click time and the item's id.
            String url = "http://gp.example/style/mo10/huojiang_list.asp?gp_id="
                    + MasterApplication.getInstance().getCurrentUserId()
                    + "&id="
                    + aItem.id;
            toActivity(WebViewActivity.createIntent(context, title, url));
        });
		// The bound row is passed to the base class, and its return value is what the list
		// displays.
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
		TextView tvSpnum;
	}
}
