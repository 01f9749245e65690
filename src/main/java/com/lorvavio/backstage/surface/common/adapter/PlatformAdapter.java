/*
 * Builds list rows for Platform entities, each row showing a title, an intro and a drawable image.
 * The inflater and list fields come from AbstractAdapter. The constructor hands that inherited
 * list the caller's list. A ViewHolder stored in each row's tag saves repeated view lookups when a
 * row is reused.
 */
package com.lorvavio.backstage.surface.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Platform;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;

import java.util.List;

public class PlatformAdapter extends AbstractAdapter<Platform> {

    public PlatformAdapter(Activity context, List<Platform> list) {
        super(context);
        this.list = list;
    }

    private class ViewHolder {
        private TextView tvItemName;
        private TextView tvItemIntro;
        private ImageView ivItemImg;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the entity's own id, not its position, so ids follow the data when items
        // move.
        return this.getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled view with no ViewHolder in its tag is handled like a missing view and is
        // inflated again.
        if (convertView == null) {
            holder = null;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder == null) {
            convertView = inflater.inflate(R.layout.item_platform_recycler_list, parent, false);
            holder = new ViewHolder();
            holder.tvItemName = (TextView) convertView.findViewById(R.id.tvItemTitle);
            holder.tvItemIntro = (TextView) convertView.findViewById(R.id.tvItemIntro);
            holder.ivItemImg = (ImageView) convertView.findViewById(R.id.ivDemoViewHead);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Platform item = list.get(position);
        holder.tvItemName.setText(item.title);
        holder.tvItemIntro.setText(item.intro);
        // imgurl is passed as a drawable resource id, not loaded as a web address.
        holder.ivItemImg.setImageResource(item.imgurl);

        // The filled convertView goes to the base class's getView, and whatever that returns is
        // the row shown.
        return super.getView(position, convertView, parent);
    }
}
