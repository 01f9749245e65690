package com.lorvavio.backstage.surface.business.contract;

/**
 * Loads the reputation index with no parameters.
 */
public interface ReputationIndexContract {
    void getReputationIndex();
}
