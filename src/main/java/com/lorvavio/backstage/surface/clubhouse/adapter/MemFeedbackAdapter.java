/*
 * Fills a ListView with member feedback rows, each showing the message, its author and time, an
 * optional platform reply, a read or unread badge and action buttons. getView reuses a row's
 * ViewHolder through the view tag, then sets texts and button labels from the feedback's status
 * and from whether it has an answer. The delete button asks for confirmation and then sends a
 * request; on a reply with code 200 it clears the stored answer and refreshes the list. Read and
 * modify taps go to the optional listener, and the more button opens a bottom menu activity with
 * request code 100.
 */
package com.lorvavio.backstage.surface.clubhouse.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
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
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;

/**
 * 会员反馈
 */
public class MemFeedbackAdapter extends AbstractAdapter<MemberFeedback> {

	/**
	 * Callbacks for the read and modify buttons; both receive the row position that getView was
	 * given.
	 */
	public interface OnViewClickListener{
		void onReadClick(View view, int position);
		void onModifyClick(View view, int position);
	}

	private OnViewClickListener mOnViewClickListener;
	public void setOnViewClickListener(OnViewClickListener listener){
		this.mOnViewClickListener = listener;
	}



	public MemFeedbackAdapter(Activity context) {
		super(context);
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from each feedback's own id rather than from its position in the list.
		return (getItem(position)).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled view carries its holder in its tag. A new view, or one without a holder, is
		// inflated again and tagged, so later calls skip the view lookups.
		ViewHolder holder = convertView==null ?null:(ViewHolder) convertView.getTag();
		if (holder == null) {
			convertView = inflater.inflate(R.layout.memfeedback_item, parent, false);
			holder = new ViewHolder();
			
			holder.text_content=(TextView) convertView.findViewById(R.id.fb_content);
			holder.text_phone=(TextView) convertView.findViewById(R.id.fb_answer);
			holder.more=(ImageView) convertView.findViewById(R.id.fb_delete);
			holder.text_time=(TextView) convertView.findViewById(R.id.fb_time);
			holder.text_time2=(TextView) convertView.findViewById(R.id.fb_time2);
			holder.text_user=(TextView) convertView.findViewById(R.id.fb_username);
			holder.text_answername=(TextView) convertView.findViewById(R.id.fb_answername);
			holder.answer_layout=(LinearLayout) convertView.findViewById(R.id.fb_answer_layout);
			holder.delete=(TextView) convertView.findViewById(R.id.fb_delete2);
			holder.tv_modify=(TextView) convertView.findViewById(R.id.tv_modify);
			holder.tv_read=(TextView) convertView.findViewById(R.id.tv_read);
			holder.text_status=(TextView) convertView.findViewById(R.id.text_status);
			holder.img_status=(ImageView) convertView.findViewById(R.id.img_status);
			holder.layout_status=(LinearLayout) convertView.findViewById(R.id.layout_status);
			
			convertView.setTag(holder);
		}
		final MemberFeedback feedback = list.get(position);
		holder.text_time.setText(feedback.createdate);
		holder.text_content.setText(feedback.content);
		holder.text_user.setText(feedback.username);
		
		// A null or empty answer means no platform reply, and this decides the reply layout, the
		// button labels and the menu choice.
		if (StringUtils.isEmpty(feedback.answer)) {
			holder.answer_layout.setVisibility(View.GONE);
		}else {
			holder.answer_layout.setVisibility(View.VISIBLE);
			// The prefix is five characters long, and the spans below rely on that: indexes 0 to 5
			// get the first style, and the rest, the answer text after HTML parsing, gets the
			// second.
			String form = "平台回复："+ feedback.answer;
			Spanned spanned = Html.fromHtml(form);
			SpannableString spannableString = new SpannableString(spanned);
			spannableString.setSpan(new TextAppearanceSpan(context, R.style.feedback_style1), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new TextAppearanceSpan(context, R.style.feedback_style2),5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.text_answername.setText(spannableString, TextView.BufferType.SPANNABLE);
			holder.text_time2.setText(feedback.answer_time);
		}
		
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Nothing is sent until the user confirms; a negative answer closes the dialog
				// without a request.
				new CustomDialog(context, "",
								"您确定删除吗？",true, 0, (requestCode, isOk) -> {
								if (isOk) {
									HttpRequest.jlbmemfeedback_act(feedback.id,MasterApplication.getInstance().getCurrentUserId(), "dhf", 0, "", 200, (id, data, throwable) -> {
											// A reply that does not parse as a JSON object shows
											// the failure toast and returns before any error
											// fields are read.
											if (JsonUtils.parseObject(data, JSONObject.class) == null) {
												showShortToast(R.string.get_failed);
												return;
											}
											PictureError error = JsonUtils.parseObject(data, PictureError.class);
											// Only code 200 clears the local answer, so the row
											// redraws without its reply. The reason from the
											// server is shown for every reply that parses, whether
											// it succeeded or not.
											if (error.error_code == 200){
												list.get(position).answer = "";
												notifyDataSetChanged();
											}
											showShortToast(error.reason);
									});
								}
						}).show();
			}
		});
		
		// Status 0 marks a row as unread, and any other value is drawn as read. Read rows show
		// "--" in place of the mark-as-read action.
		if (feedback.status==0) {
			holder.layout_status.setBackgroundColor(Color. parseColor("#F5AA5A"));
			holder.img_status.setBackground(context.getResources().getDrawable(R.mipmap.ic_feedback_false));
			holder.text_status.setText("未读");
			if (StringUtils.isEmpty(feedback.answer)) {
				holder.tv_read.setText("设为已读");
				holder.tv_modify.setText("回复");
			}else {
				holder.tv_read.setText("设为已读");
				holder.tv_modify.setText("修改回复");
			}
		}else {
			holder.layout_status.setBackgroundColor(Color. parseColor("#68B539"));
			holder.img_status.setBackground(context.getResources().getDrawable(R.mipmap.ic_feedback_true));
			holder.text_status.setText("已读");
			holder.tv_read.setText("--");
			if (StringUtils.isEmpty(feedback.answer)) {
				holder.tv_modify.setText("回复");
			}else {
				holder.tv_modify.setText("修改回复");
			}
		}

		//如果设置了回调，则设置点击事件
		if (mOnViewClickListener != null) {
			// These handlers capture the position passed to getView and are attached only when a
			// listener is already set.
			holder.tv_read.setOnClickListener(view -> mOnViewClickListener.onReadClick(view,position));
			holder.tv_modify.setOnClickListener(view -> mOnViewClickListener.onModifyClick(view,position));
		}

		holder.more.setOnClickListener(view -> {
			String[] menu1 = {"设为已读", "回复"};
			String[] menu2 = {"设为已读", "修改回复"};
			String[] menu3 = {"设为未读", "回复"};
			String[] menu4 = {"设为未读", "修改回复"};

			// Each of the four menus pairs a read toggle with either reply or modify reply. The
			// menu is chosen by the same two tests used for the button labels, and the row
			// position is passed along so the result can identify the row.
			if (feedback.status == 0) {
				if (StringUtils.isEmpty(feedback.answer)) {
					//未读 未回复状态
					toActivity(BottomMenuActivity.createIntent(context, menu1, position), 100, false);
				} else {
					//未读 已回复状态
					toActivity(BottomMenuActivity.createIntent(context, menu2, position), 100, false);
				}
			} else {
				if (StringUtils.isEmpty(feedback.answer)) {
					//已读 未回复状态
					toActivity(BottomMenuActivity.createIntent(context, menu3, position), 100, false);
				} else {
					//已读 已回复状态
					toActivity(BottomMenuActivity.createIntent(context, menu4, position), 100, false);
				}
			}
        });
		// The configured convertView goes to the base class, and the view it returns is what the
		// list shows.
		return super.getView(position, convertView, parent);
	}

	static class ViewHolder {
		TextView text_content, text_phone,text_time,text_user,text_time2,text_answername;
		ImageView more;
		LinearLayout answer_layout;
		TextView delete;
		LinearLayout layout_status;
		TextView tv_read,text_status,tv_modify;
		ImageView img_status;
	}

}
