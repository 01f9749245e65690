/*
 * MVP callback for the explanation page, told whether submitting succeeded.
 */
package com.lorvavio.backstage.surface.business.view;

import com.dravavik.common.mvp.BaseView;

/**
 * 好评解释页：提交解释的结果
 */
public interface FavorableExplainView extends BaseView {

    void submitExplainResult(boolean isSubmit);
}
