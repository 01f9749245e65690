/*
 * Callbacks through which the auction order search screen receives found orders and whether a
 * cancellation succeeded.
 */
package com.lorvavio.backstage.surface.business.view;

import com.dravavik.common.mvp.BaseView;
import com.lorvavio.backstage.surface.exhibition.model.ActionOrder;

import java.util.List;

/**
 * 拍卖订单搜索页：搜索结果与取消订单结果
 */
public interface ActionOrderSearchView extends BaseView {

    void searchOrderResult(List<ActionOrder> list);

    void cancelOrderResult(boolean isCancel);
}
