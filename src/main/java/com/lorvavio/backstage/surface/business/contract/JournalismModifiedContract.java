package com.lorvavio.backstage.surface.business.contract;

/**
 * Loads one news item and saves it; add tells create from update.
 */
public interface JournalismModifiedContract {
    void getJournalismById(long newsId, long userId);
    void modifiedJournalism(int add, long userId, long newsId, String qtitle, String qcontent, long imgId, String imgUrl);
}
