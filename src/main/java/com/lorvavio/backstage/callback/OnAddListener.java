/*
 * Single-method callback that receives one item of type T after it is added.
 */
package com.lorvavio.backstage.callback;

public interface OnAddListener<T> {
    // 添加数据
    void onAdd(T data);
}
