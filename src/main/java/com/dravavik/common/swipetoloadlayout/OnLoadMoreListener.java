package com.dravavik.common.swipetoloadlayout;

/**
 * <p>
 * <b>OnLoadMoreListener.java</b> - 上拉加载更多回调.
 * </p>
 */
public interface OnLoadMoreListener {
    /**
     * 开始加载更多
     */
    void onLoadMore();
}
