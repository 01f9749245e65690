package com.dravavik.common.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <p>
 * <b>MultiplyCallback.java</b> - A network request result callback.
 * </p>
 */
public interface MultiplyCallback {
    /**
     * 请求失败回调.
     *
     * @param call 请求类
     * @param e    异常
     * @param from 请求标识
     */
    void onFailure(Call call, IOException e, int from);

    /**
     * 请求成功回调.
     *
     * @param call     请求类
     * @param response 返回结果
     * @param from     请求标识
     */
    void onResponse(Call call, Response response, int from) throws IOException;
}
