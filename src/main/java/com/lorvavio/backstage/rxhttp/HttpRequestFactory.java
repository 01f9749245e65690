/*
 * Wraps the app's list and search endpoints as one-line static calls. Most hand a caller-built
 * parameter map to a typed RxHttpUtils helper, which parses the JSON and calls back on the main
 * thread. getTanShiList instead builds its own query and returns the raw body with a result code.
 * Every URL is absolute, so none of these requests goes through the default domain in API.
 */
package com.lorvavio.backstage.rxhttp;

import com.lorvavio.backstage.surface.common.bean.AuctionSubjectListBean;
import com.lorvavio.backstage.surface.common.bean.AutionLiveChildBean;
import com.lorvavio.backstage.surface.shelter.bean.KSBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class HttpRequestFactory {

    public static void getWinningList(Map<String, String> params, RxHttpUtils.SubscriberOnNextListener<KSBean> subscriberOnNextListener) {
        RxHttpUtils.postHttp("http://gdgp0.shopsite.example/app/rp_list.asp", params, subscriberOnNextListener);
    }


    /**
     * Same endpoint as getTanShiList below, but sent as a POST form with the caller's map and
     * parsed into KSBean.
     */
    public static void getTanShiList2(Map<String, String> params, RxHttpUtils.SubscriberOnNextListener<KSBean> subscriberOnNextListener) {
        RxHttpUtils.postHttp("http://gdgp0.shopsite.example/app/ts_list.asp", params, subscriberOnNextListener);

    }

    /**
     * 报价搜索接口
     */
    public static void getTanShiList3(Map<String, String> params, RxHttpUtils.SubscriberOnNextListener<KSBean> subscriberOnNextListener) {
        RxHttpUtils.getKSHttp("http://gdgp0.shopsite.example/app/ts_list_all.asp", params, subscriberOnNextListener);

    }


    public static void getXcSubjectList(Map<String, String> params, RxHttpUtils.SubscriberOnNextListener<AuctionSubjectListBean> subscriberOnNextListener) {
        RxHttpUtils.getHttp2("https://m.shopsite.example/androidapk/backstage/gdgp/pgw_shop/shop_manage.asp", params, subscriberOnNextListener);

    }

    public static void getXcProductList(Map<String, String> params, RxHttpUtils.SubscriberOnNextListener<AutionLiveChildBean> subscriberOnNextListener) {
        RxHttpUtils.getXcProduct("https://m.shopsite.example/androidapk/backstage/gdgp/pgw_shop/AuctionList.asp", params, subscriberOnNextListener);

    }

    /**
     * Fixes pgsize at 30, and sends page as cpage and exid as k_type.
     */
    public static void getTanShiList(long id, String exid, String keyword, int page, RxHttpUtils.OnRxhttpResponseListener listener) {
        RxHttp.get("http://gdgp0.shopsite.example/app/ts_list.asp")
                .add("id", id)
                .add("pgsize", "30")
                .add("cpage", page)
                .add("k_type", exid)
                .add("keyword", keyword)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    listener.onResponse(RxHttpUtils.RXHTTP_RESULT_OK, s);
                }, throwable -> {
                    throwable.printStackTrace();
                    // On failure the listener gets RXHTTP_RESULT_ERR (-100) with the throwable's
                    // message, which may be null. On success it gets RXHTTP_RESULT_OK (1) with the
                    // raw string.
                    listener.onResponse(RxHttpUtils.RXHTTP_RESULT_ERR, throwable.getMessage());
                });
    }
}
