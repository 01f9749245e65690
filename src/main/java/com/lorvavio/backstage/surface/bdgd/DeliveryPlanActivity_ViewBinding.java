/*
 * Connects a DeliveryPlanActivity's layout views to its fields and sends clicks on eleven views to
 * the activity's onClick2 method. The two-argument constructor finds each view by resource id
 * under source and casts it where the field needs a typed view. It keeps each clickable view in a
 * private field so that unbind can later remove that view's listener. unbind clears the activity's
 * fields and the listeners and is meant to run once. A second call throws because target is
 * already null.
 */
package com.lorvavio.backstage.surface.bdgd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.lorvavio.backstage.R;

public class DeliveryPlanActivity_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can clear the activity's fields. It is set to null on the first unbind,
     * which is how a repeated unbind is detected.
     */
    private DeliveryPlanActivity target;

    /**
     * Each field in this group holds a view that received a click listener. The constructor sets
     * it and unbind uses it to detach the listener and then nulls it.
     */
    private View view2131299869;
    private View view2131297229;
    private View view2131296947;
    private View view2131297105;
    private View view2131296530;
    private View view2131299897;
    private View view2131299803;
    private View view2131299011;
    private View view2131299012;
    private View view2131299013;
    private View view2131299014;

    @UiThread
    public DeliveryPlanActivity_ViewBinding(DeliveryPlanActivity target) {
        // The window's decor view is the search root, so ids are looked up across the whole
        // activity window. The content view must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeliveryPlanActivity_ViewBinding(final DeliveryPlanActivity target, View source) {
        this.target = target;

        // Reused as a scratch reference for each clickable view in turn before that view is stored
        // in its own field.
        View view;
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
        target.time_layout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'time_layout'", RelativeLayout.class);
        // starttime is both a field and a click target. It is looked up once without a type, then
        // cast for the field, and the same object gets the listener.
        view = Utils.findRequiredView(source, R.id.starttime, "field 'tvStartTime' and method 'onClick2'");
        target.tvStartTime = Utils.castView(view, R.id.starttime, "field 'tvStartTime'", TextView.class);
        view2131299869 = view;
        // ButterKnife's debouncing listener drops repeated clicks that arrive close together
        // before calling doClick, which passes the clicked view on to onClick2.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.endtime, "field 'tvEndtime' and method 'onClick2'");
        target.tvEndtime = Utils.castView(view, R.id.endtime, "field 'tvEndtime'", TextView.class);
        view2131297229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick2(p0);
            }
        });
        target.delivery_timeinfo = Utils.findRequiredViewAsType(source, R.id.delivery_timeinfo, "field 'delivery_timeinfo'", TextView.class);
        target.delivery_timeinfo2 = Utils.findRequiredViewAsType(source, R.id.delivery_timeinfo2, "field 'delivery_timeinfo2'", TextView.class);
        target.psfw_layout = Utils.findRequiredViewAsType(source, R.id.psfw_layout, "field 'psfw_layout'", LinearLayout.class);
        // From here until psfw4 the views are needed only as click targets, so no field on target
        // is set for them.
        view = Utils.findRequiredView(source, R.id.common_header_back_iv, "method 'onClick2'");
        view2131296947 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delivery_time, "method 'onClick2'");
        view2131297105 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bdgd_close, "method 'onClick2'");
        view2131296530 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "method 'onClick2'");
        view2131299897 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sjzps, "method 'onClick2'");
        view2131299803 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick2(p0);
            }
        });
        // psfw1 to psfw4 and the other click targets all share onClick2, which has to tell them
        // apart by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.psfw1, "method 'onClick2'");
        view2131299011 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.psfw2, "method 'onClick2'");
        view2131299012 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.psfw3, "method 'onClick2'");
        view2131299013 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.psfw4, "method 'onClick2'");
        view2131299014 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick2(p0);
            }
        });
        // psfw1 to psfw3 are looked up again, this time as TextViews, to fill this list. psfw4
        // gets a listener above but is not part of psfwTvs. listFilteringNull leaves out null
        // entries.
        target.psfwTvs = Utils.listFilteringNull(
                Utils.<TextView>findRequiredViewAsType(source, R.id.psfw1, "field 'psfwTvs'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.psfw2, "field 'psfwTvs'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.psfw3, "field 'psfwTvs'", TextView.class));

        // Groups three more TextViews that get no click listener in this binding.
        target.otherTvs = Utils.listFilteringNull(
                Utils.<TextView>findRequiredViewAsType(source, R.id.ps_qsj, "field 'otherTvs'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.ps_qsf, "field 'otherTvs'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.ps_mj, "field 'otherTvs'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        DeliveryPlanActivity target = this.target;
        // Rejects a second unbind, since the fields it would clear are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields means the activity no longer holds references to
        // these views after unbind.
        target.mMapView = null;
        target.time_layout = null;
        target.tvStartTime = null;
        target.tvEndtime = null;
        target.delivery_timeinfo = null;
        target.delivery_timeinfo2 = null;
        target.psfw_layout = null;
        target.psfwTvs = null;
        target.otherTvs = null;

        // Each listener captures target, so detaching it before dropping the view reference stops
        // the views from keeping the activity reachable.
        view2131299869.setOnClickListener(null);
        view2131299869 = null;
        view2131297229.setOnClickListener(null);
        view2131297229 = null;
        view2131296947.setOnClickListener(null);
        view2131296947 = null;
        view2131297105.setOnClickListener(null);
        view2131297105 = null;
        view2131296530.setOnClickListener(null);
        view2131296530 = null;
        view2131299897.setOnClickListener(null);
        view2131299897 = null;
        view2131299803.setOnClickListener(null);
        view2131299803 = null;
        view2131299011.setOnClickListener(null);
        view2131299011 = null;
        view2131299012.setOnClickListener(null);
        view2131299012 = null;
        view2131299013.setOnClickListener(null);
        view2131299013 = null;
        view2131299014.setOnClickListener(null);
        view2131299014 = null;
    }
}
