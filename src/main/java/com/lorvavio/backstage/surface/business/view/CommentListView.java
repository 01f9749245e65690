/*
 * Callback through which the comment list screen receives one loaded list of Comment items.
 */
package com.lorvavio.backstage.surface.business.view;

import com.dravavik.common.mvp.BaseView;
import com.lorvavio.backstage.surface.business.model.Comment;

import java.util.List;

/**
 * 评价列表页：一页评价
 */
public interface CommentListView extends BaseView {

    void getCommentListResult(List<Comment> list);
}
