/*
 * Binds member feedback entries to list rows: creation time, content, sender, a read/unread badge
 * and, when present, the platform's answer with its time. The read and modify labels follow the
 * entry's status and whether an answer exists, and their taps go to an OnViewClickListener set by
 * the caller. The delete button confirms, then sends the "dhf" action through
 * HttpRequest.memfeedback_act, and on success it clears the answer locally. The more icon opens a
 * BottomMenuActivity whose options follow the same status and answer checks.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.MemberFeedback;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.BottomMenuActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class MemFeedbackAdapter extends AbstractAdapter<MemberFeedback> {
	
	/**
	 * Assigns no list here, unlike the constructor below.
	 */
	public MemFeedbackAdapter(Activity context) {
        super(context);
    }
	
    public MemFeedbackAdapter(Activity context, List<MemberFeedback> list) {
        super(context);
        // Keeps the caller's list reference itself, so the answer cleared after a delete shows in
        // it too.
        this.list = list;
    }
    
    /**
     * Rows bound while this is null get no read or modify click listener from that bind, so it has
     * to be set before the list shows rows.
     */
    private OnViewClickListener mOnViewClickListener;
    
    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }
    

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row brings its ViewHolder as its tag; only when there is none is a new row
        // inflated and its children looked up.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
        	convertView = inflater.inflate(R.layout.memfeedback_item, parent, false);
        	holder = new ViewHolder();
			holder.text_content = (TextView) convertView
					.findViewById(R.id.fb_content);
			holder.text_phone = (TextView) convertView
					.findViewById(R.id.fb_answer);
			holder.more = (ImageView) convertView
					.findViewById(R.id.fb_delete);
			holder.text_time = (TextView) convertView
					.findViewById(R.id.fb_time);
			holder.text_time2 = (TextView) convertView
					.findViewById(R.id.fb_time2);
			holder.text_user = (TextView) convertView
					.findViewById(R.id.fb_username);
			holder.text_answername = (TextView) convertView  
					.findViewById(R.id.fb_answername);
			holder.answer_layout = (LinearLayout) convertView
					.findViewById(R.id.fb_answer_layout);
			holder.delete = (TextView) convertView
					.findViewById(R.id.fb_delete2);
			holder.tv_modify = (TextView) convertView.findViewById(R.id.tv_modify);
			holder.tv_read = (TextView) convertView.findViewById(R.id.tv_read);

			holder.text_status = (TextView) convertView.findViewById(R.id.text_status);
			holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
			holder.layout_status = (LinearLayout) convertView.findViewById(R.id.layout_status);
			
			convertView.setTag(holder);
        }
        
		final MemberFeedback memberFeedback = list.get(position);
		holder.text_time.setText(memberFeedback.createdate);
		// Content falls back to an empty string when empty. The answer is not given this fallback,
		// so the checks below treat a null answer as empty.
		String content = EmptyUtils.isObjectEmpty(memberFeedback.content) ? "" : memberFeedback.content;
		holder.text_content.setText(content);
		// Only status 1 counts as read here and gets the read colour, icon and label; every other
		// value takes the unread ones.
		if (memberFeedback.status == 1) {
			holder.layout_status.setBackgroundColor(Color.parseColor("#68B539"));
			holder.img_status.setBackground(context.getResources().getDrawable(R.mipmap.ic_feedback_true));
			holder.text_status.setText("已读");
		}else {
			holder.layout_status.setBackgroundColor(Color.parseColor("#F5AA5A"));
			holder.img_status.setBackground(context.getResources().getDrawable(R.mipmap.ic_feedback_false));
			holder.text_status.setText("未读");
		}
		holder.text_user.setText(memberFeedback.username);
		// With no answer the whole answer block is hidden; otherwise the raw answer and its time
		// fill it.
		if (EmptyUtils.isObjectEmpty(memberFeedback.answer)) {
			holder.answer_layout.setVisibility(View.GONE);
		} else {
			holder.answer_layout.setVisibility(View.VISIBLE);
			String answer = "平台回复：" + memberFeedback.answer;
			SpannableString spannableString = new SpannableString(
					Html.fromHtml(answer));
			spannableString.setSpan(
					new TextAppearanceSpan(context, R.style.feedback_style1), 0,
					5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new TextAppearanceSpan(context,
					R.style.feedback_style2), 5, spannableString.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.text_answername.setText(memberFeedback.answer);
			holder.text_time2.setText(memberFeedback.answer_time);
		}
		holder.delete.setOnClickListener((v) -> {
			new CustomDialog(context, "", "您确定删除吗？", true, 0,
					new CustomDialog.OnDialogClickListener() {
						@Override
						public void onDialogClick(int i, boolean isConfirm) {
							if (isConfirm) {
								HttpRequest.memfeedback_act(memberFeedback.id,
										MasterApplication.getInstance()
												.getCurrentUserId(), "dhf", 0,
										"", 200, (requestCode, json, requst) -> {
											// An unparseable body shows the generic failure toast
											// and nothing else.
											if (JsonUtils.parseObject(json, JSONObject.class) == null) {
												showShortToast(R.string.get_failed);
												return;
											}
											PictureError feedbackError = JsonUtils
													.parseObject(json,
															PictureError.class);
											// Success only blanks the answer in memory, through
											// the position captured at bind time. The rebind then
											// hides the answer block and the modify label falls
											// back to replying. Other codes leave the entry
											// unchanged, and either way the server's reason is
											// shown as a toast.
											if (feedbackError.error_code == 200) {
												list.get(position).answer = "";
												notifyDataSetChanged();
											}
											showShortToast(feedbackError.reason);
										});
							}
						}
					}).show();
		});
		
		// Read label: a status of 0 offers marking as read, and any other status shows a
		// placeholder. Modify label: an empty answer offers a reply, and an existing one offers
		// editing it. For example, status 1 with an answer gives the placeholder and the edit
		// label.
		if (memberFeedback.status == 0) {
			if (EmptyUtils.isObjectEmpty(memberFeedback.answer)) {
				holder.tv_read.setText("设为已读");
				holder.tv_modify.setText("回复");
			} else {
				holder.tv_read.setText("设为已读");
				holder.tv_modify.setText("修改回复");
			}
		}else {
			holder.tv_read.setText("--");
			if (EmptyUtils.isObjectEmpty(memberFeedback.answer)) {
				holder.tv_modify.setText("回复");
			}else {
				holder.tv_modify.setText("修改回复");
			}
		}
		
		if (mOnViewClickListener != null) {
			// Each tap reports the position captured at this bind to the caller's listener.
			holder.tv_read.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mOnViewClickListener.onReadClick(arg0, position);
				}
			});
			holder.tv_modify.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mOnViewClickListener.onModifyClick(arg0, position);
				}
			});
		}
		holder.more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Four option pairs cover read state times answer state, and the pick mirrors the
				// labels above; for example, status 0 with no answer gives options1. The menu
				// starts with request code 100 and the row position.
				String[] options1 = {"设为已读","回复"};
				String[] options2 = {"设为已读","修改回复"};
				String[] options3 = {"设为未读","回复"};
				String[] options4 = {"设为未读","修改回复"};
				if (memberFeedback.status == 0) {
					if (EmptyUtils.isObjectEmpty(memberFeedback.answer)) {
						toActivity(BottomMenuActivity.createIntent(context, options1, position), 100, false);
					}else{
						toActivity(BottomMenuActivity.createIntent(context, options2, position), 100, false);
					}
				}else {
					if (EmptyUtils.isObjectEmpty(memberFeedback.answer)) {
						toActivity(BottomMenuActivity.createIntent(context, options3, position), 100, false);
					}else{
						toActivity(BottomMenuActivity.createIntent(context, options4, position), 100, false);
					}
				}
			}
		});
        
        return super.getView(position, convertView, parent);
    }
    
    /**
     * Holds one row's child views, stored as the row's tag so recycling can reuse the lookups.
     */
    private class ViewHolder {
    	TextView text_content, text_phone,text_time2,text_user,text_answername,
		 text_time,delete,tv_read,tv_modify,text_status;
    	ImageView more,img_status;
    	LinearLayout answer_layout,layout_status;
    }
    
    //定义回调接口
    public interface OnViewClickListener{
        /**
         * Receives the tapped view and the row position captured when the row was bound.
         */
        void onReadClick(View v,int position);
        void onModifyClick(View v, int position);
    }
    
}
