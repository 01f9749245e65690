/*
 * Declares the callbacks a home screen implements: receiving advertisement and notice lists, and
 * showing or hiding the notice, the Bananer list and the floating advertisement.
 */
package com.lorvavio.backstage.common.view;

import com.lorvavio.backstage.common.model.ADListBean;
import com.lorvavio.backstage.common.model.NoticeListBean;

import java.util.List;

public interface IHomeView {

    void setAD(List<ADListBean.ListBean> list);

    void getNoticeSuccess(List<NoticeListBean.ListBean> list);

    void showNotice();

    void hideNotice();

    void showBananer(List<ADListBean.ListBean> list);

    void hideBananer();

    void setFloatAD(List<ADListBean.ListBean> list);

    void showFloatAD();
}
