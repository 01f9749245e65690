/*
 * Lists cover pictures, one full-width picture per row, loaded by address. A recycled row is
 * reused only when it is already an ImageView; otherwise a new one is built with a fixed height
 * and centre cropping.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.ImageLoaderUtils;

import java.util.List;

/**
 * 圈子封面图列表：每行一张封面图，条目为图片地址
 */
public class CircleThemeAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> themes;

    public CircleThemeAdapter(Context context, List<String> themes) {
        this.context = context;
        this.themes = themes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never asked for a row.
        return themes == null ? 0 : themes.size();
    }

    @Override
    public String getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no ids of their own; the position serves as one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Only views this adapter built are reused, because each row is a bare ImageView.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            // Every row is full width and 150 dp high, converted to pixels for this screen, and
            // the picture is cropped to fill it.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    CommonTools.dp2px(context, 150)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Reused rows are always loaded again, so a recycled view never keeps the previous row's
        // picture.
        ImageLoaderUtils.loadImage(imageView, getItem(position));
        return imageView;
    }
}
