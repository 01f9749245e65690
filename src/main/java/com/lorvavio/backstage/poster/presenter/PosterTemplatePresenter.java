/*
 * Fetches one page of poster templates and tells the TemplateView about loading, the list, and
 * whether more pages exist. The request runs on an io thread and the results reach the view on the
 * main thread. The subscription is registered with the presenter so that it can be disposed.
 */
package com.lorvavio.backstage.poster.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.poster.constract.TemplateContract;
import com.lorvavio.backstage.poster.engine.PosterConsumer;
import com.lorvavio.backstage.poster.engine.SharePosterEngine;
import com.lorvavio.backstage.poster.entity.PosterListEntity;
import com.lorvavio.backstage.poster.view.TemplateView;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.mvp.BasePresenter;
import com.dravavik.common.reflect.RxDisposable;
import com.dravavik.common.reflect.RxError;
import com.dravavik.common.reflect.RxThrowable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class PosterTemplatePresenter extends BasePresenter<TemplateView> implements TemplateContract {

    /**
     * The Disposable returned by subscribe is not kept, because doOnSubscribe already hands it to
     * addDisposable.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getTemplateList(int fid, int cpage, String sid, long tp) {
        final Map<String, Object> params = new HashMap<>();
        params.put("fid", fid);
        params.put("sid", sid);
        params.put("tp", tp);
        params.put("cpage", cpage);
        // Since it sits below subscribeOn, the doOnSubscribe callback runs on the thread that
        // calls getTemplateList, so showLoading runs there and not on the io thread.
        SharePosterEngine.getInstance().getPosterList(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PosterConsumer<ResponseBody>() {
                    @Override
                    protected void onSuccess(BaseEntity<PosterListEntity> listBaseEntity) {
                        baseView.dismissLoading();
                        // There are no more pages when the total page count equals the current
                        // page; for example, pgnum 3 and cpage 3 give true.
                        baseView.withoutMore(listBaseEntity.getPgnum() == listBaseEntity.getCpage());
                        // The list can be null when the response held no posters.
                        baseView.getTemplateListResult(listBaseEntity.getList());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError ex) {
                        baseView.dismissLoading();
                        baseView.showMessage(ex.getMessage());
                    }
                });
    }

}
