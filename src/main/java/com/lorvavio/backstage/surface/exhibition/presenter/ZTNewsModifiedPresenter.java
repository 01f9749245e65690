/*
 * Loads one news item for editing and submits edited or new items, passing the results to a
 * JournalismModifiedView. Each method builds a parameter map in which "act" selects the server
 * operation and add_flag is fixed at 2, and adds the current user id as ad_id. Loading the item
 * goes through ZTNewsEngine.updateJournalism, while saving goes through
 * ZTNewsEngine.createJournalism. Requests run on the io scheduler and results are handled on the
 * Android main thread after the loading indicator is dismissed.
 */
package com.lorvavio.backstage.surface.exhibition.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.surface.business.model.Journalism;
import com.lorvavio.backstage.surface.business.view.JournalismModifiedView;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.contract.ZTNewsContract;
import com.lorvavio.backstage.surface.exhibition.engine.ZTNewsEngine;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.mvp.BasePresenter;
import com.dravavik.common.reflect.RxConsumer;
import com.dravavik.common.reflect.RxDisposable;
import com.dravavik.common.reflect.RxError;
import com.dravavik.common.reflect.RxThrowable;
import com.dravavik.common.utility.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ZTNewsModifiedPresenter extends BasePresenter<JournalismModifiedView> implements ZTNewsContract {

    @SuppressLint("CheckResult")
    @Override
    public void getJournalismById(long newsId, long point) {
        Map<String, Object> params = new HashMap<>();
        // The "detail" action with an id and point asks for a single item, even though it is sent
        // through the engine's update call.
        params.put("act", "detail");
        params.put("id", newsId);
        params.put("point", point);
        params.put("add_flag", 2);
        params.put("ad_id", MasterApplication.getInstance().getCurrentUserId());
        ZTNewsEngine.getInstance().updateJournalism(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable data) {
                        addDisposable(data);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity<Journalism>>() {
                    @Override
                    public void onSuccess(BaseEntity<Journalism> data) {
                        baseView.dismissLoading();
                        // The payload is passed on as it is, with no check of the error code, so
                        // the view must handle a missing item.
                        baseView.getJournalismByIdResult(data.getData());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError rxError) {
                        baseView.dismissLoading();
                        baseView.showMessage(rxError.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void modifiedJournalism(int action, long journalismId, long groupId, String title, String content, long authorId, String images, String author) {
        Map<String, Object> params = new HashMap<>();
        // Only action 1 edits an existing item. Any other value, such as 0 or 2, sends "news_add"
        // and creates a new one.
        params.put("act", action == 1 ? "news_edit" : "news_add");
        params.put("i_title", title);
        params.put("content", content);
        params.put("ad_id", MasterApplication.getInstance().getCurrentUserId());
        // When EmptyUtils reports images as empty, an empty string is sent instead, so the
        // "upfile" key is always present.
        params.put("upfile", EmptyUtils.isObjectEmpty(images) ? "" : images);
        // authorId travels under "point", the same key getJournalismById uses for its point
        // argument.
        params.put("point", authorId);
        // The id is sent only for edits, so a create request ignores journalismId.
        if (action == 1) params.put("id", journalismId);
        params.put("plflag", "-1");
        params.put("tp", "1");
        params.put("add_flag", 2);
        params.put("vauthor", author);
        ZTNewsEngine.getInstance().createJournalism(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable data) {
                        addDisposable(data);
                        // The message warns that submitting may be slow when the content has many
                        // images.
                        baseView.showLoading("正在提交，图片内容较多时可能较慢，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        baseView.dismissLoading();
                        // The view gets a boolean that is true only for code 200. The server's
                        // reason is then shown in every case, on success and on failure alike.
                        baseView.modifiedJournalismResult(data.getErrorCode() == 200);
                        baseView.showMessage(data.getReason());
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
