/*
 * Lists sent-SMS history rows in a ListView, showing message count, send date and content, and
 * reuses row views through a tagged ViewHolder. Tapping the count area opens SmsTelActivity for
 * that send's number, together with the adapter's type.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.GpSmsHistory;
import com.lorvavio.backstage.surface.shelter.activity.SmsTelActivity;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;

import java.util.List;

public class SmsHistoryAdapter extends AbstractAdapter<GpSmsHistory> {

    /**
     * Passed to SmsTelActivity on each tap. It stays 0 unless set through the two-argument
     * constructor, and the list constructor also leaves it at 0.
     */
    private int type = 0;

    public SmsHistoryAdapter(Activity context) {
        super(context);
    }

    public SmsHistoryAdapter(Activity context, int type) {
        super(context);
        this.type = type;
    }

    public SmsHistoryAdapter(Activity context, List<GpSmsHistory> list) {
        super(context);
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each history item, so getItem(position) must return a non-null entry.
        return getItem(position).getId();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, @Nullable View convertView, ViewGroup parent) {
        // A recycled row brings its holder in the tag, so only new rows are inflated and searched
        // for their views.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (null == holder) {
            convertView = inflater.inflate(R.layout.sms_history_item, parent, false);
            holder = new ViewHolder();

            holder.sms_his_num = (TextView) convertView.findViewById(R.id.sms_his_num);
            holder.sms_his_time = (TextView) convertView.findViewById(R.id.sms_his_time);
            holder.sms_his_content = (TextView) convertView.findViewById(R.id.sms_his_content);
            holder.sms_hisnum_layout = (LinearLayout) convertView.findViewById(R.id.sms_hisnum_layout);

            convertView.setTag(holder);
        }

        final GpSmsHistory gpSmsRecord = list.get(position);

        // For example, a MsgCount of 3 shows 3条.
        holder.sms_his_num.setText(gpSmsRecord.MsgCount + "条");
        holder.sms_his_time.setText(gpSmsRecord.SendDate);
        holder.sms_his_content.setText(gpSmsRecord.SendMSG);

        // The listener captures this row's record, so it is replaced each time the view is bound
        // to another position.
        holder.sms_hisnum_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(SmsTelActivity.createIntent(context, gpSmsRecord.SendNo, type));
            }
        });

        return super.getView(position, convertView, parent);
    }

    static class ViewHolder {

        private TextView sms_his_num;
        private TextView sms_his_time;
        private TextView sms_his_content;
        private LinearLayout sms_hisnum_layout;
    }

}
