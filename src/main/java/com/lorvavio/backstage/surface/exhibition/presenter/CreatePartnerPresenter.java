/*
 * Loads the selectable options for a partner product entry and submits that entry, reporting to a
 * CreatePartnerView. Every method builds a parameter map in which the act key picks the server
 * operation and ad_id holds the current user id. Each sends that map through the same
 * partnerOption call, and responses are always parsed as a list of Category. Every request runs on
 * the io scheduler, shows a loading message on subscribe, and delivers its results or the error
 * message on the main thread.
 */
package com.lorvavio.backstage.surface.exhibition.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.contract.CreatePartnerContract;
import com.lorvavio.backstage.surface.exhibition.engine.ZhantingEngine;
import com.lorvavio.backstage.surface.exhibition.model.Category;
import com.lorvavio.backstage.surface.exhibition.view.CreatePartnerView;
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

public class CreatePartnerPresenter extends BasePresenter<CreatePartnerView> implements CreatePartnerContract {
    @SuppressLint("CheckResult")
    @Override
    public void getPartnerSelect(boolean isRecommend) {
        // Sends act getOrder, with sr set to 1 when isRecommend is true and to 0 otherwise.
        Map<String, Object> params = new HashMap<>();
        params.put("act", "getOrder");
        params.put("ad_id", MasterApplication.getInstance().getCurrentUserId());
        params.put("sr", isRecommend ? 1 : 0);
        ZhantingEngine.getInstance().partnerOption(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<ListEntity<Category>>() {
                    @Override
                    public void onSuccess(ListEntity<Category> entity) {
                        baseView.dismissLoading();
                        baseView.getPartnerSelectedResult(entity.getData());
                        // Besides the list, the response's class count is passed on through a
                        // separate call, after the list callback.
                        baseView.setClassCount(entity.getClassCount());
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
    public void getCategoryOrProduce(boolean isCategory, long categoryId, int parentType) {
        Map<String, Object> params = new HashMap<>();
        // seleML fetches the category list with no filter. seleZP fetches products and is the only
        // case that sends ClassID and f, taken from categoryId and parentType.
        params.put("act", isCategory ? "seleML" : "seleZP");
        if(!isCategory) {
            params.put("ClassID", categoryId);
            params.put("f", parentType);
        }
        params.put("ad_id", MasterApplication.getInstance().getCurrentUserId());
        ZhantingEngine.getInstance().partnerOption(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<ListEntity<Category>>() {
                    @Override
                    public void onSuccess(ListEntity<Category> entity) {
                        baseView.dismissLoading();
                        // categoryId and parentType are handed back alongside the data. The view
                        // therefore receives the same values it requested with, even when
                        // isCategory was true and they were not sent.
                        baseView.getCategoryOrProduceResult(categoryId, parentType, entity.getData());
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
    public void submitPartner(String title, long cateId, long brandId, long vipPrice, long marketPrice, long salePrice, String content, long parentId, long partnerId, boolean isEdit) {
        Map<String, Object> params = new HashMap<>();
        params.put("act", isEdit ? "edit" : "add");
        params.put("ad_id", MasterApplication.getInstance().getCurrentUserId());
        params.put("pd_name", title);
        params.put("gong_id", cateId);
        params.put("mu_id", brandId);
        params.put("price_member", vipPrice);
        params.put("marketPrice", marketPrice);
        params.put("remark", content);
        params.put("sale", salePrice);
        // parentId goes out under the order_id key, and the other fields map to server keys named
        // differently from the parameters.
        params.put("order_id", parentId);
        if(isEdit) {
            params.put("id", partnerId);
        }
        ZhantingEngine.getInstance().partnerOption(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("数据上传中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<ListEntity<Category>>() {
                    @Override
                    public void onSuccess(ListEntity entity) {
                        baseView.dismissLoading();
                        baseView.showMessage(entity.getReason());
                        baseView.submitPartnerResult(entity.getErrorCode() == 200);
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError e) {
                        baseView.dismissLoading();
                        baseView.showMessage(e.getMessage());
                    }
                });
    }
}
