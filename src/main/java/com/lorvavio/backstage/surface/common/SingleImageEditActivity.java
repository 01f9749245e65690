/*
 * Shows one image from the "image" extra and lets the user rotate it in 90-degree steps, crop it
 * in CutImageActivity, and confirm. Rotation is only a view animation until done is pressed; then
 * the bitmap is rotated and saved, and the new path is returned under "image". Back and the header
 * button return RESULT_OK with no data.
 */
package com.lorvavio.backstage.surface.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.utility.BitmapUtils;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.mvp.BaseContract;
import com.dravavik.common.utility.ImageFillUtils;
import com.dravavik.common.utility.LogUtils;

import java.io.IOException;

public class SingleImageEditActivity extends BaseActivity {

  @BindView(R.id.imageview)
  ImageView imageView;
  @BindView(R.id.gallery_option_rotate)
  TextView gallery_option_rotate;
  @BindView(R.id.gallery_option_cut)
  TextView gallery_option_cut;
  @BindView(R.id.common_header_back_iv)
  ImageView commonHeaderBackIv;

  private String imageUrl;
  /**
   * On-screen rotation in degrees, cycling 0, 90, 180, 270 and back to 0.
   */
  private int angle = 0;

  @Override
  public void loadData() {

  }

  @Override
  protected BaseContract initPresenter() {
    return null;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  @SuppressLint("SetTextI18n")
  public void bindView() {
    commonHeaderBackIv.setVisibility(View.VISIBLE);

    // The launching Intent must carry extras; if getExtras() returns null, this line throws.
    imageUrl = getIntent().getExtras().getString("image");
    ImageFillUtils.displayImage(this, imageUrl, imageView, ImageFillUtils.ImageFrom.BITMAP, false);
  }

  @Override
  protected int getPlatformType() {
    return 999;
  }

  @Override
  public void onBackPressed() {
    setResult(RESULT_OK);
    super.onBackPressed();
  }

  @OnClick({R.id.common_header_back_iv, R.id.gallery_option_rotate, R.id.gallery_option_done, R.id.gallery_option_cut})
  public void onClick(View view) {
    if (view.getId() == R.id.common_header_back_iv) {
      LogUtils.e("setResult(RESULT_OK)");
      setResult(RESULT_OK);
      finish();
    } else if (view.getId() == R.id.gallery_option_rotate) {
      if (angle == 270) {
        angle = 0;
      } else {
        angle += 90;
      }

      imageView.animate().rotation(angle);
    } else if (view.getId() == R.id.gallery_option_done) {
      // An angle of 0 means nothing changed, so the original path is returned without re-encoding.
      // If saving throws, imageUrl keeps its earlier value and that path is still returned.
      if (angle > 0) {
        showProgress("正在保存...");
        // Expects the ImageView to hold a BitmapDrawable; the pixels are rotated by the
        // accumulated angle, for example 270 after three taps.
        Bitmap bitmap = BitmapUtils.rotaingImageView(angle, ((BitmapDrawable) imageView.getDrawable()).getBitmap());

        try {
          imageUrl = BitmapUtils.saveBitmapToSdCard(this, bitmap, System.currentTimeMillis() + "");
        } catch (IOException e) {
          e.printStackTrace();
        }

        dismissProgress();
      }

      setResult(RESULT_OK, new Intent().putExtra("image", imageUrl));
      finish();
    } else if (view.getId() == R.id.gallery_option_cut) {
      // The cropper receives the current imageUrl, which does not include an unsaved on-screen
      // rotation; angle is not reset when the crop returns.
      startActivityForResult(new Intent(this, CutImageActivity.class).putExtra("image", imageUrl), 0x15);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != RESULT_OK) return;

    if (data != null) {
      // A cropped result replaces imageUrl and is displayed again.
      if (requestCode == 0x15) {
        imageUrl = data.getStringExtra("image");
        ImageFillUtils.displayImage(this, imageUrl, imageView, ImageFillUtils.ImageFrom.BITMAP, false);
      }
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.common_single_imageedit_activity;
  }
}
