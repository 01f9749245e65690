package com.lorvavio.backstage.surface.exhibition.contract;

/**
 * Contract for reading and modifying a news item.
 */
public interface ZTNewsContract {

  /**
   * get news data from server by id
   *
   * @param journalismID the id of news
   * @param userID the user id
   */
  void getJournalismById(long journalismID, long userID);

  /**
   * modified news data to server
   *
   * @param type the type
   * @param ztID the id of news
   * @param mgid the user id
   * @param title the string title
   * @param content the string content
   * @param jtid the id of product
   * @param cover the string cover
   * @param tp1 the string tp1
   */
  void modifiedJournalism(int type, long ztID, long mgid, String title, String content, long jtid,
      String cover, String tp1);
}
