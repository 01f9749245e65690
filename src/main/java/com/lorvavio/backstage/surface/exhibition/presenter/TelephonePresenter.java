/*
 * Requests a verification code for a phone number and submits a phone number for the logged-in
 * user, reporting each outcome to a TelephoneView. Both methods put the number together with the
 * current user's id and bindname into a parameter map, add an MD5 signature, and pass the map to
 * ZhantingEngine. The request runs on the RxJava io scheduler, and replies are delivered on the
 * Android main thread, where the view is updated. Each subscription is handed to addDisposable as
 * soon as it starts.
 */
package com.lorvavio.backstage.surface.exhibition.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.contract.TelephoneContract;
import com.lorvavio.backstage.surface.exhibition.engine.ZhantingEngine;
import com.lorvavio.backstage.surface.exhibition.view.TelephoneView;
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

public class TelephonePresenter extends BasePresenter<TelephoneView> implements TelephoneContract {

    @SuppressLint("CheckResult")
    @Override
    public void obtainVerifyCode(String tel) {
        // The current user must be present: user.id and user.bindname are read without a check, so
        // a null user throws NullPointerException before any request is sent.
        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        Map<String, Object> params = new HashMap<>();
        params.put("tel", tel);
        params.put("ad_id", user.id);
        params.put("uname", user.bindname);
        // The signature is the MD5 of the user id followed by a fixed suffix. It depends only on
        // the id, so the same user always sends the same value, whatever number is given.
        String sign = Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().id + "SIGN_SALT_PLACEHOLDER");
        params.put("zxw_sign", sign);
        // doOnSubscribe sits below subscribeOn, so its callback runs on the thread that calls this
        // method rather than on io. That lets showLoading touch the view.
        ZhantingEngine.getInstance().obtainVerifyCode(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable data) {
                        addDisposable(data);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        baseView.dismissLoading();
                        // The view gets the reason text whatever the code is. For a non-200 reply,
                        // such as 500, the same reason is also shown as a message.
                        baseView.obtainVerifyCodeResult(data.getReason());
                        if (data.getErrorCode() != 200) {
                            baseView.showMessage(data.getReason());
                        }
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError rxError) {
                        // Network or parsing failures arrive here instead of onSuccess. Dismissing
                        // first keeps the loading indicator from staying on screen.
                        baseView.dismissLoading();
                        baseView.showMessage(rxError.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void submitTelephoneData(String tel, String verifyCode) {
        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        Map<String, Object> params = new HashMap<>();
        // The number is sent under "mobile2", unlike the "tel" key used for the verification-code
        // request.
        params.put("mobile2", tel);
        params.put("ad_id", user.id);
        params.put("uname", user.bindname);
        String sign = Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().id + "SIGN_SALT_PLACEHOLDER");
        params.put("zxw_sign", sign);
        ZhantingEngine.getInstance().submitTelephoneData(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable data) {
                        // This request only registers its subscription and opens no loading
                        // indicator of its own.
                        addDisposable(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        baseView.dismissLoading();
                        // Success means an error code of exactly 200. Any other code, such as 400,
                        // reports false, and the reason is not shown.
                        baseView.submitDataResult(data.getErrorCode() == 200);
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError rxError) {
                        baseView.dismissLoading();
                        baseView.showMessage(rxError.getMessage());
                    }
                });
    }
}
