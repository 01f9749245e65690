/*
 * Displays images into ImageView instances through the Universal-Image-Loader singleton,
 * initialising it and two shared option sets on the first load. Every load goes through the
 * three-argument loadImage, which normalises the address, evicts it from both caches when asked,
 * then calls displayImage with the caching or the non-caching options.
 */
package com.lorvavio.backstage.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * 用 Universal-Image-Loader 加载图片；本地路径（/ 开头）自动加 file:// 前缀
 */
public class ImageLoaderUtils {

    /**
     * loadImage 的 type：不读也不存缓存，总是取最新的图片（同一地址的图片被重新上传后用）
     */
    public static final String TYPE_CLEAR = "clear";

    /**
     * Both sets are built together in init, so clearOptions is non-null whenever cachedOptions is;
     * both scale EXACTLY to the view and decode in RGB_565, which uses two bytes per pixel instead
     * of four.
     */
    private static DisplayImageOptions cachedOptions;
    private static DisplayImageOptions clearOptions;

    /**
     * Safe to call on every load: the loader is initialised once with the application context, so
     * the process-wide singleton holds no reference to the caller's Activity, and the options are
     * built only on the first call.
     */
    private static void init(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        if (cachedOptions == null) {
            cachedOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            clearOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
    }

    public static void loadImage(ImageView iv, String uri) {
        loadImage(iv, uri, null);
    }

    /**
     * @param type TYPE_CLEAR 时不用缓存，其余照常缓存
     */
    public static void loadImage(ImageView iv, String uri, String type) {
        if (iv == null) {
            return;
        }
        init(iv.getContext());
        // A null address becomes the empty string, which displayImage then receives.
        if (uri == null) {
            uri = "";
        }
        uri = uri.trim();
        if (uri.startsWith("/")) {
            uri = "file://" + uri;
        }
        // Eviction uses the same normalised key that displayImage uses, so an image re-uploaded
        // under an unchanged address is fetched again instead of coming from a stale cache entry.
        if (TYPE_CLEAR.equals(type)) {
            MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
        }
        ImageLoader.getInstance().displayImage(uri, iv, TYPE_CLEAR.equals(type) ? clearOptions : cachedOptions);
    }
}
