/*
 * Looks up the views of a PricePigeonActivity layout by id, stores them in the activity's fields,
 * and sends clicks on the back icon, the header option text and the product select and delete
 * texts to the activity's single onClick method. The constructor does all of the binding in one
 * pass. unbind undoes it and may run only once. The four clickable views are also kept here,
 * because unbind must detach their listeners.
 */
package com.lorvavio.backstage.surface.exhibition.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class PricePigeonActivity_ViewBinding implements Unbinder {

    /**
     * The activity that receives the bound views. unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    private PricePigeonActivity target;
    /**
     * These four fields hold only the views that were given a click listener, so unbind can remove
     * those listeners later. Views bound without a listener are not kept here.
     */
    private View view2131296825;
    private View view2131297504;
    private View view2131297803;
    private View view2131297790;

    @UiThread
    public PricePigeonActivity_ViewBinding(PricePigeonActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PricePigeonActivity_ViewBinding(final PricePigeonActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackIv' and method 'onClick'");
        target.commonHeaderBackIv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackIv'", ImageView.class);
        view2131296825 = view;
        // Every clickable view forwards to the same target.onClick, so that method must tell the
        // views apart by the view it receives. The debouncing listener filters rapid repeated
        // clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);


        view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");


        target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
        view2131297504 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

        view = Utils.findRequiredView(source, R.id.product_option_select, "field 'productOptionSelect' and method 'onClick'");
        target.productOptionSelect = Utils.castView(view, R.id.product_option_select, "field 'productOptionSelect'", TextView.class);
        view2131297803 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });



        view = Utils.findRequiredView(source, R.id.product_option_delete, "field 'productOptionDelete' and method 'onClick'");
        target.productOptionDelete = Utils.castView(view, R.id.product_option_delete, "field 'productOptionDelete'", TextView.class);
        view2131297790 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        target.productOptionLayout = Utils.findRequiredViewAsType(source, R.id.product_option_layout, "field 'productOptionLayout'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        PricePigeonActivity target = this.target;
        // A second unbind call finds target already null and throws, before it reaches the
        // listener fields that the first call cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.commonHeaderBackIv = null;
        target.commonHeaderTitleTv = null;
        target.commonHeaderOptionTv = null;
        target.commonHeaderRoot = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.productOptionSelect = null;
        target.productOptionDelete = null;
        target.productOptionLayout = null;

        // Removing a listener drops the anonymous class that captures target, so the view no
        // longer keeps the activity reachable.
        view2131296825.setOnClickListener(null);
        view2131296825 = null;
        view2131297504.setOnClickListener(null);
        view2131297504 = null;
        view2131297803.setOnClickListener(null);
        view2131297803 = null;
        view2131297790.setOnClickListener(null);
        view2131297790 = null;


    }
}
