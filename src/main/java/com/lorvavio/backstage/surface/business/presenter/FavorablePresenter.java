/*
 * Loads one page of reviews for the current user, filtered by type and status. The status chosen
 * in the UI is first translated into the server's ct code. The request then runs on an IO thread,
 * and the page rows plus a no-more flag are delivered to the view on the main thread. The
 * subscription is registered with the base presenter.
 */
package com.lorvavio.backstage.surface.business.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.engine.CommonEngine;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.business.contract.FavorableContract;
import com.lorvavio.backstage.surface.business.model.Favorable;
import com.lorvavio.backstage.surface.business.view.FavorableView;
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

public class FavorablePresenter extends BasePresenter<FavorableView> implements FavorableContract {

    private final static String TAG = "FavorablePresenter";

    /**
     * Ten reviews per page, sent to the server as pgsize.
     */
    private final static int PAGE_SIZE = 10;

    @SuppressLint("CheckResult")
    @Override
    public void getFavorableList(int favor_type, int favor_status, int page) {

        // ad_id and us_name both come from this user object; a null user fails here, before any
        // request is made.
        LocalUser user = MasterApplication.getInstance().getCurrentUser();

        Map<String, Object> params = new HashMap<>();
        params.put("ad_id", user.id);
        params.put("us_name", user.bindname);
        // Maps the status to the server code: 1 stays 1, 2 becomes 0, 3 becomes -1, and any other
        // value, for example 0 or 4, becomes 8.
        params.put("ct", favor_status == 1 ? 1 : favor_status == 2 ? 0 : favor_status == 3 ? -1 : 8);
        // favor_type goes through unchanged as ty, and page goes to cpage without any offset.
        params.put("ty", favor_type);
        params.put("pgsize", PAGE_SIZE);
        params.put("cpage", page);

        CommonEngine.getInstance().getFavorableList(params)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new RxDisposable<Disposable>() {
                        @Override
                        public void onDisposable(Disposable o) {
                            addDisposable(o);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxConsumer<ListEntity<Favorable>>() {
                        @Override
                        public void onSuccess(ListEntity<Favorable> listEntity) {
                            // The loading view is hidden first, whatever the response code, so it
                            // is never left covering the list.
                            baseView.hideLoadingView();

                            int  remainder = listEntity.getRsnum() % PAGE_SIZE;
                            int off = listEntity.getRsnum() / PAGE_SIZE;

                            // Error code 201 marks the last page. The data is still delivered
                            // along with that flag, so the final rows are not lost.
                            baseView.withoutMore(listEntity.getErrorCode() == 201);
                            baseView.getFavorableListResult(listEntity.getData());
                        }
                    }, new RxThrowable() {
                        @Override
                        public void onFailure(RxError e) {
                            // Network and parse errors end here; the loading view is hidden before
                            // the message is shown.
                            baseView.hideLoadingView();
                            baseView.showMessage(e.getMessage());
                        }
                    });
    }
}
