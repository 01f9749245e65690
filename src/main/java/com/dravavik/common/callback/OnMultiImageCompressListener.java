package com.dravavik.common.callback;

import java.io.File;

/**
 * <p>
 * <b>OnMultiImageCompressListener.java</b> - 单文件或多文件压缩时，对单个文件操作进行回调.
 * </p>
 */
public interface OnMultiImageCompressListener {
    /**
     * 压缩开始前调用.
     */
    void onPrepared();

    /**
     * 压缩成功后调用.
     *
     * @param position 单文件压缩时，此值为0
     * @param file     压缩后生成的图片文件.
     */
    void onSuccess(int position, File file);

    /**
     * 压缩失败后调用.
     *
     * @param e 错误信息
     */
    void onFailure(Throwable e);
}
