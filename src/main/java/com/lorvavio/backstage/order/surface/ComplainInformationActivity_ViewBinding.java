/*
 * Connects ComplainInformationActivity to its layout by finding each required view inside a source
 * view and storing it in the activity's matching field. Clicks on the back icon and on the
 * xsls_say view are routed to the activity's onClick. unbind reverses this by nulling the fields
 * and detaching both listeners, and it may be called only once per binding.
 */
package com.lorvavio.backstage.order.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

public class ComplainInformationActivity_ViewBinding implements Unbinder {
    private ComplainInformationActivity target;

    /**
     * The two clickable views are kept here only so that unbind can remove their click listeners.
     */
    private View view2131296947;

    private View view2131300546;

    @UiThread
    public ComplainInformationActivity_ViewBinding(ComplainInformationActivity target) {
        // Without an explicit source, the search covers the activity window's decor view, which
        // holds the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComplainInformationActivity_ViewBinding(final ComplainInformationActivity target, View source) {
        this.target = target;

        View view;
        // The back icon is both a bound field and a click target, so it is looked up once and used
        // for both.
        view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
        target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
        view2131296947 = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before passing the click on to
        // the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
        target.commonHeaderOptionTv = Utils.findRequiredViewAsType(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
        target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.complaintInformationMessage = Utils.findRequiredViewAsType(source, R.id.complaint_information_message, "field 'complaintInformationMessage'", RelativeLayout.class);
        // xsls_say has no field in the activity, so only its click listener is set up.
        view = Utils.findRequiredView(source, R.id.xsls_say, "method 'onClick'");
        view2131300546 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ComplainInformationActivity target = this.target;
        // Clearing target first makes a second unbind call fail with this exception instead of
        // touching views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonHeaderBackTv = null;
        target.commonHeaderTitleTv = null;
        target.commonHeaderOptionTv = null;
        target.commonHeaderRoot = null;
        target.recyclerView = null;
        target.swipeToLoadLayout = null;
        target.complaintInformationMessage = null;

        view2131296947.setOnClickListener(null);
        view2131296947 = null;
        view2131300546.setOnClickListener(null);
        view2131300546 = null;
    }
}
