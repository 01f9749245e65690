/*
 * Base view contract with liveness and running checks, three init hooks for views, data and
 * events, and a shared intent extra key for the title.
 */
package com.lorvavio.backstage.callback;

/**
 * @desc View事件接口
 */
public interface ViewInitialize {

    String EXTRA_INTENT_TITLE = "EXTRA_INTENT_TITLE";

    /**
     * 依恋Activity的View是否还存活
     */
    boolean isAlive();

    /**
     * 初始化View控件
     */
    void initView();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 初始化事件
     */
    void initEvent();

    /**
     * 依恋Activity的View是否运行中
     */
    boolean isRunning();
}
