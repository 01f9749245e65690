/*
 * Request callback: onSuccess carries the typed result, and onFialer carries an error message
 * string.
 */
package com.lorvavio.backstage.callback;

public interface OnRequestListener<T> {
    void onSuccess(T t);
    void onFialer(String error);
}
