/*
 * Declares the upload host's calls: a download by URL and a multipart poster upload.
 */
package com.lorvavio.backstage.poster.engine;

import com.lorvavio.backstage.entity.UploadResponse;
import com.dravavik.common.entity.BaseEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface UploadPosterService {

    @GET
    @Streaming
    Observable<BaseEntity> downloadFile(@Url String filePath);

    @POST("save_AppPoster.asp")
    Observable<UploadResponse> commonUpload(@Body RequestBody requestBody);

}
