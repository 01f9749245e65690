/*
 * RxJava observer that shows a progress dialog while a request runs and hands results and errors
 * to a SubscriberOnNextListener. onSubscribe calls onRequestStart, which posts a show message to
 * ProgressDialogHandler. onError and onComplete both call onRequestEnd, which posts a dismiss
 * message and drops the handler. Subclasses can override these two hooks. Only the three-argument
 * constructor builds a handler, so the two-argument form never shows a dialog.
 */
package com.dravavik.common.http;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.dravavik.common.http.progress.ProgressCancelListener;
import com.dravavik.common.http.progress.ProgressDialogHandler;
import com.dravavik.common.http.subscribers.SubscriberOnNextListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * <p>
 * <b>BaseObserver.java</b> - 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束时，关闭ProgressDialog 调用者自己对请求数据进行处理.
 * </p>
 */
public class BaseObserver<T> implements Observer<T>, ProgressCancelListener {

    /**
     * 上下文
     */
    protected Context mContext;
    private SubscriberOnNextListener mSubscriberOnNextListener;
    private ProgressDialogHandler mProgressDialogHandler;
    private String labelTxt;
    /**
     * Field initializers run before the constructor body, so the handler always receives false
     * here.
     */
    private boolean cancelable = false;

    /**
     * 构造方法
     *
     * @param mSubscriberOnNextListener 回调接口
     * @param mContext                  上下文
     */
    public BaseObserver(SubscriberOnNextListener mSubscriberOnNextListener, Context mContext) {
        this.mContext = mContext;
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
    }

    /**
     * 构造方法
     *
     * @param mSubscriberOnNextListener 回调接口
     * @param mContext                  上下文
     * @param labelText                 标签文字
     */
    public BaseObserver(SubscriberOnNextListener mSubscriberOnNextListener, Context mContext, String labelText) {
        this.mContext = mContext;
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.labelTxt = labelText;
        mProgressDialogHandler = new ProgressDialogHandler(mContext, this, this.labelTxt, cancelable);
    }

    /**
     * 显示动画框
     */
    private void showProgressDialog() {
        // The handler is null after the two-argument constructor or after a dismiss, and then
        // nothing is shown.
        if (mProgressDialogHandler != null) {
            // The handler's thread receives the message, not this one.
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    /**
     * 隐藏动画框
     */
    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Clearing the handler turns any later end or start call into a no-op, so each
            // observer posts at most one dismiss message.
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        onRequestStart();
    }

    @Override
    public void onNext(T t) {
        // Exceptions thrown by the listener are printed and swallowed, so they never reach this
        // observer's onError.
        try {
            if (mSubscriberOnNextListener != null) {
                mSubscriberOnNextListener.onNext(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        // The dialog is dismissed before the listener runs, so it still closes if the listener
        // throws.
        onRequestEnd();
        try {
            // Connection, timeout, network and unknown-host failures are all reported with one
            // fixed network message. Any other error passes its own getMessage text, which may be
            // null.
            if (e instanceof ConnectException
                    || e instanceof TimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException) {
                mSubscriberOnNextListener.onError("网络中断，请检查您的网络状态");
            } else {
                mSubscriberOnNextListener.onError(e.getMessage());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        onRequestEnd();
    }

    /**
     * 请求开始时调用，显示动画框
     */
    protected void onRequestStart() {
        showProgressDialog();
    }

    /**
     * 请求结束时调用，隐藏动画框
     */
    protected void onRequestEnd() {
        dismissProgressDialog();
    }

    @Override
    public void onCancelProgress() {
    }
}
