/*
 * Declares a poster file upload, implemented by UploadPosterPresenter.
 */
package com.lorvavio.backstage.poster.constract;

import java.io.File;

import okhttp3.MediaType;

public interface UploadPosterContract {

    void uploadPoster(File file, MediaType type, long typeId, int tp);

}
