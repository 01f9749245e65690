/*
 * Binds complaint records to list rows. Each row shows a styled description, the time added and,
 * unless the adapter was built with flag 1, a state icon chosen from st_id. getView inflates the
 * row layout only for a new view and caches its child views in a ViewHolder tag, so later binds
 * only update text and image.
 */
package com.lorvavio.backstage.gp.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.model.Complaints;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;

public class ComplaintsAdapter extends BaseAdapter<Complaints> {

    /**
     * Set only through the three-argument constructor. A value of 1 suppresses the state icon; any
     * other value, including the default 0, shows it.
     */
    private int flag = 0;

    public ComplaintsAdapter(Activity context) {
        super(context);
    }

    public ComplaintsAdapter(Activity context, List<Complaints> complaints) {
        super(context);
        this.list = complaints;
    }

    public ComplaintsAdapter(Activity context, List<Complaints> complaints, int flag) {
        super(context);
        this.list = complaints;
        this.flag = flag;
    }


    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already carries the ViewHolder set when it was inflated, so its tag is
        // reused instead of looking the child views up again.
        ViewHolder holder = convertView != null ? (ViewHolder) convertView.getTag() : null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.complaints_item, parent, false);
            holder = new ViewHolder();
            holder.content = (TextView) convertView.findViewById(R.id.complaints_content);
            holder.time = (TextView) convertView.findViewById(R.id.complaints_time);
            holder.state = (ImageView) convertView.findViewById(R.id.complaints_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Complaints complaints = list.get(position);

        String str = "描述：" + complaints.e_memo;
        SpannableString strText = new SpannableString(Html.fromHtml(str));
        // The label "描述：" is three characters, so span 0–3 styles the label and span 3 to the end
        // styles the memo; with an empty memo the second span covers nothing.
        strText.setSpan(new TextAppearanceSpan(context, R.style.feedback_style1), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        strText.setSpan(new TextAppearanceSpan(context, R.style.complaints_style), 3, strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.content.setText(strText, TextView.BufferType.SPANNABLE);
        holder.time.setText(complaints.e_addtime);
        if (flag == 1) {

        } else {
            // Only st_id 0, 1 and 2 set an image. Any other value, and flag 1, leave the ImageView
            // as it was, which on a recycled row is the image from its last bind.
            switch (complaints.st_id) {
                case 0:
                    holder.state.setImageResource(R.drawable.complaints_state0);
                    break;
                case 1:
                    holder.state.setImageResource(R.drawable.complaints_state1);
                    break;
                case 2:
                    holder.state.setImageResource(R.drawable.complaints_state2);
                    break;
            }
        }


        return super.getView(position, convertView, parent);
    }

    static class ViewHolder {
        TextView content;
        TextView time;
        ImageView state;
    }


}
