/*
 * Uploads attachment files and creates or updates comments for the current user, feeding the
 * results to a CreateCommentView. Both methods follow one pattern: build the request, run it on
 * the io scheduler, and register the subscription with the presenter while showing a loading
 * message when it subscribes. On the main thread they then dismiss the loading message and hand
 * the outcome, or an error text, to the view.
 */
package com.lorvavio.backstage.surface.exhibition.presenter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.lorvavio.backstage.engine.CommonEngine;
import com.lorvavio.backstage.entity.ResultRes;
import com.lorvavio.backstage.order.engine.UploadFileEngine;
import com.lorvavio.backstage.order.view.CreateCommentView;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.contract.CreateCommentContract;
import com.lorvavio.backstage.utility.Md5Utils;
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

public class CreateCommentPresenter extends BasePresenter<CreateCommentView> implements CreateCommentContract {
    @SuppressLint("CheckResult")
    @Override
    public void uploadFile(@NonNull File file) {
        // FileUtils derives the media type from the file. The whole file is then sent as one
        // multipart part under the form field name Filedata, keeping its own file name.
        RequestBody requestBody = RequestBody.create(FileUtils.getMediaTypeByFile(file), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
        // Here observeOn comes before doOnSubscribe, unlike the other methods. The subscribe
        // signal travels synchronously from the subscriber through subscribeOn, so the loading
        // message is still shown on the thread that called uploadFile.
        UploadFileEngine.getInstance().commonUpload(body).subscribeOn(Schedulers.io())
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
                    public void onSuccess(ResultRes entity) {
                        baseView.dismissLoading();
                        // Only the value of getResult is handed on to the view; the rest of the
                        // response is dropped.
                        baseView.uploadFileResult(entity.getResult());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError e) {
                        baseView.dismissLoading();
                        // Upload failures show the error's own message, unlike submitComment,
                        // which shows a fixed text.
                        baseView.showMessage(e.getMessage());
                    }
                });
    }

    /**
     * A from value of 0 creates a new comment; any other value updates an existing one keyed by
     * logId. Both branches send the same arguments in the same order: user id, bind name, content,
     * the constant 5, logId, the signed user id and imgList.
     */
    @SuppressLint("CheckResult")
    @Override
    public void submitComment(int from, long logId, String content, String imgList) {
        if(from == 0) {
            // The signature is the MD5 of the user id followed by a fixed suffix. The current user
            // is looked up again for each argument, so it must be non-null throughout this call.
            CommonEngine.getInstance().createComment(MasterApplication.getInstance().getCurrentUser().id, MasterApplication.getInstance().getCurrentUser().bindname, content, 5L, logId, Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().id + "YOUR_SIGN_KEY"), imgList)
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
                        public void onSuccess(BaseEntity entity) {
                            baseView.dismissLoading();
                            // When creating, the server's reason text is always shown, on both
                            // success and failure, right after the result flag.
                            baseView.submitCommentResult(entity.getErrorCode() == 200);
                            baseView.showMessage(entity.getReason());
                        }
                    }, new RxThrowable() {
                        @Override
                        public void onFailure(RxError e) {
                            baseView.dismissLoading();
                            baseView.showMessage("提交留言失败");
                        }
                    });
        }else {
            CommonEngine.getInstance().updateComment(MasterApplication.getInstance().getCurrentUser().id, MasterApplication.getInstance().getCurrentUser().bindname, content, 5L, logId, Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().id + "YOUR_SIGN_KEY"), imgList)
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
                        public void onSuccess(BaseEntity entity) {
                            baseView.dismissLoading();
                            // When updating, the reason is shown only if the error code is not
                            // 200. A successful update is therefore silent apart from the result
                            // flag.
                            baseView.submitCommentResult(entity.getErrorCode() == 200);
                            if(entity.getErrorCode() != 200) {
                                baseView.showMessage(entity.getReason());
                            }
                        }
                    }, new RxThrowable() {
                        @Override
                        public void onFailure(RxError e) {
                            baseView.dismissLoading();
                            baseView.showMessage("提交留言失败");
                        }
                    });
        }
    }
}
