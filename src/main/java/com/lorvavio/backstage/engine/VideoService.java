/*
 * Uploads a caller-assembled multipart body, with its parts and boundary already set, to a path
 * under VideoEngine's base URL.
 */
package com.lorvavio.backstage.engine;

import com.dravavik.common.entity.BaseEntity;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VideoService {

    @POST("Application/upfile_video.asp")
    Observable<BaseEntity> uploadVideo(@Body MultipartBody multipartBody);
}
