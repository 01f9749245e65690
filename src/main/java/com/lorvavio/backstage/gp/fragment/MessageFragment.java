/*
 * Message-tab fragment. createInstance ignores range and sets no arguments, and all three init
 * steps are empty, so it adds no behaviour to BaseFragment.
 */
package com.lorvavio.backstage.gp.fragment;

import zuo.biao.library.base.BaseFragment;

/**消息
 */
public class MessageFragment extends BaseFragment {

	public static MessageFragment createInstance(int range) {
		MessageFragment fragment = new MessageFragment();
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
