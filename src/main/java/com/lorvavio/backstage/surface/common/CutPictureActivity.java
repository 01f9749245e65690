/*
 * Crops and scales one image file into a JPEG of a requested size, all inside onCreate with no
 * layout. The extras built by createIntent are read back and the source is decoded. The largest
 * centred region with the target aspect ratio is cut out, scaled to exactly width by height, and
 * written at quality 90. The activity always finishes in the same call. The caller gets RESULT_OK
 * with the absolute path only when the write completed; otherwise it gets the default cancelled
 * result.
 */
package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.lorvavio.backstage.surface.uibase.AbstractActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Cuts the picture INTENT_ORIGINAL_PICTURE_PATH to the width:height of INTENT_CUTTED_PICTURE_WIDTH/HEIGHT
 * (centred), scales it to that size and saves it as INTENT_CUTTED_PICTURE_PATH/INTENT_CUTTED_PICTURE_NAME.jpg;
 * the saved file comes back as RESULT_PICTURE_PATH.
 */
public class CutPictureActivity extends AbstractActivity {

    public static final String INTENT_ORIGINAL_PICTURE_PATH = "INTENT_ORIGINAL_PICTURE_PATH";
    public static final String INTENT_CUTTED_PICTURE_PATH = "INTENT_CUTTED_PICTURE_PATH";
    public static final String INTENT_CUTTED_PICTURE_NAME = "INTENT_CUTTED_PICTURE_NAME";
    public static final String INTENT_CUTTED_PICTURE_WIDTH = "INTENT_CUTTED_PICTURE_WIDTH";
    public static final String INTENT_CUTTED_PICTURE_HEIGHT = "INTENT_CUTTED_PICTURE_HEIGHT";
    public static final String RESULT_PICTURE_PATH = "RESULT_PICTURE_PATH";

    /**
     * Keys match what onCreate reads; width and height must be positive or the activity finishes
     * at once with a toast.
     */
    public static Intent createIntent(Context context, String originalPath, String cuttedPath,
                                      String cuttedName, int width, int height) {
        return new Intent(context, CutPictureActivity.class)
                .putExtra(INTENT_ORIGINAL_PICTURE_PATH, originalPath)
                .putExtra(INTENT_CUTTED_PICTURE_PATH, cuttedPath)
                .putExtra(INTENT_CUTTED_PICTURE_NAME, cuttedName)
                .putExtra(INTENT_CUTTED_PICTURE_WIDTH, width)
                .putExtra(INTENT_CUTTED_PICTURE_HEIGHT, height);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int width = intent.getIntExtra(INTENT_CUTTED_PICTURE_WIDTH, 0);
        int height = intent.getIntExtra(INTENT_CUTTED_PICTURE_HEIGHT, 0);
        Bitmap source = BitmapFactory.decodeFile(intent.getStringExtra(INTENT_ORIGINAL_PICTURE_PATH));
        // A missing or undecodable file, or the 0 default of an absent size extra, ends here
        // before any arithmetic divides by width or height.
        if (source == null || width <= 0 || height <= 0) {
            showShortToast("找不到图片");
            finish();
            return;
        }
        int cutWidth = source.getWidth();
        // Starts from the full source width and derives the height for the target ratio, with
        // integer division rounding down. Example: source 1000x800 and target 300x200 give
        // 1000x666, which fits, so the cut starts 67 pixels from the top.
        int cutHeight = cutWidth * height / width;
        // A derived height larger than the source means the target ratio is taller than the image,
        // so the height is pinned instead: target 200x300 on 1000x800 gives 533x800, starting 233
        // pixels from the left.
        if (cutHeight > source.getHeight()) {
            cutHeight = source.getHeight();
            cutWidth = cutHeight * width / height;
        }
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - cutWidth) / 2,
                (source.getHeight() - cutHeight) / 2, cutWidth, cutHeight);
        Bitmap scaled = Bitmap.createScaledBitmap(cut, width, height, true);
        File dir = new File(intent.getStringExtra(INTENT_CUTTED_PICTURE_PATH));
        File file = new File(dir, intent.getStringExtra(INTENT_CUTTED_PICTURE_NAME) + ".jpg");
        // The folder is created before the stream opens, since FileOutputStream cannot create
        // missing parent directories.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Reached only when opening the stream did not throw; an IOException skips straight to
            // the toast, leaving no result set.
            setResult(RESULT_OK, new Intent().putExtra(RESULT_PICTURE_PATH, file.getAbsolutePath()));
        } catch (IOException e) {
            showShortToast("保存失败");
        }
        finish();
    }
}
