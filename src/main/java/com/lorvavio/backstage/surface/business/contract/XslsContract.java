package com.lorvavio.backstage.surface.business.contract;

/**
 * Loads one page of Xsls rows for the given state.
 */
public interface XslsContract {
    void getXslsList(int pageIndex, long state);
}
