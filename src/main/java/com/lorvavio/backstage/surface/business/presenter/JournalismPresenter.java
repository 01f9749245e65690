/*
 * Lists the current user's news items page by page, and changes a single item's visibility or
 * deletes it. Every request runs on an IO thread, is registered with the base presenter for
 * disposal, shows a loading dialog while it is pending, and reports back on the main thread. The
 * visibility and delete calls share one engine update call and differ only in their act value.
 * Both send the item id, point for the city, add_flag 2, the flag f and a signature built from the
 * user id.
 */
package com.lorvavio.backstage.surface.business.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.surface.business.contract.JournalismContract;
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

public class JournalismPresenter extends BasePresenter<JournalismView> implements JournalismContract {

    private final static int PAGE_SIZE = 10; //代表每页数量

    @SuppressLint("CheckResult")
    @Override
    public void getJournalismList(int page) {

        Map<String, Object> params = new HashMap<>();
        // page goes to cpage unchanged, and PAGE_SIZE is sent as pgsize.
        params.put("cpage", page);
        params.put("pgsize", PAGE_SIZE);
        params.put("ad_id", MasterApplication.getInstance().getCurrentUserId());

        JournalismEngine.getInstance().getJournalismList(params)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new RxDisposable<Disposable>() {
                        @Override
                        public void onDisposable(Disposable o) {
                            addDisposable(o);
                            // The dialog shows from subscription until onSuccess or onFailure
                            // dismisses it, so every exit path below has to dismiss it.
                            baseView.showLoading("数据获取中，请稍后......");
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxConsumer<ListEntity<Journalism>>() {
                        @Override
                        public void onSuccess(ListEntity<Journalism> newsListEntity) {
                            baseView.dismissLoading();

                            // Error code 201 means no further pages; the list data is forwarded on
                            // every success, including that last page.
                            baseView.withoutMore(newsListEntity.getErrorCode() == 201);
                            baseView.getJournalismListResult(newsListEntity.getData());
                        }
                    }, new RxThrowable() {
                        @Override
                        public void onFailure(RxError e) {
                            baseView.dismissLoading();
                            baseView.showMessage(e.getMessage());
                        }
                    });

    }

    @SuppressLint("CheckResult")
    @Override
    public void setJournalismVisible(long id, long city_id, long flag) {

        // Visibility request: act is hidden, and the flag f is passed through exactly as the
        // caller gives it, with no mapping here.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("point", city_id);
        params.put("add_flag", 2);
        params.put("act", "hidden");
        params.put("f", flag);
        params.put("ad_id", MasterApplication.getInstance().getCurrentUserId());
        // The signature is the MD5 of the user id followed by a fixed suffix, the same value the
        // delete request builds.
        params.put("zxw_sign", Md5Utils.getMd5 (MasterApplication.getInstance().getCurrentUserId() + "SIGN_SALT_PLACEHOLDER"));

        JournalismEngine.getInstance().updateJournalism(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable o) {
                        addDisposable(o);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        baseView.dismissLoading();
                        // Only error code 200 counts as success; any other code reaches the view
                        // as false, with no message.
                        baseView.setJournalismVisibleResult(entity.getErrorCode() == 200);
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError e) {
                        baseView.dismissLoading();
                        baseView.showMessage(e.getMessage());
                    }
                });

    }

    @SuppressLint("CheckResult")
    @Override
    public void deleteJournalism(long id, long city_id, long flag) {

        // Same fields as the visibility request except act, which is del1news here.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("point", city_id);
        params.put("add_flag", 2);
        params.put("act", "del1news");
        params.put("f", flag);
        params.put("ad_id", MasterApplication.getInstance().getCurrentUserId());
        // The signature is recomputed from the current user id each time, the same way as for the
        // visibility request.
        params.put("zxw_sign", Md5Utils.getMd5 (MasterApplication.getInstance().getCurrentUserId() + "SIGN_SALT_PLACEHOLDER"));

        JournalismEngine.getInstance().updateJournalism(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable o) {
                        addDisposable(o);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        baseView.dismissLoading();
                        // The delete outcome is reported through setJournalismVisibleResult, so
                        // the view receives both operations' results in that one callback, true
                        // only for error code 200.
                        baseView.setJournalismVisibleResult(entity.getErrorCode() == 200);
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError e) {
                        baseView.dismissLoading();
                        // Network and parse errors end here; the loading dialog is dismissed
                        // before the error message is shown.
                        baseView.showMessage(e.getMessage());
                    }
                });

    }
}
