/*
 * "Mine" fragment. createInstance ignores range and sets no arguments, and its init steps are
 * empty, adding nothing to BaseFragment.
 */
package com.lorvavio.backstage.gp.fragment;

import zuo.biao.library.base.BaseFragment;

/**我
 */
public class MineFragment extends BaseFragment {

	public static MineFragment createInstance(int range) {
		MineFragment fragment = new MineFragment();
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
