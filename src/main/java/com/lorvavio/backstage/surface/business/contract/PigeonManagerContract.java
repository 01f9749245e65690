package com.lorvavio.backstage.surface.business.contract;

/**
 * Adds a paged list by user id and type to the shared pigeon actions.
 */
public interface PigeonManagerContract extends CommonPigeonContract {
    void getPigeonList(int pageIndex, long uid, long type);
}
