package com.lorvavio.backstage.surface.exhibition.contract;

/**
 * Contract for listing, deleting, hiding and recommending partners.
 */
public interface PartenerContract {

  /**
   * get partner list from server
   *
   * @param currentPage the current page of partner list
   */
  void getPartnerList(int currentPage);

  /**
   * delete partner from server
   *
   * @param parnterID the partner id
   */
  void deletePartener(long parnterID);

  /**
   * set partener to visible or invisible
   *
   * @param partenerID the partner id
   * @param state the state
   */
  void setVisible(long partenerID, int state);

  /**
   * set partener to recommend or not
   *
   * @param partenerID the partner id
   * @param isRecommend 1 is recomment or not
   */
  void recommendPartner(long partenerID, int isRecommend);
}
