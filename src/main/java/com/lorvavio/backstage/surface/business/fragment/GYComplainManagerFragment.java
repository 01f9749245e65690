/*
 * Reuses GYRefundManagerFragment as it is, except that complaints() returns true; createInstance
 * builds the parent's arguments and copies them onto this subclass, so status, type and nid reach
 * it unchanged.
 */
package com.lorvavio.backstage.surface.business.fragment;

/**
 * 投诉管理 (buyer complaints on orders): the list of GYRefundManagerFragment, asking for the
 * complaints, drawing complaint rows and opening ComplainDetailActivity.
 */
public class GYComplainManagerFragment extends GYRefundManagerFragment {

	public static GYComplainManagerFragment createInstance(int status, int type, long nid) {
		GYComplainManagerFragment f = new GYComplainManagerFragment();
		f.setArguments(GYRefundManagerFragment.createInstance(status, type, nid).getArguments());
		return f;
	}

	@Override
	protected boolean complaints() {
		return true;
	}
}
