/*
 * Finds JoinZTActivity's form views under a root view, stores them in its fields, and gives six
 * views a listener that forwards to its onClick. unbind clears the fields and listeners again. The
 * clicked array exists only so unbind can reach the views that got listeners. A second unbind
 * throws.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class JoinZTActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is the guard against a second unbind.
   */
  private JoinZTActivity target;

  /**
   * Created in the constructor with one slot per clickable id. unbind sets it to null after
   * removing the listeners.
   */
  private View[] clicked;

  @UiThread
  public JoinZTActivity_ViewBinding(JoinZTActivity target) {
    // Searches the whole activity layout through the decor view, so setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinZTActivity_ViewBinding(final JoinZTActivity target, View source) {
    this.target = target;

    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.zt_szss_layout = Utils.findRequiredViewAsType(source, R.id.zt_szss_layout, "field 'zt_szss_layout'", LinearLayout.class);
    // rv_list is found under the id swipe_target.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rv_list'", RecyclerView.class);
    target.tv_myMoney = Utils.findRequiredViewAsType(source, R.id.tv_myMoney, "field 'tv_myMoney'", TextView.class);
    target.tvDjmoney = Utils.findRequiredViewAsType(source, R.id.czt_djMoney, "field 'tvDjmoney'", TextView.class);
    target.tvDjName = Utils.findRequiredViewAsType(source, R.id.czt_djName, "field 'tvDjName'", TextView.class);
    target.ivIntro = Utils.findRequiredViewAsType(source, R.id.czt_intro, "field 'ivIntro'", ImageView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_provice = Utils.findRequiredViewAsType(source, R.id.tv_provice, "field 'tv_provice'", TextView.class);
    target.linear_provice = Utils.findRequiredViewAsType(source, R.id.linear_provice, "field 'linear_provice'", LinearLayout.class);
    target.linear_city = Utils.findRequiredViewAsType(source, R.id.linear_city, "field 'linear_city'", LinearLayout.class);
    target.bo_ischoice = Utils.findRequiredViewAsType(source, R.id.bo_ischoice, "field 'bo_ischoice'", CheckBox.class);
    // linear_provice and linear_city are stored as fields and also made clickable. bo_agreen gets
    // only a listener and no field.
    int[] ids = {R.id.left_layout, R.id.right_layout, R.id.czt_bottom, R.id.linear_provice, R.id.linear_city, R.id.bo_agreen};
    clicked = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clicked[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      // Each view gets its own listener. It passes the tapped view to target.onClick, which tells
      // the views apart by id.
      clicked[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinZTActivity target = this.target;
    // Nulling target first means a repeat call throws here, before the loop would hit the nulled
    // clicked array.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.scrollView = null;
    target.zt_szss_layout = null;
    target.rv_list = null;
    target.tv_myMoney = null;
    target.tvDjmoney = null;
    target.tvDjName = null;
    target.ivIntro = null;
    target.tv_city = null;
    target.tv_provice = null;
    target.linear_provice = null;
    target.linear_city = null;
    target.bo_ischoice = null;

    // Runs before clicked is nulled, so every view that got a listener in the constructor has it
    // removed.
    for (View view : clicked) {
      view.setOnClickListener(null);
    }
    clicked = null;
  }
}
