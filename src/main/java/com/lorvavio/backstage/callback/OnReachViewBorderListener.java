/*
 * Callback told which border a view reached, using the top, bottom, left and right constants
 * below.
 */
package com.lorvavio.backstage.callback;

import android.view.View;

public interface OnReachViewBorderListener {

    // 到顶部
    int TYPE_TOP = 0;

    // 到底部
    int TYPE_BOTTOM = 1;

    // 到左边
    int TYPE_LEFT = 2;

    // 到右边
    int TYPE_RIGHT = 3;

    void onReach(int type, View view);
}
