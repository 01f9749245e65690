/*
 * Drives the price-pigeon screen. Each public method fills a parameter map with the current user's
 * id, sends it through ZhantingEngine or VideoEngine on the io scheduler, and hands the parsed
 * reply to the bound view on the Android main thread. Every request registers its subscription
 * through addDisposable as soon as it is subscribed. Most requests also show a loading indicator
 * at that point, and both the success and failure paths dismiss it. Success is judged per call
 * from the error code: 200 for the edit actions, 0 for the upload, and 201 on the list call marks
 * the last page. The only shared state is the user captured at construction.
 */
package com.lorvavio.backstage.surface.exhibition.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.engine.VideoEngine;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.contract.PricePigeonContract;
import com.lorvavio.backstage.surface.exhibition.engine.ZhantingEngine;
import com.lorvavio.backstage.surface.exhibition.model.PricePigeon;
import com.lorvavio.backstage.surface.exhibition.view.PricePigeonView;
import com.lorvavio.backstage.utility.Md5Utils;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.entity.ListEntity;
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

public class PricePigeonPresenter extends BasePresenter<PricePigeonView> implements PricePigeonContract {
    /**
     * Read once in the constructor, so every request is made for the user who was current when
     * this presenter was built; a later change of user is not seen here.
     */
    private LocalUser localUser;

    public PricePigeonPresenter() {
        // A current user must already be set on the application, because every method reads
        // localUser.id (and recommandPigeon also reads name) when it builds its map.
        this.localUser = MasterApplication.getInstance().getCurrentUser();
    }

    /**
     * Loads one page of ten pigeons. The reply's data goes to the view, and the error code decides
     * whether paging continues. This method never shows a loading view itself, yet both result
     * paths call hideLoadingView; a failure shows only the exception text.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getPigeonList(int index, long typeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("ad_id", localUser.id);
        map.put("cpage", index);
        map.put("pgsize", 10);
        // A type filter is sent only for a positive typeId, together with tp=1. For example, index
        // 2 and typeId 5 send ad_id, cpage=2, pgsize=10, type_id=5 and tp=1, while typeId 0 or a
        // negative value leaves out both filter keys.
        if (typeId > 0) {
            map.put("type_id", typeId);
            map.put("tp", 1);
        }

        // doOnSubscribe sits below subscribeOn, so its callback runs on the thread that calls
        // subscribe, before the io work starts; the same chain shape is repeated in every method
        // below.
        ZhantingEngine.getInstance().getPricePigeonList(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<ListEntity<PricePigeon>>() {
                    @Override
                    public void onSuccess(ListEntity<PricePigeon> t) {
                        baseView.hideLoadingView();
                        baseView.getPigeonListResult(t.getData());
                        // 201 is read as the last-page marker; any other code, including a plain
                        // success code, tells the view that more pages may follow.
                        baseView.withoutMore(t.getErrorCode() == 201);
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError ex) {
                        baseView.hideLoadingView();
                        baseView.showMessage(ex.getMessage());
                    }
                });
    }

    /**
     * Sends act=chbuy with the given check code, with flag fixed at 0. It goes through the same
     * engine method that deletePigeon uses, and only the act key and its companions tell the two
     * requests apart. The view gets true only for error code 200, and the server's reason text is
     * shown either way.
     */
    @SuppressLint("CheckResult")
    @Override
    public void obtainedPigeon(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("act", "chbuy");
        map.put("ad_id", localUser.id);
        map.put("chk", code);
        map.put("flag", 0);
        ZhantingEngine.getInstance().deletePricePigeon(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        // Shown on the subscribing thread. Both onSuccess and onFailure dismiss
                        // it, so every finished request clears the indicator.
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity t) {
                        baseView.dismissLoading();
                        baseView.obtainedPigeonResult(t.getErrorCode() == 200);
                        baseView.showMessage(t.getReason());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError ex) {
                        baseView.dismissLoading();
                        baseView.showMessage(ex.getMessage());
                    }
                });
    }

    /**
     * Deletes one pigeon by its string id with act=d, reusing deletePricePigeon. The result
     * mapping matches obtainedPigeon: true only for code 200, followed by the reason text.
     */
    @SuppressLint("CheckResult")
    @Override
    public void deletePigeon(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("act", "d");
        map.put("ad_id", localUser.id);
        map.put("id", id);

        ZhantingEngine.getInstance().deletePricePigeon(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("正在删除，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity t) {
                        baseView.dismissLoading();
                        baseView.deletePigeonResult(t.getErrorCode() == 200);
                        baseView.showMessage(t.getReason());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError ex) {
                        baseView.dismissLoading();
                        baseView.showMessage(ex.getMessage());
                    }
                });
    }

    /**
     * Sets the display flag f of one pigeon under act=pd_flag. The visible value is sent exactly
     * as given, with no range check here, and the result is true only for code 200.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setPigeonVisible(long id, int visible) {
        Map<String, Object> map = new HashMap<>();
        map.put("act", "pd_flag");
        map.put("ad_id", localUser.id);
        map.put("id", id);
        map.put("f", visible);

        ZhantingEngine.getInstance().setPricePigeonVisible(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity t) {
                        baseView.dismissLoading();
                        baseView.setPigeonVisibleResult(t.getErrorCode() == 200);
                        baseView.showMessage(t.getReason());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError ex) {
                        baseView.dismissLoading();
                        baseView.showMessage(ex.getMessage());
                    }
                });
    }

    /**
     * The endpoint is chosen from isJmt. The values 3, 4 and 0 each have their own path and also
     * add a zxw_sign built from the user id, while 1 uses a path without a sign. For example,
     * isJmt=4 posts act, fg, id, ad_id, n and zxw_sign to the jlb path. The outcome is reported
     * through setPigeonVisibleResult, using the usual 200 check.
     */
    @SuppressLint("CheckResult")
    @Override
    public void recommandPigeon(String act, int isJmt, long pigeonId, int flag) {
        Map<String, Object> map = new HashMap<>();
        map.put("act",act);
        map.put("fg",flag);
        map.put("id",pigeonId);
        map.put("ad_id",localUser.id);
        map.put("n",localUser.name);

        // Stays null for any isJmt value other than 0, 1, 3 or 4, and is handed to the engine
        // unchanged.
        String url = null;
        if (isJmt == 3) {
            map.put("zxw_sign", Md5Utils.getMd5ByUserId(localUser.id));
            url = "xh/point/action.asp";
        } else if (isJmt == 4) {
            map.put("zxw_sign", Md5Utils.getMd5ByUserId(localUser.id));
            url = "jlb/point/action.asp";
        } else if (isJmt == 0) {
            map.put("zxw_sign", Md5Utils.getMd5ByUserId(localUser.id));
            url = "gdgp/point/action.asp";
        } else if (isJmt == 1) {
            url = "zt/point_u/action.asp";
        }

        ZhantingEngine.getInstance().recommendPricePigeon(url,map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity t) {
                        baseView.dismissLoading();
                        baseView.setPigeonVisibleResult(t.getErrorCode() == 200);
                        baseView.showMessage(t.getReason());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError ex) {
                        baseView.dismissLoading();
                        baseView.showMessage(ex.getMessage());
                    }
                });
    }

    /**
     * Asks the server to update one pigeon under act=ifuptime; the view gets true only for code
     * 200, and the reason text is always shown.
     */
    @SuppressLint("CheckResult")
    @Override
    public void refreshPigeon(long pigeonId) {
        Map<String,Object> map = new HashMap<>(  );
        map.put("act","ifuptime");
        map.put("ad_id",localUser.id);
        map.put("id",pigeonId);

        ZhantingEngine.getInstance().refreshPricePigeon(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity t) {
                        baseView.dismissLoading();
                        baseView.refreshPigeonResult(t.getErrorCode() == 200);
                        baseView.showMessage(t.getReason());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError ex) {
                        baseView.dismissLoading();
                        baseView.showMessage(ex.getMessage());
                    }
                });
    }

    /**
     * Uploads a thumbnail and a video together as one form-type multipart body, with the form
     * fields image and file. Both paths are wrapped in File objects without checks, and OkHttp
     * reads a file body only when it writes the request. Success here is error code 0. Any other
     * code shows the reason as a message, and a failure shows a fixed message instead of the
     * exception text.
     */
    @SuppressLint("CheckResult")
    @Override
    public void uploadVideo(String thumPath, String videoPath) {
        File image = new File(thumPath);
        File video = new File(videoPath);
        RequestBody imageRequestBody = RequestBody.create(FileUtils.getMediaTypeByFile(image), image);
        RequestBody videoRequestBody = RequestBody.create(FileUtils.getMediaTypeByFile(video), video);

        MultipartBody body = new MultipartBody.Builder()
                .addFormDataPart("image", image.getName(), imageRequestBody)
                .addFormDataPart("file", video.getName(), videoRequestBody)
                .setType(MultipartBody.FORM).build();

        VideoEngine.getInstance().uploadVideo(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("文件上传中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity t) {
                        baseView.dismissLoading();
                        if (t.getErrorCode() == 0){
                            // the reason carries the addresses of the uploaded files
                            baseView.uploadFileResult(t.getReason());
                        }else{
                            baseView.showMessage(t.getReason());
                        }
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError ex) {
                        baseView.dismissLoading();
                        baseView.showMessage("上传文件失败");
                    }
                });
    }

    /**
     * Attaches a video address to a pigeon, and videoFrom picks both the endpoint and the key the
     * address is sent under. Every branch sends act=video, id, ad_id and the user-id sign, and the
     * view gets true only for code 200.
     */
    @SuppressLint("CheckResult")
    @Override
    public void updatePigeon(int videoFrom, long id, String path) {
        Map<String,Object> map = new HashMap<>();
        map.put("act","video");
        map.put("id",id);
        map.put("ad_id",localUser.id);
        map.put("zxw_sign", Md5Utils.getMd5ByUserId(localUser.id));

        String url = null;
        // The values 2 and 1 send the path as v_url to different endpoints, while 3 sends it as
        // vod_url along with ty=3. Any other value leaves url null and sends no address key.
        if (videoFrom == 2) {
            url = "gy/jlUploadOk12.asp";
            map.put("v_url",path);
        }else if (videoFrom == 3){
            if (path.contains("|http://")) {
                map.put("vod_url", path.substring(path.indexOf("|") + 1));
            }else{
                map.put("vod_url", path);
            }
            map.put("ty",videoFrom);
            url = "zt/pgw_shop/jlUploadOk1.asp";
        } else if (videoFrom == 1){
            url = "zt/product/action.asp";
            map.put("v_url",path);
        }

        ZhantingEngine.getInstance().updateVideo(url,map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity t) {
                        baseView.dismissLoading();
                        baseView.updatePigeonResult(t.getErrorCode() == 200);
                        baseView.showMessage(t.getReason());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError ex) {
                        baseView.dismissLoading();
                        baseView.showMessage(ex.getMessage());
                    }
                });
    }
}
