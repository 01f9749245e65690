/*
 * View callbacks for partner management: a Partner list together with an overall count, plus
 * boolean outcomes of the visibility, delete and recommend actions.
 */
package com.lorvavio.backstage.surface.exhibition.view;

import com.lorvavio.backstage.surface.exhibition.model.Partner;
import com.dravavik.common.mvp.BaseView;

import java.util.List;

public interface PartnerView extends BaseView{

    void getPartnerResult(List<Partner> partnerList, int allNum);

    void setVisibleResult(boolean isReset);

    void deletePartnerResult(boolean isReset);

    void recommendPartnerResult(boolean isReset);
}
