/*
 * Placeholder fragment whose factory returns a new instance and whose three init hooks do nothing,
 * so it adds no views, data or listeners.
 */
package com.lorvavio.backstage.surface.shelter.fragment;

import com.lorvavio.backstage.surface.uibase.AbstractFragment;

public class ServerFragment extends AbstractFragment {

    public static ServerFragment createInstance() {
        return new ServerFragment();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }
}
