/*
 * Title bar variant that adds one visibility switch for the whole right area.
 */
package com.lorvavio.backstage.surface.chitchat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 会话页的标题栏: 右侧按钮可隐藏
 */
public class EaseTitleBar2 extends EaseTitleBar {

    public EaseTitleBar2(Context context) {
        super(context);
    }

    public EaseTitleBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides or shows the right layout as a unit, whatever the visibility of its icon and text on
     * their own.
     */
    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }
}
