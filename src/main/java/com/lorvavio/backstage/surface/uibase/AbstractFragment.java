/*
 * Shared base for the app's fragments, mirroring AbstractActivity. It keeps the content view built
 * in onCreateView, one progress dialog and an optional loading view, with helpers for toasts,
 * navigation, threads and EventBus. The host activity is stored as context in onCreateView and
 * dropped in onDestroy. isAlive follows that span, and isRunning follows the span from onResume to
 * onPause. Every UI helper runs through runUiThread, which does nothing while the fragment is not
 * alive.
 */
package com.lorvavio.backstage.surface.uibase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.FragmentInitialize;
import com.lorvavio.backstage.entity.Parameter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Base of the app's fragments: the subclass calls super.onCreateView, then setContentView(layout),
 * initView, initData and initEvent, and returns view.
 */
public abstract class AbstractFragment extends Fragment implements FragmentInitialize {

    protected Activity context = null;
    protected View view = null;
    protected LayoutInflater inflater = null;
    protected ViewGroup container = null;
    protected Intent intent = null;
    protected Bundle argument = null;
    private ProgressDialog progressDialog = null;
    private View loadingScreen;
    private boolean isAlive = false;
    private boolean isRunning = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        isAlive = true;
        this.inflater = inflater;
        this.container = container;
        // Returns whatever view is set. A subclass that calls this first gets null, and returns
        // view after setContentView.
        return view;
    }

    public void setContentView(int layoutResID) {
        // Needs the inflater and container stored by onCreateView; attaching is left to the
        // fragment manager, hence false.
        setContentView(inflater.inflate(layoutResID, container, false));
    }

    public void setContentView(View view) {
        this.view = view;
    }

    public <V extends View> V findViewById(int id) {
        // Null until a content view is set.
        return view == null ? null : view.findViewById(id);
    }

    public <V extends View> V findViewById(int id, View.OnClickListener listener) {
        V v = findViewById(id);
        if (v != null) {
            v.setOnClickListener(listener);
        }
        return v;
    }

    /** The tab position the fragment was made for (argument ARGUMENT_POSITION). */
    public int getPosition() {
        // Arguments are cached on first use; without arguments or without the key, the position is
        // 0.
        if (argument == null) {
            argument = getArguments();
        }
        return argument == null ? 0 : argument.getInt(ARGUMENT_POSITION, 0);
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the system status_bar_height dimen and returns 0 when the platform has none.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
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

    // progress dialog and loading view

    public void showProgressDialog(int stringResId) {
        // Without a host the message is empty, and runUiThread then drops the call anyway.
        showProgressDialog(context == null ? "" : context.getString(stringResId));
    }

    public void showProgressDialog(final String message) {
        runUiThread(() -> {
            if (progressDialog == null) {
                // Unlike the activity version, setCancelable is never called, so the dialog keeps
                // Dialog's default of being cancellable with back.
                progressDialog = new ProgressDialog(context);
                progressDialog.setCanceledOnTouchOutside(false);
            }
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

    public void showShortToast(int stringResId) {
        showShortToast(context == null ? "" : context.getString(stringResId));
    }

    /**
     * The toast uses the host activity as its context; a null text becomes an empty toast.
     */
    public void showShortToast(final String text) {
        runUiThread(() -> Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT).show());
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
            if (requestCode < 0) {
                // Started from the fragment, so a result comes to this fragment's
                // onActivityResult.
                startActivity(intent);
            } else {
                startActivityForResult(intent, requestCode);
            }
            if (showAnimation) {
                // The transition is applied to the host activity.
                context.overridePendingTransition(R.anim.activity_translate_in, R.anim.null_anim);
            } else {
                context.overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
            }
        });
    }

    // threads

    public void runUiThread(Runnable action) {
        if (!isAlive() || action == null) {
            return;
        }
        // Posts to the host activity; isAlive has already checked that context is set.
        context.runOnUiThread(action);
    }

    /**
     * Returns null when the fragment is not alive or runnable is null.
     */
    public Thread runThread(String name, Runnable runnable) {
        if (!isAlive() || runnable == null) {
            return null;
        }
        Thread thread = new Thread(runnable, name);
        thread.start();
        return thread;
    }

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void removeEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Adds key=value to a request's form fields when both are given. */
    public static void addExistParameter(List<Parameter> parameterList, String key, Object value) {
        // Follows the same rules as AbstractActivity.addExistParameter.
        AbstractActivity.addExistParameter(parameterList, key, value);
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
    public void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isRunning = false;
    }

    @Override
    public void onDestroy() {
        // isAlive ends here, not in onDestroyView, so helpers still run between the two while the
        // view field keeps the old view.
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
