/*
 * View callback that reports whether a poster upload succeeded, as a boolean.
 */
package com.lorvavio.backstage.poster.view;

import com.dravavik.common.mvp.BaseView;

public interface UploadPosterView extends BaseView {
    void uploadPosterResult(boolean isSucess);

}
