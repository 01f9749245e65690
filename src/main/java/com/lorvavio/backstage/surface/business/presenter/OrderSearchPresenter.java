/*
 * Searches orders by keyword and cancels a single order, reporting to an OrderSearchView. The
 * search picks between two CommonEngine endpoints based on the caller's flag, and both paths share
 * the same paging fields and result handling. Cancelling goes through CommonEngine.cancelOrderById
 * with a signed request. All requests run on the IO scheduler, return to the main thread and are
 * tracked through addDisposable.
 */
package com.lorvavio.backstage.surface.business.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.engine.CommonEngine;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.Order;
import com.lorvavio.backstage.surface.business.contract.OrderSearchContract;
import com.lorvavio.backstage.surface.business.view.OrderSearchView;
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

public class OrderSearchPresenter extends BasePresenter<OrderSearchView> implements OrderSearchContract {

    /**
     * Sent as "pgsize" on both search endpoints.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Captured once when the presenter is constructed, so searches keep using this user's id and
     * name even if the current user changes later; cancelOrderById reads the user again at call
     * time instead.
     */
    private LocalUser localUser = MasterApplication.getInstance().getCurrentUser();

    public OrderSearchPresenter() {
        super();
    }

    @SuppressLint("CheckResult")
    @Override
    public void searchOrder(int flag, int page, String orderType, String key) {
        Map<String, Object> orderListParams = new HashMap<>();
        orderListParams.put("cpage", page);
        orderListParams.put("keyword", key);
        orderListParams.put("ad_id", localUser.id);
        orderListParams.put("pgsize", PAGE_SIZE);
        if (flag == 2) {
            orderListParams.put("type", orderType);
            CommonEngine.getInstance()
                    .searchOrderList(orderListParams)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new RxDisposable<Disposable>() {
                        @Override
                        public void onDisposable(Disposable disposable) {
                            // The search paths do not show a loading indicator on subscribe, but
                            // dismissLoading is still called when they finish.
                            addDisposable(disposable);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxConsumer<ListEntity<Order>>() {
                        @Override
                        public void onSuccess(ListEntity<Order> orderList) {
                            baseView.dismissLoading();
                            // withoutMore is only ever called with true here; a code other than
                            // 201 leaves the view's existing flag unchanged rather than resetting
                            // it.
                            if (orderList.getErrorCode() == 201) {
                                baseView.withoutMore(true);
                            }
                            baseView.searchOrderResult(orderList.getData());
                        }
                    }, new RxThrowable() {
                        @Override
                        public void onFailure(RxError error) {
                            baseView.dismissLoading();
                            baseView.showMessage(error.getMessage());
                        }
                    });
        } else {
            if (flag == 1) {
                orderListParams.put("type", orderType);
                // The V2 endpoint also receives the user's display name, taken from the cached
                // localUser field.
                orderListParams.put("us_name", localUser.name);
                CommonEngine.getInstance()
                        .searchOrderListV2(orderListParams)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new RxDisposable<Disposable>() {
                            @Override
                            public void onDisposable(Disposable disposable) {
                                addDisposable(disposable);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxConsumer<ListEntity<Order>>() {
                            @Override
                            public void onSuccess(ListEntity<Order> orderList) {
                                baseView.dismissLoading();
                                if (orderList.getErrorCode() == 201) {
                                    baseView.withoutMore(true);
                                }
                                baseView.searchOrderResult(orderList.getData());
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
    }

    @SuppressLint("CheckResult")
    @Override
    public void cancelOrderById(long orderId, String reason) {
        // The "orderqx" action cancels the order, and "gbreason" carries the caller's reason text.
        Map<String, Object> cancelParams = new HashMap<>();
        cancelParams.put("act", "orderqx");
        cancelParams.put("orderid", orderId);
        cancelParams.put("gbreason", reason);
        cancelParams.put("ad_id", MasterApplication.getInstance().getCurrentUserId());
        // us_name here is the bindname of the user read at call time, not the name field that
        // searchOrder sends.
        cancelParams.put("us_name", MasterApplication.getInstance().getCurrentUser().bindname);
        // The signature is the MD5 of the user id plus a fixed salt string, built the same way as
        // in the other presenters.
        cancelParams.put("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUserId() + "YOUR_SIGN_SALT"));
        CommonEngine.getInstance()
                .cancelOrderById(cancelParams)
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
                    public void onSuccess(BaseEntity baseEntity) {
                        baseView.dismissLoading();
                        // Only error code 200 reports a successful cancel; failures show the error
                        // message and do not call cancelOrderResult.
                        baseView.cancelOrderResult(baseEntity.getErrorCode() == 200);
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
