/*
 * Callback that receives progress updates as a plain int value.
 */
package com.lorvavio.backstage.callback;

public interface OnProgressListener {

    /**
     * 设置进度
     *
     * @param progress
     */
    void onProgressUpdate(int progress);

}
