/*
 * Searches the current user's orders and cancels a single order, reporting each outcome to the
 * attached view. A search goes through a callback-style HTTP helper that returns raw JSON, which
 * is parsed here with Gson into a list of ActionOrder. A cancel goes through an Rx engine call
 * that runs on an IO thread and reports back on the main thread. Both methods ask the application
 * singleton for the current user on every call. The cancel subscription is handed to the base
 * presenter's disposable tracking.
 */
package com.lorvavio.backstage.surface.business.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.engine.CommonEngine;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.business.contract.AutionOrderSearchContract;
import com.lorvavio.backstage.surface.business.view.ActionOrderSearchView;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.model.ActionOrder;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.Md5Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.entity.ListEntity;
import com.dravavik.common.mvp.BasePresenter;
import com.dravavik.common.reflect.RxConsumer;
import com.dravavik.common.reflect.RxDisposable;
import com.dravavik.common.reflect.RxError;
import com.dravavik.common.reflect.RxThrowable;
import com.dravavik.common.utility.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：订单搜索
 */

public class AuctionOrderSearchPresenter extends BasePresenter<ActionOrderSearchView> implements AutionOrderSearchContract {

    /** 每页最多的显示的数据 */
    private static final int PAGE_SIZE = 100;
    /**
     * 当前用户
     */
    private LocalUser localUser;
    /**
     * 构造函数
     */
    public AuctionOrderSearchPresenter(){
        // The user is captured once, when the presenter is built; the request methods below do not
        // read this field and ask the application for the user on each call instead.
        localUser = MasterApplication.getInstance().getCurrentUser();
    }

    @SuppressLint("CheckResult")
    @Override
    public void searchOrder(int type, int status, long adt, int curPage, String keyword) {
        // The helper is sent curPage + 1, so a caller passing 0 asks for page 1, with up to
        // PAGE_SIZE (100) rows per page; the trailing 0 argument is passed through unchanged.
        HttpRequest.searcOrderList(type, status, PAGE_SIZE,
                MasterApplication.getInstance().getCurrentUserId(), adt, (curPage + 1), keyword, 0,
                (code, response, e)->{

                    // A missing or empty response body reaches the view as a null list, the same
                    // value sent when there are no matches.
                    if(EmptyUtils.isObjectEmpty(response))
                        baseView.searchOrderResult(null);
                    else {
                        // The anonymous TypeToken subclass keeps the generic
                        // ListEntity<ActionOrder> type at runtime, so Gson builds ActionOrder
                        // elements rather than untyped maps.
                        Type dataType = new TypeToken<ListEntity<ActionOrder>>(){}.getType();
                        ListEntity<ActionOrder> entity = new Gson().fromJson(response, dataType);

                        List<ActionOrder> result = null;
                        // Error code 201 is treated as no data. Otherwise result is assigned
                        // inside the condition, so a null or empty data list also yields null, and
                        // only a non-empty list reaches the view.
                        if(entity.getErrorCode() == 201 || EmptyUtils.isObjectEmpty(result = entity.getData()))
                            baseView.searchOrderResult(null);
                        else
                            baseView.searchOrderResult(result);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void cancelOrderById(long id, String reason) {

        // The cancel request carries the action name, the order id, the cancellation reason, the
        // current user's id and bound name, and a signature.
        Map<String, Object> params = new HashMap<>();
        params.put("act", "orderqx");
        params.put("orderid", id);
        params.put("gbreason", reason);
        params.put("ad_id", MasterApplication.getInstance().getCurrentUserId());
        params.put("us_name", MasterApplication.getInstance().getCurrentUser().bindname);
        // The signature is the MD5 of the current user id followed by a fixed suffix, recomputed
        // on every call.
        params.put("zxw_sign", Md5Utils.getMd5 (MasterApplication.getInstance().getCurrentUserId() + "SIGN_SALT_PLACEHOLDER"));

        CommonEngine.getInstance().cancelOrderById(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable o) {
                        // Registering the subscription lets the base presenter dispose it along
                        // with its others; the loading dialog appears as soon as the request is
                        // subscribed.
                        addDisposable(o);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        baseView.dismissLoading();
                        // Only error code 200 counts as cancelled, and any other code reaches the
                        // view as false with no message. Network or parse errors go to onFailure
                        // instead and show the error text.
                        baseView.cancelOrderResult(baseEntity.getErrorCode() == 200);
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
