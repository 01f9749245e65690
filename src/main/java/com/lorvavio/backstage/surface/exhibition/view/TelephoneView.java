/*
 * View callbacks that receive a requested verification code and the outcome of submitting data.
 */
package com.lorvavio.backstage.surface.exhibition.view;

import com.dravavik.common.mvp.BaseView;

public interface TelephoneView extends BaseView{

    void obtainVerifyCodeResult(String code);

    void submitDataResult(boolean isReset);
}
