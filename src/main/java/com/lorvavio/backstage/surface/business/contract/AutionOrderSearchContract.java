package com.lorvavio.backstage.surface.business.contract;

/**
 * Order search and cancel actions for the auction order screen.
 */
public interface AutionOrderSearchContract {
    void searchOrder(int pageIndex, int pageSize, long userId, int status, String keyword);
    void cancelOrderById(long userId, String userAccount);
}
