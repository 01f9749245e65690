/*
 * MVP callback telling the screen whether recommending an article succeeded.
 */
package com.lorvavio.backstage.surface.business.view;

import com.dravavik.common.mvp.BaseView;

/**
 * 资讯推荐：推荐操作的结果
 */
public interface JournalismRecommendView extends BaseView {

    void recommendJournalismResult(boolean isRecommend);
}
