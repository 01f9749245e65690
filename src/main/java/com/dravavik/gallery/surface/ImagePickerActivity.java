/*
 * Lets the user pick images from the device media store in a grid, or take a photo, and returns
 * them to the caller. The ImagePicker singleton supplies the multi-select mode, the selection
 * limit, the default crop setting and the crop style, and intent extras can override cropping or
 * switch to camera-only mode. Grid taps go to onImageClick, which either finishes at once in
 * single mode or toggles the selection. completeSelection then sends a lone image through the
 * CropImageView overlay or straight to returnResult. Every exit path reads or replaces
 * selectedImages before finishing with RESULT_CODE_ITEMS or RESULT_CANCELED.
 */
package com.dravavik.gallery.surface;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.utility.ScreenUtils;
import com.dravavik.gallery.widget.CropImageView;
import com.lorvavio.backstage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * <b>ImagePickerActivity.java</b> - 从系统媒体库选择图片(或直接拍照), 按 {@link ImagePicker} 的设置单选或多选,
 * 只选一张时可先裁剪; 以结果码 {@link #RESULT_CODE_ITEMS} 和 {@link #EXTRA_RESULT_ITEMS}
 * (ArrayList&lt;ImageEntity&gt;) 返回给调用方.
 * </p>
 */
public class ImagePickerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 选择成功时的结果码
     */
    public static final int RESULT_CODE_ITEMS = 0x9104;
    /**
     * 结果: 选中的图片 ArrayList&lt;ImageEntity&gt;
     */
    public static final String EXTRA_RESULT_ITEMS = "extraResultItems";
    /**
     * 是否裁剪(覆盖 ImagePicker 的设置)
     */
    public static final String EXTRA_CROPPER_ENABLE = "cropperEnable";
    /**
     * 是否直接拍照
     */
    public static final String EXTRA_CAPTURE_ENABLE = "captureEnable";

    /**
     * Matches the camera's answer in onActivityResult.
     */
    private static final int REQUEST_CODE_CAPTURE = 0x9105;
    /**
     * Bundle key that keeps the camera output path when the activity is recreated while the camera
     * app is in front.
     */
    private static final String STATE_CAPTURE_FILE = "stateCaptureFile";

    private ImagePicker imagePicker;
    private boolean cropEnabled;
    /**
     * Every media store image in query order; grid positions index straight into this list.
     */
    private final List<ImageEntity> images = new ArrayList<>();
    /**
     * Declared as an ArrayList because it is handed directly to the result Intent as the
     * EXTRA_RESULT_ITEMS value.
     */
    private final ArrayList<ImageEntity> selectedImages = new ArrayList<>();

    private TextView titleText;
    private Button doneButton;
    private GridView gridView;
    private CropImageView cropImageView;
    private ImageAdapter adapter;
    /**
     * Target file for the camera photo; it stays null outside camera-only mode.
     */
    private File captureFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_image_picker);
        imagePicker = ImagePicker.getInstance();
        // The intent extra wins, and ImagePicker's crop setting is only the default.
        cropEnabled = getIntent().getBooleanExtra(EXTRA_CROPPER_ENABLE, imagePicker.isCrop());

        titleText = findViewById(R.id.gallery_picker_title);
        doneButton = findViewById(R.id.gallery_picker_done);
        gridView = findViewById(R.id.gallery_picker_grid);
        cropImageView = findViewById(R.id.gallery_picker_crop);
        cropImageView.setStyle(imagePicker.getStyle());
        findViewById(R.id.gallery_picker_back).setOnClickListener(this);
        doneButton.setOnClickListener(this);

        // Camera-only mode hides the grid and skips the media store query. After recreation, a
        // saved path restores captureFile instead of launching the camera a second time, and the
        // result then arrives in onActivityResult.
        if (getIntent().getBooleanExtra(EXTRA_CAPTURE_ENABLE, false)) {
            gridView.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            String savedPath = savedInstanceState != null ? savedInstanceState.getString(STATE_CAPTURE_FILE) : null;
            if (savedPath != null) {
                captureFile = new File(savedPath);
            } else {
                startCapture();
            }
            return;
        }

        // images must be filled before the empty indicator and the adapter read it.
        loadImages();
        findViewById(R.id.gallery_picker_empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        // Each cell gets a height of one third of the screen width.
        adapter = new ImageAdapter(ScreenUtils.getScreenWidth(this) / 3);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> onImageClick(images.get(position)));
        updateTitle();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path is only saved once a capture has started.
        if (captureFile != null) {
            outState.putString(STATE_CAPTURE_FILE, captureFile.getAbsolutePath());
        }
    }

    /**
     * 读取媒体库中的图片, 新的在前
     */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE};
        // Only rows with a size above 0 are returned, newest added first. A null cursor leaves the
        // list empty, and try-with-resources accepts the null and closes a real cursor afterwards.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.SIZE + ">0", null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // DATA holds the file path, and rows without one cannot be shown or returned.
                if (path == null) {
                    continue;
                }
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                // Falls back to the file name taken from the path when DISPLAY_NAME is null.
                images.add(new ImageEntity(name == null ? new File(path).getName() : name, path, size));
            }
        }
    }

    private void onImageClick(ImageEntity image) {
        // In single mode the first tap replaces the selection and finishes.
        if (!imagePicker.isMultiMode()) {
            selectedImages.clear();
            selectedImages.add(image);
            completeSelection();
            return;
        }
        // contains and remove rely on ImageEntity.equals. When the selection is full, a new image
        // is refused with a toast and nothing changes; with a limit of 9 and 9 selected, tapping a
        // tenth only shows the toast, while tapping a selected one removes it.
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
        } else if (selectedImages.size() >= imagePicker.getSelectLimit()) {
            ToastTools.showCenterToast(this, getString(R.string.gallery_picker_limit, imagePicker.getSelectLimit()));
            return;
        } else {
            selectedImages.add(image);
        }
        // Redraws the checkboxes and the count after the change.
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    private void updateTitle() {
        if (imagePicker.isMultiMode()) {
            titleText.setText(getString(R.string.gallery_picker_selected, selectedImages.size(),
                    imagePicker.getSelectLimit()));
            // In multi mode, Done is only enabled once at least one image is chosen; in single
            // mode the button is hidden because a tap already finishes.
            doneButton.setEnabled(!selectedImages.isEmpty());
        } else {
            titleText.setText(R.string.gallery_picker_title);
            doneButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gallery_picker_back) {
            onBackPressed();
        } else if (v.getId() == R.id.gallery_picker_done) {
            // Done has two roles: while the crop overlay is visible it confirms the crop,
            // otherwise it returns a non-empty selection.
            if (cropImageView.getVisibility() == View.VISIBLE) {
                finishCrop();
            } else if (!selectedImages.isEmpty()) {
                completeSelection();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the crop overlay in grid mode returns to the grid with the selection kept. In
        // camera-only mode the grid is gone, so Back cancels the whole picker.
        if (cropImageView.getVisibility() == View.VISIBLE && gridView.getVisibility() == View.VISIBLE) {
            cropImageView.setVisibility(View.GONE);
            updateTitle();
            return;
        }
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * 只选了一张且需要裁剪时先裁剪, 否则直接返回
     */
    private void completeSelection() {
        // Cropping needs exactly one image and either single mode or a limit of 1; in multi mode
        // with a limit of 9, a single pick is returned uncropped.
        boolean single = !imagePicker.isMultiMode() || imagePicker.getSelectLimit() == 1;
        if (cropEnabled && single && selectedImages.size() == 1) {
            startCrop(selectedImages.get(0));
        } else {
            returnResult();
        }
    }

    private void startCrop(ImageEntity image) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This first decode only fills in the dimensions and allocates no pixels.
        BitmapFactory.decodeFile(image.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int maxSide = Math.max(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        // Doubles the sample size while halving once more would still keep the longest side at or
        // above the screen's longest side. A 4000 px image on a 1920 px screen gets 2, because
        // 2000 ≥ 1920 but 1000 < 1920, and is decoded at 2000 px.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath(), options);
        // If the file cannot be decoded, the original image is returned without cropping.
        if (bitmap == null) {
            returnResult();
            return;
        }
        // The overlay covers the grid, and the Done button is reused to confirm the crop.
        cropImageView.setImageBitmap(bitmap);
        cropImageView.setVisibility(View.VISIBLE);
        titleText.setText(R.string.gallery_picker_crop_title);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setEnabled(true);
    }

    /**
     * 保存裁剪结果, 以它代替原图返回
     */
    private void finishCrop() {
        Bitmap cropped = cropImageView.getCroppedImage();
        // When there is no crop result, a toast is shown and the overlay stays open so the user
        // can retry.
        if (cropped == null) {
            ToastTools.showCenterToast(this, getString(R.string.gallery_picker_crop_failed));
            return;
        }
        // Writes to the external cache, or the internal cache when that is unavailable, as a
        // timestamp-named JPEG at quality 90; if the write fails, the picker stays on the overlay.
        File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ToastTools.showCenterToast(this, getString(R.string.gallery_picker_crop_failed));
            return;
        }
        // The cropped file replaces the selection, so the caller receives the crop instead of the
        // original.
        selectedImages.clear();
        selectedImages.add(new ImageEntity(file.getName(), file.getAbsolutePath(), file.length()));
        returnResult();
    }

    private void returnResult() {
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_ITEMS, selectedImages);
        setResult(RESULT_CODE_ITEMS, data);
        finish();
    }

    /**
     * 打开相机拍照, 照片存到本应用的图片目录
     */
    private void startCapture() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Uses the app's external pictures directory, or internal files when that is unavailable.
        // The FileProvider authority must match the provider declared for this package, and the
        // chosen directory must be covered by that provider's paths, or getUriForFile throws.
        captureFile = new File(dir != null ? dir : getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", captureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grants let the camera app write the photo through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            ToastTools.showCenterToast(this, getString(R.string.gallery_picker_no_camera));
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CAPTURE) {
            return;
        }
        // A zero length also covers a missing file, since File.length returns 0 for one. A photo
        // that passes goes through completeSelection, so it can be cropped like a picked image.
        if (resultCode == RESULT_OK && captureFile != null && captureFile.length() > 0) {
            selectedImages.clear();
            selectedImages.add(new ImageEntity(captureFile.getName(), captureFile.getAbsolutePath(),
                    captureFile.length()));
            completeSelection();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * 图片网格
     */
    private class ImageAdapter extends BaseAdapter {

        /**
         * Height in pixels given to each grid cell.
         */
        private final int itemSize;

        ImageAdapter(int itemSize) {
            this.itemSize = itemSize;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public ImageEntity getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Only new views are inflated and sized; recycled ones keep their layout params.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.gallery_image_picker_item, parent, false);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
            }
            ImageEntity image = getItem(position);
            ImageView imageView = view.findViewById(R.id.gallery_item_image);
            CheckBox checkBox = view.findViewById(R.id.gallery_item_check);
            // Each bind starts a new Glide load into the cell's ImageView, replacing any earlier
            // request on that target when the view is recycled.
            Glide.with(ImagePickerActivity.this).load(new File(image.getPath())).into(imageView);
            checkBox.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
            // The checked state is recomputed from selectedImages on every bind, so recycled cells
            // never show a stale check.
            checkBox.setChecked(selectedImages.contains(image));
            return view;
        }
    }
}
