package com.lorvavio.backstage.surface.business.engine;

import com.lorvavio.backstage.entity.UploadResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The caller builds the whole request body, including any multipart parts.
 */
public interface UploadPosterService {
    /**
     * 上传图片
     */
    @POST("jlupload_gyjd_app.asp")
    Observable<UploadResponse> commonUpload(@Body RequestBody body);
}
