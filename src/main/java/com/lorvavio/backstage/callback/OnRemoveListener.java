/*
 * Single-method callback that receives one item of type T after it is removed.
 */
package com.lorvavio.backstage.callback;

public interface OnRemoveListener<T> {

    // 删除数据
    void onRemove(T data);

}
