/*
 * Gives the business active-join fragment the hall's requests and target screens. These cover
 * listing products in platform activities, leaving an activity, recommending a product for a
 * points charge, and opening the image and product editors. The base class decides when each hook
 * runs; this class only builds requests and intents from the product id i_id.
 */
package com.lorvavio.backstage.surface.exhibition.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.net.HttpMethods;
import com.lorvavio.backstage.surface.business.fragment.GYActiveJoinFragment;
import com.lorvavio.backstage.surface.business.model.GYActiveListBean;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.activity.ImageModifiedActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ModifiedProductActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.dravavik.common.http.BaseObserver;

import java.util.Map;

/**
 * 展厅活动区第一页：参加平台活动的展品（zt/pro_cxtg.asp），可预览、推荐、修改、传图、退出活动。
 */
public class ZTActiveJoinFragment extends GYActiveJoinFragment {

    /**
     * The type goes into the arguments bundle under "type", so it survives fragment re-creation.
     */
    public static ZTActiveJoinFragment newInstance(String type) {
        ZTActiveJoinFragment fragment = new ZTActiveJoinFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void requestList(BaseObserver<GYActiveListBean> observer, Map<String, String> params) {
        HttpMethods.getInstance(getActivity()).getZTActiveActiveList(observer, params);
    }

    @Override
    protected void requestDelete(int i_id, HttpManager.OnResponseListener listener) {
        // The current user's id and the action "acttgdel" are sent with the product id to remove
        // it from the activity.
        HttpRequest.getZTActiveDelete(MasterApplication.getInstance().getCurrentUserId(), i_id, "acttgdel", "1", 1, 1, listener);
    }

    @Override
    protected String recommendMessage() {
        // Confirmation text shown before a recommend, warning that 3 points will be deducted.
        return "你真的要推荐吗，将会扣除3个点数";
    }

    @Override
    protected void requestRecommend(int i_id, HttpManager.OnResponseListener listener) {
        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        // Sends the action "cx_tj" with the current user's id and bindname and the product id.
        HttpRequest.pigeon_recommend_zt("cx_tj", user.id, i_id, user.bindname, 1, 200, listener);
    }

    @Override
    protected Intent imageIntent(int i_id) {
        // Image and product editing both need only the product id.
        return ImageModifiedActivity.createIntent(getActivity(), i_id);
    }

    @Override
    protected Intent modifyIntent(int i_id) {
        return ModifiedProductActivity.createIntent(getActivity(), i_id);
    }
}
