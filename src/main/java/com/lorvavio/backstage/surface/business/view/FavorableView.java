/*
 * MVP callback through which a presenter hands the favorable-review list page one loaded page of
 * entries.
 */
package com.lorvavio.backstage.surface.business.view;

import com.dravavik.common.mvp.BaseView;
import com.lorvavio.backstage.surface.business.model.Favorable;

import java.util.List;

/**
 * 好评列表页：一页好评
 */
public interface FavorableView extends BaseView {

    void getFavorableListResult(List<Favorable> list);
}
