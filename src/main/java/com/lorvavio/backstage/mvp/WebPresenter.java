/*
 * Requests a web address for a tp/id pair and reports the result to a WebView. getWebUrl puts both
 * ints into a parameter map and passes it to WebEngine. The work runs on the io scheduler, and the
 * loading indicator starts when the request is subscribed. Results and errors are then delivered
 * on the Android main thread.
 */
package com.lorvavio.backstage.mvp;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.engine.WebEngine;
import com.lorvavio.backstage.entity.UrlEntity;
import com.dravavik.common.mvp.BasePresenter;
import com.dravavik.common.reflect.RxConsumer;
import com.dravavik.common.reflect.RxDisposable;
import com.dravavik.common.reflect.RxError;
import com.dravavik.common.reflect.RxThrowable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WebPresenter extends BasePresenter<WebView> implements WebContract{

    private static final String TAG = "WebPresenter";

    /**
     * The Disposable returned by subscribe is dropped, so the lint warning is silenced. The
     * subscription is captured in doOnSubscribe instead and handed to the base presenter through
     * addDisposable.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getWebUrl(int tp, int id) {
        Map<String,Object> map = new HashMap<>();
        map.put("tp", tp);
        map.put("id", id);
        WebEngine.getInstance().getWebUrl(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        // This sits below subscribeOn, so it runs on the thread that calls
                        // getWebUrl, before the io work starts.
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<UrlEntity>() {
                    @Override
                    public void onSuccess(UrlEntity entity) {
                        baseView.dismissLoading();
                        // Only error_code 200 counts as success. Any other code shows the server's
                        // reason text instead of delivering a URL.
                        if (entity.getError_code() == 200) {
                            baseView.getWrbUrlResult(entity.getUrl());
                        } else {
                            baseView.showMessage(entity.getReason());
                        }
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError e) {
                        // On an error only the indicator is hidden, and the view gets no message.
                        baseView.dismissLoading();
                    }
                });
    }
}
