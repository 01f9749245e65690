/*
 * Bitmap helpers for posters and uploads. The two watermark methods draw text or an image onto a
 * mutable ARGB_8888 copy and never onto the source. The other helpers take a snapshot of a view,
 * rotate a bitmap, decode a file into a bitmap whose longest side is at most 1280 px, and save a
 * bitmap as a JPEG in the app's image folder. Text colours go through parseColor, which expands
 * three-digit hex and falls back to black.
 */
package com.lorvavio.backstage.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理：文字/图片水印（海报）、视图截图、旋转、缩略图、保存
 */
public class BitmapUtils {

    /**
     * createImageThumbnail 的最长边（像素）
     */
    private static final int THUMBNAIL_MAX_SIDE = 1280;

    /**
     * 在图片上写文字（可多行，以 \n 分行），返回新图片
     *
     * @param color      文字颜色，如 "#FFFFFF" 或 "#FFF"；为空或无法解析时用黑色
     * @param fontFamily 字体名，为空时用默认字体
     * @param textSize   字号（像素）
     * @param top        第一行文字顶部距图片顶部（像素）
     * @param left       文字左边距图片左边（像素）
     * @param bold       是否加粗
     */
    public static Bitmap addWaterMarkMulti(Bitmap src, String text, String color, String fontFamily,
                                           float textSize, float top, float left, boolean bold) {
        // The copy is made before the empty-text check, so the caller always gets a separate
        // mutable bitmap, even when nothing is drawn.
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        if (text == null || text.length() == 0) {
            return result;
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(parseColor(color));
        paint.setTextSize(textSize);
        int style = bold ? Typeface.BOLD : Typeface.NORMAL;
        paint.setTypeface(fontFamily == null || fontFamily.trim().length() == 0
                ? Typeface.defaultFromStyle(style) : Typeface.create(fontFamily, style));
        // Synthetic bold is set as well as the bold style, so bold still shows when the chosen
        // family has no bold face.
        paint.setFakeBoldText(bold);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height. With ascent -28,
        // descent 8 and top 10, the first baseline is 38 and the second is 74.
        float lineHeight = metrics.descent - metrics.ascent;
        float baseline = top - metrics.ascent;
        // split drops trailing empty strings, so trailing newlines add no lines, but blank lines
        // in the middle still move the baseline down.
        for (String line : text.split("\n")) {
            canvas.drawText(line, left, baseline, paint);
            baseline += lineHeight;
        }
        return result;
    }

    private static int parseColor(String color) {
        if (color == null) {
            return Color.BLACK;
        }
        color = color.trim();
        // Three-digit hex is expanded by doubling each digit, so "#1A3" becomes "#11AA33". Other
        // lengths go to Color.parseColor unchanged, and it also accepts colour names.
        if (color.length() == 4 && color.startsWith("#")) {
            color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2)
                    + color.charAt(3) + color.charAt(3);
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }

    /**
     * 把 watermark 画在 src 上（左上角在 left、top 处），返回新图片
     */
    public static Bitmap addPicWaterMask(Bitmap src, Bitmap watermark, float top, float left) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        if (watermark != null) {
            // The watermark is drawn at its own size without scaling, and any part past the edge
            // of src is clipped. A null watermark returns a plain copy.
            new Canvas(result).drawBitmap(watermark, left, top, null);
        }
        return result;
    }

    /**
     * 视图当前显示内容的截图
     */
    public static Bitmap getCacheBitmapFromView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that has not been laid out yet reports size 0. It is measured unconstrained and
        // laid out at that size, clamped to at least 1 px because createBitmap rejects a zero
        // dimension.
        if (width <= 0 || height <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = Math.max(view.getMeasuredWidth(), 1);
            height = Math.max(view.getMeasuredHeight(), 1);
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 旋转图片
     *
     * @param angle 顺时针角度
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // postRotate takes degrees. For 90 or 270 the result has width and height swapped, and the
        // final true turns on filtering.
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 读取本地图片并缩小到最长边不超过 1280 像素（上传前压缩用）
     */
    public static Bitmap createImageThumbnail(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels. For an
        // unreadable file these are -1, so the loop below leaves sampleSize at 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // The sample size doubles while the next halving still reaches 1280. For a 5000×3000
        // image, 5000/2=2500 gives 2 and 5000/4=1250 stops, so about 2500×1500 is decoded.
        while (side / (sampleSize * 2) >= THUMBNAIL_MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // The file is missing or cannot be decoded.
        if (bitmap == null) {
            return null;
        }
        side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > THUMBNAIL_MAX_SIDE) {
            // Continuing the example, the scale is 1280/2500=0.512, giving 1280×768.
            float scale = (float) THUMBNAIL_MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can return the same object, and recycling it would destroy the
            // result.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * 把图片存成 jpg，返回文件的绝对路径
     *
     * @param name 文件名（不含扩展名）
     */
    public static String saveBitmapToSdCard(Context context, Bitmap bitmap, String name) throws IOException {
        // This uses the same folder rule as DataKeeper.init: the external app-specific "image"
        // folder, or the internal one when external storage is not available.
        File dir = context.getExternalFilesDir("image");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "image");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // A file with the same name is overwritten.
        File file = new File(dir, name + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // JPEG at quality 100 keeps no alpha channel, so transparent areas are not preserved.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            // The stream is closed even when compress or flush throws, and the IOException still
            // reaches the caller.
            out.close();
        }
        return file.getAbsolutePath();
    }
}
