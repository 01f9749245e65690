/*
 * Builds one shared Retrofit client for the main backend and exposes its endpoints as methods that
 * either enqueue a plain callback or subscribe an RxJava observer. The constructor assembles an
 * OkHttp client and creates the APIService proxy once. The client adds a fixed header, uses
 * 30-second timeouts, and attaches an HTTP inspector on debuggable builds. getInstance caches the
 * result statically until clear() drops it. Most endpoint methods pass the caller's parameter map
 * to APIService and hand the resulting Observable to toSubscribe, which runs the request on an IO
 * thread and delivers results on the main thread. The two upload methods build their own
 * short-lived Retrofit instances against separate image hosts.
 */
package com.lorvavio.backstage.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.lorvavio.backstage.common.model.ADListBean;
import com.lorvavio.backstage.common.model.NoticeBean;
import com.lorvavio.backstage.common.model.NoticeListBean;
import com.lorvavio.backstage.surface.business.model.FullSaleListBean;
import com.lorvavio.backstage.surface.business.model.GYActiveHistoryBean;
import com.lorvavio.backstage.surface.business.model.GYActiveListBean;
import com.lorvavio.backstage.surface.business.model.GYDiscountSelectListBean;
import com.readystatesoftware.chuck.ChuckInterceptor;
import com.dravavik.common.utility.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpMethods {

    public static final String KEY_VALUE = "YOUR_KEY_VALUE";

    /**
     * Process-wide instance, created lazily by getInstance and reset by clear; it is built from
     * the application context, not an activity.
     */
    private static HttpMethods httpMethods;
    private Context mContext;

    private Retrofit retrofit;

    private APIService apiService;

    /**
     * Read, write and connect timeouts are each applied in seconds by getOKHttpClient, so a
     * stalled request fails after 30 s in whichever phase stalls.
     */
    public static final int READ_TIMEOUT = 30;

    public static final int WRITE_TIMEOUT = 30;

    public static final int CONNECT_TIMEOUT = 30;

    /**
     * Base URL for the shared Retrofit instance. It is read only in the constructor, so changing
     * this non-final static after the singleton exists has no effect until clear() and getInstance
     * rebuild it.
     */
    public static String BASE_URL_OFFICE = "https://m.backend.example/";

    private HttpMethods(Context mContext) {
        this.mContext = mContext;
        // Scalars is added before Gson because Retrofit tries converters in order. String bodies,
        // as in urlRequest, are taken as raw text, and every other type falls through to Gson JSON
        // mapping. The RxJava2 adapter is what lets APIService methods return Observable.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOKHttpClient(mContext).build())
                .baseUrl(BASE_URL_OFFICE)
                .build();

        apiService = retrofit.create(APIService.class);

    }

    private Interceptor getHeadInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Every request sent through a client built by getOKHttpClient carries this fixed
                // header, including the upload clients.
                Request.Builder requestBuilder = original.newBuilder().addHeader("zxw", "pigeon_fly");

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };
    }

    private OkHttpClient.Builder getOKHttpClient(Context mContext) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The Chuck inspector is attached only when the app is marked debuggable, so release
        // builds skip it. Because it is added before the header interceptor, it sees each request
        // before that header is added.
        if ((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            builder.addInterceptor(new ChuckInterceptor(mContext));
        }
        builder.addInterceptor(getHeadInterceptor())
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        Log.e("xxxxxx", "false==");
        return builder;
    }

    /**
     * Passes getApplicationContext to the constructor so the cached instance never holds an
     * Activity. A later call with a different context returns the existing instance unchanged.
     */
    public static HttpMethods getInstance(Context mContext) {
        if (httpMethods == null) {
            httpMethods = new HttpMethods(mContext.getApplicationContext());
        }
        return httpMethods;
    }

    /**
     * Drops the cached instance so the next getInstance builds a fresh Retrofit and client, for
     * example after BASE_URL_OFFICE has been changed.
     */
    public static void clear() {
        httpMethods = null;
    }

    /**
     * Fetches an arbitrary URL as text through urlRequest and only logs the body or the failure
     * message. Retrofit runs this callback on the Android main thread.
     */
    public void test2(String url) {
        apiService.urlRequest(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                LogUtils.i(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                LogUtils.i("请求失败" + t.getMessage());
            }
        });
    }

    /**
     * Shared by all Observable endpoints. The request is subscribed and disposed on the IO
     * scheduler, while onNext, onError and onComplete reach the observer on the main thread, so
     * observers may update views directly. The network call starts as soon as subscribe runs here.
     */
    private <T> void toSubscribe(Observable<T> o, Observer<T> s, Map<String, String> requestParams) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
        if (requestParams != null) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                sb.append(entry.getKey() + " = " + entry.getValue() + "\n");
            }
        }
    }

    /**
     * Uploads one file as the multipart part named Filedata to a separate image host, using a
     * per-call Retrofit. No converter or call-adapter factories are added, so only Retrofit's
     * built-in converters apply to the response. The context only feeds getOKHttpClient, and the
     * raw Callback is invoked when the call finishes.
     */
    public void upLoadFile(Context context,File file, Callback callback) {
        //构建要上传的文件
        RequestBody requestFile = MultipartBody.create(MultipartBody.FORM, file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), requestFile);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://pic1.backend.example/")
                .client(getOKHttpClient(context).build())
                .build();
        APIService service = retrofit.create(APIService.class);
        Call call = service.postUpLoadFile(body);
        call.enqueue(callback);
    }

    /**
     * Same flow as upLoadFile, but it targets another host and the postUpLoadFileTest endpoint,
     * and it declares the part's content type as form-urlencoded with the gb2312 charset.
     */
    public void upLoadFileTest(Context context,File file, Callback callback) {
        //构建要上传的文件
        RequestBody requestFile = MultipartBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=gb2312"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), requestFile);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://pic6.backend.example/")
                .client(getOKHttpClient(context).build())
                .build();
        APIService service = retrofit.create(APIService.class);
        Call call = service.postUpLoadFileTest(body);
        call.enqueue(callback);
    }

    //广告列表
    public void getAdList(Observer<ADListBean> s, Map<String, String> map) {
        Observable<ADListBean> observable = apiService.getAdList(map);
        toSubscribe(observable, s, map);
    }

    //广通页通知
    public void getNoticeNum(Observer<NoticeBean> s, Map<String, String> map) {
        Observable<NoticeBean> observable = apiService.getNoticeNum(map);
        toSubscribe(observable, s, map);
    }

    //广通页获取通知数据
    public void getNoticeList(Observer<NoticeListBean> s, Map<String, String> map, int type) {
        // type selects the endpoint: 0 goes to getNoticeListGP, 1 to getNoticeListZT, 2 to
        // getNoticeListGY, 3 to getNoticeListXH and 4 to getNoticeListJLB. For example, type 2
        // sends the same map to the GY list.
        Observable<NoticeListBean> observable = null;
        if (type == 0) {
            observable = apiService.getNoticeListGP(map);
        } else if (type == 2) {
            observable = apiService.getNoticeListGY(map);
        } else if (type == 1) {
            observable = apiService.getNoticeListZT(map);
        } else if (type == 3) {
            observable = apiService.getNoticeListXH(map);
        } else if (type == 4) {
            observable = apiService.getNoticeListJLB(map);
        }
        toSubscribe(observable, s, map);
    }

    //获取可以全场精选活动
    public void getGYFullSaleList(Observer<FullSaleListBean> s, Map<String, String> map) {
        Observable<FullSaleListBean> observable = apiService.getGYFullSaleList(map);
        toSubscribe(observable, s, map);
    }

    /**
     * Same map and result type as getGYFullSaleList, routed to the ZT endpoint instead.
     */
    public void getZTFullSaleList(Observer<FullSaleListBean> s, Map<String, String> map) {
        Observable<FullSaleListBean> observable = apiService.getZTFullSaleList(map);
        toSubscribe(observable, s, map);
    }

    //获取可以选择的商品
    public void getGYDiscountSelectProductList(Observer<GYDiscountSelectListBean> s, Map<String, String> map) {
        Observable<GYDiscountSelectListBean> observable = apiService.getGYDiscountSelectProductList(map);
        toSubscribe(observable, s, map);
    }

    //获取可以选择的商品
    public void getGYFlashSaleSelectProductList(Observer<GYDiscountSelectListBean> s, Map<String, String> map) {
        Observable<GYDiscountSelectListBean> observable = apiService.getGYFlashSaleSelectProductList(map);
        toSubscribe(observable, s, map);
    }

    //获取可以选择的商品
    public void getGYBanJiaSelectProductList(Observer<GYDiscountSelectListBean> s, Map<String, String> map) {
        Observable<GYDiscountSelectListBean> observable = apiService.getGYBanJiaSelectProductList(map);
        toSubscribe(observable, s, map);
    }

    //获取活动历史信息
    public void getGYActiveHistoryList(Observer<GYActiveHistoryBean> s, Map<String, String> map) {
        Observable<GYActiveHistoryBean> observable = apiService.getGYActiveHistoryList(map);
        toSubscribe(observable, s, map);
    }
    public void getZTActiveHistoryList(Observer<GYActiveHistoryBean> s, Map<String, String> map) {
        Observable<GYActiveHistoryBean> observable = apiService.getZTActiveHistoryList(map);
        toSubscribe(observable, s, map);
    }

    //获取当前活动列表
    public void getGYActiveActiveList(Observer<GYActiveListBean> s, Map<String, String> map) {
        Observable<GYActiveListBean> observable = apiService.getGYActiveActiveList(map);
        toSubscribe(observable, s, map);
    }
    public void getZTActiveActiveList(Observer<GYActiveListBean> s, Map<String, String> map) {
        Observable<GYActiveListBean> observable = apiService.getZTActiveActiveList(map);
        toSubscribe(observable, s, map);
    }

    //获取申请的活动
    public void getGYActiveJoin(Observer<GYActiveListBean> s, Map<String, String> map) {
        Observable<GYActiveListBean> observable = apiService.getGYActiveJoin(map);
        toSubscribe(observable, s, map);
    }
    public void getZTActiveJoin(Observer<GYActiveListBean> s, Map<String, String> map) {
        Observable<GYActiveListBean> observable = apiService.getZTActiveJoin(map);
        toSubscribe(observable, s, map);
    }

    /**
     * Returns ADListBean like getAdList, though it queries the JLB join-info endpoint.
     */
    public void getJLBJoinInfos(Observer<ADListBean> s, Map<String, String> map) {
        Observable<ADListBean> observable = apiService.getJLBJoinInfos(map);
        toSubscribe(observable, s, map);
    }
}
