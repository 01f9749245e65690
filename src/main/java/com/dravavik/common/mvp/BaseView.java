package com.dravavik.common.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

/**
 * <p>
 * <b>BaseView.java</b> - 基本View接口.
 * </p>
 */
public interface BaseView {

    /**
     * Must be a layout resource id; the other hooks here presumably run after the view is built
     * from it.
     */
    @LayoutRes
    int getLayoutId();

    /**
     * before
     *
     * @param state 状态
     */
    void beforeInit(Bundle state);

    /**
     * 初始化
     */
    void initialize();

    /**
     * findView
     */
    void bindView();

    /**
     * 绑定视图
     */
    void initView();

    /**
     * 加载数据
     */
    void loadData();

    /**
     * 错误信息
     *
     * @param message 信息
     */
    void showMessage(@NonNull String message);

    /**
     * 显示载入
     */
    void showLoadingView();

    /**
     * 隐藏载入
     */
    void hideLoadingView();

    /**
     * 已无更多数据
     *
     * @param withoutMore 是否已无更多数据
     */
    void withoutMore(boolean withoutMore);

    /**
     * 显示圆圈加载
     *
     * @param text 文字
     */
    void showLoading(String text);

    /**
     * 关闭
     */
    void dismissLoading();

    /**
     * 上下文
     *
     * @return 上下文
     */
    Context getContext();
}
