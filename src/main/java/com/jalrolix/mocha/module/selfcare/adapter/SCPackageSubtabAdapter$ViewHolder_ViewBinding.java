/*
 * Links SCPackageSubtabAdapter.ViewHolder's txtTitle field to the txt_title view when constructed
 * and clears it in unbind, which may run only once.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class SCPackageSubtabAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SCPackageSubtabAdapter.ViewHolder target;

  public SCPackageSubtabAdapter$ViewHolder_ViewBinding(SCPackageSubtabAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout has no txt_title view or that view is not a
    // TextView.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SCPackageSubtabAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
  }
}
