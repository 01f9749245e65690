/*
 * Error callback for subscribe: accept prints the stack trace, wraps the throwable in RxError to
 * get a display message, and passes that to onFailure.
 */
package com.dravavik.common.reflect;

import io.reactivex.functions.Consumer;

/**
 * <p>
 * <b>RxThrowable.java</b> - 请求失败的回调, 把异常包装成 RxError 交给 onFailure.
 * </p>
 */
public abstract class RxThrowable implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
        onFailure(new RxError(throwable));
    }

    /**
     * 请求失败
     *
     * @param error 错误
     */
    public abstract void onFailure(RxError error);
}
