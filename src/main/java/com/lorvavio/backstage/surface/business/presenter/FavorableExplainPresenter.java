/*
 * Submits the current user's reply to the review identified by pj_id and tells the view whether
 * the server accepted it. The request runs on an IO thread, and a loading dialog is shown from the
 * moment it is subscribed until a result or an error arrives on the main thread.
 */
package com.lorvavio.backstage.surface.business.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.engine.CommonEngine;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.business.contract.FavorableExplainContract;
import com.lorvavio.backstage.surface.business.view.FavorableExplainView;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.dravavik.common.entity.BaseEntity;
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

public class FavorableExplainPresenter extends BasePresenter<FavorableExplainView> implements FavorableExplainContract {

    @SuppressLint("CheckResult")
    @Override
    public void submitExplain(long pj_id, String content) {

        // The user is read once so that ad_id and us_name come from the same object. A null
        // current user fails here, before any request is made.
        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        Map<String, Object> params = new HashMap<>();
        params.put("ad_id", user.id);
        params.put("us_name", user.bindname);
        params.put("pj_id", pj_id);
        // The reply text is sent as given, with no trimming or empty check.
        params.put("mymessage", content);

        CommonEngine.getInstance().submitFavorableExplain(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable o) {
                        // Handing the disposable to the base presenter lets it end this request
                        // together with its other subscriptions.
                        addDisposable(o);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        baseView.dismissLoading();
                        // Success means error code 200 exactly, and any other server code is
                        // reported as false. Network or parse errors go to onFailure and show the
                        // error message.
                        baseView.submitExplainResult(baseEntity.getErrorCode() == 200);
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError e) {
                        baseView.dismissLoading();
                        baseView.showMessage(e.getMessage());
                    }
                });

    }
}
