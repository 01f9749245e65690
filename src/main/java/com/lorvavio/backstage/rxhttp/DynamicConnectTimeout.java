/*
 * An OkHttp interceptor that raises the connect, read and write timeouts to 200 seconds for video
 * uploads and passes every other request on with the client's own timeouts.
 */
package com.lorvavio.backstage.rxhttp;

import com.dravavik.common.utility.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 动态重新设置网络连接超时时间
 */
public class DynamicConnectTimeout implements Interceptor {

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request request = chain.request();
        // This needs an exact match of the whole URL, so a query string or another host keeps the
        // default timeouts.
        if (request.url().toString().equals(API.upload2000 + API.uploadVideoApi)) {
            LogUtils.i("重新设置超时=isUploadVideoApi");
            return chain.withConnectTimeout(200, TimeUnit.SECONDS) //连接超时时间
                    .withReadTimeout(200, TimeUnit.SECONDS) //读超时时间
                    .withWriteTimeout(200, TimeUnit.SECONDS) //写超时时间
                    .proceed(request);
        }
        return chain.proceed(request);
    }
}
