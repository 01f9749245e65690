/*
 * Pager adapter that inflates one PhotoView page per image URL and removes that page when the
 * pager destroys it. The owner sets the URL list and an optional long-press listener; both are
 * read when a page is instantiated, so they affect only pages built afterwards. needCache chooses
 * between the shared image helper and a Glide load that skips both caches.
 */
package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvavio.backstage.R;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ImageFillUtils;
import com.dravavik.gallery.photoview.PhotoView;

import java.util.List;

public class GalleryAdapter extends PagerAdapter {
    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    private List<String> imageUrlList;

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    private OnViewClickListener mOnViewClickListener;

    @Override
    public int getCount() {
        // A list that EmptyUtils counts as empty gives zero pages, so instantiateItem is then not
        // called to index into it.
        return EmptyUtils.isObjectEmpty(imageUrlList) ? 0 : imageUrlList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final Context context = container.getContext();
        // Inflated with attachToRoot false because the page is added by hand below and must itself
        // be returned as the page key.
        View contentView = LayoutInflater.from(container.getContext()).inflate(R.layout.common_item_gallery_list, container, false);
        PhotoView ivImageView = contentView.findViewById(R.id.photoView);

        // Checked per page, so pages built before a listener was set never report long presses.
        if (mOnViewClickListener != null) {
            ivImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnViewClickListener.OnLongClickListener(v,position);
                    // Returning true consumes the long press so the view does not treat it as a
                    // normal click too.
                    return true;
                }
            });
        }
        String imageUrl = imageUrlList.get(position);

        if (isNeedCache()){
            ImageFillUtils.displayImage(context,imageUrl, ivImageView);
        }else{
            // Bypass both memory and disk cache so the latest image is always shown
            Glide.with(context)
                    .load(imageUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ivImageView);

        }

        ivImageView.setEnabled(true);
        container.addView(contentView);
        // The page view doubles as the key object, which is why isViewFromObject can compare by
        // identity.
        return contentView;
    }

    /**
     * Defaults to true, so images go through ImageFillUtils unless setNeedCache(false) is called.
     */
    private boolean needCache = true;
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object here is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    public boolean isNeedCache() {
        return needCache;
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface OnViewClickListener {
        void OnLongClickListener(View view, int position);
    }
}
