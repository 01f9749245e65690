/*
 * View callback that receives, as a boolean, the outcome of submitting an order notice.
 */
package com.lorvavio.backstage.surface.exhibition.view;

import com.dravavik.common.mvp.BaseView;

public interface BuyerNoticeView extends BaseView{

    void submitOrderNotice(boolean isSubmit);
}
