/*
 * Generic single-method callback that delivers one result of type T.
 */
package com.lorvavio.backstage.callback;

public interface OnResultListener<T> {

    void onResult(T t);
}
