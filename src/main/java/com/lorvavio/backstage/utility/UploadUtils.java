/*
 * Sends blocking multipart/form-data POSTs through one shared OkHttp client and returns the
 * trimmed response body, so it must be called off the main thread. Every public method goes
 * through post, which turns an IOException into null. postHead maps that null to "", and the
 * post_news, post_circlenews and post_qp variants parse the body into PictureError, giving null
 * when the upload or the parsing fails.
 */
package com.lorvavio.backstage.utility;

import com.alibaba.fastjson.JSON;
import com.lorvavio.backstage.entity.PictureError;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步的文件上传 (multipart, 在工作线程上调用)
 */
public class UploadUtils {

    /**
     * One client for all uploads shares its connection pool; the 120 s write timeout leaves time
     * for large file bodies.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * 上传文件, 返回服务器保存的文件地址; 失败时返回 null
     *
     * @param params 文本字段, 可为 null
     * @param files  文件字段 (如 Filedata)
     */
    public static String post(String url, Map<String, String> params, Map<String, File> files) {
        try {
            return upload(url, params, files);
        } catch (IOException e) {
            // Only IOException is caught here; other runtime exceptions thrown while building the
            // request reach the caller.
            android.util.Log.e("UploadUtils", url + ": " + e);
            return null;
        }
    }

    /**
     * 上传头像, 返回头像地址; 失败时返回空字符串
     */
    public static String postHead(String url, Map<String, String> params, Map<String, File> files) {
        String result = post(url, params, files);
        return result == null ? "" : result;
    }

    /**
     * 上传动态图片 (字段 file0, file1 ...), 结果 error_code 为 0 时 pics 为图片地址
     *
     * @param paths 本地图片路径
     */
    public static PictureError post_circlenews(String url, Map<String, String> params, List<String> paths) {
        return post_news(url, params, paths);
    }

    /**
     * 上传多张图片 (字段 file0, file1 ...), 结果 error_code 为 0 时 pics 为图片地址
     */
    public static PictureError post_news(String url, Map<String, String> params, List<String> paths) {
        // LinkedHashMap keeps list order, so paths.get(0) is sent as file0, paths.get(1) as file1,
        // and so on.
        Map<String, File> files = new LinkedHashMap<>();
        for (int i = 0; i < paths.size(); i++) {
            files.put("file" + i, new File(paths.get(i)));
        }
        return post_news(url, params, files);
    }

    /**
     * 上传多张图片, 结果 error_code 为 0 时 pics 为图片地址
     */
    public static PictureError post_news(String url, Map<String, String> params, Map<String, File> files) {
        return parse(post(url, params, files));
    }

    /**
     * 上传棚内图片, 返回 error_code 与 reason
     */
    public static PictureError post_qp(String url, Map<String, String> params, Map<String, File> files) {
        return parse(post(url, params, files));
    }

    private static PictureError parse(String body) {
        // A body that is not valid JSON gives null, just like a failed upload.
        try {
            return body == null ? null : JSON.parseObject(body, PictureError.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static String upload(String url, Map<String, String> params, Map<String, File> files) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are sent as empty fields rather than left out.
                builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                // Each file part carries the file's own name and a generic octet-stream type; the
                // bytes are read from disk only when the body is written.
                builder.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        // try-with-resources closes the response, and with it the connection, on every path.
        try (Response response = CLIENT.newCall(request).execute()) {
            // Any non-2xx status becomes an IOException, e.g. a 500 reaches post as "HTTP 500" and
            // comes back as null.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            // string() reads the whole body into memory and can be called only once per response.
            return response.body().string().trim();
        }
    }
}
