/*
 * Requests the current user's reputation summary and routes the outcome to ReputationIndexView.
 * getReputationIndex reads the current user id from MasterApplication and runs CommonEngine's
 * request on an IO thread. It tracks the subscription through addDisposable and switches to the
 * main thread before touching the view. The loading view is hidden on every outcome, and only two
 * response codes lead to further view calls.
 */
package com.lorvavio.backstage.surface.business.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.engine.CommonEngine;
import com.lorvavio.backstage.surface.business.contract.ReputationIndexContract;
import com.lorvavio.backstage.surface.business.model.Reputation;
import com.lorvavio.backstage.surface.business.view.ReputationIndexView;
import com.lorvavio.backstage.surface.common.MasterApplication;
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
 * 商品评价数据请求方法的具体实现
 *
 */

public class ReputationIndexPresenter extends BasePresenter<ReputationIndexView> implements ReputationIndexContract {
    @Override
    @SuppressLint("CheckResult")
    public void getReputationIndex() {
        Map<String, Object> param = new HashMap<>();
        // The same current user id is sent under both us_id and ad_id.
        param.put("us_id", MasterApplication.getInstance().getCurrentUserId());
        param.put("ad_id", MasterApplication.getInstance().getCurrentUserId());
        CommonEngine.getInstance().getReputationIndex(param)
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
                .subscribe(new RxConsumer<Reputation>() {
                    @Override
                    public void onSuccess(Reputation reputations) {
                        baseView.hideLoadingView();

                        // Code 200 passes the whole Reputation object to the view, and code 1
                        // opens the shop-hidden dialog. Any other code ends with only the loading
                        // view hidden and no message shown.
                        if (reputations.getErrorCode() == 200) {
                            baseView.getReputationIndexResult(reputations);
                        } else if (reputations.getErrorCode() == 1) {
                            baseView.showShopHiddenDialog();
                        }
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError e) {
                        // The failure path also hides the loading view before showing the error
                        // text, so the loading view is cleared on both paths.
                        baseView.hideLoadingView();
                        baseView.showMessage(e.getMessage());
                    }
                });
    }
}
