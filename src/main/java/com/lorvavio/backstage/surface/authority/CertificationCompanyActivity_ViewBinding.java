/*
 * Looks up the activity's edtSfzNo EditText by the id ctf_com_sfzno in a view tree, assigns it,
 * and sets it back to null on unbind. The one-argument constructor uses the window's decor view as
 * that tree, so the activity's layout must already be set.
 */
package com.lorvavio.backstage.surface.authority;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class CertificationCompanyActivity_ViewBinding implements Unbinder {
  private CertificationCompanyActivity target;

  @UiThread
  public CertificationCompanyActivity_ViewBinding(CertificationCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationCompanyActivity_ViewBinding(CertificationCompanyActivity target, View source) {
    this.target = target;

    target.edtSfzNo = Utils.findRequiredViewAsType(source, R.id.ctf_com_sfzno, "field 'edtSfzNo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationCompanyActivity target = this.target;
    // A null target means unbind has already run, so any call after the first throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSfzNo = null;
  }
}
