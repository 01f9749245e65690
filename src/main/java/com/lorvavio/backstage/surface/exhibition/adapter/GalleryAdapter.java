/*
 * Binds GalleryCategory entries to list rows, showing the cover loaded from xgxcurl and the lmmc
 * text. A ViewHolder stored in each row's tag lets recycled rows skip the view lookups and only
 * rebind the cover and name.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.GalleryCategory;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.ImageLoaderUtils;

import java.util.List;

public class GalleryAdapter extends AbstractAdapter<GalleryCategory> {

    public GalleryAdapter(Activity context) {
        super(context);
    }

    public GalleryAdapter(Activity context, List<GalleryCategory> list) {
        super(context);

        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the category's own id.
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = (view == null) ? null : (ViewHolder) view.getTag();
        if (null == viewHolder) {
            view = inflater.inflate(R.layout.item_gallery_category_recycler_list, viewGroup, false);

            viewHolder = new ViewHolder();
            viewHolder.tvItemName = (TextView) view.findViewById(R.id.item_gallery_category_name);
            viewHolder.img = (ImageView) view.findViewById(R.id.item_gallery_category_cover);
            view.setTag(viewHolder);
        }

        final GalleryCategory category = list.get(position);

        // An empty xgxcurl gets a plain grey background instead of an image load. Any other value
        // is passed to ImageLoaderUtils.
        if (category.xgxcurl.equals("")) {
            viewHolder.img.setBackgroundResource(R.color.gray);
        } else {
            ImageLoaderUtils.loadImage(viewHolder.img, category.xgxcurl);
        }
        viewHolder.tvItemName.setText(category.lmmc);



        return super.getView(position, view, viewGroup);
    }

    /**
     * Holds the name and cover views for one row.
     */
    static class ViewHolder {
        private TextView tvItemName;
        private ImageView img;
    }
}
