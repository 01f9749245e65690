/*
 * Keeps the parent fragment's list handling and swaps in two pieces: the adapter that draws the
 * rows and the request that loads a page.
 */
package com.lorvavio.backstage.surface.association.fragment;

import android.os.Bundle;

import com.lorvavio.backstage.entity.GpMsg;
import com.lorvavio.backstage.surface.association.adapter.MsgManageAdapter;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.HttpRequest;

/**
 * 协会信息管理列表：俱乐部的 MsgManageFragment，取协会的信息，用协会的适配器
 */
public class MsgManageFragment extends com.lorvavio.backstage.surface.clubhouse.fragment.MsgManageFragment {

    /**
     * 创建实例
     */
    public static MsgManageFragment createInstance(int tp) {
        MsgManageFragment fragment = new MsgManageFragment();
        Bundle bundle = new Bundle();
        // Stores tp in the arguments under the parent's TP key.
        bundle.putInt(TP, tp);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected AbstractAdapter<GpMsg> newAdapter() {
        return new MsgManageAdapter(getActivity());
    }

    @Override
    public void getListAsync(int pageNo) {
        // Asks for page pageNo with 30 entries for the logged-in user, and passes this fragment as
        // the callback that receives the reply.
        HttpRequest.getXHMsg(pageNo, 30, tp, MasterApplication.getInstance().getCurrentUserId(), "", 0, this);
    }
}
