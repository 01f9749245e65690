/*
 * Loads the signed pigeon list for the current user, up to 100 entries per page, and delivers it
 * to a PigeonManagerView. The request goes through PigeonEngine.getPigeonList on the IO scheduler,
 * and results are handled on the main thread. The other contract methods have empty bodies, so
 * getPigeonList is the only one that does anything.
 */
package com.lorvavio.backstage.surface.business.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.business.contract.PigeonManagerContract;
import com.lorvavio.backstage.surface.business.engine.PigeonEngine;
import com.lorvavio.backstage.surface.business.view.PigeonManagerView;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.model.PricePigeon;
import com.lorvavio.backstage.utility.Md5Utils;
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

public class PigeonManagerPresenter extends BasePresenter<PigeonManagerView> implements PigeonManagerContract {

    /**
     * Sent as "pgsize", so one page can hold up to 100 pigeons, compared with 10 in
     * PigeonSearchPresenter.
     */
    private static final int PAGE_SIZE = 100;

    public PigeonManagerPresenter() {
        super();
    }

    @SuppressLint("CheckResult")
    @Override
    public void getPigeonList(int page, long flag, long id) {
        // The user is read on every call, so ad_id, usname and the signature always belong to the
        // user current at that moment.
        LocalUser cuLocalUser = MasterApplication.getInstance().getCurrentUser();
        Map<String, Object> pigeonListParams = new HashMap<>();
        pigeonListParams.put("ad_id", cuLocalUser.id);
        // The caller's flag goes out as "cid" and its id as "tplid"; the search presenter sends
        // "keyword" in place of "tplid".
        pigeonListParams.put("cid", flag);
        pigeonListParams.put("usname", cuLocalUser.bindname);
        pigeonListParams.put("cpage", page);
        pigeonListParams.put("tplid", id);
        pigeonListParams.put("pgsize", PAGE_SIZE);
        // zxw_sign is the MD5 of the user id concatenated with a fixed salt string.
        pigeonListParams.put("zxw_sign", Md5Utils.getMd5(cuLocalUser.id + "YOUR_SIGN_SALT"));
        PigeonEngine.getInstance()
                .getPigeonList(pigeonListParams)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<ListEntity<PricePigeon>>() {
                    @Override
                    public void onSuccess(ListEntity<PricePigeon> pricePigeonListBaseEntity) {
                        // This presenter shows no loading indicator on subscribe and hides the
                        // view's own loading view with hideLoadingView rather than dismissLoading.
                        baseView.hideLoadingView();
                        // Error code 201 marks the last page; any other code passes false, so the
                        // flag is reset on each response.
                        baseView.withoutMore(pricePigeonListBaseEntity.getErrorCode() == 201);
                        baseView.getPigeonListResult(pricePigeonListBaseEntity.getData());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError error) {
                        baseView.hideLoadingView();
                        baseView.showMessage(error.getMessage());
                    }
                });
    }

    @Override
    public void setVisibility() {

    }

    @Override
    public void recommendPigeon() {

    }

    @Override
    public void refreshPigeon() {

    }

    @Override
    public void deletePigeon() {

    }

    @Override
    public void updateVideo() {

    }

    @Override
    public void updateCover() {

    }
}
