/*
 * Publishes a post to the circle. uploadFile sends an image and a video in one multipart request
 * and passes the returned address to the view. submitDynamic posts the text with a file path, the
 * media and comment settings, and optional goods and topic fields. Both methods call DynamicEngine
 * with a base address, run on the io scheduler, deliver results on the main thread and register
 * their subscriptions through addDisposable. No state is kept between calls, and the current user
 * is read from the application each time.
 */
package com.lorvavio.backstage.surface.exhibition.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.engine.DynamicEngine;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.contract.PublishDynamicContract;
import com.lorvavio.backstage.surface.exhibition.view.PublishDynamicView;
import com.lorvavio.backstage.utility.CommonTools;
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

public class PublishDynamicPresenter extends BasePresenter<PublishDynamicView> implements PublishDynamicContract{
    /**
     * The user's bindid is sent as the uid part, and the image and video parts are named image.jpg
     * and file.mp4, with the files' own names as filenames. No setType call is made, so OkHttp's
     * builder keeps its default mixed type, unlike the form type used by uploadVideo in the
     * price-pigeon presenter.
     */
    @SuppressLint("CheckResult")
    @Override
    public void uploadFile(File imageFile,File videoFile) {
        RequestBody imageRequestBody = RequestBody.create(FileUtils.getMediaTypeByFile(imageFile), imageFile);
        RequestBody videoRequestBody = RequestBody.create(FileUtils.getMediaTypeByFile(videoFile), videoFile);

        MultipartBody body = new MultipartBody.Builder()
                .addFormDataPart("uid", String.valueOf(MasterApplication.getInstance().getCurrentUser().bindid))
                .addFormDataPart("image.jpg", imageFile.getName(), imageRequestBody)
                .addFormDataPart("file.mp4", videoFile.getName(), videoRequestBody)
                .build();

        DynamicEngine.getInstance("http://media.example/gyq/").updateFile(body).subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("视频上传中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity t) {
                        baseView.dismissLoading();
                        // Only error code 0 reaches the view, with the reason taken as the
                        // uploaded address. Any other code just dismisses the loading view and
                        // shows no message.
                        if (t.getErrorCode() == 0){
                            String url = t.getReason();
                            baseView.updateFireResult(url);
                        }
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError ex) {
                        baseView.dismissLoading();
                        baseView.showMessage("视频文件失败");
                    }
                });
    }

    /**
     * Every argument goes into the map exactly as given, with no checks or defaults applied here.
     * The user is identified by bindid as us_id, while the sign and the app version are computed
     * just before sending.
     */
    @SuppressLint("CheckResult")
    @Override
    public void submitDynamic(String content,String filePath, int iscomment, int mediatype, String clsID, String goods_id, String goods_tp, String goods_name, String goods_power,String topicid,String topic_title,String topic_word) {
        LocalUser localUser = MasterApplication.getInstance().getCurrentUser();
        Map<String,Object> map = new HashMap<>();
        map.put("content",content);
        map.put("filepath",filePath);
        map.put("iscomment",iscomment);
        map.put("cls_id",clsID);
        map.put("goods_id",goods_id);
        map.put("goods_tp",goods_tp);
        map.put("goods_name",goods_name);
        map.put("goods_power",goods_power);
        map.put("mediatype",mediatype);
        map.put("us_id",localUser.bindid);

        map.put("topicid",topicid);
        map.put("topic_title",topic_title);
        map.put("topic_word",topic_word);

        // context is inherited from BasePresenter, and the installed version name is read from it
        // for every submission.
        map.put("app_version", CommonTools.getAppVersionName(context));
        // The sign is the MD5 of the user id joined with a fixed suffix. It uses id, not the
        // bindid sent as us_id.
        String signStr= MasterApplication.getInstance().getCurrentUser().id+"SIGN_SALT_PLACEHOLDER";
        map.put("zxw_sign",Md5Utils.getMd5(signStr));

        DynamicEngine.getInstance("http://circle.example/gyq/circle/").submitDynamic(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        // This call uses the progress pair rather than the loading pair, and both
                        // result paths call dismissProgress.
                        baseView.showProgress("正在发布......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity t) {
                        baseView.dismissProgress();
                        // Success here is error code 0, not the 200 used by the price-pigeon edit
                        // calls, and the reason text is shown in both cases.
                        baseView.submitDynamicResult(t.getErrorCode() == 0);
                        baseView.showMessage(t.getReason());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError ex) {
                        baseView.dismissProgress();
                        baseView.showMessage(ex.getMessage());
                    }
                });
    }
}
