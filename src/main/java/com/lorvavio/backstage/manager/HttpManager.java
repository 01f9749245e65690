/*
 * One shared OkHttpClient serves every call. get and post turn the Parameter list into a query
 * string or form body, and enqueue runs the request. Every outcome, including a bad URL caught
 * before sending, passes through deliver, so it reaches the listener the same way.
 */
package com.lorvavio.backstage.manager;

import android.os.Handler;
import android.os.Looper;

import com.lorvavio.backstage.entity.Parameter;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP请求管理类: GET 带查询串, POST 为表单; 请求在 OkHttp 的线程上执行,
 * 结果连同请求码交回主线程的 {@link OnResponseListener}.
 */
public class HttpManager {

    private static HttpManager instance;

    /**
     * Creates the one instance on first use; it is synchronized so concurrent first calls cannot
     * create two.
     */
    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    private final OkHttpClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private HttpManager() {
        // All calls share these timeouts (15 s connect, 30 s read and write) and an interceptor
        // that adds the same fixed header to every request.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().addHeader("zxw", "pigeon_fly").build()))
                .build();
    }

    /**
     * GET请求, 参数拼接为查询串
     */
    public void get(List<Parameter> paramList, String url, int requestCode, OnResponseListener listener) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse gives null for an unusable URL; that case is reported through the listener
        // instead of being thrown.
        if (httpUrl == null) {
            deliver(listener, requestCode, null, new IOException("bad url: " + url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (paramList != null) {
            for (Parameter parameter : paramList) {
                // A null value is sent as an empty string and any other value as its
                // String.valueOf text; keys and values are percent-encoded.
                builder.addQueryParameter(parameter.key, parameter.value == null ? "" : String.valueOf(parameter.value));
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), requestCode, listener);
    }

    /**
     * POST请求, 参数为表单
     */
    public void post(List<Parameter> paramList, String url, int requestCode, OnResponseListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        if (paramList != null) {
            for (Parameter parameter : paramList) {
                form.add(parameter.key, parameter.value == null ? "" : String.valueOf(parameter.value));
            }
        }
        Request request;
        try {
            // url(String) throws IllegalArgumentException for a malformed URL, so it is caught and
            // delivered like a network failure.
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            deliver(listener, requestCode, null, e);
            return;
        }
        enqueue(request, requestCode, listener);
    }

    /**
     * 取消所有进行中的请求
     */
    public void cancelAll() {
        // Cancels the queued and running calls of every caller. OkHttp reports each one through
        // onFailure, so their listeners still receive an IOException.
        client.dispatcher().cancelAll();
    }

    private void enqueue(Request request, int requestCode, OnResponseListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, requestCode, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before response.close in the finally block releases it.
                    String body = response.body() == null ? null : response.body().string();
                    if (response.isSuccessful()) {
                        deliver(listener, requestCode, body, null);
                    } else {
                        // A non-2xx status becomes a failure carrying the code and body. For
                        // example, a 404 with body nf gives the message HTTP 404 nf.
                        deliver(listener, requestCode, null, new IOException("HTTP " + response.code() + " " + body));
                    }
                } catch (IOException e) {
                    deliver(listener, requestCode, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(OnResponseListener listener, int requestCode, String body, Exception e) {
        // A null listener drops the result. Otherwise handler.post moves the call onto the main
        // looper, so listener code may update views.
        if (listener != null) {
            handler.post(() -> listener.onResponse(requestCode, body, e));
        }
    }

    /**
     * 请求结果回调, 在主线程调用
     */
    public interface OnResponseListener {
        /**
         * @param requestCode 请求码
         * @param resultJson  服务器返回的内容, 失败时为 null
         * @param e           失败原因, 成功时为 null
         */
        void onResponse(int requestCode, String resultJson, Exception e);
    }
}
