package com.lorvavio.backstage.surface.business.contract;

/**
 * Here the status is a String, unlike the int in AutionOrderSearchContract.
 */
public interface OrderSearchContract {
    void searchOrder(int pageIndex, int pageSize, String state, String keyword);
    void cancelOrderById(long userId, String userAccount);
}
