/*
 * Binds each message (Interaction) to a list row and lets the row's buttons change it on the
 * server. The constructor's type picks which controls show, the reply prefix and the audit labels.
 * Delete, show/hide, private and audit each open a CustomDialog. On confirm they call
 * HttpRequest.liuyan_action with the row's id, the current user id, a field name and a 0/1 value.
 * On an error_code of 200 they change the in-memory list or item and call notifyDataSetChanged, so
 * the next bind redraws the row from the new state. The reply controls instead start other
 * activities, passing the row position.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Interaction;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.BottomMenuActivity;
import com.lorvavio.backstage.surface.common.LeavingMangeActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;

import java.util.List;

public class LiuYanAdapter extends AbstractAdapter<Interaction>{
	/**
	 * Fixed at construction and sent with every action request. Types 1 and 2 hide the show button
	 * and the title row, and type 1 also relabels audit. Types 1 to 4 each pick their own reply
	 * prefix, and any other value takes the default one.
	 */
	private int type;
	/**
	 * Shared by every row's callbacks: each response overwrites it and it is read right after, so
	 * it holds no state between requests.
	 */
	private PictureError errorInfo = null;
	
	/**
	 * Keeps the given list reference itself, so the removals and flag changes made by the row
	 * actions show up in the caller's list too.
	 */
	public LiuYanAdapter(Activity context,List<Interaction> list,int type){
		super(context);
		this.list = list;
		this.type = type;
	}
	
	@Override
	public long getItemId(int position) {
		// Uses the entity's own id, so the id follows the item rather than its position.
		return getItem(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row carries its ViewHolder as its tag; only a missing view or tag inflates a
		// new row and looks up its children.
		ViewHolder holder = convertView == null ? null : (ViewHolder) convertView
				.getTag();
		if (holder == null) {
			convertView = inflater.inflate(R.layout.item_liuyan_recycler_list,
						parent, false);
			holder = new ViewHolder();
			holder.tvItemName = (TextView) convertView.findViewById(R.id.liuyanItem_name);
			holder.liuyanItem_gpname_layout = (LinearLayout) convertView.findViewById(R.id.liuyanItem_gpname_layout);
			holder.tvItemGpName = (TextView) convertView.findViewById(R.id.liuyanItem_gpname);
			holder.tvItemIp = (TextView) convertView.findViewById(R.id.liuyanItem_ip);
			holder.tvItemContent = (TextView) convertView.findViewById(R.id.liuyanItem_content);
			holder.tvDelete = (TextView) convertView.findViewById(R.id.liuyanItem_delete);
			holder.tvShow = (TextView) convertView.findViewById(R.id.liuyanItem_show);
			holder.tvPrivate = (TextView) convertView.findViewById(R.id.liuyanItem_private);
			holder.tvAudit = (TextView) convertView.findViewById(R.id.liuyanItem_audit);
			holder.tvReply = (TextView) convertView.findViewById(R.id.liuyanItem_reply);
			holder.llReplyContent = (LinearLayout) convertView.findViewById(R.id.liuyanItem_ll_reply_content);
			holder.tvReplyName = (TextView) convertView.findViewById(R.id.liuyanItem_reply_name);
			holder.tvReplyContent = (TextView) convertView.findViewById(R.id.liuyanItem_reply_content);
			convertView.setTag(holder);
		}
		
		// Every visibility, padding, text and listener below is set on each bind, because a
		// recycled row still shows whatever the previous item left. The top padding is 15dp only
		// when the title row above is hidden.
		if (type == 1 || type == 2) {
			holder.tvShow.setVisibility(View.GONE);
			holder.liuyanItem_gpname_layout.setVisibility(View.GONE);
			holder.tvItemContent.setPadding(CommonTools.dp2px(context, 15), CommonTools.dp2px(context, 15), CommonTools.dp2px(context, 15), CommonTools.dp2px(context, 15));
		}else{
			holder.tvShow.setVisibility(View.VISIBLE);
			holder.liuyanItem_gpname_layout.setVisibility(View.VISIBLE);
			holder.tvItemContent.setPadding(CommonTools.dp2px(context, 15), 0, CommonTools.dp2px(context, 15), CommonTools.dp2px(context, 15));
		}
		
		final Interaction interaction = list.get(position);
		// Read once per bind and captured by the action callbacks, so a request sends the user id
		// that was current when the row was drawn.
		final long userid = MasterApplication.getInstance().getCurrentUserId();
		holder.tvItemName.setText(interaction.username);
		holder.tvItemGpName.setText(interaction.title);
		holder.tvItemIp.setText(interaction.createdate);
		holder.tvItemContent.setText(interaction.content);
		
		Drawable drawable_show = context.getResources().getDrawable(R.mipmap.liuyan_xianshi);
		if(interaction.l_lock == 0){
			holder.tvShow.setText("显示");
		}else {
			holder.tvShow.setText("隐藏");
			drawable_show = context.getResources().getDrawable(R.mipmap.liuyan_yincang);
		}
		// setCompoundDrawables draws nothing without bounds, so each icon is given its intrinsic
		// size first; the same holds for the private and audit icons below.
		drawable_show.setBounds(0, 0, drawable_show.getIntrinsicWidth(), drawable_show.getIntrinsicHeight());
		holder.tvShow.setCompoundDrawables(drawable_show, null, null, null);
		
		Drawable drawable_private = context.getResources().getDrawable(R.mipmap.liuyan_qqhua);
		if (interaction.isprivate == 0) {
			holder.tvPrivate.setText("设为悄悄话");
		}else{
			holder.tvPrivate.setText("取消悄悄话");
			drawable_private = context.getResources().getDrawable(R.mipmap.liuyan_qxqqhua);
		}
		drawable_private.setBounds(0, 0, drawable_private.getIntrinsicWidth(), drawable_private.getIntrinsicHeight());
		holder.tvPrivate.setCompoundDrawables(drawable_private, null, null, null);
		
		Drawable drawable_audit = context.getResources().getDrawable(R.mipmap.liuyan_shenhe);
		if(interaction.fg_audit == 0){
			holder.tvAudit.setText("设为已审核");
		}else {
			holder.tvAudit.setText("取消审核");
			drawable_audit = context.getResources().getDrawable(R.mipmap.liuyan_qxshenhe);
		}
		drawable_audit.setBounds(0, 0, drawable_audit.getIntrinsicWidth(), drawable_audit.getIntrinsicHeight());
		holder.tvAudit.setCompoundDrawables(drawable_audit, null, null, null);
		
		// Runs after the generic audit label is set, so for type 1 it replaces that text while
		// keeping the icon chosen above.
		if(type == 1){//如果是展厅 显示展厅回复:、审核为公开）
			holder.tvReplyName.setText("展厅回复：");
			if(interaction.fg_audit == 0){
				holder.tvAudit.setText("审核为公开");
			}else{
				holder.tvAudit.setText("取消公开");
			}
		}else if(type == 2){//如果是店铺 显示店铺回复
			holder.tvReplyName.setText("店铺回复：");
		}else if(type == 3){//如果是协会 显示协会回复
			holder.tvReplyName.setText("协会回复：");
		}else if(type == 4){//如果是俱乐部 显示俱乐部回复
			holder.tvReplyName.setText("俱乐部回复：");
		}else{
			holder.tvReplyName.setText("公棚回复：");
		}
		
		// reply must be non-null here. Without a valid reply only the reply button shows; with
		// one, the reply text shows and tapping it opens a bottom menu carrying this row's
		// position.
		if (!interaction.reply.isCorrect()) {
			holder.llReplyContent.setVisibility(View.GONE);
			holder.tvReply.setVisibility(View.VISIBLE);
		}else{
			holder.tvReply.setVisibility(View.GONE);
			holder.llReplyContent.setVisibility(View.VISIBLE);
			holder.tvReplyContent.setText(interaction.reply.content);
			holder.llReplyContent.setOnClickListener((view) -> {
				toActivity(BottomMenuActivity.createIntent(context, LeavingMangeActivity.REPLY_OPTIONS, position), 102, false);
			});
		}
		
		holder.tvDelete.setOnClickListener((view) -> {
			// Nothing is sent unless the dialog reports a confirm; cancelling leaves the row
			// untouched.
			new CustomDialog(context, "", "您确定删除吗？", true, 0, (i, isConfirm) -> {
				if (isConfirm) {
					HttpRequest.liuyan_action(type, userid, interaction.id,"del",0, 200,
							(requestCode, json, requst) -> {
								// A body that does not parse as JSON shows the generic failure
								// toast and changes nothing; any parsed reply, success or not,
								// ends with the server's reason as a toast.
								if (JsonUtils.parseObject(json, JSONObject.class) == null) {
									showShortToast(R.string.get_failed);
									return;
								}
								errorInfo = JsonUtils.parseObject(json, PictureError.class);
								if (errorInfo.error_code == 200) {
									// Removes the item captured at bind time, wherever it sits now.
									list.remove(interaction);
									notifyDataSetChanged();
								}
								showShortToast(errorInfo.reason);
							});
				}
			}).show();
		});
		
		holder.tvShow.setOnClickListener((view) -> {
			String text = interaction.l_lock == 0 ? "您确定隐藏吗？":"您确定取消隐藏吗？";
			new CustomDialog(context, "", text, true, 0, (i, isConfirm) -> {
				if (isConfirm) {
					// The value sent is the opposite flag: with l_lock 0 the request carries 1,
					// and on success the local flag flips to 1, so the rebind shows the other
					// label and the hidden icon. Private and audit below follow the same steps.
					final int lock = interaction.l_lock == 0 ? 1 : 0;
					HttpRequest.liuyan_action(type, userid, interaction.id,"l_lock",lock, 200,
							(requestCode, json, requst) -> {
								if (JsonUtils.parseObject(json, JSONObject.class) == null) {
									showShortToast(R.string.get_failed);
									return;
								}
								errorInfo = JsonUtils.parseObject(json, PictureError.class);
								if (errorInfo.error_code == 200) {
									// The local flag is flipped only after the server answers 200;
									// any other code leaves the item and the row as they were.
									if(interaction.l_lock == 0){
										interaction.l_lock = 1;
									}else{
										interaction.l_lock = 0;
									}
									notifyDataSetChanged();
								}
								showShortToast(errorInfo.reason);
							});
				}
			}).show();
		});
		
		holder.tvPrivate.setOnClickListener((view) -> {
			String text = interaction.isprivate == 0 ? "您确定设为悄悄话吗？":"您确定取消悄悄话吗？";
			new CustomDialog(context, "", text, true, 0, (i, isConfirm) -> {
				if (isConfirm) {
					final int lock = interaction.isprivate == 0 ? 1 : 0;
					HttpRequest.liuyan_action(type, userid, interaction.id,"isprivate",lock, 200,
							(requestCode, json, requst) -> {
								if (JsonUtils.parseObject(json, JSONObject.class) == null) {
									showShortToast(R.string.get_failed);
									return;
								}
								errorInfo = JsonUtils.parseObject(json, PictureError.class);
								if (errorInfo.error_code == 200) {
									if(interaction.isprivate == 0){
										interaction.isprivate = 1;
									}else{
										interaction.isprivate = 0;
									}
									notifyDataSetChanged();
								}
								showShortToast(errorInfo.reason);
							});
				}
			}).show();
		});
		
		holder.tvAudit.setOnClickListener((view) -> {
			String text = interaction.fg_audit == 0 ? "您确定设为已审核吗？":"您确定取消审核吗？";
			new CustomDialog(context, "", text, true, 0, (i, isConfirm) -> {
				if (isConfirm) {
					final int lock = interaction.fg_audit == 0 ? 1 : 0;
					HttpRequest.liuyan_action(type, userid, interaction.id,"fg_audit",lock, 200,
							(requestCode, json, requst) -> {
								if (JsonUtils.parseObject(json, JSONObject.class) == null) {
									showShortToast(R.string.get_failed);
									return;
								}
								errorInfo = JsonUtils.parseObject(json, PictureError.class);
								if (errorInfo.error_code == 200) {
									if(interaction.fg_audit == 0){
										interaction.fg_audit = 1;
									}else{
										interaction.fg_audit = 0;
									}
									notifyDataSetChanged();
								}
								showShortToast(errorInfo.reason);
							});
				}
			}).show();
		});
		
		holder.tvReply.setOnClickListener((view) -> {
			// Opens the editor with request code 101 and this row's position; the row itself is
			// not changed here.
			toActivity(BottomEditorActivity.createIntent(context, 204, position,"照片名称", "", context.getPackageName()), 101, false);
		});
		
		// The bound row is handed to the base class, and what it returns is the view the list
		// shows.
		return super.getView(position, convertView, parent);
	}
	
	/**
	 * Caches the child views of one row so rebinding skips the lookups.
	 */
	static class ViewHolder {
		private LinearLayout liuyanItem_gpname_layout;
		private TextView tvShow,tvPrivate,tvAudit,tvItemContent,tvItemGpName,tvItemIp,tvItemName,tvDelete,tvReply,tvReplyName,tvReplyContent;
		private LinearLayout llReplyContent;
	}
}
