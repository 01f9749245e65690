/*
 * Base activity for the MVP screens, with a fixed setup order in onCreate. beforeInit runs before
 * any layout exists, followed by the content view, view binding, the status bar and attaching the
 * presenter. The initialize, loadData, bindView and initView hooks then run in that order, so
 * subclasses can rely on bound views and an attached presenter from initialize onward. The class
 * also provides the BaseView feedback calls: centred toasts, a spinner laid over the content
 * frame, and a progress dialog that cannot be cancelled. onDestroy takes these down in turn: first
 * the dialog, then the presenter, then the bindings.
 */
package com.dravavik.common.basic;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dravavik.common.mvp.BaseContract;
import com.dravavik.common.mvp.BaseView;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.common.utility.ToastTools;
import com.lorvavio.backstage.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * <p>
 * <b>BaseActivity.java</b> - MVP 界面基类: 载入布局, 绑定视图, 创建并依附 Presenter,
 * 按平台设置状态栏, 提供提示与载入框.
 * </p>
 *
 * @param <P> Presenter 类型
 */
public abstract class BaseActivity<P extends BaseContract> extends AppCompatActivity implements BaseView {

    /**
     * Presenter
     */
    protected P presenter;
    /**
     * 已无更多数据(分页)
     */
    protected boolean withoutNext;
    /**
     * 当前界面
     */
    protected Context context;

    private Unbinder unbinder;
    private ProgressDialog progressDialog;
    private ProgressBar loadingView;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Runs before setContentView, so no views are bound yet; only the saved state is available
        // here.
        beforeInit(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the bound fields are looked up in the layout
        // that was just inflated.
        unbinder = ButterKnife.bind(this);
        setPlatformStatusBar(getPlatformType());
        // A null presenter is allowed; attaching it here and detaching it in onDestroy are then
        // both skipped.
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initialize();
        loadData();
        bindView();
        initView();
    }

    /**
     * @return 本界面的 Presenter, 没有时为 null
     */
    protected abstract P initPresenter();

    /**
     * @return 平台类型(0 公棚, 1 展厅, 2 鸽业, 3 协会, 4 俱乐部), 决定状态栏颜色
     */
    protected int getPlatformType() {
        // The default 0 falls through to the default branch of setPlatformStatusBar, which gives
        // the green-dark bar; override this to choose another.
        return 0;
    }

    /**
     * Maps the platform type to a status-bar colour. The boolean argument is true only for type 2
     * with white. Any value outside 1 to 4 gets the same bar as 0.
     */
    private void setPlatformStatusBar(int platformType) {
        switch (platformType) {
            case 1:
                StatusBarUtils.setStatusBarMode(this, false, R.color.common_color_blue_dark);
                break;
            case 2:
                StatusBarUtils.setStatusBarMode(this, true, R.color.common_color_white);
                break;
            case 3:
                StatusBarUtils.setStatusBarMode(this, false, R.color.common_color_blue_sky);
                break;
            case 4:
                StatusBarUtils.setStatusBarMode(this, false, R.color.common_color_purple_dark);
                break;
            default:
                StatusBarUtils.setStatusBarMode(this, false, R.color.common_color_green_dark);
                break;
        }
    }

    @Override
    public void beforeInit(Bundle state) {
    }

    @Override
    public void initialize() {
    }

    @Override
    public void initView() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * @return 本界面
     */
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastTools.showCenterToast(this, message);
    }

    /**
     * @param messageId 信息的字符串资源
     */
    public void showMessage(@StringRes int messageId) {
        // Resolves the resource first and then goes through the string overload, so both forms
        // show the same centred toast.
        showMessage(getString(messageId));
    }

    @Override
    public void showLoadingView() {
        // The spinner is created on the first call and added, centred, to android.R.id.content;
        // later calls only make it visible again.
        if (loadingView == null) {
            ViewGroup content = findViewById(android.R.id.content);
            loadingView = new ProgressBar(this);
            content.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void withoutMore(boolean withoutMore) {
        // Only stores the flag in withoutNext; nothing in this class reads it.
        this.withoutNext = withoutMore;
    }

    @Override
    public void showLoading(String text) {
        showProgress(text);
    }

    @Override
    public void dismissLoading() {
        dismissProgress();
    }

    /**
     * 显示进度框
     *
     * @param text 文字
     */
    public void showProgress(String text) {
        // A finishing activity gets no dialog; the call simply returns.
        if (isFinishing()) {
            return;
        }
        // One dialog is reused for the life of the activity; a repeat call while it is showing
        // only replaces its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Because the dialog is not cancellable, the user cannot dismiss it; only
            // dismissProgress closes it.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(text);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭进度框
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first, then the presenter is detached, and the views are unbound
        // last, before the superclass tears down.
        dismissProgress();
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
