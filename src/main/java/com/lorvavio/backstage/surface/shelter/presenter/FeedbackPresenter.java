/*
 * Loads pages of feedback entries and deletes single entries for the current user, passing results
 * to a FeedbackView. The user is read once in the constructor and shared by both requests. Each
 * request maps a feedback category to a server tp code and runs on the io scheduler. It registers
 * its disposable with the base presenter as it subscribes and delivers success or error on the
 * main thread.
 */
package com.lorvavio.backstage.surface.shelter.presenter;

import android.annotation.SuppressLint;

import com.lorvavio.backstage.engine.CommonEngine;
import com.lorvavio.backstage.entity.Feedback;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.contract.FeedbackContract;
import com.lorvavio.backstage.surface.shelter.view.FeedbackView;
import com.lorvavio.backstage.utility.Md5Utils;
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

/**
 *
 * Feedback Presenter <br>
 */
public class FeedbackPresenter extends BasePresenter<FeedbackView> implements FeedbackContract {

    /**
     * Read once in the constructor, so both requests use the user that was current when this
     * presenter was created.
     */
    private LocalUser localUser;

    public FeedbackPresenter() {
        this.localUser = MasterApplication.getInstance().getCurrentUser();
    }

    /**
     * Requests one page of a fixed 10 entries for the user's name; page is sent unchanged as
     * cpage.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getFeedbackList(int feedback, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", this.localUser.name);
        map.put("cpage", page);
        map.put("pgsize", 10);
        // The category maps to tp as follows: 1 gives 4, 2 and 5 both give 6, 3 gives 2, 4 keeps
        // the starting 3, and any other value, including 0 or negatives, gives 1. For example,
        // feedback 5 sends tp 6.
        int index = 3;
        switch (feedback) {
            case 1:
                index = 4;
                break;
            case 2:
            case 5:
                index = 6;
                break;
            case 3:
                index = 2;
                break;
            case 4:
                break;
            default:
                index = 1;
                break;
        }
        map.put("tp", index);
        // Success hands the list to the view; failure hides the view's loading view and shows the
        // error message.
        CommonEngine.getInstance().getFeedbackList(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<ListEntity<Feedback>>() {
                    @Override
                    public void onSuccess(ListEntity<Feedback> result) {
                        baseView.getFeedbackListResult(result.getData());
                        // An error code of 201 tells the view there are no further pages; any
                        // other code, 200 included, leaves paging open.
                        baseView.withoutMore(result.getErrorCode() == 201 ? true : false);
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError result) {
                        baseView.hideLoadingView();
                        baseView.showMessage(result.getMessage());
                    }
                });
    }

    /**
     * Deletes entry id in the given category, signing the request with the value
     * Md5Utils.getMd5ByUserId computes from the user id.
     */
    @SuppressLint("CheckResult")
    @Override
    public void deleteFeedback(int feedback, long id) {
        Map<String, Object> map = new HashMap<>();
        String action = "gdgp";
        map.put("ad_id", this.localUser.id);
        map.put("id", id);
        map.put("zxw_sign", Md5Utils.getMd5ByUserId(this.localUser.id));
        // The category picks both the action path and tp, with tp values matching getFeedbackList.
        // Category 4 sets action "jlb" but keeps tp 3, while any unlisted category keeps action
        // "gdgp" with tp 1. For example, feedback 2 sends action "gy" with tp 6.
        int index = 3;
        switch (feedback) {
            case 1:
                action = "zt";
                index = 4;
                break;
            case 2:
            case 5:
                action = "gy";
                index = 6;
                break;
            case 3:
                action = "xh";
                index = 2;
                break;
            case 4:
                action = "jlb";
                break;
            default:
                index = 1;
                break;
        }
        map.put("tp", index);
        CommonEngine.getInstance().deleteFeedback(action, map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RxDisposable<Disposable>() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addDisposable(disposable);
                        // The loading dialog appears as the subscription starts, and both success
                        // and failure dismiss it before doing anything else.
                        baseView.showLoading("数据获取中，请稍后......");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxConsumer<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity result) {
                        baseView.dismissLoading();
                        // Only error code 200 counts as a successful delete, and the server's
                        // reason text is shown whatever the code.
                        baseView.deleteFeedbackList(result.getErrorCode() == 200 ? true : false);
                        baseView.showMessage(result.getReason());
                    }
                }, new RxThrowable() {
                    @Override
                    public void onFailure(RxError result) {
                        baseView.dismissLoading();
                        baseView.showMessage(result.getMessage());
                    }
                });
    }
}
