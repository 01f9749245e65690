package com.dravavik.common.callback;

import com.dravavik.common.utility.SourceContent;

/**
 * <p>
 * <b>OnLinkPreviewListener.java</b> - 链接预览回调.
 * </p>
 */
public interface OnLinkPreviewListener {
    /**
     * 当前预览数据位置
     *
     * @param content 预览内容
     * @param success 当前数据获取状态
     */
    void onPosition(SourceContent content, boolean success);

    /**
     * 预览请求
     */
    void onPreview();
}
