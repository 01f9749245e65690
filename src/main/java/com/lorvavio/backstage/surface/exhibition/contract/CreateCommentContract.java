package com.lorvavio.backstage.surface.exhibition.contract;

import android.support.annotation.NonNull;

import java.io.File;

/**
 * Contract for creating a comment with an optional uploaded file.
 */
public interface CreateCommentContract {

  /**
   * upload a single file(be it image or video) to server
   *
   * @param file the local file need to upload
   */
  void uploadFile(@NonNull File file);

  /**
   * submit comment data to server
   *
   * @param journalismID the journalism id
   * @param replyID the user id
   * @param content the comment content
   * @param picture the unique tag for image upload
   */
  void submitComment(int journalismID, long replyID, String content, String picture);
}
