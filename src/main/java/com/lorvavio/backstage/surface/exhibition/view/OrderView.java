/*
 * View callback that delivers the ActionOrder list as the result of an order-list request.
 */
package com.lorvavio.backstage.surface.exhibition.view;

import com.lorvavio.backstage.surface.exhibition.model.ActionOrder;
import com.dravavik.common.mvp.BaseView;

import java.util.List;

public interface OrderView extends BaseView{

    void getOrderListResult(List<ActionOrder> actionOrderList);
}
