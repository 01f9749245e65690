/*
 * Loads images into ImageViews with Glide, picking a shape transform or a cache policy per
 * overload, and compresses image files off the main thread. Each compressImage overload calls
 * listener.onPrepared on the calling thread and runs compress on the ThreadManager pool. It then
 * posts onSuccess or onFailure through a main-looper Handler, so results reach the listener on the
 * UI thread. compress returns the original file when it is small enough, and otherwise writes a
 * downsampled JPEG into the app cache directory.
 */
package com.dravavik.common.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dravavik.common.callback.OnImageCompressListener;
import com.dravavik.common.callback.OnMultiImageCompressListener;
import com.dravavik.common.manager.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>
 * <b>ImageFillUtils.java</b> - 图片显示(Glide)与压缩.
 * </p>
 */
public class ImageFillUtils {

    /**
     * 压缩后图片的最长边
     */
    private static final int MAX_SIDE = 1280;
    /**
     * 默认不压缩的文件大小(KB)
     */
    private static final int DEFAULT_IGNORE_SIZE = 100;

    /**
     * 图片加载方式
     */
    public enum ImageFrom {
        /**
         * 按位图加载(不播放动图)
         */
        BITMAP,
        /**
         * 按图片原样加载
         */
        DRAWABLE
    }

    /**
     * 图片显示形状
     */
    public enum ImageType {
        /**
         * 原样
         */
        NORMAL,
        /**
         * 圆角
         */
        ROUNDED,
        /**
         * 圆形
         */
        CIRCLE
    }

    private ImageFillUtils() {
    }

    /**
     * 显示图片(网络地址或本地路径)
     */
    public static void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    /**
     * 以给定形状显示图片
     */
    public static void displayImage(Context context, String path, ImageView imageView, ImageType type) {
        RequestOptions options = new RequestOptions();
        if (type == ImageType.ROUNDED) {
            // Rounded display uses a fixed 4 dp radius through GlideRoundTransform, which
            // centre-crops first; NORMAL or null applies no transform.
            options = options.transform(new GlideRoundTransform(context, 4));
        } else if (type == ImageType.CIRCLE) {
            options = options.circleCrop();
        }
        Glide.with(context).load(path).apply(options).into(imageView);
    }

    /**
     * 以给定方式显示图片
     *
     * @param skipCache 不使用缓存(同一路径的图片内容会变化时)
     */
    public static void displayImage(Context context, String path, ImageView imageView, ImageFrom from,
                                    boolean skipCache) {
        // skipCache turns off both the memory cache and disk caching, so a file that changes under
        // the same path is decoded again; otherwise Glide chooses the disk strategy itself.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(skipCache)
                .diskCacheStrategy(skipCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC);
        if (from == ImageFrom.BITMAP) {
            // asBitmap decodes a single frame, so an animated image shows as a still.
            Glide.with(context).asBitmap().load(path).apply(options).into(imageView);
        } else {
            Glide.with(context).load(path).apply(options).into(imageView);
        }
    }

    /**
     * 压缩单张图片, 小于默认大小的不压缩
     */
    public static void compressImage(Context context, String path, OnImageCompressListener listener) {
        compressImage(context, path, DEFAULT_IGNORE_SIZE, listener);
    }

    /**
     * 压缩单张图片
     *
     * @param ignoreSize 小于此大小(KB)的文件不压缩, 原样返回
     */
    public static void compressImage(Context context, String path, int ignoreSize, OnImageCompressListener listener) {
        listener.onPrepared();
        // Created on the caller's thread but bound to the main looper, so the posted callbacks run
        // on the UI thread whichever thread called compressImage.
        Handler handler = new Handler(Looper.getMainLooper());
        ThreadManager.getThreadPollProxy().execute(() -> {
            try {
                File file = compress(context, path, ignoreSize);
                handler.post(() -> listener.onSuccess(file));
            } catch (IOException e) {
                handler.post(() -> listener.onFailure(e));
            }
        });
    }

    /**
     * 压缩多张图片中的一张
     *
     * @param position 该图片在列表中的位置, 回调时原样带回
     */
    public static void compressImage(Context context, String path, int position, OnMultiImageCompressListener listener) {
        listener.onPrepared();
        Handler handler = new Handler(Looper.getMainLooper());
        ThreadManager.getThreadPollProxy().execute(() -> {
            try {
                File file = compress(context, path, DEFAULT_IGNORE_SIZE);
                // position is captured by the lambda and returned unchanged, so the caller can
                // match the result to its list slot.
                handler.post(() -> listener.onSuccess(position, file));
            } catch (IOException e) {
                handler.post(() -> listener.onFailure(e));
            }
        });
    }

    /**
     * 按最长边缩小并以 JPEG 重新编码, 写入缓存目录
     */
    private static File compress(Context context, String path, int ignoreSize) throws IOException {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("图片不存在: " + path);
        }
        // Size check in bytes: with the default 100 KB, a 102400-byte file is returned as is,
        // while a 102401-byte file is compressed.
        if (source.length() <= ignoreSize * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // A bounds-only decode reads width and height without allocating pixels, so the sample
        // size can be chosen before the real decode.
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Doubles the power-of-two sample while halving once more would still leave the long side
        // at 1280 px or more. Example: for a 4000 px side, 4000/2 = 2000 ≥ 1280 gives sample 2,
        // then 4000/4 = 1000 < 1280 stops, so it decodes at about 2000 px.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("无法解码图片: " + path);
        }
        // The output is named by the current time in milliseconds; the finally block recycles the
        // bitmap whether or not the write succeeds.
        File target = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
