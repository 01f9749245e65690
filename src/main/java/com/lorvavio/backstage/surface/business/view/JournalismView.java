/*
 * MVP callbacks for the article list and search page: a presenter delivers each loaded page, then
 * reports the outcome of show/hide, recommend and delete actions as booleans.
 */
package com.lorvavio.backstage.surface.business.view;

import com.dravavik.common.mvp.BaseView;
import com.lorvavio.backstage.surface.business.model.Journalism;

import java.util.List;

/**
 * 资讯列表/搜索页：一页资讯与设置显示/隐藏的结果
 */
public interface JournalismView extends BaseView {

    void getJournalismListResult(List<Journalism> list);

    void setJournalismVisibleResult(boolean isVisible);

    void recommendJournalismResult(boolean isRecommend);

    void deleteJournalismResult(boolean isDelete);
}
