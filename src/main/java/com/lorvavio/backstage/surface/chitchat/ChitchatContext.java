/*
 * Process-wide holder for the IM session that can log the current user out of RongIM.
 */
package com.lorvavio.backstage.surface.chitchat;

import io.rong.imkit.RongIM;

/**
 * 即时通讯 (融云) 的登录状态
 */
public class ChitchatContext {

    private static ChitchatContext instance;

    /**
     * Lazily creates the single instance; synchronized so two threads calling it first at the same
     * moment cannot create two.
     */
    public static synchronized ChitchatContext getInstance() {
        if (instance == null) {
            instance = new ChitchatContext();
        }
        return instance;
    }

    private ChitchatContext() {
    }

    /**
     * 退出即时通讯
     *
     * @param logout true 时注销登录, 不再接收推送
     */
    public void logoutIm(boolean logout) {
        // Passing false does nothing, so the IM connection stays as it is.
        if (logout) {
            RongIM.getInstance().logout();
        }
    }
}
