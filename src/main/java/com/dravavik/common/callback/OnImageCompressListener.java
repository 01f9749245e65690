package com.dravavik.common.callback;

import java.io.File;

/**
 * <p>
 * <b>OnImageCompressListener.java</b> - 单文件或多文件压缩时，对单个文件操作进行回调.
 * </p>
 */
public interface OnImageCompressListener {
    /**
     * 压缩开始前调用.
     */
    void onPrepared();

    /**
     * 压缩成功后调用.
     *
     * @param file 文件
     */
    void onSuccess(File file);

    /**
     * 压缩失败后调用.
     *
     * @param e 异常
     */
    void onFailure(Throwable e);
}
