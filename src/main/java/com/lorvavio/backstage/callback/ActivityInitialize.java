/*
 * Activity-level view contract that exposes the host Activity and the click handlers for the
 * return and forward buttons.
 */
package com.lorvavio.backstage.callback;

import android.app.Activity;
import android.view.View;

/**
 * @desc Activity事件接口
 */
public interface ActivityInitialize extends ViewInitialize {

    Activity getActivity();

    void onReturnClick(View view);

    void onForwardClick(View view);

}
