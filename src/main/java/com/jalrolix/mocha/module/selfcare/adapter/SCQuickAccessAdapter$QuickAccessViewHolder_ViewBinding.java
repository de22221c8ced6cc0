/*
 * Wires a quick-access row holder to its layout: the constructor finds the avatar and text views
 * inside the row and stores them in the holder's fields, and unbind clears those fields once.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.imageview.CircleImageView;

public class SCQuickAccessAdapter$QuickAccessViewHolder_ViewBinding implements Unbinder {
  private SCQuickAccessAdapter.QuickAccessViewHolder target;

  @UiThread
  public SCQuickAccessAdapter$QuickAccessViewHolder_ViewBinding(
      SCQuickAccessAdapter.QuickAccessViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing from the
    // layout or the view is of another class.
    target.imAvatar = Utils.findRequiredViewAsType(source, R.id.imAvatar, "field 'imAvatar'", CircleImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content_textView, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SCQuickAccessAdapter.QuickAccessViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imAvatar = null;
    target.tvContent = null;
  }
}
