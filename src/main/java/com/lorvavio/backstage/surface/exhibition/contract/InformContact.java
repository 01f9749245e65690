package com.lorvavio.backstage.surface.exhibition.contract;

import com.lorvavio.backstage.surface.exhibition.model.Introduce;

import java.io.File;

/**
 * Contract for uploading an image and submitting inform data.
 */
public interface InformContact {

  /**
   * upload inform data
   *
   * @param file the file need to upload
   */
  void uploadImage(File file);

  /**
   * submit inform to server
   *
   * @param introduce the introduce data
   */
  void submitInformData(Introduce introduce);
}
