package com.lorvavio.backstage.surface.business.contract;

/**
 * Sends the explanation text for the entry with this id.
 */
public interface FavorableExplainContract {
    void submitExplain(long id, String refuse);
}
