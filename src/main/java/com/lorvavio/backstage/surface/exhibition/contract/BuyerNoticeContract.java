package com.lorvavio.backstage.surface.exhibition.contract;

/**
 * Contract for sending a buyer notice.
 */
public interface BuyerNoticeContract {

  /**
   * submit notice data to server
   *
   * @param journalisID the journalism id
   * @param userID the user id
   * @param content the notice content
   */
  void submitNotice(int journalisID, long userID, String content);
}
