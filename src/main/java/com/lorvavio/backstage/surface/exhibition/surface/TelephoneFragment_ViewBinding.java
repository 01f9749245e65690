/*
 * Binds the TelephoneFragment layout. It fills the fragment's name, province, contact and verify
 * fields and the obtain button, and sends clicks on that button to the fragment's onClick. unbind
 * nulls those fields and detaches the listener, once only.
 */
package com.lorvavio.backstage.surface.exhibition.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class TelephoneFragment_ViewBinding implements Unbinder {
  private TelephoneFragment target;

  /**
   * Holds the obtain button so unbind can remove its click listener.
   */
  private View view2131296800;

  @UiThread
  public TelephoneFragment_ViewBinding(final TelephoneFragment target, View source) {
    this.target = target;

    View view;
    target.informationNormalName = Utils.findRequiredViewAsType(source, R.id.information_normal_name, "field 'informationNormalName'", TextView.class);
    target.informationNormalProvince = Utils.findRequiredViewAsType(source, R.id.information_normal_province, "field 'informationNormalProvince'", TextView.class);
    target.informationNormalContact = Utils.findRequiredViewAsType(source, R.id.information_normal_contact, "field 'informationNormalContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.information_introduce_obtain, "field 'informationIntroduceObtain' and method 'onClick'");
    target.informationIntroduceObtain = Utils.castView(view, R.id.information_introduce_obtain, "field 'informationIntroduceObtain'", TextView.class);
    view2131296800 = view;
    // Clicks are debounced and then passed to target.onClick, which starts the countdown and the
    // code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.informationNormalVerify = Utils.findRequiredViewAsType(source, R.id.information_normal_verify, "field 'informationNormalVerify'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TelephoneFragment target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.informationNormalName = null;
    target.informationNormalProvince = null;
    target.informationNormalContact = null;
    target.informationIntroduceObtain = null;
    target.informationNormalVerify = null;

    // Detaching the listener releases the anonymous class that holds the fragment.
    view2131296800.setOnClickListener(null);
    view2131296800 = null;
  }
}
