/*
 * Loads pages of rules for one group id and deletes a rule, pushing results to a RuleListView. The
 * presenter keeps no fields, so every parameter comes from the caller. Both requests run on the io
 * scheduler, register their disposable with the base presenter as they subscribe, and report back
 * on the main thread.
 */
package com.lorvavio.backstage.surface.shelter.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.engine.CommonEngine;
import com.lorvavio.backstage.surface.shelter.bean.RuleList;
import com.lorvavio.backstage.surface.shelter.contract.RuleListContract;
import com.lorvavio.backstage.surface.shelter.view.RuleListView;
import com.dravavik.common.entity.BaseEntity;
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
 *
 * Rule list Presenter <br>
 */
public class RuleListPresenter extends BasePresenter<RuleListView> implements RuleListContract {

    /**
     * The caller chooses the page size, and id is sent as gp_id. An error code of 201 makes
     * withoutMore true to mark the last page, and a failure hides the loading view and shows the
     * message.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getRuleList(int pageSize, int page, long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("gp_id", id);
        map.put("cpage", page);
        map.put("pgsize", pageSize);
        CommonEngine.getInstance().getRuleList(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<ListEntity<RuleList>>() {
                    @Override
                    public void onSuccess(ListEntity<RuleList> result) {
                        baseView.getRuleListResult(result.getData());
                        baseView.withoutMore(result.getErrorCode() == 201 ? true : false);
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError result) {
                        baseView.hideLoadingView();
                        baseView.showMessage(result.getMessage());
                    }
                });
    }
    /**
     * Sends ad, id, f and type unchanged as ad_id, id, f and act, so the caller alone decides
     * which rule and which action the server gets.
     */
    @SuppressLint("CheckResult")
    @Override
    public void deleteRule(long id, long ad, int f, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("ad_id", ad);
        map.put("id", id);
        map.put("f", f);
        map.put("act", type);

        CommonEngine.getInstance().deleteRule(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        // Shown as soon as the request subscribes, and dismissed first by both the
                        // success and the failure handler.
                        baseView.showLoading("正在提交，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity result) {
                        baseView.dismissLoading();
                        // The view gets true only for error code 200, and then sees the server's
                        // reason text whether or not that check passed.
                        baseView.deleteRuleList(result.getErrorCode() == 200 ? true : false);
                        baseView.showMessage(result.getReason());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError result) {
                        baseView.dismissLoading();
                        baseView.showMessage(result.getMessage());
                    }
                });
    }

}
