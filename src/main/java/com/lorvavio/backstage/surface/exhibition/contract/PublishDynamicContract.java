package com.lorvavio.backstage.surface.exhibition.contract;

import java.io.File;

/**
 * Contract for publishing a dynamic with optional image and video.
 */
public interface PublishDynamicContract {

  /**
   * upload a single file(be it image or video) to server
   *
   * @param imageFile the local file need to upload
   * @param videoFile the local file need to upload
   */
  void uploadFile(File imageFile, File videoFile);

  /**
   * submit dynamic data to server
   *
   * @param title the title of dynamic
   * @param content the content of dynamic
   * @param category the category of dynamic
   * @param userID the user id
   * @param picture the unique tag for image upload
   * @param video the unique tag for video upload
   * @param address the address of dynamic happen
   * @param phone the phone of dynamic contact
   * @param contact the contact of dynamic
   * @param remark the remark of dynamic
   */
  void submitDynamic(String title, String content, int category, int userID, String picture,
      String video, String address, String latitude, String longitude, String phone, String contact, String remark);
}
