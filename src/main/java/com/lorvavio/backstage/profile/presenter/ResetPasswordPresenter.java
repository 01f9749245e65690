/*
 * Sends a password change to the backend and reports the outcome to a ResetPasswordView. The
 * request runs on the IO scheduler and its result arrives on the Android main thread, so every
 * baseView call happens on the UI thread. A loading indicator is shown on subscribe and dismissed
 * on both success and failure. The subscription is registered with addDisposable from
 * BasePresenter.
 */
package com.lorvavio.backstage.profile.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.engine.CommonEngine;
import com.lorvavio.backstage.profile.contract.ResetPasswordContract;
import com.lorvavio.backstage.profile.view.ResetPasswordView;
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

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordView> implements ResetPasswordContract {

    private static final String TAG = "ResetPasswordPresenter";

    @SuppressLint("CheckResult")
    @Override
    public void resetPassword(String userId, String oldPassword, String newPassword) {
		// The signature is the MD5 of the new password followed by a fixed suffix, so it changes
		// whenever the new password changes.
		String sign = Md5Utils.getMd5(newPassword+"YOUR_SIGN_SALT");
        // The first argument is the constant action string "edit", and the userId parameter is
        // sent as the account key.
        CommonEngine.getInstance().updatePassword("edit",userId, oldPassword, newPassword,sign)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        baseView.showLoading("数据提交中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        baseView.dismissLoading();

                        // Any nonzero error code counts as failure and shows the reason text; only
                        // code 0 reports success to the view.
                        if (baseEntity.getErrorCode() != 0) {
                            baseView.showMessage(baseEntity.getReason());
                        } else {
                            baseView.resetPasswordResult(true);

                            baseView.showMessage("密码修改成功");
                        }
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError rxError) {
                        // A transport or parsing error only hides the indicator, and no message or
                        // result callback reaches the view.
                        baseView.dismissLoading();
                    }
                });
    }
}
