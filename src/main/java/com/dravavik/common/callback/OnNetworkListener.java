package com.dravavik.common.callback;

/**
 * <p>
 * <b>OnNetworkListener.java</b> - 网络状态改变监听器.
 * </p>
 */
public interface OnNetworkListener {
    /**
     * 网络更新状态监听
     *
     * @param status 网络状态
     */
    void onStatusChanged(int status);
}
