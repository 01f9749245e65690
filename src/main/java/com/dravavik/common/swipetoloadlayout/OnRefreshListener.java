package com.dravavik.common.swipetoloadlayout;

/**
 * <p>
 * <b>OnRefreshListener.java</b> - 下拉刷新回调.
 * </p>
 */
public interface OnRefreshListener {
    /**
     * 开始刷新
     */
    void onRefresh();
}
