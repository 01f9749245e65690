/*
 * MVP callbacks for order search: a presenter delivers the matching orders and reports whether
 * cancelling one succeeded.
 */
package com.lorvavio.backstage.surface.business.view;

import com.dravavik.common.mvp.BaseView;
import com.lorvavio.backstage.entity.Order;

import java.util.List;

/**
 * 订单搜索页：搜索结果与取消订单结果
 */
public interface OrderSearchView extends BaseView {

    void searchOrderResult(List<Order> list);

    void cancelOrderResult(boolean isCancel);
}
