/*
 * Asks the backend to send a verification code for a username and mobile number, and passes the
 * returned value to a VerifyView. The request is subscribed on the IO scheduler and observed on
 * the main thread, with a loading message while it runs. A zero error code shows a success notice
 * and forwards the result string to obtainVerifyResult. Any other code shows that same result
 * field as the message.
 */
package com.lorvavio.backstage.profile.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.engine.CommonEngine;
import com.lorvavio.backstage.profile.contract.VerifyContract;
import com.lorvavio.backstage.profile.view.VerifyView;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.mvp.BasePresenter;
import com.dravavik.common.reflect.RxConsumer;
import com.dravavik.common.reflect.RxError;
import com.dravavik.common.reflect.RxThrowable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VerifyPresenter extends BasePresenter<VerifyView> implements VerifyContract {

    private static final String TAG = "VerifyPresenter";

    @SuppressLint("CheckResult")
    @Override
    public void obtainVerify(String username, String telephone) {
        // The map keys are the request field names, so the telephone argument goes out under
        // "mobile".
        Map<String, Object> options = new HashMap<>();
        options.put("username", username);
        options.put("mobile", telephone);

        CommonEngine.getInstance().obtainVerify(options)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxConsumer<Disposable>() {
                    @Override
                    public void onSuccess(Disposable disposable) {
                        // This runs at subscribe time, before any network result, so the loading
                        // message is paired with the dismissLoading call in either callback below.
                        addDisposable(disposable);
                        baseView.showLoading("短信验证码发送中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        baseView.dismissLoading();

                        if (baseEntity.getErrorCode() != 0) {
                            baseView.showMessage(baseEntity.getResult());
                        } else {
                            baseView.showMessage("短信验证码发送成功，请注意查收");
                            baseView.obtainVerifyResult(baseEntity.getResult());
                        }
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError rxError) {
                        // On error the indicator is hidden but obtainVerifyResult is not called,
                        // so callers that navigate only from that callback stay on their current
                        // screen.
                        baseView.dismissLoading();
                    }
                });
    }
}
