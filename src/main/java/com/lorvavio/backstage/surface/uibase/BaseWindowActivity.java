/*
 * Editor windows extend this: a forward click first calls setResult so the subclass can put its
 * result, then finishes the activity.
 */
package com.lorvavio.backstage.surface.uibase;

import android.view.View;

/**
 * Base of the small editor windows: the forward button hands the result back and closes, the
 * return button closes without a result.
 */
public abstract class BaseWindowActivity extends AbstractActivity {

    /** Puts the window's result (setResult(int, Intent)) before it closes. */
    protected abstract void setResult();

    @Override
    public void onForwardClick(View view) {
        setResult();
        finish();
    }
}
