/*
 * A ScrollView whose scroll delta for bringing a child rectangle on screen is always zero, so
 * focus changes do not scroll it.
 */
package com.lorvavio.backstage.widget;

import android.content.Context;
import android.graphics.Rect;
import android.widget.ScrollView;

/**
 * 重写了该类的computeScrollDeltaToGetChildRectOnScreen方法，使ScrollView不会自动滚动到获得焦点的子控件。
 *
 */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	//重写该方法，要求继承自ScrollView
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		return 0;
	}
}
