/*
 * Wires a JoinClubActivity to its layout with Butter Knife. The two-argument constructor looks up
 * each required view under the given root, stores it in the activity's fields, and attaches
 * debouncing click listeners that all forward to the activity's single onClick. The six view
 * fields keep the clickable views so that unbind can detach those listeners later. Construction
 * must happen on the UI thread after the content view is set, and unbind may run only once, since
 * a second call throws.
 */
package com.lorvavio.backstage.surface.clubhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class JoinClubActivity_ViewBinding implements Unbinder {
    private JoinClubActivity target;

    private View view7f0907d9;
    private View view7f0907d6;
    private View view7f0907ce;
    private View view7f090cf3;
    private View view7f0901c0;
    private View view7f090131;

    @UiThread
    public JoinClubActivity_ViewBinding(JoinClubActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JoinClubActivity_ViewBinding(final JoinClubActivity target, View source) {
        this.target = target;

        View view;
        // The RecyclerView is found by the id swipe_target but stored in rv_list; the quoted text
        // only names the field in the error raised when the view is missing.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rv_list'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_myMoney = Utils.findRequiredViewAsType(source, R.id.tv_myMoney, "field 'tv_myMoney'", TextView.class);
        target.tv_provice = Utils.findRequiredViewAsType(source, R.id.tv_provice, "field 'tv_provice'", TextView.class);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        // Found once as a plain View so the same instance can be cast into the field, kept for
        // unbinding, and given a listener; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.linear_provice, "field 'linear_provice' and method 'onClick'");
        target.linear_provice = Utils.castView(view, R.id.linear_provice, "field 'linear_provice'", LinearLayout.class);
        view7f0907d9 = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_city, "field 'linear_city' and method 'onClick'");
        target.linear_city = Utils.castView(view, R.id.linear_city, "field 'linear_city'", LinearLayout.class);
        view7f0907d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bo_ischoice = Utils.findRequiredViewAsType(source, R.id.bo_ischoice, "field 'bo_ischoice'", CheckBox.class);
        // left_layout, right_layout, btn_submit and bo_agreen get no field in the activity; they
        // are kept here only so their listeners can be removed, and all of them reach the same
        // onClick with the clicked view as its argument.
        view = Utils.findRequiredView(source, R.id.left_layout, "method 'onClick'");
        view7f0907ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_layout, "method 'onClick'");
        view7f090cf3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        view7f0901c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bo_agreen, "method 'onClick'");
        view7f090131 = view;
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
        JoinClubActivity target = this.target;
        // A null target means unbind already ran; stopping here keeps a second pass from calling
        // setOnClickListener on view fields that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields means the activity no longer holds views from its layout
        // after unbinding.
        target.rv_list = null;
        target.scrollView = null;
        target.tv_user_name = null;
        target.tv_myMoney = null;
        target.tv_provice = null;
        target.tv_city = null;
        target.et_name = null;
        target.linear_provice = null;
        target.linear_city = null;
        target.bo_ischoice = null;

        // Listeners are detached before the fields are nulled because each anonymous listener
        // holds the activity as its target.
        view7f0907d9.setOnClickListener(null);
        view7f0907d9 = null;
        view7f0907d6.setOnClickListener(null);
        view7f0907d6 = null;
        view7f0907ce.setOnClickListener(null);
        view7f0907ce = null;
        view7f090cf3.setOnClickListener(null);
        view7f090cf3 = null;
        view7f0901c0.setOnClickListener(null);
        view7f0901c0 = null;
        view7f090131.setOnClickListener(null);
        view7f090131 = null;
    }
}
