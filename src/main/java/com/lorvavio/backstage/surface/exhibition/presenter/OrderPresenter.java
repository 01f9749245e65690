/*
 * Fetches one page of the current user's orders, filtered by a state value and a funds value, and
 * routes the reply to OrderView. The reply arrives as list data, an end-of-list signal or a null
 * result. Query parameters go into a map with a fixed page size and a signed user id. The request
 * runs on the IO scheduler and is observed on the main thread. A loading indicator is shown when
 * the request subscribes, and every outcome dismisses it before anything else is done.
 */
package com.lorvavio.backstage.surface.exhibition.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.engine.CommonEngine;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.contract.OrderContract;
import com.lorvavio.backstage.surface.exhibition.model.ActionOrder;
import com.lorvavio.backstage.surface.exhibition.view.OrderView;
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

public class OrderPresenter extends BasePresenter<OrderView> implements OrderContract {

    /**
     * Sent as pgsize on every request. The caller's page number passes through unchanged as cpage,
     * so page 2 covers rows 31 to 60 if the server counts from 1.
     */
    private static final int PAGE_SIZE=30;

    @SuppressLint("CheckResult")
    @Override
    public void getOrderList(int type, int page, long state, long funds) {
        Map<String, Object> map = new HashMap<>();
        map.put("cpage", page);
        map.put("pgsize", PAGE_SIZE);
        map.put("ad_id", MasterApplication.getInstance().getCurrentUser().id);
        map.put("sid", state);
        map.put("au", funds);
        // This uses the same signature scheme as the other requests: the MD5 of the user id plus a
        // fixed suffix. The current user is looked up again here rather than reused from the ad_id
        // line.
        map.put("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().id + "YOUR_SIGN_SALT"));
        map.put("tp",8);

        CommonEngine.getInstance().getOrderList(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        // The indicator is raised inside doOnSubscribe, so it appears only once
                        // the request is actually subscribed. Both callbacks below dismiss it
                        // first.
                        baseView.showLoading("\u6570\u636e\u83b7\u53d6\u4e2d\uff0c\u8bf7\u7a0d\u540e......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<ListEntity<ActionOrder>>() {
                    @Override
                    public void onSuccess(ListEntity<ActionOrder> listEntity) {
                        baseView.dismissLoading();
                        // There are three outcomes. A 200 code hands over the list. A 201 code
                        // only signals that no more pages exist, and getOrderListResult is not
                        // called, so rows already shown stay as they are. Any other code calls
                        // getOrderListResult(null), so the view gets an explicit empty result.
                        if(listEntity.getErrorCode()==200){
                            baseView.getOrderListResult(listEntity.getData());
                        } else if(listEntity.getErrorCode()==201){
                            baseView.withoutMore(true);
                        }else{
                            baseView.getOrderListResult(null);
                        }
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError rxError) {
                        // On a network or parsing error the view gets only a message. Neither
                        // getOrderListResult nor withoutMore is called.
                        baseView.dismissLoading();
                        baseView.showMessage(rxError.getMessage());
                    }
                });
    }


}
