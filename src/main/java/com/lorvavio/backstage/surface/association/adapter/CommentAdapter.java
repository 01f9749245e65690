/*
 * Shows a list of comments for moderation, where each row can toggle the comment's hidden state,
 * open its article, or delete it. getView reuses a cached ViewHolder, binds name, date and
 * content, and styles the row by the comment's audit value. The show and delete buttons each open
 * a CustomDialog; on confirm they call HttpRequest.pinglun_action with the adapter's type and the
 * current user id. Only a response whose error_code is 200 changes the shared list or comment,
 * then notifyDataSetChanged redraws the rows.
 */
package com.lorvavio.backstage.surface.association.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.business.model.Comment;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;

import java.util.List;

public class CommentAdapter extends AbstractAdapter<Comment> {
	
	/**
	 * Written by every action response, so it holds whichever reply arrived last from any row.
	 */
	private PictureError errorInfo = null;
	/**
	 * Passed unchanged as the first argument of every pinglun_action call; it stays 0 when the
	 * one-argument constructor is used.
	 */
	private int type = 0;
	
	public CommentAdapter(Activity context, List<Comment> list,int type) {
		super(context);
		this.list = list;
		this.type = type;
	}

	public CommentAdapter(Activity context) {
		super(context);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		
		// A recycled view carries its holder in its tag, so the layout is inflated and searched
		// only for new rows.
		ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
		if (null == holder) {
			convertView = inflater.inflate(R.layout.item_comment_recycler_list, arg2, false);
			holder = new ViewHolder();
			holder.tvItemName = convertView.findViewById(R.id.liuyanItem_name);
			holder.tvItemIp = convertView.findViewById(R.id.liuyanItem_ip);
			holder.tvItemContent = convertView.findViewById(R.id.liuyanItem_content);
			// The reply block and reply button are hidden once at inflation; recycled rows keep
			// them hidden because binding never shows them again.
			LinearLayout ll_reply = convertView.findViewById(R.id.liuyanItem_ll_reply_content);
			ll_reply.setVisibility(View.GONE);
							
			holder.tvShow = convertView.findViewById(R.id.liuyanItem_show);
			holder.tvAudit = convertView.findViewById(R.id.liuyanItem_audit);
			holder.tvDel = convertView.findViewById(R.id.liuyanItem_delete);
			convertView.findViewById(R.id.liuyanItem_reply).setVisibility(View.GONE);
			convertView.setTag(holder);
		}
				
		Comment comment = list.get(position);
		// The user id is read at bind time and captured by both click handlers below.
		final long uid = MasterApplication.getInstance().getCurrentUserId();
		holder.tvItemName.setText(comment.getName());
		holder.tvItemIp.setText(comment.getAddDate());
				
		Drawable drawable = context.getResources().getDrawable(R.mipmap.liuyan_xianshi);
		
		// Audit 1 gets dark text, the "显示" label and the liuyan_xianshi icon; any other value gets
		// grey text, "隐藏" and liuyan_yincang.
		if( comment.getAudit() == 1 ){
			holder.tvItemContent.setTextColor(Color.parseColor("#111111"));
			holder.tvShow.setText("显示");			
		}else{
			holder.tvItemContent.setTextColor(Color.parseColor("#999999"));
			holder.tvShow.setText("隐藏");
			drawable = context.getResources().getDrawable(R.mipmap.liuyan_yincang);
		}
		// setCompoundDrawables draws with the drawable's existing bounds, so the intrinsic size
		// must be set first or the icon does not appear.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
		holder.tvShow.setCompoundDrawables(drawable, null, null, null);

		holder.tvItemContent.setText(comment.getContent());
		
		holder.tvAudit.setOnClickListener(v-> context.startActivity(WebViewActivity.createIntent(context,"",comment.getArticle_url())));
				
		holder.tvShow.setOnClickListener(v -> {
				
				String msg = "您确定隐藏吗？";
	            // The prompt is picked from the audit value at click time, not at bind time.
	            if( comment.getAudit() != 1 ){
	            	msg = "您确定取消隐藏吗？";
				}
	            
	            CustomDialog dialog = new CustomDialog(context,"",msg,true,0
				,(i,isChange)->{
					if( isChange ) {
						// The value sent is the opposite state: audit 0 sends 1, and any other
						// value, including 1, sends 0.
						int auditShow = 0;
		 	            if( comment.getAudit() == 0 ){
		 	            	auditShow = 1;
						}
						HttpRequest.pinglun_action(type,uid, comment.getRemark_id(), "Audit",auditShow, 200,(code,data,e)->{
							// fastjson returns null for null or empty data, which ends the
							// callback with the get_failed toast.
							if( JSONObject.parseObject(data) == null ) {
								showShortToast(R.string.get_failed);
								return;
							}
							errorInfo = JsonUtils.parseObject(data, PictureError.class);
							// Only code 200 flips the local audit, using the same rule as the
							// value sent, so audit 1 becomes 0; the reason toast is shown either
							// way.
							if( errorInfo.error_code == 200 ) {
								
								if( comment.getAudit() == 0 ) {
									comment.setAudit(1);
								} else {
									comment.setAudit(0);
								}
								notifyDataSetChanged();
							}
							showShortToast(errorInfo.reason);
						});
					}
				});
				
	            dialog.show();
			});
					
		holder.tvDel.setOnClickListener(v ->{
			
			CustomDialog dialog = new CustomDialog(context,"","您确定删除吗？",true,0,
				(i,isChange)->{
					if( isChange ) {
							// Deletion uses the "del" action with a value of 0.
							HttpRequest.pinglun_action(type,uid, comment.getRemark_id(), "del",0, 200,(code,data,e)->{
								if( JSONObject.parseObject(data) == null ) {
									showShortToast(R.string.get_failed);
									return;
								}
								errorInfo = JsonUtils.parseObject(data, PictureError.class);
								if( errorInfo.error_code == 200 ) {
									// Removes the comment this row was bound to, whatever its
									// current position in the list.
									list.remove(comment);
									notifyDataSetChanged();
								}
								showShortToast(errorInfo.reason);
							});
					}
				});
				
					dialog.show();
		});
				
		return super.getView(position, convertView, arg2);
	}
	
	/**
	 * Caches the row's views so rebinding a recycled row skips findViewById.
	 */
	static class ViewHolder {
		
		private TextView tvItemName;
		private TextView tvItemIp;
		private TextView tvItemContent;

		private TextView tvShow;
		private TextView tvAudit;
		private TextView tvDel;
	}
	
}
