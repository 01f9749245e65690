/*
 * Uploads attachments and creates or edits regular comments for a CreateCommentView. The two
 * upload paths build the same multipart body from a file but use a different field name and engine
 * endpoint, and both report through uploadFileResult. Comment calls send the current user's id and
 * name, plus wid, content and uploadId, to CommonEngine. Edits also carry the action string editor
 * and the comment id lyid. Every chain runs its request on the io scheduler, registers the
 * subscription through addDisposable, shows a loading message on subscribe and dismisses it on
 * every outcome, with callbacks on the main thread.
 */
package com.lorvavio.backstage.order.presenter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.lorvavio.backstage.engine.CommonEngine;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.ResultRes;
import com.lorvavio.backstage.order.contract.CreateCommentContract;
import com.lorvavio.backstage.order.engine.UploadFileEngine;
import com.lorvavio.backstage.order.view.CreateCommentView;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.mvp.BasePresenter;
import com.dravavik.common.reflect.RxConsumer;
import com.dravavik.common.reflect.RxDisposable;
import com.dravavik.common.reflect.RxError;
import com.dravavik.common.reflect.RxThrowable;
import com.dravavik.common.utility.FileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CreateCommentPresenter extends BasePresenter<CreateCommentView>
        implements CreateCommentContract {

    /**
     * Standard upload: the part is named Filedata and goes to commonUpload. OkHttp reads the file
     * when the request body is written, so the file has to remain until the upload completes.
     */
    @SuppressLint("CheckResult")
    @Override
    public void uploadFile(@NonNull File file) {
        RequestBody requestBody = RequestBody.create(FileUtils.getMediaTypeByFile(file), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("Filedata",
                file.getName(), requestBody);

        UploadFileEngine.getInstance().commonUpload(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    // observeOn does not affect subscription, so this runs on the thread that
                    // called uploadFile and shows the loading message immediately.
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("文件上传中，请稍后......");
                    }
                })
                .subscribe(new RxConsumer<ResultRes>() {
                    @Override
                    public void onSuccess(ResultRes resultRes) {
                        baseView.dismissLoading();
                        // Passes the raw result on without checking a status code. Both upload
                        // methods land in the same view callback, so the view cannot tell which
                        // endpoint produced it.
                        baseView.uploadFileResult(resultRes.getResult());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError e) {
                        baseView.dismissLoading();
                        baseView.showMessage(e.getMessage());
                    }
                });
    }

    /**
     * Alternative upload through aucCommonUpload. Apart from the endpoint, the only difference
     * from uploadFile is the field name Filedata0.
     */
    @SuppressLint("CheckResult")
    @Override
    public void aucUploadFile(@NonNull File file) {
        RequestBody requestBody = RequestBody.create(FileUtils.getMediaTypeByFile(file), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("Filedata0",
                file.getName(), requestBody);

        UploadFileEngine.getInstance().aucCommonUpload(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("文件上传中，请稍后......");
                    }
                })
                .subscribe(new RxConsumer<ResultRes>() {
                    @Override
                    public void onSuccess(ResultRes resultRes) {
                        baseView.dismissLoading();
                        baseView.uploadFileResult(resultRes.getResult());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError e) {
                        baseView.dismissLoading();
                        baseView.showMessage(e.getMessage());
                    }
                });
    }

    /**
     * Creates a comment on wid. Unlike the appeal variant, it sends the user's name rather than
     * bindname, sends no signature and never shows the server's reason text.
     */
    @SuppressLint("CheckResult")
    @Override
    public void submitComment(long wid, String content, String uploadId) {
        // A null current user throws here, before the request chain is built.
        LocalUser user = MasterApplication.getInstance().getCurrentUser();

        CommonEngine.getInstance().submitComment(user.id,
                MasterApplication.getInstance().getCurrentUser().name, wid, content, uploadId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        baseView.dismissLoading();
                        // True only for errorCode 200. Any other code reports false without a
                        // message, while a thrown error shows a fixed message and reports no
                        // boolean.
                        baseView.submitCommentResult((baseEntity.getErrorCode() == 200));
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError e) {
                        baseView.dismissLoading();
                        baseView.showMessage("提交留言失败");
                    }
                });
    }

    /**
     * Edits comment lyid on wid, passing the literal editor as the action. The current user is
     * looked up again for each of the id and name arguments.
     */
    @SuppressLint("CheckResult")
    @Override
    public void editComment(long wid, String content, String uploadId, long lyid) {
        CommonEngine.getInstance().editComment(MasterApplication.getInstance().getCurrentUser().id,
                MasterApplication.getInstance().getCurrentUser().name, wid, content, uploadId, "editor", lyid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        baseView.dismissLoading();
                        // Reuses submitCommentResult, so the view handles create and edit outcomes
                        // through one callback.
                        baseView.submitCommentResult((baseEntity.getErrorCode() == 200));
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError e) {
                        baseView.dismissLoading();
                        baseView.showMessage("修改失败");
                    }
                });

    }

    @Override
    public void editComment(long wid, String content, String uploadId) {

    }
}
