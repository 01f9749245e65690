package com.dravavik.common.http.subscribers;

/**
 * <p>
 * <b>SubscriberOnNextListener.java</b> - 回调接口.
 * </p>
 */
public interface SubscriberOnNextListener<T> {
    /**
     * 调用数据
     *
     * @param t 数据
     */
    void onNext(T t);

    /**
     * 错误数据
     *
     * @param message 错误信息
     */
    void onError(String message);
}
