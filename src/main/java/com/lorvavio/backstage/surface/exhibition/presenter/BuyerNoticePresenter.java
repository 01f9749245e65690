/*
 * Sends a buyer's order note for the current user to the server and reports the outcome to a
 * BuyerNoticeView. submitNotice starts the request on the io scheduler, registers its subscription
 * with the presenter and shows a loading message. It then switches to the main thread, where it
 * dismisses that message and either passes a success flag to the view or shows a failure text.
 */
package com.lorvavio.backstage.surface.exhibition.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.engine.CommonEngine;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.contract.BuyerNoticeContract;
import com.lorvavio.backstage.surface.exhibition.view.BuyerNoticeView;
import com.lorvavio.backstage.utility.Md5Utils;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.mvp.BasePresenter;
import com.dravavik.common.reflect.RxConsumer;
import com.dravavik.common.reflect.RxDisposable;
import com.dravavik.common.reflect.RxError;
import com.dravavik.common.reflect.RxThrowable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * <pre>
 *     desc   : 提交买家订单备注 Presenter
 * </pre>
 */
public class BuyerNoticePresenter extends BasePresenter<BuyerNoticeView> implements BuyerNoticeContract {

    @SuppressLint("CheckResult")
    @Override
    public void submitNotice(final int from, long orderId, String content) {
        // The signature argument is the MD5 of the current user's id followed by a fixed suffix,
        // the same scheme the other presenters here use. The from value is passed through
        // unchanged, and the current user must be non-null when this runs.
        CommonEngine.getInstance().submitOrderNotice(orderId, MasterApplication.getInstance().getCurrentUser().id, content, from, Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().id + "YOUR_SIGN_KEY")).subscribeOn(Schedulers.io())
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
                    public void onSuccess(BaseEntity entity) {
                        baseView.dismissLoading();
                        // Success means the server's error code equals 200. Any other code reaches
                        // the view as false, and no message is shown.
                        baseView.submitOrderNotice(entity.getErrorCode() == 200);
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError e) {
                        // Network or parsing errors end here and show a fixed failure text rather
                        // than the error's own message.
                        baseView.dismissLoading();
                        baseView.showMessage("提交备注失败");
                    }
                });
    }
}
