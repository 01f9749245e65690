package com.dravavik.common.callback;

/**
 * <p>
 * <b>OnActivityToFragment.java</b> - Activity 与 Fragment 交互的接口方式 回调.
 * </p>
 */
public interface OnActivityToFragment<T> {

    /**
     * Activity to Fragment 交互回调.
     *
     * @param data 数据.
     */
    public void onCallback(T data);

}
