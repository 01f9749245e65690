/*
 * MVP callbacks for the goods management and search page: a presenter delivers a page of priced
 * items and a share description, while delete, visibility, refresh, cover, video and recommend
 * only signal completion, with no success flag.
 */
package com.lorvavio.backstage.surface.business.view;

import com.dravavik.common.mvp.BaseView;
import com.lorvavio.backstage.surface.exhibition.model.PricePigeon;

import java.util.List;

/**
 * 鸽子（商品）管理/搜索页：一页商品
 */
public interface PigeonManagerView extends BaseView {

    void getPigeonListResult(List<PricePigeon> list);

    void getShareDescribe(String describe);

    void deletePigeonResult();

    void setVisibilityResult();

    void refreshPigeonResult();

    void updateCoverResult();

    void updateVideoResult();

    void recommendPigeonResult();
}
