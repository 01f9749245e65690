/*
 * Keeps the attached view and its context, and gathers request subscriptions in one
 * CompositeDisposable, so that detachView can cancel them all before it drops the view.
 */
package com.dravavik.common.mvp;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * <p>
 * <b>BasePresenter.java</b> - Presenter 基类: 持有视图, 管理请求订阅.
 * </p>
 *
 * @param <V> 视图类型
 */
public class BasePresenter<V extends BaseView> implements BaseContract<V> {

    /**
     * 视图
     */
    protected V baseView;
    /**
     * 上下文(视图所在)
     */
    protected Context context;

    private CompositeDisposable compositeDisposable;

    @Override
    public void attachView(V rootView) {
        this.baseView = rootView;
        // The context comes from the view, so it is set only between attachView and detachView.
        this.context = rootView.getContext();
    }

    @Override
    public void detachView() {
        // Disposing first stops pending subscriptions before baseView is set to null.
        unDisposable();
        this.baseView = null;
        this.context = null;
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // A disposed composite would dispose anything added to it, so a new one is made; this lets
        // the presenter collect subscriptions again after unDisposable.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    public void unDisposable() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }
}
