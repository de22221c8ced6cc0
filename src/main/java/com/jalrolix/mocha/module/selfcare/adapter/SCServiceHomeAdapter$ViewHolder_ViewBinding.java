/*
 * Binds and releases the two view fields of SCServiceHomeAdapter.ViewHolder. The constructor finds
 * imgIcon and tvTitle in the source view and fails if either is missing or has the wrong type.
 * unbind sets both fields back to null.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalrolix.mocha.app.R;

public class SCServiceHomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SCServiceHomeAdapter.ViewHolder target;

  public SCServiceHomeAdapter$ViewHolder_ViewBinding(SCServiceHomeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ShapeableImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    SCServiceHomeAdapter.ViewHolder target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvTitle = null;
  }
}
