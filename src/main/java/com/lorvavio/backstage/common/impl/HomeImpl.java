/*
 * Loads the home screen's notice and advertisement data over HTTP and pushes the results into an
 * IHomeView. getNoticeNum runs first: its response decides whether the notice area is hidden or
 * shown, and it triggers getNoticeList with the returned count as the page size. getAdList is
 * keyed by a type value, and a type 2 call always goes on to request type 1. Every callback reads
 * the shared iView field, so results that arrive after onDestroy are silently dropped.
 */
package com.lorvavio.backstage.common.impl;

import android.content.Context;

import com.lorvavio.backstage.common.model.ADListBean;
import com.lorvavio.backstage.common.model.NoticeBean;
import com.lorvavio.backstage.common.model.NoticeListBean;
import com.lorvavio.backstage.common.view.IHomeView;
import com.lorvavio.backstage.net.HttpMethods;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.PlatformUtils;
import com.dravavik.common.http.BaseObserver;
import com.dravavik.common.http.subscribers.SubscriberOnNextListener;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class HomeImpl {

    /**
     * Set to null by onDestroy; each callback checks it before touching the view.
     */
    private IHomeView iView;
    private Context mContext;

    public HomeImpl(Context mContext, IHomeView iView) {
        this.iView = iView;
        this.mContext = mContext;
    }


    /**
     * 销毁
     */
    public void onDestroy() {
        iView = null;
        mContext = null;
    }

    /**
     * 获取公共通知
     */
    public void getNoticeList(int pageSize) {

        // Platform 5 becomes 2 and any other value passes through (3 stays 3); platformType then
        // picks both the extra request fields and which response list is read.
        int platform = MasterPreferencesUtils.getInstance(mContext).getPlatform();
        // 本地鸽店的通知同鸽业
        final int platformType = platform == 5 ? 2 : platform;

        SubscriberOnNextListener noticeListOnNext = new SubscriberOnNextListener<NoticeListBean>() {
            @Override
            public void onNext(NoticeListBean result) {
                // Type 2 responses carry notices in getData, the others in getList; an empty or
                // missing list produces no view call at all.
                if (iView != null && result != null && result.getError_code() == 200) {
                    if (platformType == 2) {
                        if (!ListUtils.isEmpty(result.getData())) {
                            iView.getNoticeSuccess(result.getData());
                        }
                    } else {
                        if (!ListUtils.isEmpty(result.getList())) {
                            iView.getNoticeSuccess(result.getList());
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                LogUtils.i("onError=" + message);
            }
        };
        BaseObserver<NoticeListBean> observer = new BaseObserver(noticeListOnNext, mContext);
        Map options = new HashMap<>();
        // Always asks for the first page only, sized by pageSize, which is shownum when the call
        // comes from getNoticeNum.
        options.put("cpage", "1");
        options.put("pgsize", "" + pageSize);

        if (platformType == 2) {
            // Only type 2 sends the user's id and bound name; zxw_sign is the MD5 of the id text
            // followed by a fixed key, so id 42 signs "42" plus that key.
            long useId = MasterApplication.getInstance().getCurrentUserId();
            options.put("ad_id", "" + useId);
            options.put("usname", MasterApplication.getInstance().getCurrentUser().bindname);
            options.put("zxw_sign", Md5Utils.getMd5(useId + "YOUR_SIGN_KEY"));
        }
        HttpMethods.getInstance(mContext).getNoticeList(observer, options, platformType);
    }

    /**
     * 获取通知条数
     */
    public void getNoticeNum() {
        // Unlike getNoticeList, the platform sent as lmid is first passed through
        // PlatformUtils.getRealType.
        final int realPlatform = PlatformUtils.getRealType(MasterPreferencesUtils.getInstance(mContext).getPlatform());
        SubscriberOnNextListener noticeNumOnNext = new SubscriberOnNextListener<NoticeBean>() {
            @Override
            public void onNext(NoticeBean result) {
                if (iView != null && result != null && result.getError_code() == 200) {
                    // openflag 1 hides the notice area and 0 shows it; any other value leaves the
                    // view untouched.
                    if (result.getOpenflag() == 1) {
                        iView.hideNotice();
                    } else if (result.getOpenflag() == 0) {
                        // The area is shown first and hidden again at once when shownum is 0;
                        // otherwise shownum becomes the page size of the list request.
                        iView.showNotice();
                        if (result.getShownum() == 0) {
                            iView.hideNotice();
                        } else {
                            //条数不等于0，请求通知列表
                            getNoticeList(result.getShownum());
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                LogUtils.i("onError=" + message);
            }
        };
        BaseObserver<NoticeBean> observer = new BaseObserver(noticeNumOnNext, mContext);
        Map options = new HashMap<>();
        options.put("lmid", "" + realPlatform);
        HttpMethods.getInstance(mContext).getNoticeNum(observer, options);
    }

    /**
     * 获取banner
     */
    public void getAdList(int type) {

        // The same lmid is sent for every type; only tp varies.
        final int realPlatform = PlatformUtils.getRealType(MasterPreferencesUtils.getInstance(mContext).getPlatform());

        SubscriberOnNextListener adListOnNext = new SubscriberOnNextListener<ADListBean>() {
            @Override
            public void onNext(ADListBean result) {
                if (iView == null) {
                    return;
                }
                if (result != null && result.getError_code() == 200) {
                    // Type 0 fills or hides the banner, type 1 sets the ads or else calls
                    // showFloatAD, and type 2 sets the float ad and then requests type 1.
                    if (type == 0) {

                        if (!ListUtils.isEmpty(result.getList())) { //打开了广告
                            iView.showBananer(result.getList());
                        } else { //关闭了广告
                            iView.hideBananer();
                        }
                    } else if (type == 1) {

                        if (!ListUtils.isEmpty(result.getList())) { //打开了广告
                            iView.setAD(result.getList());
                        } else { //关闭了广告
                            iView.showFloatAD();
                        }
                    } else if (type == 2) {
                        if (!ListUtils.isEmpty(result.getList())) { //打开了广告
                            iView.setFloatAD(result.getList());
                        }
                        // Together with the calls on a non-200 result and in onError, this means a
                        // type 2 request always leads to a type 1 request.
                        getAdList(1);
                    }
                } else {
                    // A type 0 request that fails is ignored, so the banner keeps whatever state
                    // it had.
                    if (type == 2) {
                        getAdList(1);
                    } else if (type == 1) {
                        iView.showFloatAD();
                    }
                }
            }

            @Override
            public void onError(String message) {
                LogUtils.i("onError=" + message);
                if (iView == null) {
                    return;
                }
                if (type == 2) {
                    getAdList(1);
                } else if (type == 1) {
                    // On a transport error, type 1 passes null to setAD, whereas a non-200 result
                    // calls showFloatAD.
                    iView.setAD(null);
                }
            }
        };
        BaseObserver<ADListBean> observer = new BaseObserver(adListOnNext, mContext);
        Map options = new HashMap<>();
        options.put("lmid", "" + realPlatform);
        options.put("tp", "" + type);
        HttpMethods.getInstance(mContext).getAdList(observer, options);
    }
}
