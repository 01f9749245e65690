/*
 * Fetches one page of the refund notification list and hands it to the attached RefundXslsView.
 * getXslsList builds a request map and runs the XslsEngine call on an IO thread. It registers the
 * subscription with the base presenter through addDisposable and delivers the outcome on the
 * Android main thread. On both success and failure, the view's refresh indicator is stopped before
 * anything else.
 */
package com.lorvavio.backstage.surface.business.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.surface.business.contract.XslsContract;
import com.lorvavio.backstage.surface.business.engine.XslsEngine;
import com.lorvavio.backstage.surface.business.model.Xsls;
import com.lorvavio.backstage.surface.business.view.RefundXslsView;
import com.dravavik.common.entity.ListEntity;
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

/**
 * 商品退款消息提醒列表数据请求方法实现
 */
public class RefundXslsPresenter extends BasePresenter<RefundXslsView> implements XslsContract {
    @Override
    @SuppressLint("CheckResult")
    public void getXslsList(int page, long shopId) {
        // The server takes the page under the key cpage and the shop id under ouid, both boxed
        // into an Object-valued map.
        Map<String, Object> param = new HashMap<>();
        param.put("cpage", page);
        param.put("ouid", shopId);
        XslsEngine.getInstance().getXslsList(param)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        // Registers the subscription with BasePresenter so it is tracked alongside
                        // the presenter's other requests.
                        addDisposable(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<ListEntity<Xsls>>() {
                    @Override
                    public void onSuccess(ListEntity<Xsls> xslsListEntity) {
                        baseView.stopRefresh();
                        // An error code of exactly 201 reaches the view as withoutMore(true), and
                        // any other code, such as 200, as false. The data on the next line is
                        // delivered in either case.
                        baseView.withoutMore(xslsListEntity.getErrorCode() == 201);
                        baseView.getXslsListResult(xslsListEntity.getData());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError e) {
                        baseView.stopRefresh();
                        baseView.showMessage(e.getMessage());
                    }
                });
    }
}
