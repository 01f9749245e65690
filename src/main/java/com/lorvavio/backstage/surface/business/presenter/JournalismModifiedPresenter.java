/*
 * Loads one news item for editing, and saves an edited or a new item, for the current user.
 * getJournalismById fetches the detail with act set to detail and add_flag 3. modifiedJournalism
 * chooses between edit and news_add from mode_type and sends the title, body, image, city and sid.
 * Both requests run on an IO thread and show a loading dialog from subscription until a result or
 * an error arrives on the main thread. Each subscription is handed to the base presenter for
 * disposal.
 */
package com.lorvavio.backstage.surface.business.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.surface.business.contract.JournalismModifiedContract;
import com.lorvavio.backstage.surface.business.engine.JournalismEngine;
import com.lorvavio.backstage.surface.business.model.Journalism;
import com.lorvavio.backstage.surface.business.view.JournalismModifiedView;
import com.lorvavio.backstage.surface.common.MasterApplication;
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

public class JournalismModifiedPresenter extends BasePresenter<JournalismModifiedView> implements JournalismModifiedContract {

    @SuppressLint("CheckResult")
    @Override
    public void getJournalismById(long id, long city_id) {

        // The detail lookup goes through the same engine update call used elsewhere; the fields
        // act=detail and add_flag=3 are what set it apart from the update requests, and point
        // carries the city id.
        Map<String, Object> params = new HashMap<>();
        params.put("act", "detail");
        params.put("id", id);
        params.put("point", city_id);
        params.put("add_flag", 3);
        params.put("ad_id", MasterApplication.getInstance().getCurrentUserId());

        JournalismEngine.getInstance().updateJournalism(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable o) {
                        addDisposable(o);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity<Journalism>>() {
                    @Override
                    public void onSuccess(BaseEntity<Journalism> entity) {
                        baseView.dismissLoading();
                        // The item is forwarded as returned, whatever the error code, so the view
                        // must cope with whatever the response carried in data.
                        baseView.getJournalismByIdResult(entity.getData());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError e) {
                        baseView.dismissLoading();
                        baseView.showMessage(e.getMessage());
                    }
                });

    }

    @SuppressLint("CheckResult")
    @Override
    public void modifiedJournalism(int mode_type, long id, long sid, String i_title, String i_content,
                                   long city_id, String content_image) {

        Map<String, Object> params = new HashMap<>();
        // mode_type 1 edits an existing item; every other value, for example 0 or 2, sends
        // news_add.
        params.put("act", mode_type == 1 ? "edit" : "news_add");
        params.put("i_title", i_title);
        params.put("content", i_content);
        params.put("ad_id", MasterApplication.getInstance().getCurrentUserId());
        // A null or empty image is sent as an empty string, so upfile is always present in the
        // request.
        params.put("upfile", EmptyUtils.isObjectEmpty(content_image) ? "" : content_image);
        params.put("point", city_id);
        // id is sent only for an edit, so in news_add mode the id argument is ignored; sid is sent
        // in both modes.
        if (mode_type == 1) params.put("id", id);
        params.put("sid", sid);
        // Saves use add_flag 2, where the detail lookup above uses 3.
        params.put("add_flag", 2);

        JournalismEngine.getInstance().createJournalism(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable o) {
                        addDisposable(o);
                        // Tracking the disposable lets the base presenter end this upload; the
                        // longer loading text covers requests that carry large image content.
                        baseView.showLoading("正在提交，图片内容较多时可能较慢，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        baseView.dismissLoading();
                        // Success is error code 200 exactly. The server's reason text is shown for
                        // both outcomes, so the user also sees the server's explanation when a
                        // save is refused.
                        baseView.modifiedJournalismResult(baseEntity.getErrorCode() == 200);
                        baseView.showMessage(baseEntity.getReason());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError e) {
                        // Network and parse errors end here; the dialog is dismissed before the
                        // message is shown.
                        baseView.dismissLoading();
                        baseView.showMessage(e.getMessage());
                    }
                });

    }
}
