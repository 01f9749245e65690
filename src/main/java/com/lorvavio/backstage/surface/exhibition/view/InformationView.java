/*
 * Single view callback that delivers an Introduce model as the result of an exhibition
 * introduction request.
 */
package com.lorvavio.backstage.surface.exhibition.view;

import com.lorvavio.backstage.surface.exhibition.model.Introduce;
import com.dravavik.common.mvp.BaseView;

public interface InformationView extends BaseView{

    void getExhibitionIntroduceResult(Introduce introduce);
}
