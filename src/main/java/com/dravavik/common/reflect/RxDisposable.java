/*
 * Callback for the moment a subscription starts. accept passes the item, here the Disposable from
 * doOnSubscribe, to onDisposable. Any exception thrown there is passed back to RxJava.
 */
package com.dravavik.common.reflect;

import io.reactivex.functions.Consumer;

/**
 * <p>
 * <b>RxDisposable.java</b> - 订阅开始时的回调(doOnSubscribe), 把 accept 转给 onDisposable.
 * </p>
 *
 * @param <T> 订阅对象类型(Disposable)
 */
public abstract class RxDisposable<T> implements Consumer<T> {

    @Override
    public void accept(T t) throws Exception {
        onDisposable(t);
    }

    /**
     * 订阅开始
     *
     * @param disposable 订阅
     * @throws Exception 处理时的异常, 交给 RxJava
     */
    public abstract void onDisposable(T disposable) throws Exception;
}
