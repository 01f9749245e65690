/*
 * Shows NewNotice items as rows with a title and a time, reusing rows through a ViewHolder kept in
 * the view's tag. Notices with hot equal to 1 get red_text titles and all others black.
 */
package com.lorvavio.backstage.gp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.model.NewNotice;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;

public class NewNoticeAdapter extends BaseAdapter<NewNotice> {

    public NewNoticeAdapter(Activity context) {
        super(context);
    }

    public NewNoticeAdapter(Activity context, List<NewNotice> notices) {
        super(context);
        // The passed list is used directly as the backing list, without a copy.
        list = notices;
    }

    /**
     * 获取对应position的item的id
     */
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    /**
     * 获取对应position的item的视图
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView is reused only when it has a holder tag; otherwise a new row is inflated.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();

        if (holder == null) {
            convertView = inflater.inflate(R.layout.newnotice_item, parent, false);
            holder = new ViewHolder();
            holder.tvItemName = (TextView) convertView.findViewById(R.id.tvItemTitle);
            holder.tvItemTime = (TextView) convertView.findViewById(R.id.tvItemTime);

            convertView.setTag(holder);
        }

        NewNotice newNotice = list.get(position);

        // The colour is set in both branches, because a recycled row would keep the previous
        // notice's colour.
        if (newNotice.hot == 1)
            holder.tvItemName.setTextColor(resources.getColor(R.color.red_text));
        else
            holder.tvItemName.setTextColor(resources.getColor(R.color.black));
        holder.tvItemName.setText(newNotice.title);
        holder.tvItemTime.setText(newNotice.datetime);

        return super.getView(position, convertView, parent);
    }

    /**
     * Keeps the row's two text views so binding does not look them up again.
     */
    static class ViewHolder {
        private TextView tvItemName, tvItemTime;
    }
}
