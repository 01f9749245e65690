package com.lorvavio.backstage.callback;

/***
 * 上传的返回
 */
public class OnUploadCallback {
}
