/*
 * Blocking HTTP GET and form POST over one shared OkHttp client with 15 s connect and read
 * timeouts. Every path, including a malformed URL, a non-200 status or an IO error, ends in "" and
 * never null, so callers parse and fail rather than crash.
 */
package com.lorvavio.backstage.utility;

import org.apache.http.NameValuePair;

import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 同步的 HTTP 请求 (在工作线程上调用); 失败或非 200 应答时返回空字符串
 */
public class HttpClientAction {

    private static final int TIMEOUT = 15000;

    /**
     * A single client is reused so that all calls share its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .build();

    public static String get(String url) {
        try {
            return execute(new Request.Builder().url(url).build(), "UTF-8");
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * 表单 POST (UTF-8)
     */
    public static String post(String url, List<NameValuePair> params) {
        return post(url, params, "UTF-8");
    }

    /**
     * 表单 POST (GBK)
     */
    public static String post_gbk(String url, List<NameValuePair> params) {
        return post(url, params, "GBK");
    }

    private static String post(String url, List<NameValuePair> params, String charset) {
        // The same charset encodes the form fields and decodes the reply. GET always decodes as
        // UTF-8.
        FormBody.Builder form = new FormBody.Builder(Charset.forName(charset));
        if (params != null) {
            for (NameValuePair pair : params) {
                // A null value is sent as an empty field instead of being rejected by the form
                // builder.
                form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        try {
            return execute(new Request.Builder().url(url).post(form.build()).build(), charset);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String execute(Request request, String charset) {
        try (Response response = CLIENT.newCall(request).execute()) {
            // Any status other than 200, redirects already followed included, gives "".
            if (response.code() != 200 || response.body() == null) {
                return "";
            }
            // try-with-resources closes the response after the body has been read.
            return new String(response.body().bytes(), charset);
        } catch (Exception e) {
            android.util.Log.e("HttpClientAction", request.url() + ": " + e);
            return "";
        }
    }
}
