/*
 * View callbacks that receive an uploaded image's URL and the outcome of submitting inform data.
 */
package com.lorvavio.backstage.surface.exhibition.view;

import com.dravavik.common.mvp.BaseView;

public interface InformView extends BaseView{

    void uploadImageResult(String logoUrl);

    void submitInformDataResult(boolean isReset);
}
