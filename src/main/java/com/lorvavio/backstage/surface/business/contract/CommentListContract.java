package com.lorvavio.backstage.surface.business.contract;

/**
 * Loads one page of comments for the given page index.
 */
public interface CommentListContract {
    void getCommentList(int pageIndex);
}
