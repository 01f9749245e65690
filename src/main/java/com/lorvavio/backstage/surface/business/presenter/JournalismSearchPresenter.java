/*
 * Drives the article search screen: pages through articles matching a keyword and lets the admin
 * hide or delete a single article. Every request carries the current user's id as ad_id, runs on
 * the IO scheduler and delivers results to a JournalismView on the main thread. The list call goes
 * through JournalismEngine.getJournalismList, while hide and delete both go through
 * updateJournalism and differ only in the "act" value. Subscriptions are tracked through
 * addDisposable, and each call shows a loading indicator that both the success and failure paths
 * dismiss.
 */
package com.lorvavio.backstage.surface.business.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.surface.business.contract.JournalismSearchContract;
import com.lorvavio.backstage.surface.business.engine.JournalismEngine;
import com.lorvavio.backstage.surface.business.model.Journalism;
import com.lorvavio.backstage.surface.business.view.JournalismView;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.utility.Md5Utils;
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

public class JournalismSearchPresenter extends BasePresenter<JournalismView> implements JournalismSearchContract {

    /**
     * Sent as "pgsize", so every page request asks the server for at most 10 articles.
     */
    private static final int PAGE_SIZE = 10;

    public JournalismSearchPresenter() {
        super();
    }

    @SuppressLint("CheckResult")
    @Override
    public void getJournalismList(int page, String keyword) {
        Map<String, Object> orderListParams = new HashMap<>();
        // The page number is passed through unchanged; the server decides which index the first
        // page uses.
        orderListParams.put("cpage", page);
        orderListParams.put("pgsize", PAGE_SIZE);
        orderListParams.put("keyword", keyword);
        orderListParams.put("ad_id", MasterApplication.getInstance().getCurrentUserId());
        JournalismEngine.getInstance()
                .getJournalismList(orderListParams)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<ListEntity<Journalism>>() {
                    @Override
                    public void onSuccess(ListEntity<Journalism> orderListBaseEntity) {
                        baseView.dismissLoading();
                        // Error code 201 marks the last page and is reported before the data is
                        // delivered, so the view already knows there is nothing more when it
                        // receives the list. For example, a request for page 3 that gets code 201
                        // calls withoutMore(true) and then hands over that page's items.
                        baseView.withoutMore(orderListBaseEntity.getErrorCode() == 201);
                        baseView.getJournalismListResult(orderListBaseEntity.getData());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError error) {
                        baseView.dismissLoading();
                        baseView.showMessage(error.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void setJournalismVisible(long id, long point, long flag) {
        // The "hidden" action is applied to one article; the caller's flag is sent as "f".
        Map<String, Object> approveParams = new HashMap<>();
        approveParams.put("id", id);
        approveParams.put("point", point);
        approveParams.put("add_flag", 2);
        approveParams.put("act", "hidden");
        approveParams.put("f", flag);
        approveParams.put("ad_id", MasterApplication.getInstance().getCurrentUserId());
        // zxw_sign is the MD5 of the user id concatenated with a fixed salt string; the id is read
        // again here, so it matches ad_id only while the current user stays the same.
        approveParams.put("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUserId() + "YOUR_SIGN_SALT"));
        JournalismEngine.getInstance()
                .updateJournalism(approveParams)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity orderListBaseEntity) {
                        baseView.dismissLoading();
                        // The boolean is true only for error code 200; no server message is shown
                        // on success.
                        baseView.setJournalismVisibleResult(orderListBaseEntity.getErrorCode() == 200);
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError error) {
                        baseView.dismissLoading();
                        baseView.showMessage(error.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void deleteJournalism(long id, long point, long flag) {
        Map<String, Object> approveParams = new HashMap<>();
        approveParams.put("id", id);
        approveParams.put("point", point);
        approveParams.put("add_flag", 2);
        // Same parameter layout as setJournalismVisible; only the "act" value differs.
        approveParams.put("act", "del1news");
        approveParams.put("f", flag);
        approveParams.put("ad_id", MasterApplication.getInstance().getCurrentUserId());
        approveParams.put("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUserId() + "YOUR_SIGN_SALT"));
        JournalismEngine.getInstance()
                .updateJournalism(approveParams)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity orderListBaseEntity) {
                        baseView.dismissLoading();
                        // Deletion reports through setJournalismVisibleResult, the same callback
                        // used for hiding, so the view cannot tell the two results apart by
                        // callback.
                        baseView.setJournalismVisibleResult(orderListBaseEntity.getErrorCode() == 200);
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError error) {
                        baseView.dismissLoading();
                        baseView.showMessage(error.getMessage());
                    }
                });
    }

    @Override
    public void recommendJournalism(long id) {

    }
}
