/*
 * Hides the soft keyboard for each view in a list and clears their focus, using the activity's
 * InputMethodManager; a null list or service makes the call do nothing, and null entries are
 * skipped.
 */
package com.dravavik.common.utility;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * <p>
 * <b>SoftKeyboardUtil.java</b> - 从一组输入视图上收起软键盘.
 * </p>
 */
public class SoftKeyboardUtil {

    private SoftKeyboardUtil() {
    }

    /**
     * 收起软键盘并清除这些视图的焦点
     *
     * @param activity 界面
     * @param views    输入视图
     */
    public static void hideSoftKeyboard(Activity activity, List<View> views) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Focus is cleared after each hide so none of the listed views is left focused.
                view.clearFocus();
            }
        }
    }
}
