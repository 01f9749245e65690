/*
 * Shows SMS recipients as name and mobile pairs in a ListView and reuses row views through a
 * tagged ViewHolder.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.shelter.bean.SmsUser;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;

import java.util.List;

public class SmsUserAdapter extends AbstractAdapter<SmsUser> {

    /**
     * Set only by the two-argument constructor, and otherwise defaults to 0.
     */
    private int type = 0;

    public SmsUserAdapter(Activity context) {
        super(context);
    }

    public SmsUserAdapter(Activity context, int type) {
        super(context);
        this.type = type;
    }

    public SmsUserAdapter(Activity context, List<SmsUser> list) {
        super(context);
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each user, so getItem(position) must return a non-null entry.
        return getItem(position).getId();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        // A recycled row brings its holder in the tag, so only new rows are inflated.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (null == holder) {
            convertView = inflater.inflate(R.layout.sms_userlist, parent, false);
            holder = new ViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.user_name);
            holder.phone = (TextView) convertView.findViewById(R.id.user_phone);

            convertView.setTag(holder);
        }

        SmsUser smsUser = list.get(position);

        // Both fields are set on every bind, so a recycled row never keeps the previous user's
        // text.
        holder.name.setText(smsUser.getTname());
        holder.phone.setText(smsUser.getMobile());

        return super.getView(position, convertView, parent);
    }

    static class ViewHolder {

        private TextView name;
        private TextView phone;
    }
}
