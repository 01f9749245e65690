/*
 * Adds nothing to LinearLayout; it only supplies the code constructor and the (Context,
 * AttributeSet) one that layout inflation needs.
 */
package com.lorvavio.backstage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The root layout of the product editor; it lays out like a vertical LinearLayout. */
public class CheckSoftInputLayout extends LinearLayout {

    public CheckSoftInputLayout(Context context) {
        super(context);
    }

    public CheckSoftInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
