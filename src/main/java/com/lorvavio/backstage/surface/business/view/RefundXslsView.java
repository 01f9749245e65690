/*
 * MVP callbacks for the refund negotiation record page: a presenter delivers a page of records
 * and, separately, tells the screen to end its pull-to-refresh.
 */
package com.lorvavio.backstage.surface.business.view;

import com.dravavik.common.mvp.BaseView;
import com.lorvavio.backstage.surface.business.model.Xsls;

import java.util.List;

/**
 * 退款协商记录页：一页记录与结束下拉刷新
 */
public interface RefundXslsView extends BaseView {

    void getXslsListResult(List<Xsls> list);

    void stopRefresh();
}
