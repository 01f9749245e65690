/*
 * Base fragment for the MVP pages, built like the activity base. onCreateView calls beforeInit,
 * wraps the layout in a FrameLayout together with a hidden centred spinner, and binds the views.
 * onViewCreated then attaches the presenter and runs initialize, loadData, bindView and initView
 * in that order. onDestroyView closes the dialog, detaches the presenter and unbinds. Because of
 * this, a fragment whose view is created again gets a new presenter from initPresenter each time.
 */
package com.dravavik.common.basic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dravavik.common.mvp.BaseContract;
import com.dravavik.common.mvp.BaseView;
import com.dravavik.common.utility.ToastTools;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * <p>
 * <b>BaseFragment.java</b> - MVP 页面基类: 载入布局, 绑定视图, 创建并依附 Presenter,
 * 提供提示与载入框.
 * </p>
 *
 * @param <P> Presenter 类型
 */
public abstract class BaseFragment<P extends BaseContract> extends Fragment implements BaseView {

    /**
     * Presenter
     */
    protected P presenter;
    /**
     * 已无更多数据(分页)
     */
    protected boolean withoutNext;
    /**
     * 所在界面
     */
    protected Activity activity;
    /**
     * 上下文
     */
    protected Context context;

    private Unbinder unbinder;
    private ProgressDialog progressDialog;
    private ProgressBar loadingView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored in onAttach, so context and activity are set before any view callback runs.
        this.context = context;
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        beforeInit(savedInstanceState);
        // The extra FrameLayout lets the spinner sit over the subclass layout without that layout
        // having to provide a place for it.
        FrameLayout root = new FrameLayout(inflater.getContext());
        // attachToRoot is false, so the root only supplies layout params and the inflated view is
        // added explicitly on the next line.
        View content = inflater.inflate(getLayoutId(), root, false);
        root.addView(content);
        loadingView = new ProgressBar(inflater.getContext());
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Binding uses root rather than getView, because getView returns null until onCreateView
        // has returned.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after binding, so initialize and the later hooks see bound views and an
        // attached presenter.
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
     * @return 本页面的 Presenter, 没有时为 null
     */
    protected abstract P initPresenter();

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
    public void showMessage(@NonNull String message) {
        ToastTools.showCenterToast(getContext(), message);
    }

    @Override
    public void showLoadingView() {
        // Before onCreateView the spinner is null, and the call does nothing.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void withoutMore(boolean withoutMore) {
        this.withoutNext = withoutMore;
    }

    @Override
    public void showLoading(String text) {
        // With no host activity, or one that is finishing, no dialog is shown and the call returns
        // quietly.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            // The dialog is built on the host activity, not on the context stored in onAttach.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(text);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Tied to the view lifecycle rather than onDestroy, so what was set up for one view is
        // closed when that view goes.
        dismissLoading();
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
