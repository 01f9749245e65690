/*
 * Binds the order detail screen's views into fields of OrderDetailActivity and sends taps on two
 * "see" views to its onClick2, then undoes all of it in unbind. The constructor finds each view by
 * id inside a source view and fails if one is missing or has another type. The two clickable views
 * are also kept here, so unbind can take their listeners off. unbind may run only once, after
 * construction.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    private OrderDetailActivity target;

    /**
     * These are kept only so unbind can remove their listeners, because the activity has no field
     * for these two views.
     */
    private View odetailRefundSeeView;
    private View odetailRightSeeView;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // The window's decor view is used as the source, so every id is looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvGbReason = Utils.findRequiredViewAsType(source, R.id.order_detail_gbreason, "field 'tvGbReason'", TextView.class);
        target.odetail_refund = Utils.findRequiredViewAsType(source, R.id.odetail_refund, "field 'odetail_refund'", TextView.class);
        target.odetail_layout4 = Utils.findRequiredViewAsType(source, R.id.odetail_layout4, "field 'odetail_layout4'", LinearLayout.class);
        target.odetail_layout5 = Utils.findRequiredViewAsType(source, R.id.odetail_layout5, "field 'odetail_layout5'", LinearLayout.class);
        target.odetail_layout6 = Utils.findRequiredViewAsType(source, R.id.odetail_layout6, "field 'odetail_layout6'", LinearLayout.class);
        target.odetail_right = Utils.findRequiredViewAsType(source, R.id.odetail_right, "field 'odetail_right'", TextView.class);
        // The quoted text only names the method in the error raised when the id is not found, and
        // only the view is needed here, not a typed field.
        view = Utils.findRequiredView(source, R.id.odetail_refund_see, "method 'onClick2'");
        odetailRefundSeeView = view;
        // The debouncing listener drops taps that come in quick succession, so one double tap does
        // not run onClick2 twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick2(p0);
            }
        });
        // Both views share onClick2, so the activity must tell them apart by the view passed in.
        view = Utils.findRequiredView(source, R.id.odetail_right_see, "method 'onClick2'");
        odetailRightSeeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick2(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second unbind fails loudly here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else marks the binding as used up, even if a later step
        // throws.
        this.target = null;

        target.tvGbReason = null;
        target.odetail_refund = null;
        target.odetail_layout4 = null;
        target.odetail_layout5 = null;
        target.odetail_layout6 = null;
        target.odetail_right = null;

        // Removing the listeners drops the anonymous classes' references to target, so these views
        // no longer keep the activity reachable.
        odetailRefundSeeView.setOnClickListener(null);
        odetailRefundSeeView = null;
        odetailRightSeeView.setOnClickListener(null);
        odetailRightSeeView = null;
    }
}
