package com.dravavik.common.helper;

import android.content.Context;

/**
 * Implementations receive a Context once, before any work that depends on it.
 */
public interface InitializeHelper {
    /**
     * 初始化
     *
     * @param context 上下文
     */
    void initialize(Context context);
}
