/*
 * Recommends a news item and requests an item's detail for a JournalismRecommendView.
 * recommendJournalism sends the "news_pith" action through ZTNewsEngine with add_flag 2.
 * getJournalismBuId sends "detail" through JournalismEngine with add_flag 3, so the two requests
 * go through different engines. Both register their subscription and show a loading message before
 * the request runs on the io scheduler. Replies are handled on the Android main thread.
 */
package com.lorvavio.backstage.surface.exhibition.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.surface.business.contract.JournalismRecommendContract;
import com.lorvavio.backstage.surface.business.engine.JournalismEngine;
import com.lorvavio.backstage.surface.business.model.Journalism;
import com.lorvavio.backstage.surface.business.view.JournalismRecommendView;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.engine.ZTNewsEngine;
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

public class ZTNewsRecommendPresenter extends BasePresenter<JournalismRecommendView> implements JournalismRecommendContract {

    @SuppressLint("CheckResult")
    @Override
    public void recommendJournalism(long journalismId, long groupId, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("act", "news_pith");
        // The item id goes under "i_id" here, not under "id" as in the detail request, and groupId
        // is sent as "point".
        params.put("i_id", journalismId);
        params.put("point", groupId);
        params.put("add_flag", 2);
        params.put("ad_id", MasterApplication.getInstance().getCurrentUserId());
        // The recommendation text travels under the "upfile" key.
        params.put("upfile", content);
        ZTNewsEngine.getInstance().updateJournalism(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable data) {
                        addDisposable(data);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity<Journalism>>() {
                    @Override
                    public void onSuccess(BaseEntity<Journalism> data) {
                        baseView.dismissLoading();
                        // The result is true only for error code 200, and the server's reason is
                        // always shown, on success and on failure.
                        baseView.recommendJournalismResult(data.getErrorCode() == 200);
                        baseView.showMessage(data.getReason());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError rxError) {
                        baseView.dismissLoading();
                        baseView.showMessage(rxError.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getJournalismBuId(long journalismId, long groupId) {
        Map<String, Object> params = new HashMap<>();
        params.put("act", "detail");
        params.put("id", journalismId);
        params.put("point", groupId);
        // add_flag 3 and JournalismEngine set this lookup apart from the ZTNewsEngine detail
        // request, which uses add_flag 2.
        params.put("add_flag", 3);
        params.put("ad_id", MasterApplication.getInstance().getCurrentUserId());
        JournalismEngine.getInstance().updateJournalism(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable data) {
                        addDisposable(data);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity<Journalism>>() {
                    @Override
                    public void onSuccess(BaseEntity<Journalism> data) {
                        baseView.dismissLoading();
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError rxError) {
                        // Transport or parsing errors end here. The loading indicator is dismissed
                        // and the error message is shown.
                        baseView.dismissLoading();
                        baseView.showMessage(rxError.getMessage());
                    }
                });
    }
}
