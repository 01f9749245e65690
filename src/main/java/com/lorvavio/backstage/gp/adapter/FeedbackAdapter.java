/*
 * Binds user feedback entries to list rows, showing the content, its date and either the site's
 * answer or a waiting notice. Only unanswered feedback gets a visible delete button. Deleting asks
 * for confirmation, then calls the server with the adapter's type, the feedback id and the current
 * user id; on error code 200 it removes the entry from the list and redraws. Any server reply that
 * parses ends with its reason shown as a toast.
 */
package com.lorvavio.backstage.gp.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.Feedback;
import com.lorvavio.backstage.util.HttpRequest;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.util.Json;

public class FeedbackAdapter extends BaseAdapter<Feedback> {

    /**
     * Passed with each delete request. It is set only by the three-argument constructor and is 0
     * otherwise.
     */
    private int type;

    public FeedbackAdapter(Activity context) {
        super(context);
    }

    public FeedbackAdapter(Activity context, List<Feedback> notices) {
        super(context);
        this.list = notices;
    }

    public FeedbackAdapter(Activity context, List<Feedback> notices, int type) {
        super(context);
        this.list = notices;
        this.type = type;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view already holds its ViewHolder in the tag; new views get one after
        // inflation, so later binds skip the findViewById lookups.
        ViewHolder holder = convertView != null ? (ViewHolder) convertView.getTag() : null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.feedback_item, parent, false);
            holder = new ViewHolder();
            holder.text_name = (TextView) convertView.findViewById(R.id.fb_content);
            holder.text_phone = (TextView) convertView.findViewById(R.id.fb_answer);
            holder.delete = (TextView) convertView.findViewById(R.id.fb_delete);
            holder.text_time = (TextView) convertView.findViewById(R.id.fb_time);
            holder.text_time2 = (TextView) convertView.findViewById(R.id.fb_time2);
            holder.text_user = (TextView) convertView.findViewById(R.id.fb_username);
            holder.text_answername = (TextView) convertView.findViewById(R.id.fb_answername);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Feedback feedback = list.get(position);
        holder.text_time.setText(feedback.createdate);
        String str = feedback.content;

        holder.text_name.setText(str);
        holder.text_user.setText("反馈内容：");
        // An entry counts as answered when answer is neither null nor empty. Only then is the
        // reply shown and the delete button hidden.
        if (feedback.answer != null && !feedback.answer.equals("")) {
            String content = "网站回复：" + feedback.answer;
            holder.text_answername.setText(content);
            // INVISIBLE rather than GONE keeps the space the button takes in the row's layout.
            holder.delete.setVisibility(View.INVISIBLE);

            SpannableString contentText = new SpannableString(Html.fromHtml(content));
            // The label "网站回复：" is five characters, so span 0–5 covers the label and span 5 to the
            // end covers the answer; e.g. answer "ok" gives a text of length 7.
            contentText.setSpan(new TextAppearanceSpan(context, R.style.complaints_style), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setSpan(new TextAppearanceSpan(context, R.style.complaints_style), 5, contentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.text_answername.setText(contentText, TextView.BufferType.SPANNABLE);

        } else {
            // Sets the waiting notice's text to green; the answered branch sets no color.
            holder.text_answername.setTextColor(Color.parseColor("#21BF2D"));
            holder.text_answername.setText("等待网站回复");
            holder.delete.setVisibility(View.VISIBLE);
            // The listener is installed only on this branch, where the button is visible, and it
            // captures the entry bound here.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog(context, "", "您确定删除吗？", true, 0, new AlertDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onDialogButtonClick(int requestCode, boolean isPositive) {
                            if (isPositive) {
                                // Reads the current user id at click time rather than at bind
                                // time; 200 is the request code.
                                HttpRequest.feedback_delete(type, feedback.id, BackStageApplication.getInstance_2().getCurrentUserId(), 200,
                                        new HttpManager.OnHttpResponseListener() {
                                            @Override
                                            public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                                                // A response that yields no JSON object is reported
                                                // as a failure and leaves the list untouched.
                                                JSONObject myObj = JSONObject.parseObject(resultJson);
                                                if (myObj == null) { //失败
                                                    showShortToast(R.string.get_failed);
                                                } else { //成功

                                                    ErrorInfo errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
                                                    // Any code other than 200 keeps the entry and only
                                                    // shows the server's reason.
                                                    if (errorInfo.error_code == 200) { //删除成功
                                                        // Removes the feedback captured when the row was
                                                        // bound, so a shift in the list since does not
                                                        // change which row is removed.
                                                        list.remove(feedback);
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
        }

        return super.getView(position, convertView, parent);
    }

    static class ViewHolder {
        TextView text_name, text_time, text_phone, text_time2, text_user, text_answername;
        TextView delete;
    }


}
