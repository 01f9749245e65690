/*
 * Fetches one page of pointer logs for the current user. The platform and log type pick a relative
 * endpoint path and a set of query parameters. The request then runs on an IO thread, and its
 * result reaches the view on the main thread. The subscription is registered through
 * addDisposable, and the response's status code decides whether rows are delivered and whether
 * more pages exist.
 */
package com.lorvavio.backstage.advertise.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.advertise.contract.PointerLoggerContract;
import com.lorvavio.backstage.advertise.engine.PointerEngine;
import com.lorvavio.backstage.advertise.entity.PointerLogger;
import com.lorvavio.backstage.advertise.view.PointerLoggerView;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.common.MasterApplication;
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

public class PointerLoggerPresenter extends BasePresenter<PointerLoggerView>
        implements PointerLoggerContract {

    private static final String TAG = "PointerLoggerPresenter";

    @SuppressLint("CheckResult")
    @Override
    public void getPointerLoggerList(int cPage, int platform, int type) {
        String url = null;
        Map<String, Object> params = new HashMap<>();
        // The current user supplies id and bindname, which most endpoints receive as ad_id and
        // us_name.
        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        switch (platform) {
            // Platform 2 sends ad_id and cpage but never us_name or ltype. Types 1 to 3 each have
            // their own path, and every other type, including 0, falls to the add log.
            case 2:
                if (type == 1) {
                    url = "gy/pointLog/sy_log.asp";
                } else if (type == 2) {
                    url = "gy/pointLog/sy_newslog.asp";
                } else if (type == 3) {
                    url = "gy/pointLog/sy_comlog.asp";
                } else {
                    url = "gy/pointLog/sy_addlog.asp";
                }
                params.put("ad_id", user.id);
                params.put("cpage", cPage);
                break;
            case 3:
                // For platform 3, the add log (type 0) gets only cpage and us_name. Other types
                // send ad_id plus ltype shifted down by one, so type 2 becomes ltype 1 on the
                // shared log path.
                if (type == 0) {
                    url = "xh/pointLog/sy_addlog.asp";
                } else {
                    url = "xh/pointLog/sy_log.asp";
                    params.put("ad_id", user.id);
                    params.put("ltype", type - 1);
                }
                params.put("cpage", cPage);
                params.put("us_name", user.bindname);
                break;
            case 4:
                // Same shape as platform 3, except that ad_id is sent for every type, the add log
                // included.
                if (type == 0) {
                    url = "jlb/pointLog/sy_addlog.asp";
                } else {
                    url = "jlb/pointLog/sy_log.asp";
                    params.put("ltype", type - 1);
                }
                params.put("ad_id", user.id);
                params.put("cpage", cPage);
                params.put("us_name", user.bindname);
                break;
            case 1:
                // Types 4 to 6 share one news path and are told apart only by the t parameter: 20,
                // 21 and 22.
                if (type == 0) {
                    url = "zt/pointLog/sy_addlog.asp";
                } else if (type == 1) {
                    url = "zt/pointLog/sy_log.asp";
                } else if (type == 2) {
                    url = "zt/pointLog/sy_comlog.asp";
                } else if (type == 3) {
                    url = "zt/pointLog/sy_comztlog.asp";
                } else if (type == 4) {
                    url = "zt/pointLog/sy_newslog.asp";
                    params.put("t", 20);
                } else if (type == 5) {
                    url = "zt/pointLog/sy_newslog.asp";
                    params.put("t", 21);
                } else if (type == 6) {
                    url = "zt/pointLog/sy_newslog.asp";
                    params.put("t", 22);
                } else if (type == 7) {
                    url = "zt/pointLog/sy_sholog.asp";
                }
                // the add log is requested without the account id
                if (type != 0) {
                    params.put("ad_id", user.id);
                }
                params.put("cpage", cPage);
                params.put("us_name", user.bindname);
                break;
            // Any platform value not listed, such as 0, lands here and uses the same parameter
            // scheme as platform 4 under its own path prefix.
            default:
                if (type == 0) {
                    url = "gdgp/pointLog/sy_addlog.asp";
                } else {
                    url = "gdgp/pointLog/sy_log.asp";
                    params.put("ltype", type - 1);
                }
                params.put("ad_id", user.id);
                params.put("cpage", cPage);
                params.put("us_name", user.bindname);
                break;
        }
        // Each call builds a fresh service. subscribeOn moves the network work to an IO thread,
        // and observeOn brings results back so view methods run on the Android main thread.
        PointerEngine.getInstance().getPointerList(url, params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable d) {
                        // Registers the subscription with the disposable tracking inherited from
                        // BasePresenter before the request starts.
                        addDisposable(d);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<ListEntity<PointerLogger>>() {
                    @Override
                    public void onSuccess(ListEntity<PointerLogger> result) {
                        baseView.hideLoadingView();
                        // Code 200 delivers the rows. Code 201 delivers none and tells the view
                        // there are no more pages. Any other code only hides the loading view and
                        // passes false to withoutMore.
                        if (result.getErrorCode() == 200) {
                            baseView.getPointerLoggerResult(result.getData());
                        }
                        baseView.withoutMore(result.getErrorCode() == 201);
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError error) {
                        // Failures hide the loading view and show the error's message; withoutMore
                        // is not called on this path.
                        baseView.hideLoadingView();
                        baseView.showMessage(error.getMessage());
                    }
                });
    }
}
