/*
 * Plugs the hall's list request and join screen into the business activity-history fragment, which
 * drives loading and display. requestList passes the base's parameters to the hall's history call.
 * joinIntent opens product selection in the join mode and carries the chosen activity.
 */
package com.lorvavio.backstage.surface.exhibition.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.lorvavio.backstage.net.HttpMethods;
import com.lorvavio.backstage.surface.business.fragment.GYActiveHistoryFragment;
import com.lorvavio.backstage.surface.business.model.GYActiveHistoryBean;
import com.lorvavio.backstage.surface.exhibition.activity.ZTDiscountSelectProductActivity;
import com.dravavik.common.http.BaseObserver;

import java.util.Map;

/**
 * 展厅活动区第二页：平台活动列表（zt/oldhd.asp），报名须知与报名参加。
 */
public class ZTActiveHistoryFragment extends GYActiveHistoryFragment {

    public static ZTActiveHistoryFragment newInstance(String type) {
        // The type goes into the arguments bundle under "type", so it survives fragment
        // re-creation.
        ZTActiveHistoryFragment fragment = new ZTActiveHistoryFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void requestList(BaseObserver<GYActiveHistoryBean> observer, Map<String, String> params) {
        // Passes the caller's observer and parameter map straight to the hall list call.
        HttpMethods.getInstance(getActivity()).getZTActiveHistoryList(observer, params);
    }

    @Override
    protected Intent joinIntent(GYActiveHistoryBean.DataBean bean) {
        // OPEN_TYPE_GYACTIVEJOIN opens the selection screen for joining the activity described by
        // bean.
        return ZTDiscountSelectProductActivity.createIntent(getActivity(), ZTDiscountSelectProductActivity.OPEN_TYPE_GYACTIVEJOIN, bean);
    }
}
