/*
 * Connects SmsContactActivity's annotated fields to its layout and sends clicks on the header back
 * and option icons to onClick(View). All six views are required, so a layout missing any of these
 * ids fails in the constructor instead of leaving a null field. unbind may run once: it nulls
 * those fields and removes both listeners.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class SmsContactActivity_ViewBinding implements Unbinder {
    private SmsContactActivity target;

    /**
     * The two clickable views, kept only so unbind can detach their listeners.
     */
    private View view2131296947;
    private View view2131296955;

    @UiThread
    public SmsContactActivity_ViewBinding(SmsContactActivity target) {
        // Searches the whole window from its decor view, so the activity's layout must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmsContactActivity_ViewBinding(final SmsContactActivity target, View source) {
        this.target = target;

        View view;
        // The back icon is both a field and a click source; onClick tells it apart from the option
        // icon by view id.
        view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
        target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
        view2131296947 = view;
        // Debouncing lets only the first of several quick taps through, so finish or the
        // operations dialog is not triggered twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'");
        target.commonHeaderTitleTv = Utils.castView(view, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.common_header_option_iv, "field 'commonHeaderOptionIv' and method 'onClick'");
        target.commonHeaderOptionIv = Utils.castView(view, R.id.common_header_option_iv, "field 'commonHeaderOptionIv'", ImageView.class);
        view2131296955 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_header_root, "field 'commonHeaderRoot'");
        target.commonHeaderRoot = Utils.castView(view, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
        // These are the recyclerView and swipeRefreshLayout that bindView later configures.
        view = Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = Utils.castView(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = Utils.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmsContactActivity target = this.target;
        // A second unbind throws, because the target reference is already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonHeaderBackTv = null;
        target.commonHeaderTitleTv = null;
        target.commonHeaderOptionIv = null;
        target.commonHeaderRoot = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        // Removing the listeners releases the activity they captured as target.
        view2131296947.setOnClickListener(null);
        view2131296947 = null;
        view2131296955.setOnClickListener(null);
        view2131296955 = null;
    }
}
