/*
 * Helpers for toasts and page navigation. toActivity is the single entry point that the overloads
 * and the image viewer launcher go through. The class also checks whether external storage is
 * mounted and turns a Drawable into a Bitmap. Methods taking a Context return silently when it is
 * null.
 */
package com.lorvavio.backstage.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.Toast;

/**
 * 通用工具：吐司、页面跳转、看大图、存储卡与图片转换
 */
public class CommonUtils {

    /**
     * 看大图的页面（surface/common/ImagesActivity），按类名启动
     */
    private static final String IMAGES_ACTIVITY = "com.lorvavio.backstage.surface.common.ImagesActivity";

    public static void showShortToast(Context context, int stringResId) {
        if (context == null) {
            return;
        }
        showShortToast(context, context.getString(stringResId));
    }

    public static void showShortToast(Context context, String string) {
        if (context == null) {
            return;
        }
        // Concatenating with "" means a null message shows the text "null" instead of throwing.
        Toast.makeText(context, "" + string, Toast.LENGTH_SHORT).show();
    }

    public static void toActivity(Context context, Intent intent) {
        toActivity(context, intent, -1, false);
    }

    public static void toActivity(Context context, Intent intent, int requestCode) {
        toActivity(context, intent, requestCode, false);
    }

    /**
     * 打开页面
     *
     * @param requestCode 大于等于 0 且 context 是 Activity 时以 startActivityForResult 打开
     * @param isFinish    打开后是否关闭 context 所在的 Activity
     */
    public static void toActivity(Context context, Intent intent, int requestCode, boolean isFinish) {
        if (context == null || intent == null) {
            return;
        }
        // Only an Activity can start for a result or be finished. For other contexts, requestCode
        // and isFinish are ignored.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            if (isFinish) {
                activity.finish();
            }
        } else {
            // Starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 看大图：打开图片浏览页，从第 position 张开始
     */
    public static void adapterToImage(Context context, String[] imageUrls, int position) {
        if (context == null || imageUrls == null || imageUrls.length <= 0) {
            return;
        }
        Intent intent = new Intent();
        // The viewer is started by class name string, so moving or renaming that class is not
        // caught at compile time and fails when startActivity runs.
        intent.setClassName(context, IMAGES_ACTIVITY);
        intent.putExtra("imgurls", imageUrls);
        intent.putExtra("position", position);
        toActivity(context, intent);
    }

    /**
     * 外部存储卡是否已挂载
     */
    public static boolean isSdcardExits() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static Bitmap drawableToBitamp(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // The drawable's own bitmap is returned as it is, so recycling it also affects the
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, such as colour drawables, and are rendered
        // at 1 px minimum.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
