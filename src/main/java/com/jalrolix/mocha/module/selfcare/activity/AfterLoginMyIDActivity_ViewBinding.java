/*
 * Connects AfterLoginMyIDActivity's rlBackground field to its view and clears it in unbind. The
 * one-argument constructor searches the window's decor view, so the layout must already be set. A
 * missing view or a wrong view type raises an exception, and a second unbind throws.
 */
package com.jalrolix.mocha.module.selfcare.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class AfterLoginMyIDActivity_ViewBinding implements Unbinder {
  private AfterLoginMyIDActivity target;

  public AfterLoginMyIDActivity_ViewBinding(AfterLoginMyIDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AfterLoginMyIDActivity_ViewBinding(AfterLoginMyIDActivity target, View source) {
    this.target = target;

    target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rlBackground, "field 'rlBackground'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AfterLoginMyIDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBackground = null;
  }
}
