/*
 * Registers itself for the decor view's global layout events when built. On each layout it
 * compares the visible window frame with the root view's height. It remembers the last state and
 * calls the listener only when the keyboard flips between shown and hidden.
 */
package com.lorvavio.backstage.widget.editor;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Tells when the soft keyboard of an activity opens or closes, and how high it is. */
public class KeyBoardChangeListener2 implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View contentView;
    private KeyBoardListener keyBoardListener;
    private boolean showing = false;

    public KeyBoardChangeListener2(Activity activity) {
        contentView = activity.getWindow().getDecorView();
        // The listener stays registered for as long as the decor view's tree observer keeps it.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = contentView.getRootView().getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        // Counts as shown when more than a quarter of the screen is covered. For example, a 2000px
        // root with its visible bottom at 1200 gives 800, which is more than 500.
        boolean show = keyboardHeight > screenHeight / 4;
        if (show != showing) {
            showing = show;
            if (keyBoardListener != null) {
                // Reports a height of 0 on hide. Repeated layouts in the same state report
                // nothing.
                keyBoardListener.onKeyboardChange(show, show ? keyboardHeight : 0);
            }
        }
    }
}
