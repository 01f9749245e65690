/*
 * Wires an InformationFragment to its inflated layout with ButterKnife. The constructor finds each
 * required view under the given root, casts it to the field's type and stores it on the fragment.
 * It also hooks two clickable views to the fragment's onClick. unbind reverses this by nulling
 * each view field and detaching both listeners, and it may run only once per binding. The
 * fragment's view fields are valid only between construction and unbind.
 */
package com.lorvavio.backstage.surface.exhibition.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class InformationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private InformationFragment target;

  /**
   * Holds the picture view so unbind can remove its click listener.
   */
  private View view2131297807;

  /**
   * Holds the restore-default view. It has a listener but no field on the fragment, so this
   * reference is the only way unbind can reach it.
   */
  private View view2131299555;

  @UiThread
  public InformationFragment_ViewBinding(final InformationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view has another type, and the
    // quoted text names the field in that error.
    target.informationNormalName = Utils.findRequiredViewAsType(source, R.id.information_normal_name, "field 'informationNormalName'", TextView.class);
    target.informationNormalProvince = Utils.findRequiredViewAsType(source, R.id.information_normal_province, "field 'informationNormalProvince'", TextView.class);
    target.informationNormalContact = Utils.findRequiredViewAsType(source, R.id.information_normal_contact, "field 'informationNormalContact'", EditText.class);
    target.informationNormalAddress = Utils.findRequiredViewAsType(source, R.id.information_normal_address, "field 'informationNormalAddress'", EditText.class);
    target.informationNormalPostal = Utils.findRequiredViewAsType(source, R.id.information_normal_postal, "field 'informationNormalPostal'", EditText.class);
    target.informationNormalEmail = Utils.findRequiredViewAsType(source, R.id.information_normal_email, "field 'informationNormalEmail'", EditText.class);
    target.informationNormalTelephone = Utils.findRequiredViewAsType(source, R.id.information_normal_telephone, "field 'informationNormalTelephone'", EditText.class);
    target.informationNormalFax = Utils.findRequiredViewAsType(source, R.id.information_normal_fax, "field 'informationNormalFax'", EditText.class);
    // The picture is both a field and a click target, so it is found once as a plain View, then
    // cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.information_normal_picture, "field 'informationNormalPicture' and method 'onClick'");
    target.informationNormalPicture = Utils.castView(view, R.id.information_normal_picture, "field 'informationNormalPicture'", ImageView.class);
    view2131297807 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled. Both click targets call the same fragment onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.informationNormalPayment = Utils.findRequiredViewAsType(source, R.id.information_normal_payment, "field 'informationNormalPayment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.restore_default, "method 'onClick'");
    view2131299555 = view;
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
    InformationFragment target = this.target;
    // A cleared target means unbind already ran, so failing here stops a second pass over views
    // that are now null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.informationNormalName = null;
    target.informationNormalProvince = null;
    target.informationNormalContact = null;
    target.informationNormalAddress = null;
    target.informationNormalPostal = null;
    target.informationNormalEmail = null;
    target.informationNormalTelephone = null;
    target.informationNormalFax = null;
    target.informationNormalPicture = null;
    target.informationNormalPayment = null;

    // Detaching the listeners drops the anonymous classes that hold the fragment, so these views
    // no longer keep it reachable.
    view2131297807.setOnClickListener(null);
    view2131297807 = null;
    view2131299555.setOnClickListener(null);
    view2131299555 = null;
  }
}
