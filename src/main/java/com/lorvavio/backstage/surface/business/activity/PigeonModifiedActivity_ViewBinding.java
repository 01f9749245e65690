/*
 * Binds the views of a PigeonModifiedActivity layout into the activity's fields and provides an
 * unbind that clears them again. The two-argument constructor performs every lookup against a
 * supplied root view, and the one-argument form supplies the activity's window decor view. No
 * listeners are registered, so unbind only nulls fields, and it still refuses to run twice. Three
 * groups of repeated views are gathered into lists whose order follows their ids.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class PigeonModifiedActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value to detect a second call.
   */
  private PigeonModifiedActivity target;

  @UiThread
  public PigeonModifiedActivity_ViewBinding(PigeonModifiedActivity target) {
    // Searching from the decor view requires the activity's content to be set already; otherwise
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PigeonModifiedActivity_ViewBinding(PigeonModifiedActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing
    // under source or the view has another class. In this layout, framelayout_intro1 to
    // framelayout_intro5 must be FrameLayout instances.
    target.layout_alpha_intro1 = Utils.findRequiredViewAsType(source, R.id.layout_alpha_intro1, "field 'layout_alpha_intro1'", RelativeLayout.class);
    target.layout_alpha_intro2 = Utils.findRequiredViewAsType(source, R.id.layout_alpha_intro2, "field 'layout_alpha_intro2'", RelativeLayout.class);
    target.layout_alpha_intro3 = Utils.findRequiredViewAsType(source, R.id.layout_alpha_intro3, "field 'layout_alpha_intro3'", RelativeLayout.class);
    target.layout_alpha_intro4 = Utils.findRequiredViewAsType(source, R.id.layout_alpha_intro4, "field 'layout_alpha_intro4'", RelativeLayout.class);
    target.layout_alpha_intro5 = Utils.findRequiredViewAsType(source, R.id.layout_alpha_intro5, "field 'layout_alpha_intro5'", RelativeLayout.class);
    target.framelayout_intro1 = Utils.findRequiredViewAsType(source, R.id.framelayout_intro1, "field 'framelayout_intro1'", FrameLayout.class);
    target.framelayout_intro2 = Utils.findRequiredViewAsType(source, R.id.framelayout_intro2, "field 'framelayout_intro2'", FrameLayout.class);
    target.framelayout_intro3 = Utils.findRequiredViewAsType(source, R.id.framelayout_intro3, "field 'framelayout_intro3'", FrameLayout.class);
    target.framelayout_intro4 = Utils.findRequiredViewAsType(source, R.id.framelayout_intro4, "field 'framelayout_intro4'", FrameLayout.class);
    target.framelayout_intro5 = Utils.findRequiredViewAsType(source, R.id.framelayout_intro5, "field 'framelayout_intro5'", FrameLayout.class);
    target.layout_p1 = Utils.findRequiredViewAsType(source, R.id.layout_p1, "field 'layout_p1'", LinearLayout.class);
    target.mImageIntro1 = Utils.findRequiredViewAsType(source, R.id.image_intro1, "field 'mImageIntro1'", ImageView.class);
    target.mImageDeleteIntro1 = Utils.findRequiredViewAsType(source, R.id.image_delete_intro1, "field 'mImageDeleteIntro1'", ImageButton.class);
    target.mImageIntro2 = Utils.findRequiredViewAsType(source, R.id.image_intro2, "field 'mImageIntro2'", ImageView.class);
    target.mImageDeleteIntro2 = Utils.findRequiredViewAsType(source, R.id.image_delete_intro2, "field 'mImageDeleteIntro2'", ImageButton.class);
    target.mImageIntro3 = Utils.findRequiredViewAsType(source, R.id.image_intro3, "field 'mImageIntro3'", ImageView.class);
    target.mImageDeleteIntro3 = Utils.findRequiredViewAsType(source, R.id.image_delete_intro3, "field 'mImageDeleteIntro3'", ImageButton.class);
    target.mImageIntro5 = Utils.findRequiredViewAsType(source, R.id.image_intro5, "field 'mImageIntro5'", ImageView.class);
    target.mImageDeleteIntro5 = Utils.findRequiredViewAsType(source, R.id.image_delete_intro5, "field 'mImageDeleteIntro5'", ImageButton.class);
    target.mImageIntro4 = Utils.findRequiredViewAsType(source, R.id.image_intro4, "field 'mImageIntro4'", ImageView.class);
    target.mImageDeleteIntro4 = Utils.findRequiredViewAsType(source, R.id.image_delete_intro4, "field 'mImageDeleteIntro4'", ImageButton.class);
    // The field rgp_pifa is filled from the id gypublish_choice_layout, so the field and id names
    // differ. Renaming either side means updating this pairing, and the view must be a RadioGroup.
    target.rgp_pifa = Utils.findRequiredViewAsType(source, R.id.gypublish_choice_layout, "field 'rgp_pifa'", RadioGroup.class);
    target.pifa_layout = Utils.findRequiredViewAsType(source, R.id.pifa_layout, "field 'pifa_layout'", LinearLayout.class);
    target.listview_pifa = Utils.findRequiredViewAsType(source, R.id.listview_pifa, "field 'listview_pifa'", LinearLayout.class);
    target.zjjgqj = Utils.findRequiredViewAsType(source, R.id.zjjgqj, "field 'zjjgqj'", TextView.class);
    target.gy_order = Utils.findRequiredViewAsType(source, R.id.gy_order, "field 'gy_order'", EditText.class);
    target.commonHeaderOptionTv = Utils.findRequiredViewAsType(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    // Six edit texts in id order: pfeditTexts.get(0) is pf_edt1 and get(5) is pf_edt6. Every
    // element comes from a required lookup, so none is null and the list always holds six.
    target.pfeditTexts = Utils.listFilteringNull(
      Utils.findRequiredViewAsType(source, R.id.pf_edt1, "field 'pfeditTexts'", EditText.class), 
      Utils.findRequiredViewAsType(source, R.id.pf_edt2, "field 'pfeditTexts'", EditText.class), 
      Utils.findRequiredViewAsType(source, R.id.pf_edt3, "field 'pfeditTexts'", EditText.class), 
      Utils.findRequiredViewAsType(source, R.id.pf_edt4, "field 'pfeditTexts'", EditText.class), 
      Utils.findRequiredViewAsType(source, R.id.pf_edt5, "field 'pfeditTexts'", EditText.class), 
      Utils.findRequiredViewAsType(source, R.id.pf_edt6, "field 'pfeditTexts'", EditText.class));
    // Three layouts in id order: index 0 is pf_layout1 and index 2 is pf_layout3.
    target.pflayouts = Utils.listFilteringNull(
      Utils.findRequiredViewAsType(source, R.id.pf_layout1, "field 'pflayouts'", LinearLayout.class), 
      Utils.findRequiredViewAsType(source, R.id.pf_layout2, "field 'pflayouts'", LinearLayout.class), 
      Utils.findRequiredViewAsType(source, R.id.pf_layout3, "field 'pflayouts'", LinearLayout.class));
    // Only two delete icons, pf_del1 and pf_del2, so 0 and 1 are the only valid indexes in
    // pfivdels.
    target.pfivdels = Utils.listFilteringNull(
      Utils.findRequiredViewAsType(source, R.id.pf_del1, "field 'pfivdels'", ImageView.class), 
      Utils.findRequiredViewAsType(source, R.id.pf_del2, "field 'pfivdels'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking target into a local and nulling the field first makes a repeated unbind throw before
    // any field is touched.
    PigeonModifiedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirty fields the constructor set are cleared, including the three lists, so the
    // activity keeps no view references after unbinding.
    target.layout_alpha_intro1 = null;
    target.layout_alpha_intro2 = null;
    target.layout_alpha_intro3 = null;
    target.layout_alpha_intro4 = null;
    target.layout_alpha_intro5 = null;
    target.framelayout_intro1 = null;
    target.framelayout_intro2 = null;
    target.framelayout_intro3 = null;
    target.framelayout_intro4 = null;
    target.framelayout_intro5 = null;
    target.layout_p1 = null;
    target.mImageIntro1 = null;
    target.mImageDeleteIntro1 = null;
    target.mImageIntro2 = null;
    target.mImageDeleteIntro2 = null;
    target.mImageIntro3 = null;
    target.mImageDeleteIntro3 = null;
    target.mImageIntro5 = null;
    target.mImageDeleteIntro5 = null;
    target.mImageIntro4 = null;
    target.mImageDeleteIntro4 = null;
    target.rgp_pifa = null;
    target.pifa_layout = null;
    target.listview_pifa = null;
    target.zjjgqj = null;
    target.gy_order = null;
    target.commonHeaderOptionTv = null;
    target.pfeditTexts = null;
    target.pflayouts = null;
    target.pfivdels = null;
  }
}
