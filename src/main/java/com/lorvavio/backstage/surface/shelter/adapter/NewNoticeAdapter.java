/*
 * Shows each NewNotice as a single title line. Notices with hot equal to 1 are drawn in red and
 * all others in black. Rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.NewNotice;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;

import java.util.List;

public class NewNoticeAdapter extends AbstractAdapter<NewNotice> {
    public NewNoticeAdapter(Activity context) {
        super(context);
    }

    /**
     * Assigns the caller's list itself as the adapter's list, so later changes the caller makes to
     * it appear after the next refresh.
     */
    public NewNoticeAdapter(Activity context, List<NewNotice> Gplist) {
        super(context);
        list = Gplist;
    }

    @Override
    public long getItemId(int i) {
        return getItem(i).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row already holds its ViewHolder, so inflating and lookup happen only for new
        // rows.
        ViewHolder holder = null == convertView ? null : (ViewHolder) convertView.getTag();
        if (null == holder) {
            convertView = inflater.inflate(R.layout.newnotice_item, parent, false);
            holder = new ViewHolder();
            holder.tvItemName = convertView.findViewById(R.id.tvItemTitle);
            convertView.setTag(holder);
        }
        NewNotice NewNotice = list.get(position);
        // Both branches set a colour, so a recycled row never keeps the previous notice's colour.
        if (NewNotice.hot == 1) {
            holder.tvItemName.setTextColor(resources.getColor(R.color.red_text));
        } else {
            holder.tvItemName.setTextColor(resources.getColor(R.color.black));
        }
        holder.tvItemName.setText(NewNotice.title);
        // The bound row is returned through the base adapter's getView.
        return super.getView(position, convertView, parent);
    }

    static class ViewHolder {
        private TextView tvItemName;
    }

}
