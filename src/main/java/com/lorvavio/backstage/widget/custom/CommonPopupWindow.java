/*
 * Wraps a PopupWindow around a view inflated from a layout resource. The constructor inflates the
 * layout and builds a focusable popup of the given size. It then calls initView, initEvent and
 * initWindow in that order, so subclasses find their views before wiring listeners and adjust the
 * window last.
 */
package com.lorvavio.backstage.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup made from a layout: subclasses look up the views of getContentView() in initView, set
 * their listeners in initEvent and may change the popup in initWindow.
 */
public abstract class CommonPopupWindow {

    private final View contentView;
    private final PopupWindow popupWindow;

    public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
        // Inflated with no parent, so the root's layout size attributes are not applied and the
        // width and height given to the popup size it.
        contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        popupWindow = new PopupWindow(contentView, width, height, true);
        // These hooks run inside this constructor, before a subclass's field initializers and
        // constructor body, so they must not rely on subclass fields.
        initView();
        initEvent();
        initWindow();
    }

    protected abstract void initView();

    protected abstract void initEvent();

    protected void initWindow() {
        // Default window setup is a transparent background and closing on an outside touch; an
        // override replaces all of it unless it calls super.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }
}
