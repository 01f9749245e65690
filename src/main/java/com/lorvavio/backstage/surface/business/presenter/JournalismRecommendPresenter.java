/*
 * Sends two kinds of article update requests for the current admin user through
 * JournalismEngine.updateJournalism and passes the outcome to a JournalismRecommendView. Each
 * method builds a parameter map keyed by the server's field names, runs the request on the IO
 * scheduler and switches to the Android main thread before touching the view. Each subscription is
 * registered with BasePresenter through addDisposable. A loading indicator is shown on subscribe
 * and dismissed on both success and failure.
 */
package com.lorvavio.backstage.surface.business.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.surface.business.contract.JournalismRecommendContract;
import com.lorvavio.backstage.surface.business.engine.JournalismEngine;
import com.lorvavio.backstage.surface.business.model.Journalism;
import com.lorvavio.backstage.surface.business.view.JournalismRecommendView;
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

public class JournalismRecommendPresenter extends BasePresenter<JournalismRecommendView> implements JournalismRecommendContract {

    public JournalismRecommendPresenter() {
        super();
    }

    /**
     * Lint's CheckResult is suppressed because the Disposable returned by subscribe is ignored
     * here; it is captured in doOnSubscribe instead.
     */
    @SuppressLint("CheckResult")
    @Override
    public void recommendJournalism(long id, long point, String flag) {
        // The "act" value picks the server action; "upfile" carries the caller's flag string
        // unchanged.
        Map<String, Object> pigeonUploadInfo = new HashMap<>();
        pigeonUploadInfo.put("act", "news_pith");
        pigeonUploadInfo.put("i_id", id);
        pigeonUploadInfo.put("point", point);
        pigeonUploadInfo.put("add_flag", 2);
        // ad_id is read from MasterApplication at call time, so it always reflects the user logged
        // in when the request is built.
        pigeonUploadInfo.put("ad_id", MasterApplication.getInstance().getCurrentUserId());
        pigeonUploadInfo.put("upfile", flag);
        JournalismEngine.getInstance()
                .updateJournalism(pigeonUploadInfo)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        // Because doOnSubscribe sits after subscribeOn, this runs on the thread
                        // that calls the method, so showLoading runs there rather than on the IO
                        // thread.
                        addDisposable(disposable);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity<Journalism>>() {
                    @Override
                    public void onSuccess(BaseEntity<Journalism> articleBaseEntity) {
                        baseView.dismissLoading();
                        // Only error code 200 counts as success; any other code, for example 500,
                        // reports false, but the server's reason text is shown in both cases.
                        baseView.recommendJournalismResult(articleBaseEntity.getErrorCode() == 200);
                        baseView.showMessage(articleBaseEntity.getReason());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError error) {
                        // On failure recommendJournalismResult is not called, so the view gets
                        // only the error message and no boolean result.
                        baseView.dismissLoading();
                        baseView.showMessage(error.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getJournalismBuId(long id, long flag) {
        Map<String, Object> pigeonUploadInfoId = new HashMap<>();
        pigeonUploadInfoId.put("act", "detail");
        pigeonUploadInfoId.put("id", id);
        pigeonUploadInfoId.put("point", flag);
        pigeonUploadInfoId.put("add_flag", 3);
        pigeonUploadInfoId.put("ad_id", MasterApplication.getInstance().getCurrentUserId());
        JournalismEngine.getInstance()
                .updateJournalism(pigeonUploadInfoId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity<Journalism>>() {
                    @Override
                    public void onSuccess(BaseEntity<Journalism> articleBaseEntity) {
                        baseView.dismissLoading();
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError error) {
                        baseView.dismissLoading();
                        baseView.showMessage(error.getMessage());
                    }
                });
    }
}
