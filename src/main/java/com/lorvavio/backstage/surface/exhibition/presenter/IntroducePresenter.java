/*
 * Sends the signed-in user's edited introduction (a title and a body) to the server and reports
 * the outcome to the attached IntroduceView. The request map is built on the calling thread from
 * the current user. The network call runs on the IO scheduler, and both callbacks run on the
 * Android main thread. The subscription is registered with the inherited addDisposable as soon as
 * it starts.
 */
package com.lorvavio.backstage.surface.exhibition.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.contract.IntroduceContract;
import com.lorvavio.backstage.surface.exhibition.engine.ZhantingEngine;
import com.lorvavio.backstage.surface.exhibition.view.IntroduceView;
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

public class IntroducePresenter extends BasePresenter<IntroduceView> implements IntroduceContract {
    @SuppressLint("CheckResult")
    @Override
    public void submitIntroduceData(String content, String title) {

        // The user is read once, so the id in ad_id and the id inside the signature always match.
        LocalUser localUser = MasterApplication.getInstance().getCurrentUser();
        Map<String, Object> map = new HashMap<>();
        map.put("act", "editjj");
        map.put("ad_id", localUser.id);
        map.put("usname", localUser.bindname);
        map.put("inf", title);
        map.put("vProductAbout", content);
        // The signature is the MD5 of the user id string followed by a fixed suffix. It depends
        // only on the user, not on the title or content being sent.
        map.put("zxw_sign", Md5Utils.getMd5(localUser.id + "YOUR_SIGN_SALT"));
        ZhantingEngine.getInstance().submitInTroduceData(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        baseView.dismissLoading();
                        // Success means errorCode is exactly 200. The server's reason text is
                        // shown after the result for every code, whether it succeeded or not.
                        baseView.submitIntroduceDataResult(entity.getErrorCode() == 200);
                        baseView.showMessage(entity.getReason());

                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError error) {
                        // A transport or parsing failure only shows the error message.
                        // submitIntroduceDataResult is not called on this path.
                        baseView.dismissLoading();
                        baseView.showMessage(error.getMessage());
                    }
                });


    }
}
