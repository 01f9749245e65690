// Stand-in for the scanner's camera (a device that cannot be had here): the QR screen
// (surface/common/EasyCaptureActivity) opens it and asks for preview frames; there is no camera,
// so it delivers no frame and the screen waits until the user leaves it.
package com.google.zxing.client.android.camera;

public final class CameraManager {

    /** A preview frame: luminance (Y) plane first, as the camera's NV21 preview gives it. */
    public interface FrameCallback {
        void onFrame(byte[] data, int width, int height);
    }

    private FrameCallback callback;
    private boolean previewing;

    public void open() {
    }

    public void startPreview(FrameCallback callback) {
        this.callback = callback;
        previewing = true;
    }

    public boolean isPreviewing() {
        return previewing && callback != null;
    }

    public void stopPreview() {
        previewing = false;
        callback = null;
    }

    public void close() {
        stopPreview();
    }
}
