/*
 * Loads one page of comments for the current user and passes it to the view together with a flag
 * saying whether more pages remain. The request runs on an IO thread, its subscription is
 * registered with the base presenter, and results are delivered on the main thread. The loading
 * view is hidden on both the success path and the failure path.
 */
package com.lorvavio.backstage.surface.business.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.surface.business.contract.CommentListContract;
import com.lorvavio.backstage.surface.business.engine.CommentListEngine;
import com.lorvavio.backstage.surface.business.model.Comment;
import com.lorvavio.backstage.surface.business.view.CommentListView;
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

public class CommentListPresenter extends BasePresenter<CommentListView> implements CommentListContract {

    /**
     * Five comments per page; the server is told this size through pgsize.
     */
    private final static int PAGE_SIZE = 5;

    @SuppressLint("CheckResult")
    @Override
    public void getCommentList(int page) {

        Map<String, Object> params = new HashMap<>();
        // page goes to cpage unchanged, with no offset, so the caller passes the page number the
        // server expects.
        params.put("cpage", page);
        params.put("pgsize", PAGE_SIZE);
        params.put("ad_id", MasterApplication.getInstance().getCurrentUserId());

        // The comment page is requested through the engine's getJournalismList call, using the
        // parameters built above.
        CommentListEngine.getInstance().getJournalismList(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable o) {
                        addDisposable(o);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<ListEntity<Comment>>() {
                    @Override
                    public void onSuccess(ListEntity<Comment> commentListEntity) {

                        baseView.hideLoadingView();
                        // Error code 201 tells the view that no more pages remain. The data list
                        // is forwarded whatever the code, so the final rows arrive together with
                        // that flag.
                        baseView.withoutMore(commentListEntity.getErrorCode() == 201);
                        baseView.getCommentListResult(commentListEntity.getData());

                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError e) {
                        // Network and parse errors end here; the loading view is hidden before the
                        // message is shown, so the view is not left waiting.
                        baseView.hideLoadingView();
                        baseView.showMessage(e.getMessage());
                    }
                });

    }
}
