/*
 * Loads the paged partner list and runs three actions on a single partner: recommend, set
 * visibility and delete. Each public method stands alone. It builds its own parameter map, calls
 * ZhantingEngine on the IO scheduler, observes on the main thread and registers its disposable
 * with the inherited addDisposable. The list load ends with hideLoadingView and does not show a
 * loading dialog itself. The three actions call showLoading on subscribe and dismissLoading in
 * both callbacks. All failures only show the error message and skip the result callback.
 */
package com.lorvavio.backstage.surface.exhibition.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.contract.PartenerContract;
import com.lorvavio.backstage.surface.exhibition.engine.ZhantingEngine;
import com.lorvavio.backstage.surface.exhibition.model.Category;
import com.lorvavio.backstage.surface.exhibition.model.Partner;
import com.lorvavio.backstage.surface.exhibition.view.PartnerView;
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

public class PartnerPresenter extends BasePresenter<PartnerView> implements PartenerContract {

    @SuppressLint("CheckResult")
    @Override
    public void getPartnerList(final int page) {
        Map<String, Object> map = new HashMap<>();
        LocalUser localUser = MasterApplication.getInstance().getCurrentUser();
        map.put("cpage", page);
        map.put("ad_id", localUser.id);
        map.put("us_name", localUser.bindname);
        ZhantingEngine.getInstance().getPartnerList(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<ListEntity<Partner>>() {
                    @Override
                    public void onSuccess(ListEntity<Partner> listEntity) {
                        baseView.hideLoadingView();
                        // Data is delivered before the end-of-list flag. With code 201, the
                        // returned page is still passed on and then withoutMore(true) follows. Any
                        // other code, 200 included, gives withoutMore(false).
                        baseView.getPartnerResult(listEntity.getData(), page);
                        baseView.withoutMore(listEntity.getErrorCode() == 201);
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError rxError) {
                        baseView.hideLoadingView();
                        baseView.showMessage(rxError.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void recommendPartner(long tid, int isRecommend) {
        Map<String, Object> map = new HashMap<>();
        LocalUser localUser = MasterApplication.getInstance().getCurrentUser();
        map.put("act", "uppeidui");
        map.put("id", tid);
        map.put("flag", 1);
        map.put("us_name", localUser.bindname);
        map.put("d", isRecommend);
        ZhantingEngine.getInstance().recommendPartner(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("\u6570\u636e\u83b7\u53d6\u4e2d\uff0c\u8bf7\u7a0d\u540e......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        baseView.dismissLoading();
                        // The server's reason is shown before the boolean result and is shown for
                        // every code. The result is true only for 200.
                        baseView.showMessage(baseEntity.getReason());
                        baseView.recommendPartnerResult(baseEntity.getErrorCode() == 200);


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
    public void setVisible(long tid, int isVisiable) {
        Map<String, Object> map = new HashMap<>();
        map.put("act", "setflag");
        map.put("tid", tid);
        map.put("myflag", isVisiable);
        ZhantingEngine.getInstance().partnerOption(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("\u6570\u636e\u83b7\u53d6\u4e2d\uff0c\u8bf7\u7a0d\u540e......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<ListEntity<Category>>() {
                    @Override
                    public void onSuccess(ListEntity listEntity) {
                        baseView.dismissLoading();
                        baseView.recommendPartnerResult(listEntity.getErrorCode() == 200);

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
    public void deletePartener(long tid) {

        Map<String, Object> map = new HashMap<>();
        map.put("act", "deltype");
        map.put("tid", tid);
        ZhantingEngine.getInstance().partnerOption(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("\u6570\u636e\u83b7\u53d6\u4e2d\uff0c\u8bf7\u7a0d\u540e......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<ListEntity>() {
                    @Override
                    public void onSuccess(ListEntity listEntity) {
                        baseView.dismissLoading();
                        baseView.deletePartnerResult(listEntity.getErrorCode() == 200);

                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError rxError) {
                        // As with the other actions, a failure leaves the view without a
                        // deletePartnerResult call. Only the error message is shown after the
                        // loading dialog is dismissed.
                        baseView.dismissLoading();
                        baseView.showMessage(rxError.getMessage());

                    }
                });
    }
}
