/*
 * Connects SlideBannerHolder's two view fields to views found by id in source, and disconnects
 * them again. The constructor fails through findRequiredViewAsType if either view is missing or of
 * another type. unbind nulls both fields and may be called only once.
 */
package com.jalrolix.mocha.module.movie.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.view.indicator.OverflowPagerIndicator;

public class SlideBannerHolder_ViewBinding implements Unbinder {
  private SlideBannerHolder target;

  public SlideBannerHolder_ViewBinding(SlideBannerHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", OverflowPagerIndicator.class);
  }

  @Override
  public void unbind() {
    SlideBannerHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.indicator = null;
  }
}
