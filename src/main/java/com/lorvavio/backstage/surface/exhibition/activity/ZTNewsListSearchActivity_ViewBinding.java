/*
 * Binds the search screen's header and list views into the activity's fields and routes taps on
 * the back icon and the search text to its onClick. Both click views are also kept here so that
 * unbind can detach their listeners and clear every reference; a second unbind throws.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

public class ZTNewsListSearchActivity_ViewBinding implements Unbinder {
	private ZTNewsListSearchActivity target;

	private View backIvView;
	private View optionTvView;

	@UiThread
	public ZTNewsListSearchActivity_ViewBinding(ZTNewsListSearchActivity target) {
		// With no source view given, lookups search the whole window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ZTNewsListSearchActivity_ViewBinding(final ZTNewsListSearchActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws with the quoted description if the id is missing from the
		// layout, so a renamed id fails at bind time rather than on first use.
		view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method " +
				"'onClick'");
		target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'",
				ImageView.class);
		backIvView = view;
		// DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
		// does not start two searches.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		target.commonHeaderEditorEt = Utils.findRequiredViewAsType(source, R.id.common_header_editor_et,
				"field 'commonHeaderEditorEt'", EditText.class);
		view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and " +
				"method 'onClick'");
		target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field " +
				"'commonHeaderOptionTv'", TextView.class);
		optionTvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field " +
				"'commonHeaderRoot'", LinearLayout.class);
		target.rv_list = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rv_list'", RecyclerView.class);
		target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field " +
				"'swipeToLoadLayout'", SwipeToLoadLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ZTNewsListSearchActivity target = this.target;
		// target is cleared right after this check, so a second unbind fails here instead of
		// nulling fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.commonHeaderBackTv = null;
		target.commonHeaderEditorEt = null;
		target.commonHeaderOptionTv = null;
		target.commonHeaderRoot = null;
		target.rv_list = null;
		target.swipeToLoadLayout = null;

		// The listeners are removed so the views no longer reference the activity after unbind.
		backIvView.setOnClickListener(null);
		backIvView = null;
		optionTvView.setOnClickListener(null);
		optionTvView = null;
	}
}
