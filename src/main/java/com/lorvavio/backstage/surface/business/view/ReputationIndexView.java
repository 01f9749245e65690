/*
 * MVP callbacks for the reputation index page: a presenter delivers the reputation data and can
 * ask the screen to show the dialog about the shop being hidden.
 */
package com.lorvavio.backstage.surface.business.view;

import com.dravavik.common.mvp.BaseView;
import com.lorvavio.backstage.surface.business.model.Reputation;

/**
 * 信誉指数页：信誉数据与店铺被隐藏的提示
 */
public interface ReputationIndexView extends BaseView {

    void getReputationIndexResult(Reputation reputation);

    void showShopHiddenDialog();
}
