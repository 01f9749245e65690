package com.lorvavio.backstage.surface.business.contract;

/**
 * Adds a keyword search by user id to the shared pigeon actions.
 */
public interface PigeonSearchContract extends CommonPigeonContract {
    void searchPigeonList(int pageIndex, long uid, String keyword);
}
