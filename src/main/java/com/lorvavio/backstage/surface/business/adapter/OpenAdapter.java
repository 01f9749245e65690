/*
 * Lists GyTypeInfo entries as rows showing a name and a price, using one background for checked
 * entries and another for unchecked ones. Rows are recycled through a ViewHolder stored in each
 * view's tag. The holder field only carries the current row's holder while getView runs.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.GyTypeInfo;

import java.util.List;

public class OpenAdapter extends BaseAdapter {
    private List<GyTypeInfo> list;
    private Activity context;
    private ViewHolder holder;
    public OpenAdapter(Activity context, List<GyTypeInfo> list) {
        this.list = list;
        this.context=context;
    }
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list instead of throwing; otherwise it returns the
        // entry at position.
        return list == null || list.size() == 0 ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout_ attributes on open_item's root are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.open_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.gyopen_lx);
            holder.tvValue = (TextView) convertView.findViewById(R.id.gyopen_fee_scale);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        GyTypeInfo gyTypeInfo = list.get(position);

        // Both branches set a background, so a recycled row never keeps the previous entry's
        // checked look; a change to isCheck shows only after the list view rebinds.
        if(gyTypeInfo.isCheck){
            convertView.setBackgroundResource(R.drawable.open_shape2);
        }else{
            convertView.setBackgroundResource(R.drawable.open_shape1);
        }

        holder.tvName.setText(gyTypeInfo.name);
        holder.tvValue.setText( gyTypeInfo.price);
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        TextView tvValue;

    }
}
