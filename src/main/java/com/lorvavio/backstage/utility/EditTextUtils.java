/*
 * Shows and hides the soft keyboard through InputMethodManager, and does nothing when the context,
 * the view or the service is missing.
 */
package com.lorvavio.backstage.utility;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的显示与隐藏
 */
public class EditTextUtils {

    /**
     * 隐藏 view 所在窗口的软键盘
     */
    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden by window token, so any view attached to that window works,
            // not only the focused field.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, EditText et) {
        showKeyboard(context, et, true);
    }

    /**
     * 显示软键盘
     *
     * @param requestFocus 是否先让 et 获得焦点
     */
    public static void showKeyboard(Context context, EditText et, boolean requestFocus) {
        if (context == null || et == null) {
            return;
        }
        // showSoftInput only acts on the view that has focus, so the field is made focusable and
        // focused first.
        if (requestFocus) {
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT lets the system decline, for example when a hardware keyboard is
            // present.
            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
