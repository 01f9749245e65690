package com.dravavik.common.mvp;

import io.reactivex.disposables.Disposable;

/**
 * <p>
 * <b>BaseContract.java</b> - 基本Presenter接口.
 * </p>
 *
 * @param <V> 视图类型
 */
public interface BaseContract<V extends BaseView> {

    /**
     * 依附
     *
     * @param rootView 视图
     */
    public void attachView(V rootView);

    /**
     * 卸载
     */
    public void detachView();

    /**
     * 添加事件
     *
     * @param disposable 事件
     */
    public void addDisposable(Disposable disposable);

    /**
     * 取消事件
     */
    public void unDisposable();
}
