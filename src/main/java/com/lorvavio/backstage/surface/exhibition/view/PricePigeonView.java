/*
 * View callbacks for priced pigeon entries: the PricePigeon list, an uploaded file's URL, and
 * boolean outcomes of the update, visibility, obtained, refresh, delete and recommend actions on
 * entries.
 */
package com.lorvavio.backstage.surface.exhibition.view;

import com.lorvavio.backstage.surface.exhibition.model.PricePigeon;
import com.dravavik.common.mvp.BaseView;

import java.util.List;

public interface PricePigeonView extends BaseView{

    void getPigeonListResult(List<PricePigeon> pricePigeonList);

    void uploadFileResult(String logoUrl);

    void updatePigeonResult(boolean isReset);

    void setPigeonVisibleResult(boolean isReset);

    void obtainedPigeonResult(boolean isReset);

    void refreshPigeonResult(boolean isReset);

    void deletePigeonResult(boolean isReset);

    void recommendPigeonResult(boolean isReset);
}
