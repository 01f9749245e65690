/*
 * View callbacks for publishing a dynamic: showing and dismissing progress, receiving an uploaded
 * URL, and the submit outcome.
 */
package com.lorvavio.backstage.surface.exhibition.view;

import com.dravavik.common.mvp.BaseView;

public interface PublishDynamicView extends BaseView{

    void showProgress(String text);

    void dismissProgress();

    void updateFireResult(String updateUrl);

    void submitDynamicResult(boolean isReset);
}
