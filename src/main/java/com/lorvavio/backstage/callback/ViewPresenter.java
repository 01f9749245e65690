/*
 * Supplies nullable texts for a screen's title, its return button and its forward button.
 */
package com.lorvavio.backstage.callback;

import android.support.annotation.Nullable;

/**
 * @desc 视图展示
 */
public interface ViewPresenter {

    @Nullable
    String getTitleName();

    @Nullable
    String getReturnName();

    @Nullable
    String getForwardName();

}
