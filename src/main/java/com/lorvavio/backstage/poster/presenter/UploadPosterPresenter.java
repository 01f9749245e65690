/*
 * Uploads one poster image as a multipart form and tells the UploadPosterView whether the server
 * accepted it. The post runs on an io thread and the view is updated on the main thread. The
 * subscription is registered with the presenter through addDisposable.
 */
package com.lorvavio.backstage.poster.presenter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.lorvavio.backstage.entity.UploadResponse;
import com.lorvavio.backstage.poster.constract.UploadPosterContract;
import com.lorvavio.backstage.poster.engine.UploadPosterEngine;
import com.lorvavio.backstage.poster.view.UploadPosterView;
import com.lorvavio.backstage.surface.common.MasterApplication;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadPosterPresenter extends BasePresenter<UploadPosterView> implements UploadPosterContract {

    /**
     * The Disposable returned by subscribe is not kept; doOnSubscribe passes it to addDisposable
     * instead.
     */
    @SuppressLint("CheckResult")
    @Override
    public void uploadPoster(@NonNull File file, @NonNull MediaType mediaType, long typeId, int tp) {
        // The file part's media type is worked out from the file itself by
        // FileUtils.getMediaTypeByFile.
        RequestBody fileBody = RequestBody.create(FileUtils.getMediaTypeByFile(file), file);
        // The form sends comeflag fixed to 2, tp, id taken from typeId, ptid taken from the
        // current user's id, and the file under file1 with its own name as the filename.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("comeflag", "2")
                .addFormDataPart("tp", String.valueOf(tp))
                .addFormDataPart("id", String.valueOf(typeId))
                .addFormDataPart("ptid", String.valueOf(MasterApplication.getInstance().getCurrentUserId()))
                .addFormDataPart("file1", file.getName(), fileBody);
        MultipartBody multipartBody = builder.build();
        UploadPosterEngine.getInstance().commonUpload(multipartBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(@NonNull Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("海报上传中......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<UploadResponse>() {

                    @Override
                    public void onSuccess(@NonNull UploadResponse uploadResponse) {
                        baseView.dismissLoading();
                        // Any errorCode other than 200 is reported as a failure; for example, 500
                        // gives false.
                        baseView.uploadPosterResult(uploadResponse.getErrorCode() == 200);
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError ex) {
                        baseView.dismissLoading();
                        // Every error shows the same fixed message instead of the error's own
                        // text.
                        baseView.showMessage("上传文件失败");
                    }
                });
    }

}
