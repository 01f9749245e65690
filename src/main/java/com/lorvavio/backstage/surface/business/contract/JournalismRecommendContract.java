package com.lorvavio.backstage.surface.business.contract;

/**
 * Loads one news item and sends a recommendation with text.
 */
public interface JournalismRecommendContract {
    void getJournalismBuId(long newsId, long userId);
    void recommendJournalism(long userId, long newsId, String content);
}
