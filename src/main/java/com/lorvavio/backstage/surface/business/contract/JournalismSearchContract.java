package com.lorvavio.backstage.surface.business.contract;

/**
 * Same actions as JournalismContract, plus a keyword filter and recommend by news id.
 */
public interface JournalismSearchContract {
    void getJournalismList(int pageIndex, String keyword);

    void deleteJournalism(long newsId, long userId, long imgId);
    void recommendJournalism(long newsId);
    void setJournalismVisible(long newsId, long userId, long visible);
}
