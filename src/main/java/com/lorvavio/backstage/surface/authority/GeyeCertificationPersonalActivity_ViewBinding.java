/*
 * Binds a GeyeCertificationPersonalActivity's views and click handler. The constructor looks up
 * the activity's layout_hold and ctf_com_next fields, then attaches debouncing click listeners to
 * the card1, card2 and card-hold add views, all of which call onClick2. unbind undoes this exactly
 * once: it clears the two fields and detaches the three listeners.
 */
package com.lorvavio.backstage.surface.authority;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class GeyeCertificationPersonalActivity_ViewBinding implements Unbinder {
	/**
	 * Doubles as the bound flag: unbind nulls it, so a second unbind call can detect that the
	 * bindings are already cleared.
	 */
	private GeyeCertificationPersonalActivity target;

	private View viewCardHoldAdd;
	private View viewCard1Add;
	private View viewCard2Add;

	@UiThread
	public GeyeCertificationPersonalActivity_ViewBinding(GeyeCertificationPersonalActivity target) {
		// Searches from the window's decor view, so any view in the activity's whole window can be
		// found.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public GeyeCertificationPersonalActivity_ViewBinding(final GeyeCertificationPersonalActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is missing or the view is not the given type, so
		// a layout change fails fast in the constructor.
		target.layout_hold = Utils.findRequiredViewAsType(source, R.id.layout_hold, "field 'layout_hold'", LinearLayout.class);
		// The field ctf_com_next is bound to the view with id ctf_person_next.
		target.ctf_com_next = Utils.findRequiredViewAsType(source, R.id.ctf_person_next, "field 'ctf_com_next'", Button.class);
		view = Utils.findRequiredView(source, R.id.card1_add, "method 'onClick2'");
		viewCard1Add = view;
		// DebouncingOnClickListener ignores further clicks until the next frame, so a double tap
		// calls onClick2 only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick2(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.card2_add, "method 'onClick2'");
		viewCard2Add = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick2(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.card_hold_add, "method 'onClick2'");
		viewCardHoldAdd = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick2(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		GeyeCertificationPersonalActivity target = this.target;
		// Unbinding a second time throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.layout_hold = null;
		target.ctf_com_next = null;

		// Removes the listeners so the views no longer hold a reference to the activity through
		// the anonymous listeners.
		viewCard1Add.setOnClickListener(null);
		viewCard1Add = null;
		viewCard2Add.setOnClickListener(null);
		viewCard2Add = null;
		viewCardHoldAdd.setOnClickListener(null);
		viewCardHoldAdd = null;
	}
}
