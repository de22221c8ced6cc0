/*
 * Wires a revenue row holder to its inflated layout: the constructor looks up the three TextViews
 * by id and assigns them straight into the holder, failing if any id is absent. unbind nulls those
 * fields and the stored target, so it may run only once; a second call finds the target gone and
 * throws.
 */
package com.jalrolix.mocha.ui.tabvideo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class RevenueAdapter$RevenueHolder_ViewBinding implements Unbinder {
  private RevenueAdapter.RevenueHolder target;

  @UiThread
  public RevenueAdapter$RevenueHolder_ViewBinding(RevenueAdapter.RevenueHolder target, View source) {
    this.target = target;

    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
    target.tvNumberView = Utils.findRequiredViewAsType(source, R.id.tv_number_view, "field 'tvNumberView'", TextView.class);
    target.tvRevenue = Utils.findRequiredViewAsType(source, R.id.tv_revenue, "field 'tvRevenue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RevenueAdapter.RevenueHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLink = null;
    target.tvNumberView = null;
    target.tvRevenue = null;
  }
}
