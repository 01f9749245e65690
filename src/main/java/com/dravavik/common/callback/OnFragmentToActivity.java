package com.dravavik.common.callback;

/**
 * <p>
 * <b>OnFragmentToActivity.java</b> - Activity 与 Fragment 交互的接口方式 回调.
 * </p>
 */
public interface OnFragmentToActivity<T> {

    /**
     * Fragment to Activity 交互回调.
     *
     * @param resultCode 结果编码.
     * @param action     动作.
     * @param data       数据.
     */
    public void onCallback(int resultCode, String action, T data);

    /**
     * 相关行为静态常量
     */
    public static final String ACTION_DELETE_PIGEON = "deletePigeon";
    /**
     * These strings are compared as action names in onCallback, so changing a value breaks any
     * receiver that matches on it.
     */
    public static final String ACTION_UPDATE_PIGEON = "updatePigeon";
    public static final String ACTION_UPDATE_UNREAD = "updateUnread";

}
