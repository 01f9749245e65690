/*
 * Shows member feedback entries with content, user, time, an optional answer block and a coloured
 * read-status badge. Deleting an answer goes through a confirm dialog and then
 * HttpRequest.xhmemfeedback_act. A 200 reply clears that row's answer locally and redraws it. Read
 * and modify taps are passed to an optional OnViewClickListener. The more icon opens
 * BottomMenuActivity with a two-entry menu, chosen by status and answer, under request code 100.
 */
package com.lorvavio.backstage.surface.association.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.MemberFeedback;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.BottomMenuActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;

import java.util.List;

public class MemFeedbackAdapter extends AbstractAdapter<MemberFeedback> {

	public MemFeedbackAdapter(Activity context) {
		super(context);
	}	
	
	public MemFeedbackAdapter(Activity context, List<MemberFeedback> list) {
		super(context);
		this.list = list;
	}

	/**
	 * index is the position the row was bound at, not the feedback id.
	 */
	public interface OnViewClickListener {
		void onReadClick(View v, int index);
		void onModifyClick(View v, int index);
	}

	public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
		this.mOnViewClickListener = onViewClickListener;
	}

	/**
	 * Checked at bind time: when it is null, tv_read and tv_modify get no new listeners, and a
	 * recycled row keeps whatever listeners it already had.
	 */
	private OnViewClickListener mOnViewClickListener;
	
	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		
		ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
		if (null == holder) {
			convertView = inflater.inflate(R.layout.memfeedback_item, arg2, false);
			holder = new ViewHolder();
			holder.text_content = (TextView)convertView.findViewById(R.id.fb_content);
			holder.text_phone = (TextView)convertView.findViewById(R.id.fb_answer);
			holder.more = (ImageView)convertView.findViewById(R.id.fb_delete);
			holder.text_time = (TextView)convertView.findViewById(R.id.fb_time);
			holder.text_time2 = (TextView)convertView.findViewById(R.id.fb_time2);
			holder.text_user = (TextView)convertView.findViewById(R.id.fb_username);
			holder.text_answername = (TextView)convertView.findViewById(R.id.fb_answername);
			holder.answer_layout = (LinearLayout)convertView.findViewById(R.id.fb_answer_layout);
			holder.delete = (TextView)convertView.findViewById(R.id.fb_delete2);
			holder.tv_modify = (TextView)convertView.findViewById(R.id.tv_modify);
			holder.tv_read = (TextView)convertView.findViewById(R.id.tv_read);
			holder.text_status = (TextView)convertView.findViewById(R.id.text_status);
			holder.img_status = (ImageView)convertView.findViewById(R.id.img_status);
			holder.layout_status = (LinearLayout) convertView.findViewById(R.id.layout_status);
			
			convertView.setTag(holder);
		}
		final MemberFeedback memberFeedback = list.get(position);
		
		holder.text_time.setText(memberFeedback.createdate);
		holder.text_content.setText(memberFeedback.content);
		holder.text_user.setText(memberFeedback.username);
		// An empty or null answer hides the answer block.
		if (StringUtils.isEmpty(memberFeedback.answer)){
			holder.answer_layout.setVisibility(View.GONE);
		} else {
			holder.answer_layout.setVisibility(View.VISIBLE);
			holder.text_answername.setText(memberFeedback.answer);
			holder.text_time2.setText(memberFeedback.answer_time);
		}
		// A fresh listener is set on every bind, so it always captures the feedback now shown in
		// this row.
		holder.delete.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {			
				CustomDialog dialog = new CustomDialog(context,"","您确定删除吗？",true,0,
				(i,isChange)->{
					if( isChange ) {
							long fid = memberFeedback.id;
							// Sends the feedback id, the current user id, the "dhf" action, 0 and
							// an empty string under request code 200.
							HttpRequest.xhmemfeedback_act(fid, MasterApplication.getInstance().getCurrentUserId(), "dhf", 0, "", 200, new HttpManager.OnResponseListener() {
								@Override
								public void onResponse(int requestCode, String data, Exception error) {
									// An unparseable or null reply only shows the get_failed
									// toast.
									if (JsonUtils.parseObject(data, JSONObject.class) == null) {
										showShortToast(R.string.get_failed);
										return;
									} else {
										PictureError errorInfo = JsonUtils.parseObject(data,PictureError.class);
										if (errorInfo.error_code == 200) {
											// The answer is cleared at the captured position, so
											// the redraw hides the answer block and the modify
											// label falls back to "回复".
											list.get(position).answer = "";
											notifyDataSetChanged();
										}
										showShortToast(errorInfo.reason);
									}
								}
							});
					}
				});
				dialog.show();		
			}
		});
		// Status 0 gets an orange badge, the false icon, "未读" and a "设为已读" action; any other
		// status gets green, the true icon, "已读" and "--". In both cases the modify label depends
		// only on whether an answer exists.
		if (memberFeedback.status == 0){
			holder.layout_status.setBackgroundColor(Color.parseColor("#F5AA5A"));
			holder.img_status.setBackground(context.getResources().getDrawable(R.mipmap.ic_feedback_false));
			holder.text_status.setText("未读");
			holder.tv_read.setText("设为已读");
			if (StringUtils.isEmpty(memberFeedback.answer)){
				holder.tv_modify.setText("回复");
			} else {
				holder.tv_modify.setText("修改回复");
			}
		} else {
			holder.layout_status.setBackgroundColor(Color.parseColor("#68B539"));
			holder.img_status.setBackground(context.getResources().getDrawable(R.mipmap.ic_feedback_true));
			holder.text_status.setText("已读");
			holder.tv_read.setText("--");
			if (StringUtils.isEmpty(memberFeedback.answer)){
				holder.tv_modify.setText("回复");
			} else {
				holder.tv_modify.setText("修改回复");
			}
			
			
		}
		if (mOnViewClickListener != null){
			holder.tv_read.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					mOnViewClickListener.onReadClick(v,position);
				}
			});
			holder.tv_modify.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					mOnViewClickListener.onModifyClick(v,position);
				}
			});
		}
		holder.more.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {			
				String[] item1 = {"设为已读","回复"};
				String[] item2 = {"设为已读","修改回复"};
				String[] item3 = {"设为未读","回复"};
				String[] item4 = {"设为未读","修改回复"};
				// The first menu entry follows status and the second follows the answer; for
				// example, status 1 with a non-empty answer opens item4.
				if (memberFeedback.status == 0){
					if (StringUtils.isEmpty(memberFeedback.answer)){
						toActivity(BottomMenuActivity.createIntent(context, item1, position),100,false);
					} else {
						toActivity(BottomMenuActivity.createIntent(context, item2, position),100,false);
					}
				} else {
					if (StringUtils.isEmpty(memberFeedback.answer)){
						toActivity(BottomMenuActivity.createIntent(context, item3, position),100,false);
					} else {
						toActivity(BottomMenuActivity.createIntent(context, item4, position),100,false);
					}
				}
			}
		});
		return super.getView(position, convertView, arg2);
	}
	
	/**
	 * Caches the row's views once at inflation so rebinding skips findViewById.
	 */
	static class ViewHolder {
		
		TextView text_content;
		TextView text_phone;
		ImageView more;
		TextView text_time;
		TextView text_time2;
		TextView text_user;
		TextView text_answername;
		LinearLayout answer_layout;
		
		TextView delete;
		TextView tv_modify;
		TextView tv_read;
		TextView text_status;
		ImageView img_status;
		LinearLayout layout_status;
	}

}
