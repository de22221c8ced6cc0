/*
 * Binds ViewAllHolder's root view and routes its debounced clicks to onClickItem. unbind undoes
 * both and throws IllegalStateException if called twice.
 */
package com.jalrolix.mocha.module.search.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class ViewAllHolder_ViewBinding implements Unbinder {
  private ViewAllHolder target;

  private View view7f0a0b24;

  public ViewAllHolder_ViewBinding(final ViewAllHolder target, View source) {
    this.target = target;

    View view;
    // layout_root is required: a layout without it throws at bind time, naming viewRoot and
    // onClickItem.
    view = Utils.findRequiredView(source, R.id.layout_root, "field 'viewRoot' and method 'onClickItem'");
    target.viewRoot = view;
    view7f0a0b24 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem();
      }
    });
  }

  @Override
  public void unbind() {
    ViewAllHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;

    // Clearing the listener drops the callback's reference to the holder.
    view7f0a0b24.setOnClickListener(null);
    view7f0a0b24 = null;
  }
}
