/*
 * Connects AboutLoyaltyActivity's annotated fields and its back-click method to views in the
 * layout, and undoes this in unbind. The one-argument constructor searches the window's decor
 * view, so it needs setContentView to have run first. Each lookup is required, so a missing id or
 * a wrong view type raises an exception that names the field or method.
 */
package com.jalrolix.mocha.module.selfcare.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalrolix.mocha.app.R;

public class AboutLoyaltyActivity_ViewBinding implements Unbinder {
  private AboutLoyaltyActivity target;

  private View imgBackView;

  public AboutLoyaltyActivity_ViewBinding(AboutLoyaltyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutLoyaltyActivity_ViewBinding(final AboutLoyaltyActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    AboutLoyaltyActivity target = this.target;
    // unbind works only once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
