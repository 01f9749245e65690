/*
 * Signals that a refresh or a load-more has finished; the load-more call also reports whether all
 * data is loaded.
 */
package com.lorvavio.backstage.callback;

public interface OnStopLoadListener {

    /**
     * 停止刷新
     */
    void onStopRefresh();

    /**
     * 停止加载
     *
     * @param noMore 数据是否全部加载完成
     */
    void onStopLoadMore(boolean noMore);

}
