/*
 * Fills BenefitDotHolder's viewDot from the given view by id, checked as an AppCompatImageView.
 * unbind clears the field, and a second unbind throws IllegalStateException.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class SCDotAdapter$BenefitDotHolder_ViewBinding implements Unbinder {
  private SCDotAdapter.BenefitDotHolder target;

  public SCDotAdapter$BenefitDotHolder_ViewBinding(SCDotAdapter.BenefitDotHolder target,
      View source) {
    this.target = target;

    target.viewDot = Utils.findRequiredViewAsType(source, R.id.viewDot, "field 'viewDot'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    SCDotAdapter.BenefitDotHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewDot = null;
  }
}
