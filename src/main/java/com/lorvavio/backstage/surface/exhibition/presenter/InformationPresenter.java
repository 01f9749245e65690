/*
 * Fetches the exhibition hall introduction for the current user and hands it to an
 * InformationView. getExhibitionIntroduce sends the user id and a signature on the io scheduler,
 * and on subscribe it only registers the subscription. On the main thread it hides the view's
 * loading view, then shows either the data or a message.
 */
package com.lorvavio.backstage.surface.exhibition.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.contract.InformationContract;
import com.lorvavio.backstage.surface.exhibition.engine.ZhantingEngine;
import com.lorvavio.backstage.surface.exhibition.model.Introduce;
import com.lorvavio.backstage.surface.exhibition.view.InformationView;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 展厅信息维护 Presenter实现
 */
public class InformationPresenter extends BasePresenter<InformationView> implements InformationContract {
    @SuppressLint("CheckResult")
    @Override
    public void getExhibitionIntroduce() {
        Map<String, Object> params = new HashMap<>();
        // ad_id comes from getCurrentUserId, while zxw_sign hashes getCurrentUser().id with a
        // fixed suffix. The current user must be non-null for the signature line.
        params.put("ad_id", MasterApplication.getInstance().getCurrentUserId());
        params.put("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().id + "YOUR_SIGN_KEY"));
        ZhantingEngine.getInstance().getExhibationIntroduce(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity<Introduce>>() {
                    @Override
                    public void onSuccess(BaseEntity<Introduce> entity) {
                        // hideLoadingView is used here rather than dismissLoading, and it is
                        // called on both success and failure.
                        baseView.hideLoadingView();
                        // Data reaches the view only when the error code is 200. Any other code
                        // shows the server's reason, and the view gets no result call.
                        if(entity.getErrorCode() == 200) {
                            baseView.getExhibitionIntroduceResult(entity.getData());
                        } else {
                            baseView.showMessage(entity.getReason());
                        }
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError e) {
                        baseView.hideLoadingView();
                        baseView.showMessage(e.getMessage());
                    }
                });
    }
}
