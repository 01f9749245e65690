/*
 * Service-tab fragment. createInstance ignores range and sets no arguments, and all three init
 * steps are empty, so it adds no behaviour to BaseFragment.
 */
package com.lorvavio.backstage.gp.fragment;

import zuo.biao.library.base.BaseFragment;

/**服务
 */
public class ServerFragment extends BaseFragment {

	public static ServerFragment createInstance(int range) {
		ServerFragment fragment = new ServerFragment();
		return fragment;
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
