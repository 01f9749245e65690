/*
 * View callback through which the reset screen learns whether the reset succeeded.
 */
package com.lorvavio.backstage.profile.view;

import com.dravavik.common.mvp.BaseView;

public interface ResetPasswordView extends BaseView {
    void resetPasswordResult(boolean resetPasswordResult);
}
