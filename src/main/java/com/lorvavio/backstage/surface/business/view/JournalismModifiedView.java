/*
 * MVP callbacks for the article editor: a presenter first delivers the article loaded by id, then
 * reports whether saving the edits succeeded.
 */
package com.lorvavio.backstage.surface.business.view;

import com.dravavik.common.mvp.BaseView;
import com.lorvavio.backstage.surface.business.model.Journalism;

/**
 * 资讯编辑页：读取一篇资讯的结果与保存修改的结果
 */
public interface JournalismModifiedView extends BaseView {

    void getJournalismByIdResult(Journalism journalism);

    void modifiedJournalismResult(boolean isModified);
}
