/*
 * View callback that a presenter calls to hand over a loaded list of poster entities.
 */
package com.lorvavio.backstage.poster.view;

import com.lorvavio.backstage.poster.entity.PosterListEntity;
import com.dravavik.common.mvp.BaseView;

import java.util.List;

public interface TemplateView extends BaseView {
    void getTemplateListResult(List<PosterListEntity> posterListEntityList);
}
