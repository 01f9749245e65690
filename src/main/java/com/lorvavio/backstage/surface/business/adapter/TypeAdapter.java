/*
 * Shows the category list, where each row has a panel of edit actions. Tapping the arrow opens one
 * row's panel and closes all others, using the isspread flag stored on each TypeList. Delete and
 * hide/show ask for confirmation in a CustomDialog, then send an action through
 * HttpRequest.gyType_action with the current user's id. When the response has error_code 200, they
 * update the local list and refresh. Rename and sort launch BottomEditorActivity for a result
 * under CategoryManagerActivity's request codes.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.activity.CategoryManagerActivity;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.model.TypeList;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;

import java.util.List;

/**
 * 类型管理列表视图适配器
 */

public class TypeAdapter extends AbstractAdapter<TypeList> {

	/**
	 * Holds the most recent delete or hide response. Both handlers overwrite it.
	 */
	private PictureError errorInfo = null;
	private boolean isshowbox = false;

	public TypeAdapter(Activity context) {
		super(context);
	}

	public TypeAdapter(Activity context, List<TypeList> lists) {
		super(context);
		this.list = lists;
	}

	@Override
	public long getItemId(int position) {
		// Returns the id of the TypeList item itself, not its position.
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the holder from the tag, and inflates a new row when there is none.
		ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
		if (holder == null){
			convertView = inflater.inflate(R.layout.zttype_item, parent, false);
			holder = new ViewHolder();

			holder.tvItemName = convertView.findViewById(R.id.ztsjItem_title);
			holder.tvItemRefreshTime = convertView.findViewById(R.id.ztsjItem_uptime);
			holder.llItemEdits = convertView.findViewById(R.id.gpmsgItem_edits);
			holder.forward = convertView.findViewById(R.id.ztsjItem_forward);
			holder.iv_image = convertView.findViewById(R.id.zttype_img);
			holder.hidden = convertView.findViewById(R.id.zttypeItem_show);
			holder.rename = convertView.findViewById(R.id.zttypeItem_rename);
			holder.order = convertView.findViewById(R.id.zttypeItem_order);
			holder.delete = convertView.findViewById(R.id.zttypeItem_del);
			convertView.setTag(holder);
		}

		final TypeList typeList = list.get(position);
		holder.tvItemName.setText(typeList.c_name);
		holder.tvItemRefreshTime.setText("产品数："+typeList.p_allcount);

		Drawable drawable = null;
		// isspread decides both whether the panel is visible and which arrow the forward text
		// shows.
		if (typeList.isspread){
			holder.llItemEdits.setVisibility(View.VISIBLE);
			drawable = context.getResources().getDrawable(R.drawable.icon_forward_up_blue);
		}else {
			holder.llItemEdits.setVisibility(View.GONE);
			drawable = context.getResources().getDrawable(R.drawable.icon_forward_down_blue);
		}
		// setCompoundDrawables draws with the drawable's current bounds, so they are first set to
		// its minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		holder.forward.setCompoundDrawables(null,null,drawable,null);

		// Only c_hidden values 0 and 1 change the label, and both use the same gray.
		if (typeList.c_hidden == 0){
			holder.hidden.setText(R.string.show);
			holder.hidden.setTextColor(context.getResources().getColor(R.color.gray_3));
		}
		else if(typeList.c_hidden == 1){
			holder.hidden.setText(R.string.hidden);
			holder.hidden.setTextColor(context.getResources().getColor(R.color.gray_3));
		}

		// The user id is read at bind time and captured by the delete and hide requests.
		final long oid = MasterApplication.getInstance().getCurrentUserId();

		holder.forward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A tap on an open row closes it. A tap on a closed row closes every row and then
				// opens it, so with row 0 open, a tap on row 2 leaves only row 2 open.
				if (typeList.isspread)
					typeList.isspread = false;
				else {
					for (int i = 0; i < list.size(); i++) {
						list.get(i).isspread = false;
					}
					typeList.isspread = true;
				}
				notifyDataSetChanged();
			}
		});

		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new CustomDialog(context, "", "您确定删除吗？", true, 0, new CustomDialog.OnDialogClickListener() {
					@Override
					public void onDialogClick(int which, boolean isPositive) {
						if (isPositive){
							HttpRequest.gyType_action("class_del",oid,typeList.id,0, "", "",200, new HttpManager.OnResponseListener() {
								@Override
								public void onResponse(int what, String value, Exception exception) {
									// A response that does not parse as JSON shows the failure
									// toast. Otherwise the server's reason is shown whether or not
									// error_code is 200.
									JSONObject Obtyjson = JSONObject.parseObject(value);
									if (Obtyjson == null) {
										showShortToast(R.string.get_failed);
									} else {
										errorInfo = JsonUtils.parseObject(value, PictureError.class);
										if (errorInfo.error_code == 200) {
											// The row is removed by its item rather than by the
											// bound position, which can be stale by the time the
											// response arrives.
											list.remove(typeList);
											notifyDataSetChanged();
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

		holder.hidden.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String dial = "";
				// The prompt follows the current state: 0 asks to hide, and any other value asks
				// to unhide.
				if (typeList.c_hidden == 0){
					dial = "您确定隐藏吗？";
				}else {
					dial = "您确定取消隐藏吗？";
				}
				new CustomDialog(context, "", dial, true, 0, new CustomDialog.OnDialogClickListener() {
					@Override
					public void onDialogClick(int which, boolean isPositive) {
						if (isPositive){
							// Sets the state sent to the server: 0 becomes 1 and 1 becomes 0,
							// while any other value sends 0.
							int iHid=0;
							if (typeList.c_hidden == 0){
								iHid = 1;
							}else if (typeList.c_hidden == 1){
								iHid = 0;
							}
							HttpRequest.gyType_action("proclasshid",oid,typeList.id,iHid, "", "",200, new HttpManager.OnResponseListener() {
								@Override
								public void onResponse(int what, String value, Exception exception) {
									JSONObject Obtyjson = JSONObject.parseObject(value);
									if (Obtyjson == null) {
										showShortToast(R.string.get_failed);
									} else {
										errorInfo = JsonUtils.parseObject(value, PictureError.class);
										if (errorInfo.error_code == 200) {
											// After a successful response the local flag is
											// flipped instead of reloading, and the refresh
											// redraws the label.
											if (typeList.c_hidden == 0){
												typeList.c_hidden = 1;
											}else {
												typeList.c_hidden = 0;
											}
											notifyDataSetChanged();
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

		holder.rename.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The request code and the row position go to the editor so the caller can apply
				// the new name to the right item.
				toActivity(
						BottomEditorActivity.createIntent(
								context,
								200,
								position,
								"重命名",
								typeList.c_name,
								context.getPackageName()),
						CategoryManagerActivity.REQUEST_TO_EDIT_TEXT_INFO,
						false);
			}
		});

		holder.order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The sort editor starts with empty text.
				toActivity(
						BottomEditorActivity.createIntent(
								context,
								BottomEditorActivity.TYPE_ORDER,
								position,
								"排序",
								"",
								context.getPackageName()),
						CategoryManagerActivity.REQUEST_TO_EDIT_ORDER_INFO,
						false);
			}
		});
		// Returns what the base adapter's getView gives for the filled row.
		return super.getView(position,convertView,parent);
	}

	public boolean isIsshowbox() {
		return isshowbox;
	}

	/**
	 * Only stores the flag and does not redraw anything.
	 */
	public void setIsshowbox(boolean isshowbox) {
		this.isshowbox = isshowbox;
	}

	static class ViewHolder {
		private LinearLayout llItemEdits;
		private TextView forward;
		private TextView hidden;
		private TextView rename;
		private TextView order;
		private TextView delete;
		private TextView tvItemName;		// 类型名称
		private TextView tvItemRefreshTime;	// 产品数
		private ImageView iv_image;

	}
}
