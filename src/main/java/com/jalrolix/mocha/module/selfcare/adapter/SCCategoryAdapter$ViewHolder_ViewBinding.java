/*
 * Connects a SCCategoryAdapter.ViewHolder to its views. The constructor looks up imgIcon, tvTitle
 * and rootView in the given view by id and type. unbind clears the same three fields, so the
 * holder no longer holds them.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.imageview.AspectImageView;

public class SCCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SCCategoryAdapter.ViewHolder target;

  public SCCategoryAdapter$ViewHolder_ViewBinding(SCCategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", AspectImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    SCCategoryAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvTitle = null;
    target.rootView = null;
  }
}
