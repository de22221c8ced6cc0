/*
 * Looks up the view pager, tab layout and login button by id in the fragment's root view and
 * stores them in LoginOptionFragment's fields; unbind nulls them again and throws if it is called
 * a second time.
 */
package com.jalrolix.mocha.module.auth.ui.login_input_option;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalrolix.mocha.app.R;

public class LoginOptionFragment_ViewBinding implements Unbinder {
  private LoginOptionFragment target;

  public LoginOptionFragment_ViewBinding(LoginOptionFragment target, View source) {
    this.target = target;

    target.viewPagerOptionLogin = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPagerOptionLogin'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    LoginOptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the check above.
    this.target = null;

    target.viewPagerOptionLogin = null;
    target.tabLayout = null;
    target.btnLogin = null;
  }
}
