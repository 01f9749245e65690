/*
 * Success callback for subscribe: accept passes each emitted item straight to onSuccess, which
 * subclasses implement.
 */
package com.dravavik.common.reflect;

import io.reactivex.functions.Consumer;

/**
 * <p>
 * <b>RxConsumer.java</b> - 请求成功的回调, 把 accept 转给 onSuccess.
 * </p>
 *
 * @param <T> 结果类型
 */
public abstract class RxConsumer<T> implements Consumer<T> {

    @Override
    public void accept(T t) {
        onSuccess(t);
    }

    /**
     * 请求成功
     *
     * @param result 结果
     */
    public abstract void onSuccess(T result);
}
