/*
 * Callback that receives a path string once an upload succeeds.
 */
package com.lorvavio.backstage.callback;

public interface OnUploadListener {
    void onSuccess(String path);
}
