/*
 * Wires a RupengListActivity to its layout. Each required view is looked up under the source view,
 * cast to its field's type and stored on the activity. Eight of these views get click listeners,
 * and every listener forwards to the activity's single onClick(View). Because every lookup is
 * required, the layout must already hold all these ids when the constructor runs. unbind reverses
 * the work once: it nulls the activity's fields and detaches every listener, and a second call
 * throws.
 */
package com.lorvavio.backstage.surface.shelter.activity;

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
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

public class RupengListActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null here means the bindings were already
     * cleared.
     */
    private RupengListActivity target;

    /**
     * One slot per view that received a click listener, kept only so unbind can call
     * setOnClickListener(null) on it; views bound purely as fields need no such slot.
     */
    private View view2131296443;
    private View view2131296406;
    private View view2131296445;
    private View view2131296807;
    private View view2131296470;
    private View view2131296426;
    private View view2131296818;
    private View view2131296801;

    /**
     * Uses the window's decor view as the search root, so the lookups cover the whole activity
     * layout.
     */
    @UiThread
    public RupengListActivity_ViewBinding(RupengListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root so the same bindings work on any view tree holding these ids; the
     * final target is captured by each anonymous listener below.
     */
    @UiThread
    public RupengListActivity_ViewBinding(final RupengListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException quoting the description when the id is
        // absent, and castView throws when the view is not an EaseTitleBar, so a layout mismatch
        // fails here rather than later as a null field.
        view = Utils.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
        target.titleBar = Utils.castView(view, R.id.titleBar, "field 'titleBar'", EaseTitleBar.class);
        view = Utils.findRequiredView(source, R.id.tv_count, "field 'tv_count' and method 'onClick'");
        target.tv_count = Utils.castView(view, R.id.tv_count, "field 'tv_count'", TextView.class);
        // Copied out because the local view variable is reused for the next lookup; without this
        // copy unbind could not remove the listener.
        view2131296443 = view;
        // The debouncing listener drops a click that arrives before its reset runs, so a quick
        // double tap reaches onClick once. Passing the view on lets onClick tell the buttons apart
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upcount, "field 'tv_upcount' and method 'onClick'");
        target.tv_upcount = Utils.castView(view, R.id.tv_upcount, "field 'tv_upcount'", TextView.class);
        view2131296406 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_uncount, "field 'tv_uncount' and method 'onClick'");
        target.tv_uncount = Utils.castView(view, R.id.tv_uncount, "field 'tv_uncount'", TextView.class);
        view2131296445 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_msgsearch, "field 'et_msgsearch'");
        target.et_msgsearch = Utils.castView(view, R.id.et_msgsearch, "field 'et_msgsearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_search_close, "field 'img_search_close' and method 'onClick'");
        target.img_search_close = Utils.castView(view, R.id.img_search_close, "field 'img_search_close'", ImageView.class);
        view2131296807 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The list is looked up under swipe_target, not under a name matching rv_list, so renaming
        // that id in the layout breaks this binding even though the field keeps its name.
        view = Utils.findRequiredView(source, R.id.swipe_target, "field 'rv_list'");
        target.rv_list = Utils.castView(view, R.id.swipe_target, "field 'rv_list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.swipeToLoadLayout = Utils.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        view = Utils.findRequiredView(source, R.id.paishe_layout, "field 'llPaiShe'");
        target.llPaiShe = Utils.castView(view, R.id.paishe_layout, "field 'llPaiShe'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.zuhuanhao, "field 'tvZuhuanHao'");
        target.tvZuhuanHao = Utils.castView(view, R.id.zuhuanhao, "field 'tvZuhuanHao'", TextView.class);
        view = Utils.findRequiredView(source, R.id.zuhuanname, "field 'tvGeZhuName'");
        target.tvGeZhuName = Utils.castView(view, R.id.zuhuanname, "field 'tvGeZhuName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.paishe_paishe, "field 'tvDjs'");
        target.tvDjs = Utils.castView(view, R.id.paishe_paishe, "field 'tvDjs'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_upload, "field 'tv_upload' and method 'onClick'");
        target.tv_upload = Utils.castView(view, R.id.tv_upload, "field 'tv_upload'", TextView.class);
        view2131296470 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_search, paishe_close and tv_auto carry only click handling and have no field on the
        // activity, so unbind clears only their listeners.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        view2131296426 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.paishe_close, "method 'onClick'");
        view2131296818 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_auto, "method 'onClick'");
        view2131296801 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * After this runs, the activity's view fields are null and none of the eight views can call
     * back into it.
     */
    @Override
    @CallSuper
    public void unbind() {
        RupengListActivity target = this.target;
        // A repeated unbind throws instead of being ignored, so callers must track whether it
        // already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy taken above lets the activity's fields be reset after this binding's own
        // reference is dropped.
        this.target = null;

        target.titleBar = null;
        target.tv_count = null;
        target.tv_upcount = null;
        target.tv_uncount = null;
        target.et_msgsearch = null;
        target.img_search_close = null;
        target.rv_list = null;
        target.swipeToLoadLayout = null;
        target.llPaiShe = null;
        target.tvZuhuanHao = null;
        target.tvGeZhuName = null;
        target.tvDjs = null;
        target.tv_upload = null;

        // Removing each listener releases the anonymous object that holds the activity, so a view
        // that outlives the activity no longer keeps it reachable.
        view2131296443.setOnClickListener(null);
        view2131296443 = null;
        view2131296406.setOnClickListener(null);
        view2131296406 = null;
        view2131296445.setOnClickListener(null);
        view2131296445 = null;
        view2131296807.setOnClickListener(null);
        view2131296807 = null;
        view2131296470.setOnClickListener(null);
        view2131296470 = null;
        view2131296426.setOnClickListener(null);
        view2131296426 = null;
        view2131296818.setOnClickListener(null);
        view2131296818 = null;
        view2131296801.setOnClickListener(null);
        view2131296801 = null;
    }
}
