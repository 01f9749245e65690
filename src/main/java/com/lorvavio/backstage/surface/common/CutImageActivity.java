/*
 * Shows an image passed in the intent inside a crop view and, on confirm, saves the cropped bitmap
 * under a timestamp name and returns its path as the image extra. Layout, presenter and platform
 * type are supplied through the BaseActivity hooks. bindView sets up the header and the crop view
 * and loads the image, and onClick either closes or crops, saves and finishes. getBitmap
 * separately scales a drawable resource up to the display width.
 */
package com.lorvavio.backstage.surface.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.utility.BitmapUtils;
import com.lorvavio.backstage.utility.ButtonUtils;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.mvp.BaseContract;
import com.dravavik.common.utility.ImageFillUtils;
import com.dravavik.common.widget.cropper.CropImageView;

import java.io.IOException;

public class CutImageActivity extends BaseActivity {

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackIv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.cropImageView)
    CropImageView cropImageView;

    private String imageUrl;

    /**
     * No presenter is used on this screen.
     */
    @Override
    protected BaseContract initPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_singleimage_cut;
    }

    @Override
    protected int getPlatformType() {
        return 999;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindView() {
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setText("确定");

        // The caller must start this activity with extras holding image; getExtras returns null
        // when the intent has no extras, and this line then throws.
        imageUrl = getIntent().getExtras().getString("image");


        cropImageView.setAspectRatio(5, 10);
        cropImageView.setFixedAspectRatio(false);
        cropImageView.setGuidelines(CropImageView.GUIDELINES_ON_TOUCH);

        ImageFillUtils.displayImage(this, imageUrl, cropImageView, ImageFillUtils.ImageFrom.BITMAP, false);
    }

    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv})
    public void onClick(View view) {
        if (view.getId() == R.id.common_header_back_iv) {
            finish();
        } else if (view.getId() == R.id.common_header_option_tv) {
            //重复点击
            if (ButtonUtils.isFastDoubleClick()) {
                return;
            }
            Bitmap bitmap = cropImageView.getCroppedImage();
            try {
                // The file name is the current time in milliseconds, so each confirm writes a new
                // file.
                imageUrl = BitmapUtils.saveBitmapToSdCard(this, bitmap, String.valueOf(System.currentTimeMillis()));
                setResult(Activity.RESULT_OK, new Intent().putExtra("image", imageUrl));
            } catch (IOException e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    /**
     * 根据屏幕适配图片大小
     */
    public Bitmap getBitmap(int res) {
        WindowManager manager = (WindowManager) (getBaseContext().getSystemService(WINDOW_SERVICE));
        Display display = manager.getDefaultDisplay();
        int width = display.getWidth();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res);
        float dx = 1;
        float dy = 1;
        // Only narrower bitmaps are scaled, evenly on both axes: with a 1080 px display and a
        // 540x300 bitmap, dx = dy = 2 and the result is 1080x600. Bitmaps as wide as the display
        // or wider keep scale 1.
        if (bitmap.getWidth() < width) {
            dx = (float) width / bitmap.getWidth();
            dy = dx;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(dx, dy);
        // The filter flag set to true smooths the pixels when the image is scaled up.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

}
