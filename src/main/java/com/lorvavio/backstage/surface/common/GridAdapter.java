/*
 * Fills each grid cell from a CustomEntry holding an icon key and a name, and marks cells from a
 * list of per-position check values kept beside the data. Cells reuse a ViewHolder stored in the
 * view tag. Each of the holder's three views is optional, so a layout passed to the constructor
 * may leave any of them out. refresh pads the check list to the new data size before handing the
 * data to the base class, and setItemChecked pads and redraws, so getView can read any position
 * without an index error.
 */
package com.lorvavio.backstage.surface.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.CustomEntry;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of icon and name entries whose key is a String: with isNative the key is a
 * drawable resource id written as text (String.valueOf(R.drawable.x)), otherwise an image URL.
 * Like surface/association/adapter/GridAdapter it keeps a per-position check value, where any
 * value above 0 shows the check mark.
 */
public class GridAdapter extends AbstractAdapter<CustomEntry<String, String>> {

    /**
     * Inflated for every new cell; the one-argument constructor uses R.layout.grid_item, and
     * isNative defaults to false.
     */
    private int layoutRes;
    private boolean isNative = false;

    /**
     * One value per list position, 0 when not checked.
     */
    private final List<Integer> checkedValues = new ArrayList<>();

    public GridAdapter(Activity context) {
        this(context, R.layout.grid_item);
    }

    public GridAdapter(Activity context, int layoutRes) {
        this(context, layoutRes, false);
    }

    public GridAdapter(Activity context, int layoutRes, boolean isNative) {
        super(context);
        this.layoutRes = layoutRes;
        this.isNative = isNative;
    }

    /**
     * 当前是否已经选中
     */
    public boolean getItemChecked(int idx) {
        // Positions past the end of the list read as unchecked instead of throwing.
        return idx < checkedValues.size() && checkedValues.get(idx) > 0;
    }

    /**
     * Sets the check value of position idx (above 0 shows the check mark).
     */
    public void setItemChecked(int idx, int value) {
        // Grows the list with zeros up to idx; for example, idx 3 on an empty list gives [0, 0, 0,
        // value]. Setting 0 clears the mark, and the grid redraws at once.
        while (checkedValues.size() <= idx) {
            checkedValues.add(0);
        }
        checkedValues.set(idx, value);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view without a holder tag is treated like no view and inflated fresh.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
            convertView = inflater.inflate(layoutRes, parent, false);
            holder = new ViewHolder();
            holder.ivGridItemHead = convertView.findViewById(R.id.ivGridItemHead);
            holder.tvGridItemName = convertView.findViewById(R.id.tvGridItemName);
            holder.ivGridItemCheck = convertView.findViewById(R.id.ivGridItemCheck);
            convertView.setTag(holder);
        }

        CustomEntry<String, String> item = getItem(position);
        if (holder.ivGridItemHead != null) {
            if (isNative) {
                // With isNative the key must parse as an int here, or parseInt throws
                // NumberFormatException.
                holder.ivGridItemHead.setBackgroundResource(Integer.parseInt(item.getKey()));
            } else {
                ImageLoaderUtils.loadImage(holder.ivGridItemHead, item.getKey());
            }
        }
        if (holder.tvGridItemName != null) {
            holder.tvGridItemName.setText(StringUtils.getTrimedString(item.getValue()));
        }
        if (holder.ivGridItemCheck != null) {
            holder.ivGridItemCheck.setVisibility(getItemChecked(position) ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    @Override
    public synchronized void refresh(List<CustomEntry<String, String>> list) {
        if (list != null) {
            // Only grows and never trims, so check values stay tied to positions rather than
            // entries: after a new list, old marks apply to whatever entry now sits at those
            // positions.
            while (checkedValues.size() < list.size()) {
                checkedValues.add(0);
            }
        }
        super.refresh(list);
    }

    static class ViewHolder {
        ImageView ivGridItemHead;
        TextView tvGridItemName;
        ImageView ivGridItemCheck;
    }
}
