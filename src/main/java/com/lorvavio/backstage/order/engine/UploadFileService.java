/*
 * Declares two multipart POST uploads to the image host. Each sends one file part and emits the
 * server's ResultRes through an Observable; they differ only in the server script path.
 */
package com.lorvavio.backstage.order.engine;

import com.lorvavio.backstage.entity.ResultRes;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadFileService {
    @Multipart
    @POST("application/jlupload_xgts_app.asp")
    Observable<ResultRes> commonUpload(@Part MultipartBody.Part file);

    @Multipart
    @POST("application/jlupload_pgwtk_app.asp")
    Observable<ResultRes> aucCommonUpload(@Part MultipartBody.Part file);

}
