package com.lorvavio.backstage.utility;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import java.util.List;

/**
 * 同步的 HTTP 请求 (在工作线程上调用); 失败或非 200 应答时返回空字符串
 */
public class HttpClientAction {

    private static final int TIMEOUT = 15000;

    public static String get(String url) {
        return execute(new HttpGet(url), "UTF-8");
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
        HttpPost post = new HttpPost(url);
        try {
            if (params != null) {
                post.setEntity(new UrlEncodedFormEntity(params, charset));
            }
        } catch (Exception e) {
            return "";
        }
        return execute(post, charset);
    }

    private static String execute(HttpUriRequest request, String charset) {
        RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT).setSocketTimeout(TIMEOUT).build();
        try (CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(config).build()) {
            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() != 200) {
                return "";
            }
            return EntityUtils.toString(response.getEntity(), charset);
        } catch (Exception e) {
            android.util.Log.e("HttpClientAction", request.getURI() + ": " + e);
            return "";
        }
    }
}
