package com.dravavik.common.http.progress;

/**
 * <p>
 * <b>ProgressCancelListener.java</b> - 取消动画监听.
 * </p>
 */
public interface ProgressCancelListener {
    /**
     * Called when the user cancels the progress dialog.
     */
    void onCancelProgress();
}
