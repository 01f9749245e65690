/*
 * Connects PosterCategoryActivity's annotated view fields and its onClick handler to views found
 * under a root view, and undoes that in unbind. The constructor looks up each id, checks its type
 * and stores it in the activity field. For the five clickable ids it also installs a listener that
 * forwards to target.onClick and keeps the view in a private field. unbind clears the activity
 * fields and then detaches those listeners, and it may run only once.
 */
package com.lorvavio.backstage.poster.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.dravavik.common.widget.CustomViewPager;

public class PosterCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this doubles as the flag that makes a second unbind fail.
   */
  private PosterCategoryActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View view2131296947;

  private View view2131296962;

  private View view2131299851;

  private View view2131297071;

  private View view2131297070;

  @UiThread
  public PosterCategoryActivity_ViewBinding(PosterCategoryActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // view can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterCategoryActivity_ViewBinding(final PosterCategoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method in the message;
    // castView throws when the view is not of the expected type.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    view2131296947 = view;
    // A DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'common_header_option_tv' and method 'onClick'");
    target.common_header_option_tv = Utils.castView(view, R.id.common_header_option_tv, "field 'common_header_option_tv'", TextView.class);
    view2131296962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.special_template_poster, "field 'specialTemplatePoster' and method 'onClick'");
    target.specialTemplatePoster = Utils.castView(view, R.id.special_template_poster, "field 'specialTemplatePoster'", TextView.class);
    view2131299851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_picture_poster, "field 'customPicturePoster' and method 'onClick'");
    target.customPicturePoster = Utils.castView(view, R.id.custom_picture_poster, "field 'customPicturePoster'", TextView.class);
    view2131297071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_characters_poster, "field 'customCharactersPoster' and method 'onClick'");
    target.customCharactersPoster = Utils.castView(view, R.id.custom_characters_poster, "field 'customCharactersPoster'", TextView.class);
    view2131297070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager takes no clicks, so it is bound without a listener.
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.customViewPager, "field 'customViewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterCategoryActivity target = this.target;
    // A second call fails fast instead of dereferencing the null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.common_header_option_tv = null;
    target.commonHeaderRoot = null;
    target.specialTemplatePoster = null;
    target.customPicturePoster = null;
    target.customCharactersPoster = null;
    target.customViewPager = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296962.setOnClickListener(null);
    view2131296962 = null;
    view2131299851.setOnClickListener(null);
    view2131299851 = null;
    view2131297071.setOnClickListener(null);
    view2131297071 = null;
    view2131297070.setOnClickListener(null);
    view2131297070 = null;
  }
}
