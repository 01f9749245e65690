/*
 * Scans QR codes from camera preview frames and hands the first decoded text back to the caller.
 * The camera is opened and told to stream frames to onFrame while the activity is resumed, and it
 * is closed when the activity pauses, so frames arrive only between those two callbacks. Each
 * frame is tried in full. The first success stops the preview, sets the result and finishes.
 */
package com.lorvavio.backstage.surface.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;

/**
 * 扫描二维码：解码相机预览帧，把结果放在 SCAN_RESULT 里返回调用方。
 */
public class EasyCaptureActivity extends AbstractActivity implements CameraManager.FrameCallback {

    public static final String SCAN_RESULT = "SCAN_RESULT";

    private final CameraManager cameraManager = new CameraManager();
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_capture);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.common_header_title_tv)).setText("扫一扫");
    }

    @Override
    public void initEvent() {
        findViewById(R.id.common_header_back_iv).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager.open();
        cameraManager.startPreview(this);
    }

    /**
     * Releases the camera before the superclass pause, so a later onResume can open it again.
     */
    @Override
    protected void onPause() {
        cameraManager.close();
        super.onPause();
    }

    @Override
    public void onFrame(byte[] data, int width, int height) {
        try {
            // The luminance source spans the whole frame with no crop and no horizontal flip,
            // using the first width*height bytes of the preview data as brightness.
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)))).getText();
            // Preview stops before finishing so no later frame can decode and set a second result.
            cameraManager.stopPreview();
            setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT, text));
            finish();
        } catch (ReaderException e) {
            // 这一帧里没有可读的二维码，等下一帧
            reader.reset();
        }
    }
}
