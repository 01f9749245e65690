/*
 * Saves the edited exhibition hall information and uploads its images for the current user,
 * reporting to an InformView. submitInformData copies the fields of an Introduce into a parameter
 * map, adds a signature and posts it; uploadImage sends one file as a multipart form. Both run on
 * the io scheduler and deliver to the main thread. Neither shows a loading message on subscribe;
 * they only register the subscription, yet both callbacks call dismissLoading.
 */
package com.lorvavio.backstage.surface.exhibition.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.ResultRes;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.contract.InformContact;
import com.lorvavio.backstage.surface.exhibition.engine.UploadImageEngine;
import com.lorvavio.backstage.surface.exhibition.engine.ZhantingEngine;
import com.lorvavio.backstage.surface.exhibition.model.Introduce;
import com.lorvavio.backstage.surface.exhibition.view.InformView;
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
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 展厅信息维护提交数据 Presenter实现
 */
public class InformPresenter extends BasePresenter<InformView> implements InformContact {
    @SuppressLint("CheckResult")
    @Override
    public void submitInformData(Introduce introduce) {
        // The user is read once and reused for the id and the signature, so it must be non-null.
        LocalUser localUser = MasterApplication.getInstance().getCurrentUser();
        Map<String, Object> params = new HashMap<>();
        // act editxl selects the update. Each Introduce field is sent as is under its own key, so
        // null fields go into the map as null values.
        params.put("act", "editxl");
        params.put("ad_id", localUser.id);
        params.put("address", introduce.address);
        params.put("vContactMan", introduce.vContactMan);
        params.put("zipcode", introduce.zipcode);
        params.put("email", introduce.email);
        params.put("index_img", introduce.index_img);
        params.put("paytype", introduce.paytype);
        params.put("vTell", introduce.vTell);
        params.put("fax", introduce.fax);
        // zxw_sign is the MD5 of the user id followed by a fixed suffix.
        params.put("zxw_sign", Md5Utils.getMd5(localUser.id + "YOUR_SIGN_KEY"));
        ZhantingEngine.getInstance().submitInformationData(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        baseView.dismissLoading();
                        // The reason text is shown whatever the outcome, after the view learns
                        // whether the error code was 200.
                        baseView.submitInformDataResult(entity.getErrorCode() == 200);
                        baseView.showMessage(entity.getReason());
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
    public void uploadImage(File file) {
        RequestBody requestBody = RequestBody.create(FileUtils.getMediaTypeByFile(file), file);
        // The form carries cid 3, the current user id as id, an empty sy field, and the file under
        // files with its media type taken from FileUtils.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .addFormDataPart("cid", String.valueOf(3))
                .addFormDataPart("id", String.valueOf(MasterApplication.getInstance().getCurrentUserId()))
                .addFormDataPart("sy", "")
                .addFormDataPart("files", file.getName(), requestBody).build();
        UploadImageEngine.getInstance().uploadImage(multipartBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<ResultRes>() {
                    @Override
                    public void onSuccess(ResultRes entity) {
                        baseView.dismissLoading();
                        // Only getResult is passed on to the view. Failures show a fixed text
                        // instead of the error's own message.
                        baseView.uploadImageResult(entity.getResult());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError e) {
                        baseView.dismissLoading();
                        baseView.showMessage("上传文件失败");
                    }
                });
    }
}
