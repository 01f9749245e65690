/*
 * Declares paged, category-filtered pigeon list loading plus per-pigeon actions: delete,
 * recommend, visibility, refresh, obtainedPigeon, video upload and typed updates carrying a name;
 * pigeon ids are passed as String or long depending on the call.
 */
package com.lorvavio.backstage.surface.exhibition.contract;

public interface PricePigeonContract {
  void getPigeonList(int currentPage, long category);
  void deletePigeon(String pigeonID);
  void recommandPigeon(String pigeonID, int category, long recommand, int state);
  void setPigeonVisible(long pigeonID, int state);

  void refreshPigeon(long pigeonID);
  void obtainedPigeon(String pigeonID);
  void uploadVideo(String source, String storeID);
  void updatePigeon(int type, long pigeonID, String name);
}
