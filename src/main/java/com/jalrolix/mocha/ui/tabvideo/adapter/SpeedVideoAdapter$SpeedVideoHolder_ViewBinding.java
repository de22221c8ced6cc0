/*
 * Binds a speed option row: the required root view gets a click listener that calls the holder's
 * onClickItem, and the check icon and label are looked up optionally. unbind clears the holder
 * fields, detaches the listener and may run only once.
 */
package com.jalrolix.mocha.ui.tabvideo.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class SpeedVideoAdapter$SpeedVideoHolder_ViewBinding implements Unbinder {
  private SpeedVideoAdapter.SpeedVideoHolder target;

  /**
   * Kept here as well as in the holder so that unbind can still detach the listener after the
   * holder's field is nulled.
   */
  private View viewRoot;

  @UiThread
  public SpeedVideoAdapter$SpeedVideoHolder_ViewBinding(final SpeedVideoAdapter.SpeedVideoHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_root, "field 'viewRoot' and method 'onClickItem'");
    target.viewRoot = view;
    viewRoot = view;
    // ButterKnife's debouncing listener ignores a click that arrives while a previous one is still
    // being handled, so rapid taps trigger one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem();
      }
    });
    // Optional lookups leave the field null when the layout has no view with that id, rather than
    // throwing.
    target.ivCheckBox = Utils.findOptionalViewAsType(source, R.id.iv_check_box, "field 'ivCheckBox'", AppCompatImageView.class);
    target.tvCheckBox = Utils.findOptionalViewAsType(source, R.id.tv_check_box, "field 'tvCheckBox'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedVideoAdapter.SpeedVideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.ivCheckBox = null;
    target.tvCheckBox = null;

    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
