/*
 * Binds GalleryCategory items in a BaseQuickAdapter list, showing the cover, the name with its
 * photo count, and an options panel that opens and closes with isspread. The forward, show, rename
 * and delete controls are registered as child clicks, so the adapter's item-child click listener
 * handles them. A change to isspread or hidden appears only once the item is bound again.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.GalleryCategory;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class GalleryCategoryAdapter extends BaseQuickAdapter<GalleryCategory, BaseViewHolder> {

    public GalleryCategoryAdapter(int layoutResId, @Nullable List<GalleryCategory> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GalleryCategory item) {
        if (EmptyUtils.isObjectEmpty(item)) {
            return;
        }

        ImageView ivCategoryCover = helper.getView(R.id.item_gallery_category_cover);

        ImageLoaderUtils.loadImage(ivCategoryCover, item.xgxcurl);
        // The name line reads "name(12)" for lmmc "name" with countphoto 12. An empty lmmc shows
        // nothing, count included.
        helper.setText(R.id.item_gallery_category_name, EmptyUtils.isObjectEmpty(item.lmmc) ? "" : item.lmmc + "(" + item.countphoto + ")");

        ImageView ivForward = helper.getView(R.id.item_gallery_forward);
        TextView tvShow = helper.getView(R.id.zttypeItem_show);
        TextView tvRename = helper.getView(R.id.zttypeItem_rename);
        TextView tvDel = helper.getView(R.id.zttypeItem_del);
        LinearLayout llOptions = helper.getView(R.id.item_gallery_options);

        // add_flag 0 makes delete INVISIBLE rather than GONE, so it still takes up its space and
        // the other options keep their positions.
        tvDel.setVisibility(item.getAdd_flag() == 0 ? View.INVISIBLE : View.VISIBLE);
        llOptions.setVisibility(!item.isIsspread() ? View.GONE : View.VISIBLE);
        // hidden 0 labels the toggle 显示, and any other value labels it 隐藏.
        tvShow.setText(item.getHidden() == 0 ? "显示" : "隐藏");
        ivForward.setImageResource(item.isIsspread() ? R.mipmap.xiangce_up : R.mipmap.xiangce_down);

        helper.addOnClickListener(R.id.item_gallery_forward);
        helper.addOnClickListener(R.id.zttypeItem_show);
        helper.addOnClickListener(R.id.zttypeItem_rename);
        helper.addOnClickListener(R.id.zttypeItem_del);
    }
}
