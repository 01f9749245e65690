/*
 * Shows a caller's view in a focusable popup and dims the activity window behind it. The Builder
 * gathers the view, size, dim level, animation and a view callback. Its create method then builds
 * the popup and copies the dim level into it. Showing with showAtLocation sets the window alpha to
 * that level, and every dismiss sets it back to 1. Dimming only happens when the context is an
 * Activity.
 */
package com.lorvavio.backstage.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/** A popup of a given view that dims the screen behind it while it shows; made by its Builder. */
public class CommonPopupWindow extends PopupWindow {

    /** Lets the caller set up the popup's view. */
    public interface ViewInterface {
        void getChildView(View view);
    }

    private final Context context;
    /**
     * Copied from the Builder in create; 1 leaves the screen undimmed.
     */
    private float backgroundLevel = 1f;

    private CommonPopupWindow(Context context, View view, int width, int height) {
        super(view, width, height, true);
        this.context = context;
        // With a background set and outside touches on, a tap outside the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Restores full brightness on every dismiss; a caller that sets its own dismiss listener
        // replaces this one, and the screen then stays dimmed.
        setOnDismissListener(() -> setWindowAlpha(1f));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Only this show method dims; showAsDropDown leaves the screen as it is.
        setWindowAlpha(backgroundLevel);
    }

    private void setWindowAlpha(float alpha) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int width;
        private int height;
        private float backgroundLevel = 1f;
        /**
         * -1 means no style was set, so create leaves the popup's default animation.
         */
        private int animationStyle = -1;
        private ViewInterface viewInterface;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Alpha of the screen behind the popup, 0 (black) to 1 (not dimmed). */
        public Builder setBackGroundLevel(float level) {
            backgroundLevel = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface viewInterface) {
            this.viewInterface = viewInterface;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow window = new CommonPopupWindow(context, view, width, height);
            window.backgroundLevel = backgroundLevel;
            if (animationStyle != -1) {
                window.setAnimationStyle(animationStyle);
            }
            if (viewInterface != null) {
                // Runs at once on the same view the popup holds, before it is shown, so the caller
                // can find children and attach listeners.
                viewInterface.getChildView(view);
            }
            return window;
        }
    }
}
