/*
 * Binds the CharacterPosterActivity's header and poster views and its click handlers, then undoes
 * the binding on request. The constructor looks up each required view under the given root, casts
 * it to the expected widget type and stores it in the activity's fields. It also routes clicks on
 * the back icon and the generate button to the activity's onClick. unbind nulls those fields and
 * detaches both listeners; it may run once per binding, because a second call finds no target and
 * throws.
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

public class CharacterPosterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private CharacterPosterActivity target;

  /**
   * Holds the header back icon only so that unbind can remove its click listener.
   */
  private View view2131296377;

  /**
   * Holds the generate button only so that unbind can remove its click listener.
   */
  private View view2131296387;

  @UiThread
  public CharacterPosterActivity_ViewBinding(CharacterPosterActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched;
    // setContentView must already have run, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharacterPosterActivity_ViewBinding(final CharacterPosterActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what the lookup error names if the view is absent or has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    view2131296377 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    target.commonHeaderOptionTv = Utils.findRequiredViewAsType(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.characterImageTemplate = Utils.findRequiredViewAsType(source, R.id.character_image_template, "field 'characterImageTemplate'", ImageView.class);
    target.characterOptionLayout = Utils.findRequiredViewAsType(source, R.id.character_option_layout, "field 'characterOptionLayout'", RelativeLayout.class);
    target.characterRootLayout = Utils.findRequiredViewAsType(source, R.id.character_root_layout, "field 'characterRootLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.character_generate_button, "field 'characterGenerateButton' and method 'onClick'");
    target.characterGenerateButton = Utils.castView(view, R.id.character_generate_button, "field 'characterGenerateButton'", TextView.class);
    view2131296387 = view;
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
    CharacterPosterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset, so even a partial unbind cannot be
    // repeated.
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.characterImageTemplate = null;
    target.characterOptionLayout = null;
    target.characterRootLayout = null;
    target.characterGenerateButton = null;

    // Removing the listeners drops the anonymous classes that still reference the activity through
    // the captured target.
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
  }
}
