/*
 * View callback that receives, as a boolean, the outcome of submitting introduce data.
 */
package com.lorvavio.backstage.surface.exhibition.view;

import com.dravavik.common.mvp.BaseView;

public interface IntroduceView extends BaseView{

    void submitIntroduceDataResult(boolean isReset);
}
