/*
 * Looks up the views of a PigeonImageActivity layout, stores them into the activity's fields, and
 * wires ten check layouts to the activity's onClick2 through debounced click listeners. The
 * two-argument constructor does all the lookups against a given root view, and the one-argument
 * form uses the activity's window decor view as that root. unbind reverses the work: it nulls
 * every field the constructor set, detaches the ten listeners, and can run only once per binding.
 * The ten check layouts are held twice, once as separate click sources kept in this class and once
 * as the target's relativeLayouts list.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class PigeonImageActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it first, so a null value
   * marks the binding as already released.
   */
  private PigeonImageActivity target;

  /**
   * Kept so unbind can remove the click listener from layout_check1. The other nine
   * viewLayoutCheck fields do the same for layout_check2 through layout_check10.
   */
  private View viewLayoutCheck1;

  private View viewLayoutCheck2;

  private View viewLayoutCheck3;

  private View viewLayoutCheck4;

  private View viewLayoutCheck5;

  private View viewLayoutCheck6;

  private View viewLayoutCheck7;

  private View viewLayoutCheck8;

  private View viewLayoutCheck9;

  private View viewLayoutCheck10;

  @UiThread
  public PigeonImageActivity_ViewBinding(PigeonImageActivity target) {
    // Passing the decor view makes every lookup search the whole window. The activity's content
    // must therefore already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PigeonImageActivity_ViewBinding(final PigeonImageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // absent under source or the view is not of the given class. A layout change that drops or
    // retypes one of these views fails here at bind time, rather than later through a null field.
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
    target.image_video = Utils.findRequiredViewAsType(source, R.id.image_video, "field 'image_video'", ImageView.class);
    target.image_video_delete = Utils.findRequiredViewAsType(source, R.id.image_video_delete, "field 'image_video_delete'", ImageButton.class);
    target.layout_p1 = Utils.findRequiredViewAsType(source, R.id.layout_p1, "field 'layout_p1'", LinearLayout.class);
    target.layout_p2 = Utils.findRequiredViewAsType(source, R.id.layout_p2, "field 'layout_p2'", LinearLayout.class);
    target.framelayout_intro1 = Utils.findRequiredViewAsType(source, R.id.framelayout_intro1, "field 'framelayout_intro1'", RelativeLayout.class);
    target.framelayout_intro2 = Utils.findRequiredViewAsType(source, R.id.framelayout_intro2, "field 'framelayout_intro2'", RelativeLayout.class);
    target.framelayout_intro3 = Utils.findRequiredViewAsType(source, R.id.framelayout_intro3, "field 'framelayout_intro3'", RelativeLayout.class);
    target.framelayout_intro4 = Utils.findRequiredViewAsType(source, R.id.framelayout_intro4, "field 'framelayout_intro4'", RelativeLayout.class);
    target.framelayout_intro5 = Utils.findRequiredViewAsType(source, R.id.framelayout_intro5, "field 'framelayout_intro5'", RelativeLayout.class);
    // All ten check layouts route to the same onClick2, which must tell them apart by the clicked
    // view it receives. The description string names the method, so a missing id reports which
    // handler could not be bound.
    view = Utils.findRequiredView(source, R.id.layout_check1, "method 'onClick2'");
    viewLayoutCheck1 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one. The enabled flag is shared by all such listeners, so a tap on
    // one check layout also blocks an immediate tap on another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The anonymous listener captures target, so unbind must detach it to keep the view from
        // holding the activity reachable.
        target.onClick2(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_check2, "method 'onClick2'");
    viewLayoutCheck2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick2(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_check3, "method 'onClick2'");
    viewLayoutCheck3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick2(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_check4, "method 'onClick2'");
    viewLayoutCheck4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick2(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_check5, "method 'onClick2'");
    viewLayoutCheck5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick2(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_check6, "method 'onClick2'");
    viewLayoutCheck6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick2(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_check7, "method 'onClick2'");
    viewLayoutCheck7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick2(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_check8, "method 'onClick2'");
    viewLayoutCheck8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick2(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_check9, "method 'onClick2'");
    viewLayoutCheck9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick2(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_check10, "method 'onClick2'");
    viewLayoutCheck10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick2(clicked);
      }
    });
    // The same ten ids are looked up again, this time as RelativeLayout, so each check layout must
    // be a RelativeLayout or binding fails. The list keeps id order: relativeLayouts.get(0) is
    // layout_check1 and get(9) is layout_check10. Required lookups throw rather than return null,
    // so the list always has ten entries.
    target.relativeLayouts = Utils.listFilteringNull(
      Utils.findRequiredViewAsType(source, R.id.layout_check1, "field 'relativeLayouts'", RelativeLayout.class), 
      Utils.findRequiredViewAsType(source, R.id.layout_check2, "field 'relativeLayouts'", RelativeLayout.class), 
      Utils.findRequiredViewAsType(source, R.id.layout_check3, "field 'relativeLayouts'", RelativeLayout.class), 
      Utils.findRequiredViewAsType(source, R.id.layout_check4, "field 'relativeLayouts'", RelativeLayout.class), 
      Utils.findRequiredViewAsType(source, R.id.layout_check5, "field 'relativeLayouts'", RelativeLayout.class), 
      Utils.findRequiredViewAsType(source, R.id.layout_check6, "field 'relativeLayouts'", RelativeLayout.class), 
      Utils.findRequiredViewAsType(source, R.id.layout_check7, "field 'relativeLayouts'", RelativeLayout.class), 
      Utils.findRequiredViewAsType(source, R.id.layout_check8, "field 'relativeLayouts'", RelativeLayout.class), 
      Utils.findRequiredViewAsType(source, R.id.layout_check9, "field 'relativeLayouts'", RelativeLayout.class), 
      Utils.findRequiredViewAsType(source, R.id.layout_check10, "field 'relativeLayouts'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before anything else is cleared. A
    // second unbind call therefore fails fast with IllegalStateException instead of touching the
    // activity again.
    PigeonImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled, so the activity keeps no stale view references
    // after its views are released.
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
    target.image_video = null;
    target.image_video_delete = null;
    target.layout_p1 = null;
    target.layout_p2 = null;
    target.framelayout_intro1 = null;
    target.framelayout_intro2 = null;
    target.framelayout_intro3 = null;
    target.framelayout_intro4 = null;
    target.framelayout_intro5 = null;
    target.relativeLayouts = null;

    // Each check view's listener is removed before its reference is dropped. These fields are
    // non-null here because the constructor either assigned all ten or threw.
    viewLayoutCheck1.setOnClickListener(null);
    viewLayoutCheck1 = null;
    viewLayoutCheck2.setOnClickListener(null);
    viewLayoutCheck2 = null;
    viewLayoutCheck3.setOnClickListener(null);
    viewLayoutCheck3 = null;
    viewLayoutCheck4.setOnClickListener(null);
    viewLayoutCheck4 = null;
    viewLayoutCheck5.setOnClickListener(null);
    viewLayoutCheck5 = null;
    viewLayoutCheck6.setOnClickListener(null);
    viewLayoutCheck6 = null;
    viewLayoutCheck7.setOnClickListener(null);
    viewLayoutCheck7 = null;
    viewLayoutCheck8.setOnClickListener(null);
    viewLayoutCheck8 = null;
    viewLayoutCheck9.setOnClickListener(null);
    viewLayoutCheck9 = null;
    viewLayoutCheck10.setOnClickListener(null);
    viewLayoutCheck10 = null;
  }
}
