/*
 * Binds seven views of AuthorityActivity's bank and save section to its fields and clears them on
 * unbind. The decor-view constructor covers the usual activity case, and any other root can be
 * passed to the second constructor. Each lookup throws if the id is absent or the view is not of
 * the requested class, so the layout must contain all seven. unbind nulls every field and throws
 * if called again.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class AuthorityActivity_ViewBinding implements Unbinder {
  private AuthorityActivity target;

  @UiThread
  public AuthorityActivity_ViewBinding(AuthorityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorityActivity_ViewBinding(AuthorityActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when this lookup fails.
    target.authone_bankname2 = Utils.findRequiredViewAsType(source, R.id.authone_bankname2, "field 'authone_bankname2'", EditText.class);
    target.authone_bno2 = Utils.findRequiredViewAsType(source, R.id.authone_bno2, "field 'authone_bno2'", EditText.class);
    target.authone_bname2 = Utils.findRequiredViewAsType(source, R.id.authone_bname2, "field 'authone_bname2'", EditText.class);
    target.authone_bank2 = Utils.findRequiredViewAsType(source, R.id.authone_bank2, "field 'authone_bank2'", TextView.class);
    target.authone_save = Utils.findRequiredViewAsType(source, R.id.authone_save, "field 'authone_save'", Button.class);
    target.authone_layout15 = Utils.findRequiredViewAsType(source, R.id.authone_layout15, "field 'authone_layout15'", LinearLayout.class);
    target.authone_layout16 = Utils.findRequiredViewAsType(source, R.id.authone_layout16, "field 'authone_layout16'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorityActivity target = this.target;
    // A second call sees target already cleared and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authone_bankname2 = null;
    target.authone_bno2 = null;
    target.authone_bname2 = null;
    target.authone_bank2 = null;
    target.authone_save = null;
    target.authone_layout15 = null;
    target.authone_layout16 = null;
  }
}
