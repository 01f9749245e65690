/*
 * View callbacks for partner creation: the submit outcome, a category list tagged with an id and
 * type, the currently selected categories, and a class count.
 */
package com.lorvavio.backstage.surface.exhibition.view;

import com.lorvavio.backstage.surface.exhibition.model.Category;
import com.dravavik.common.mvp.BaseView;

import java.util.List;

public interface CreatePartnerView extends BaseView{

    void submitPartnerResult(boolean isReset);

    void getCategoryOrProduceResult(long id, int type, List<Category> categoryList);

    void getPartnerSelectedResult(List<Category> categoryList);

    void setClassCount(int classCount);
}
