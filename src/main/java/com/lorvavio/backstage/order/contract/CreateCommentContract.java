/*
 * Declares the comment actions: two picture-file uploads, plus submitting or editing comment text
 * with a picture URL, with or without a comment id.
 */
package com.lorvavio.backstage.order.contract;

import android.support.annotation.NonNull;

import java.io.File;

public interface CreateCommentContract {
    void uploadFile(@NonNull File file);

    void aucUploadFile(@NonNull File file);

    void submitComment(long oid, String contrain, String picUrl);

    void editComment(long oid, String contrain, String picUrl, long id);

    void editComment(long oid, String contrain, String picUrl);
}
