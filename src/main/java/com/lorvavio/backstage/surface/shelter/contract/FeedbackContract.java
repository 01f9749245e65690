/*
 * Declares two view-presenter calls: load a feedback page and delete one entry.
 */
package com.lorvavio.backstage.surface.shelter.contract;

public interface FeedbackContract {

    void getFeedbackList(int pageNum, int fpage);

    void deleteFeedback(int position, long id);
}
