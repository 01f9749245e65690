/*
 * Thin wrappers over Glide that load a URL into an ImageView, optionally with a placeholder or
 * rounded corners. A null context or view skips the load.
 */
package com.lorvavio.backstage.utility;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用 Glide 加载图片
 */
public class ImageLoadUtil {

    public static void load(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // Glide ties the request to the context's lifecycle and cancels it when that page is
        // destroyed.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * @param placeholder 加载中和加载失败时显示的图片
     */
    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        if (context == null || imageView == null) {
            return;
        }
        // The same drawable is used while loading and on failure.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 圆角图片
     *
     * @param radius 圆角半径（dp）
     */
    public static void loadCircle(Context context, String url, ImageView imageView, int radius) {
        if (context == null || imageView == null) {
            return;
        }
        // The radius is given in dp and converted here, and it is kept at least 1 px because
        // RoundedCorners requires a positive radius.
        int px = Math.max(CommonTools.dp2px(context, radius), 1);
        // CenterCrop runs before the rounding, so the corners are cut on the cropped image as it
        // fills the view.
        Glide.with(context).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(px)))
                .into(imageView);
    }
}
