/*
 * Shows or hides the soft keyboard for a single view through the system InputMethodManager; both
 * methods do nothing when the service or the view is null.
 */
package com.dravavik.common.utility;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * <p>
 * <b>KeyboardUtils.java</b> - 软键盘显示与隐藏.
 * </p>
 */
public class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * 隐藏软键盘
     *
     * @param context 上下文
     * @param view    当前输入的视图
     */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Hiding is keyed by the view's window token, so the view does not need to have focus;
            // flag 0 asks for no special hide behaviour.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     *
     * @param context 上下文
     * @param view    要输入的视图
     */
    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // The view is made focusable and given focus first, because the input method serves
            // the focused view; SHOW_IMPLICIT marks the request as not explicitly made by the
            // user.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
