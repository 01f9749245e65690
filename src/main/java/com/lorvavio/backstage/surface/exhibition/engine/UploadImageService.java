/*
 * Declares one upload call that posts a caller-built RequestBody, including its content type, and
 * emits the server's ResultRes.
 */
package com.lorvavio.backstage.surface.exhibition.engine;

import com.lorvavio.backstage.entity.ResultRes;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UploadImageService {
    @POST("jlUpload_xglogo_app.asp")
    Observable<ResultRes> uploadImage(@Body RequestBody body);
}
