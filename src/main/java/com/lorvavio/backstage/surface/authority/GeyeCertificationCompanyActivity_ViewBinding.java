/*
 * Connects GeyeCertificationCompanyActivity to its layout. It stores the ctf_com_sfzno EditText in
 * the activity's edtSfzNo field and makes four views call the activity's onClick2 when tapped. The
 * constructor does every lookup at once. unbind must then be called exactly once to drop the
 * references and listeners, and a second call throws.
 */
package com.lorvavio.backstage.surface.authority;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class GeyeCertificationCompanyActivity_ViewBinding implements Unbinder {
    private GeyeCertificationCompanyActivity target;

    /**
     * Each clicked view is kept so unbind can remove its listener.
     */
    private View view2131624028;
    private View view2131624022;
    private View view2131624033;
    private View view2131624036;

    /**
     * Uses the window's decor view as the search root, so the views are looked up across the whole
     * activity content.
     */
    @UiThread
    public GeyeCertificationCompanyActivity_ViewBinding(GeyeCertificationCompanyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GeyeCertificationCompanyActivity_ViewBinding(final GeyeCertificationCompanyActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view has the wrong type, with the quoted description
        // in the message. A layout missing any of these views therefore fails at bind time rather
        // than on first use.
        target.edtSfzNo = Utils.findRequiredViewAsType(source, R.id.ctf_com_sfzno, "field 'edtSfzNo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ctf_person_done_card1, "method 'onClick2'");
        view2131624028 = view;
        // DebouncingOnClickListener filters quick repeated taps before doClick runs. All four
        // views forward to the same onClick2, which receives the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctf_person_done_card2, "method 'onClick2'");
        view2131624022 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctf_com_done_card1, "method 'onClick2'");
        view2131624033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctf_com_card2, "method 'onClick2'");
        view2131624036 = view;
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
        GeyeCertificationCompanyActivity target = this.target;
        // target doubles as the bound flag. It is cleared before anything else, so a repeated
        // unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtSfzNo = null;

        // Removing the listeners stops the views from calling back into the activity after
        // unbinding.
        view2131624028.setOnClickListener(null);
        view2131624028 = null;
        view2131624022.setOnClickListener(null);
        view2131624022 = null;
        view2131624033.setOnClickListener(null);
        view2131624033 = null;
        view2131624036.setOnClickListener(null);
        view2131624036 = null;
    }
}
