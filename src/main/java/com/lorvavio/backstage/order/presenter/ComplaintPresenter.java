/*
 * Loads paged complaint lists and deletes comments for a given wid, and passes the results to a
 * ComplaintView. Each method builds an RxJava chain from CommonEngine: the request runs on the io
 * scheduler, the subscription is registered through the base presenter's addDisposable, and the
 * callbacks run on the Android main thread before they touch baseView. A server errorCode of 200
 * counts as success. Any other code, or a thrown error, becomes a message or a false result for
 * the view.
 */
package com.lorvavio.backstage.order.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.engine.CommonEngine;
import com.lorvavio.backstage.entity.Complaint;
import com.lorvavio.backstage.order.contract.ComplaintContract;
import com.lorvavio.backstage.order.view.ComplaintView;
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

public class ComplaintPresenter extends BasePresenter<ComplaintView> implements ComplaintContract {

    private static final String TAG = "ComplaintPresenter";

    /**
     * Rows requested per page, sent as pgsize with every list request.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Requests page number page of wid's complaints. The view's refresh indicator is stopped on
     * every outcome, whether the call succeeds, returns an error code or throws.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getComplaintList(final int page, long wid) {
        Map<String, Object> params = new HashMap<>();
        params.put("cpage", page);
        params.put("wid", wid);
        params.put("pgsize", PAGE_SIZE);

        CommonEngine.getInstance().getComplaintList(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<ListEntity<Complaint>>() {
                    @Override
                    public void onSuccess(ListEntity<Complaint> entity) {
                        // Stopping the refresh first means the indicator also ends when the server
                        // replies with an error code.
                        baseView.stopRefresh();
                        if (entity.getErrorCode() == 200) {
                            baseView.getComplaintListResult(entity.getData());
                        } else {
                            // Error reasons are shown only for later pages. A failing first page
                            // leaves the view silent, with no list delivered.
                            if (page > 1)
                                baseView.showMessage(entity.getReason());
                        }
                        // Runs for both success and error codes. When the server's page count
                        // equals the requested page, the view is told no further pages exist:
                        // pgnum 3 with page 3 gives true, and pgnum 3 with page 2 gives false. A
                        // thrown error skips this call, so the flag is left unchanged.
                        baseView.withoutMore((entity.getPgnum() == page));
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError e) {
                        baseView.showMessage(e.getMessage());
                        baseView.stopRefresh();
                    }
                });
    }

    /**
     * Deletes comment lyid under wid. The outcome reuses submitCommentResult and is true only when
     * errorCode is 200.
     */
    @Override
    public void delComment(long wid, long lyid) {
        Map<String, Object> params = new HashMap<>();
        params.put("lyid", lyid);
        params.put("wid", wid);
        params.put("act", "del");

        CommonEngine.getInstance().delComment(wid, "del", lyid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        // Runs on the thread that subscribed, because no subscribeOn follows
                        // doOnSubscribe. Both the success and the failure path below dismiss this
                        // loading message.
                        baseView.showLoading("正在删除，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        baseView.dismissLoading();
                        baseView.submitCommentResult((baseEntity.getErrorCode() == 200));
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError e) {
                        baseView.dismissLoading();
                        baseView.showMessage("删除失败");
                    }
                });
    }
}
