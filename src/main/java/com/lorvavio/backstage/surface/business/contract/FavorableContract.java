package com.lorvavio.backstage.surface.business.contract;

/**
 * Loads one page of favorable entries filtered by state.
 */
public interface FavorableContract {
    void getFavorableList(int pageIndex, int pageSize, int state);
}
