package com.lorvavio.backstage.surface.business.contract;

/**
 * Paged news list with delete and visibility actions.
 */
public interface JournalismContract {
    void getJournalismList(int pageIndex);

    void deleteJournalism(long newsId, long userId, long imgId);
    void setJournalismVisible(long newsId, long userId, long visible);
}
