/*
 * Binds MemberFeedback entries into memfeedback_item rows. Styles the content and reply prefixes
 * apart from their body text with two TextAppearanceSpans, and hides the reply block when answer
 * is empty. The delete text asks for confirmation, then calls HttpRequest.memfeedback_act with
 * action "dhf"; on error_code 200 it empties the local answer and redraws, which removes the reply
 * block rather than the row. The more icon opens a BottomMenuWindow with request code 100 and the
 * row position; its two labels depend on status and on whether answer is empty, and the hosting
 * activity handles the choice.
 */
package com.lorvavio.backstage.gp.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.MemberFeedback;
import com.lorvavio.backstage.util.HttpRequest;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.BottomMenuWindow;
import zuo.biao.library.util.Json;

public class MemFeedbackAdapter extends BaseAdapter<MemberFeedback> {

    public MemFeedbackAdapter(Activity activity) {
        super(activity);

    }

    /**
     * Keeps the caller's list reference, so the answer cleared by the delete callback is also
     * visible through the caller's list.
     */
    public MemFeedbackAdapter(Activity activity,List<MemberFeedback> memFeedBacks) {
        super(activity);
        this.list = memFeedBacks;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
            convertView = inflater.inflate(R.layout.memfeedback_item, parent, false);
            holder = new ViewHolder();
            holder.text_content = (TextView) convertView.findViewById(R.id.fb_content);
            holder.text_phone = (TextView) convertView.findViewById(R.id.fb_answer);
            holder.more = (ImageView) convertView.findViewById(R.id.fb_delete);
            holder.text_time = (TextView) convertView.findViewById(R.id.fb_time);
            holder.text_time2 = (TextView) convertView.findViewById(R.id.fb_time2);
            holder.text_user = (TextView) convertView.findViewById(R.id.fb_username);
            holder.text_answername = (TextView) convertView.findViewById(R.id.fb_answername);
            holder.answer_layout = (LinearLayout) convertView.findViewById(R.id.fb_answer_layout);
            holder.delete = (TextView) convertView.findViewById(R.id.fb_delete2);
            convertView.setTag(holder);
        }
        // Captured as final so the more-icon listener reads this item's status and answer at click
        // time.
        final MemberFeedback memberFeedback = (MemberFeedback) list.get(position);
        holder.text_time.setText(memberFeedback.createdate);
        // Html.fromHtml renders markup in the content. The span offsets assume the three-character
        // prefix comes out unchanged: content "abc" gives length 6, style1 on 0..3 and style2 on
        // 3..6. Empty content leaves an empty second span from 3 to 3.
        String str = "内容："+memberFeedback.content;
        SpannableString strText = new SpannableString(Html.fromHtml(str));
        strText.setSpan(new TextAppearanceSpan(context, R.style.feedback_style1), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        strText.setSpan(new TextAppearanceSpan(context, R.style.feedback_style2), 3, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.text_content.setText(strText, TextView.BufferType.SPANNABLE);
        holder.text_user.setText(memberFeedback.username);
        // answer must be non-null because equals is called on it; the empty string is what marks
        // "no reply".
        if (memberFeedback.answer.equals(""))
            holder.answer_layout.setVisibility(View.GONE);
        else {
            holder.answer_layout.setVisibility(View.VISIBLE);
            // The reply prefix is five characters, hence the split at 5; the reply time is only
            // set when a reply exists.
            String str_answer = "公棚回复："+memberFeedback.answer;
            SpannableString answerText = new SpannableString(Html.fromHtml(str_answer));
            answerText.setSpan(new TextAppearanceSpan(context, R.style.feedback_style1), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            answerText.setSpan(new TextAppearanceSpan(context, R.style.feedback_style2), 5, answerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.text_answername.setText(answerText, TextView.BufferType.SPANNABLE);
            holder.text_time2.setText(memberFeedback.answer_time);
        }

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog(context, "", "您确定删除吗？", true, 0, new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        if (isPositive) {
                            // Sends action "dhf" with 0 and an empty string, plus request code
                            // 200; the user id is read at click time.
                            HttpRequest.memfeedback_act(memberFeedback.id, BackStageApplication.getInstance_2().getCurrentUserId(),
                                    "dhf", 0, "", 200, new HttpManager.OnHttpResponseListener() {
                                        @Override
                                        public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                            JSONObject myObj = JSONObject.parseObject(resultJson);
                                            if (myObj == null) {
                                                showShortToast(R.string.get_failed);
                                            } else {
                                                ErrorInfo errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                                if (errorInfo.error_code == 200) {
                                                    // Looks the item up by position when the response
                                                    // arrives rather than using the captured
                                                    // memberFeedback, so it clears the answer of
                                                    // whatever entry is at that position then.
                                                    list.get(position).answer = "";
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

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] COLUMN_NAMES1 = {"设为已读", "回复"};   //status为0：未读,为1：已读 ,answer有值则是修改回复
                String[] COLUMN_NAMES2 = {"设为已读", "修改回复"};
                String[] COLUMN_NAMES3 = {"设为未读", "回复"};
                String[] COLUMN_NAMES4 = {"设为未读", "修改回复"};

                // Four menus cover status 0 versus any other value, times empty versus non-empty
                // answer. All keep the same option order and use request code 100, so only the
                // labels differ.
                if (memberFeedback.status == 0) {
                    if (memberFeedback.answer.equals(""))
                        toActivity(BottomMenuWindow.createIntent(context,
                                COLUMN_NAMES1, position), 100, false);
                    else
                        toActivity(BottomMenuWindow.createIntent(context,
                                COLUMN_NAMES2, position), 100, false);
                } else {
                    if (memberFeedback.answer.equals(""))
                        toActivity(BottomMenuWindow.createIntent(context,
                                COLUMN_NAMES3, position), 100, false);
                    else
                        toActivity(BottomMenuWindow.createIntent(context,
                                COLUMN_NAMES4, position), 100, false);
                }
            }
        });

        return super.getView(position, convertView, parent);
    }

    /**
     * Caches the row's child views for reuse; the more icon and delete text are the only views
     * that get listeners.
     */
    static class ViewHolder {
        LinearLayout answer_layout;
        ImageView more;
        TextView text_content, text_phone, text_time, text_time2, text_user, text_answername,delete;
    }

}
