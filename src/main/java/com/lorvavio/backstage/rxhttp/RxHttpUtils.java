/*
 * Static helpers that send one HTTP request, parse the JSON reply into a fixed bean type and
 * report back on the Android main thread. Each helper follows the same chain: add every map entry
 * as a parameter, convert with asObject, switch to the main thread, then call the listener's
 * onNext with the bean or onError with the message. They differ only in the HTTP method (postHttp
 * is a form POST, the rest are GETs) and in the target class. The two listener interfaces and the
 * result codes are shared with HttpRequestFactory.
 */
package com.lorvavio.backstage.rxhttp;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.bean.AuctionSubjectListBean;
import com.lorvavio.backstage.surface.common.bean.AutionLiveChildBean;
import com.lorvavio.backstage.surface.shelter.bean.KSBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Silences lint about ignoring the Disposable that each subscribe returns; none is kept, so a
 * started request cannot be cancelled from here and its callback still fires later.
 */
@SuppressLint("CheckResult")
public class RxHttpUtils {

    /**
     * Async请求
     *
     * @param url      网络地址
     * @param params   参数map
     * @param listener 结果回调
     */
    public static void getHttp(String url, Map<String, String> params, SubscriberOnNextListener<PictureError> listener) {
        // A reply that does not parse into PictureError reaches the error branch, not onNext.
        RxHttp.get(url)
                .addAll(params)
                .asObject(PictureError.class) //include RxJava2
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(student -> {
                    //处理结果
                    listener.onNext(student);
                }, throwable -> {
                    throwable.printStackTrace();
                    // Only the message reaches the caller, and getMessage can return null, so
                    // onError implementations must accept null.
                    listener.onError(throwable.getMessage());
                });
    }

    public static void getHttp2(String url, Map<String, String> params, SubscriberOnNextListener<AuctionSubjectListBean> listener) {
        RxHttp.get(url)
                .addAll(params)
                .asObject(AuctionSubjectListBean.class) //include RxJava2
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(student -> {
                    //处理结果
                    listener.onNext(student);
                }, throwable -> {
                    throwable.printStackTrace();
                    listener.onError(throwable.getMessage());
                });
    }

    /**
     * 专拍查询
     */
    public static void getXcProduct(String url, Map<String, String> params, SubscriberOnNextListener<AutionLiveChildBean> listener) {
        RxHttp.get(url)
                .addAll(params)
                .asObject(AutionLiveChildBean.class) //include RxJava2
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(student -> {
                    //处理结果
                    listener.onNext(student);
                }, throwable -> {
                    throwable.printStackTrace();
                    listener.onError(throwable.getMessage());
                });
    }


    /**
     * Async请求
     *
     * @param url      网络地址
     * @param params   参数map
     * @param listener 结果回调
     */
    public static void postHttp(String url, Map<String, String> params, SubscriberOnNextListener<KSBean> listener) {
        RxHttp.postForm(url)
                .addAll(params)
                .asObject(KSBean.class) //include RxJava2
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(student -> {
                    //处理结果
                    listener.onNext(student);
                }, throwable -> {
                    throwable.printStackTrace();
                    listener.onError(throwable.getMessage());
                });
    }

    /**
     * Async 获取GDGP探视
     */
    public static void getKSHttp(String url, Map<String, String> params, SubscriberOnNextListener<KSBean> listener) {
        RxHttp.get(url)
                .addAll(params)
                .asObject(KSBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(student -> {
                    //处理结果
                    listener.onNext(student);
                }, throwable -> {
                    throwable.printStackTrace();
                    listener.onError(throwable.getMessage());
                });
    }


    /**
     * Callback pair for the typed helpers; both methods are invoked on the main thread.
     */
    public interface SubscriberOnNextListener<T> {
        void onNext(T item);

        void onError(String errMsg);
    }


    /**
     * Untyped callback where code is RXHTTP_RESULT_OK or RXHTTP_RESULT_ERR and s is either the
     * body or the error message.
     */
    public interface OnRxhttpResponseListener {

        void onResponse(int code, String s);
    }


    public static int RXHTTP_RESULT_OK = 1;

    public static int RXHTTP_RESULT_ERR = -100;
}
