/*
 * View callback that delivers a verification code string to its implementer.
 */
package com.lorvavio.backstage.profile.view;

import com.dravavik.common.mvp.BaseView;

public interface VerifyView extends BaseView {
    void obtainVerifyResult(String verifyCode);
}
