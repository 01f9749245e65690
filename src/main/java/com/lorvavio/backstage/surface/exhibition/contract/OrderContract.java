package com.lorvavio.backstage.surface.exhibition.contract;

/**
 * Contract for a paged partner order list filtered by order id and state.
 */
public interface OrderContract {

  /**
   * get partner order list from server
   *
   * @param orderId the order id
   * @param state the order state
   * @param currentPage the current page of order list
   * @param pageSize the page size
   */
  void getOrderList(int currentPage, int pageSize, long orderId, long state);
}
