/*
 * Shared base for the app's activities. It keeps the title view, one progress dialog, an optional
 * loading view and an optional swipe detector, and offers toasts, navigation with slide
 * animations, threads and EventBus registration. Two flags follow the lifecycle: isAlive runs from
 * onCreate to onDestroy, and isRunning from onResume to onPause. runUiThread and runThread drop
 * work when the screen is not alive. Every UI helper goes through runUiThread, so the helpers can
 * be called from any thread once super.onCreate has run.
 */
package com.lorvavio.backstage.surface.uibase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.ActivityInitialize;
import com.lorvavio.backstage.callback.OnBottomDragListener;
import com.lorvavio.backstage.entity.Parameter;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Base of the app's screens: title bar, navigation, progress dialog, toasts, threads and EventBus.
 * A subclass sets its layout, then calls initView, initData and initEvent.
 */
public abstract class AbstractActivity extends AppCompatActivity implements ActivityInitialize {

    /**
     * Set in onCreate and cleared at the end of onDestroy; isAlive also needs it to be non-null.
     */
    protected AbstractActivity context = null;
    protected Intent intent = null;
    protected LayoutInflater layoutInflater = null;
    protected View rootView = null;
    /** Title of the layout's title bar (R.id.tvBaseTitle), when it has one. */
    protected TextView tvBaseTitle = null;
    protected ProgressDialog progressDialog = null;
    /** Whether the next progress dialog may be cancelled by the user. */
    protected boolean cancelEnable = false;
    /** Transition shown when the screen finishes. */
    protected int enterAnim = R.anim.null_anim;
    /**
     * Used together with enterAnim in finish; a subclass may change either one before finishing.
     */
    protected int exitAnim = R.anim.activity_translate_out;

    private boolean isAlive = false;
    private boolean isRunning = false;
    private View loadingScreen;
    private OnBottomDragListener onBottomDragListener;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        isAlive = true;
        layoutInflater = getLayoutInflater();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Looked up again after every layout change; it stays null when the layout has no such id,
        // so callers check it before use.
        tvBaseTitle = findViewById(R.id.tvBaseTitle);
    }

    /**
     * Sets the layout; a horizontal swipe across the screen then tells listener: left to right
     * gives onDragBottom(false) (back), right to left onDragBottom(true).
     */
    public void setContentView(int layoutResID, OnBottomDragListener listener) {
        setContentView(layoutResID);
        onBottomDragListener = listener;
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // GestureDetector may report a fling whose down event it never saw, with e1 null.
                if (e1 == null || onBottomDragListener == null) {
                    return false;
                }
                float dx = e2.getRawX() - e1.getRawX();
                float dy = e2.getRawY() - e1.getRawY();
                // A fling counts only when it moves more than a quarter of the screen width and
                // more than twice its vertical move. With a width of 1080 the bar is 270: dx -400
                // with dy 100 passes and reports true, while dx 300 with dy 200 fails the second
                // test.
                if (Math.abs(dx) > getResources().getDisplayMetrics().widthPixels / 4f
                        && Math.abs(dx) > 2 * Math.abs(dy)) {
                    onBottomDragListener.onDragBottom(dx < 0);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a fling that onFling accepts is consumed here, and that final touch event is then
        // not passed down to the views. Without a detector, every event goes through unchanged.
        if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /** The merchant kind the screen works for: the platform saved at login unless a screen says otherwise. */
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(this).getPlatform();
    }

    /** Colour resource of the title and status bar for the platform. */
    protected int getStatusBarColor() {
        // For example, platform 3 gives topbar_xhbg, while 0 or any unlisted value falls to
        // topbar_bg.
        switch (getPlatformType()) {
            case 1:
                return R.color.topbar_ztbg_blue;
            case 2:
                return R.color.common_color_white;
            case 3:
                return R.color.topbar_xhbg;
            case 4:
                return R.color.topbar_jlbbg;
            default:
                return R.color.topbar_bg;
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    /** Sets the title from the intent's EXTRA_INTENT_TITLE, if there is a title bar. */
    protected void autoSetTitle() {
        // This works only after setContentView has found tvBaseTitle; a missing extra leaves the
        // layout's own text.
        String title = getIntent().getStringExtra(EXTRA_INTENT_TITLE);
        if (tvBaseTitle != null && title != null) {
            tvBaseTitle.setText(title);
        }
    }

    public <V extends View> V findViewById(int id, View.OnClickListener listener) {
        V v = findViewById(id);
        if (v != null) {
            v.setOnClickListener(listener);
        }
        return v;
    }

    @Override
    public void onReturnClick(View view) {
        finish();
    }

    @Override
    public void onForwardClick(View view) {
    }

    // progress dialog and loading view

    public void showProgressDialog(int stringResId) {
        showProgressDialog(getString(stringResId));
    }

    public void showProgressDialog(final String message) {
        runUiThread(() -> {
            // One dialog is reused across calls. cancelEnable is read on every show, so set it
            // before calling.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
            }
            progressDialog.setCancelable(cancelEnable);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(message == null ? "" : message);
            progressDialog.show();
        });
    }

    public void dismissProgressDialog() {
        runUiThread(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        });
    }

    /** Shows the layout's loading_screen, when it has one. */
    public void showLoadingView() {
        runUiThread(() -> {
            // The view is looked up on each show; hideLoadingView acts only after a show has found
            // it.
            loadingScreen = findViewById(R.id.loading_screen);
            if (loadingScreen != null) {
                loadingScreen.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hideLoadingView() {
        runUiThread(() -> {
            if (loadingScreen != null) {
                loadingScreen.setVisibility(View.GONE);
            }
        });
    }

    // toasts

    public void showShortToast(int stringResId) {
        showShortToast(getString(stringResId));
    }

    public void showShortToast(final String text) {
        // A null text shows an empty toast instead of failing.
        runUiThread(() -> Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT).show());
    }

    public void showMessage(String message) {
        showShortToast(message);
    }

    // navigation

    public void toActivity(Intent intent) {
        toActivity(intent, true);
    }

    public void toActivity(Intent intent, boolean showAnimation) {
        toActivity(intent, -1, showAnimation);
    }

    public void toActivity(Intent intent, int requestCode) {
        toActivity(intent, requestCode, true);
    }

    public void toActivity(final Intent intent, final int requestCode, final boolean showAnimation) {
        runUiThread(() -> {
            if (intent == null) {
                return;
            }
            // A negative request code, which is -1 from the shorter overloads, starts the screen
            // without expecting a result.
            if (requestCode < 0) {
                startActivity(intent);
            } else {
                startActivityForResult(intent, requestCode);
            }
            if (showAnimation) {
                // With animation the new screen slides in; without it, neither screen animates.
                overridePendingTransition(R.anim.activity_translate_in, R.anim.null_anim);
            } else {
                overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
            }
        });
    }

    // threads

    public void runUiThread(Runnable action) {
        // Before onCreate or after onDestroy the action is silently dropped. On the UI thread
        // runOnUiThread runs it at once; otherwise it is posted.
        if (!isAlive() || action == null) {
            return;
        }
        runOnUiThread(action);
    }

    public Thread runThread(String name, Runnable runnable) {
        // Returns null instead of a thread when the screen is gone or there is nothing to run, so
        // callers must check the result.
        if (!isAlive() || runnable == null) {
            return null;
        }
        Thread thread = new Thread(runnable, name);
        thread.start();
        return thread;
    }

    // EventBus

    public void registerEventBus() {
        // The check keeps a second call from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void removeEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Adds key=value to a request's parameters when both are given. */
    public static void addExistParameter(List<Parameter> parameterList, String key, Object value) {
        // Blank keys and values, judged after trimming their string form, are skipped. A value of
        // "  " is dropped, while 0 becomes "0" and is kept.
        if (parameterList != null && key != null && !key.trim().isEmpty()
                && value != null && !String.valueOf(value).trim().isEmpty()) {
            parameterList.add(new Parameter(key, value));
        }
    }

    @Override
    public boolean isAlive() {
        return isAlive && context != null;
    }

    @Override
    public boolean isRunning() {
        return isRunning && isAlive();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunning = false;
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish so that the closing transition replaces the default one.
        overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away. The flags are cleared before
        // super.onDestroy, so helpers called meanwhile do nothing. context is nulled last.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        removeEventBus();
        isAlive = false;
        isRunning = false;
        super.onDestroy();
        context = null;
    }
}
