/*
 * Binds Option items to rows of an editable text-and-image content list. The image is hidden until
 * the item has an image path; local paths go to ImageFillUtils, and other paths are parsed as URLs
 * and loaded with Glide. The text shows the description rendered as HTML, or a prompt to add
 * content. Clicks on the image, the text and the delete control are registered as child clicks for
 * the hosting screen to handle.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.dravavik.common.entity.Option;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ImageFillUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * 图文内容列表 Adapter
 *
 */
public class ContentAdapter extends BaseQuickAdapter<Option, BaseViewHolder> {

    public ContentAdapter(int layoutResId, @Nullable List<Option> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Option item) {
        // Null or empty items leave the row as it is.
        if (EmptyUtils.isObjectEmpty(item)) return;
        ImageView imageView = helper.getView(R.id.item_content_image);
        if (EmptyUtils.isObjectEmpty(item.getImagePath())) {
        //此时代表用户还没有添加图片
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // The item's local flag decides whether the path is a device image or a remote URL.
            if (item.isLocalEnable()) {
                ImageFillUtils.displayImage(mContext,item.getImagePath(),imageView);
            } else {
                URL url = null;
                // A path that is not a valid URL loads nothing; the exception is only printed.
                try {
                    url = new URL(item.getImagePath());
                    Glide.with(mContext).load(url).into(imageView);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }

        // An empty description shows the placeholder "点击添加内容"; otherwise the description's HTML
        // markup is rendered.
        helper.setText(R.id.item_content_text, EmptyUtils.isObjectEmpty(item.getDescribe())?"点击添加内容":Html.fromHtml(item.getDescribe()));
        // These registrations route taps on the image, text and delete views to the adapter's
        // child click listener.
        helper.addOnClickListener(R.id.item_content_image);
        helper.addOnClickListener(R.id.item_content_text);
        helper.addOnClickListener(R.id.item_content_delete);
    }
}
