/*
 * Connects LoyaltyHomeHolder's annotated fields to views found in the source view, and sends
 * clicks on eight views to its viewClick method; unbind undoes both. Each lookup is required, so
 * Butter Knife throws if a view is missing, and the description string names the field or method
 * in that error. Each clickable view is also kept in its own field, so unbind can detach its
 * listener. unbind works once: a second call finds target null and throws.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalrolix.mocha.app.R;

public class LoyaltyHomeHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null.
   */
  private LoyaltyHomeHolder target;

  /**
   * Holds the tvTitleAccount view so unbind can remove its click listener.
   */
  private View view7f0a145c;

  /**
   * Holds the button_more view for the same cleanup.
   */
  private View view7f0a02b1;

  /**
   * Holds the btn_expand view for the same cleanup.
   */
  private View view7f0a023d;

  /**
   * Holds the btn_collapse view for the same cleanup.
   */
  private View view7f0a0229;

  /**
   * Holds the btn_see_balance_collapse view for the same cleanup.
   */
  private View view7f0a0272;

  /**
   * Holds the btn_link_now view for the same cleanup.
   */
  private View view7f0a0251;

  /**
   * Holds the btn_mytel_pay view for the same cleanup.
   */
  private View view7f0a0257;

  /**
   * Holds the btn_mytel_pay_1 view for the same cleanup.
   */
  private View view7f0a0258;

  public LoyaltyHomeHolder_ViewBinding(final LoyaltyHomeHolder target, View source) {
    this.target = target;

    // Scratch variable, reused for each view that needs both a field and a listener.
    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tvTitleAccount, "field 'tvTitleAccount' and method 'viewClick'");
    // castView checks the view's type and throws with this description if it does not match.
    target.tvTitleAccount = Utils.castView(view, R.id.tvTitleAccount, "field 'tvTitleAccount'", AppCompatTextView.class);
    view7f0a145c = view;
    // The debouncing listener drops rapid repeat taps before they reach viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.imgRank = Utils.findRequiredViewAsType(source, R.id.imgRank, "field 'imgRank'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.button_more, "field 'buttonMore' and method 'viewClick'");
    target.buttonMore = Utils.castView(view, R.id.button_more, "field 'buttonMore'", AppCompatImageView.class);
    view7f0a02b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.txtMytelpayPhone = Utils.findRequiredViewAsType(source, R.id.txt_mytelpay_phone, "field 'txtMytelpayPhone'", TextView.class);
    target.txtMpBalanceCollapse = Utils.findRequiredViewAsType(source, R.id.txt_mp_balance_collapse, "field 'txtMpBalanceCollapse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_expand, "field 'btnExpand' and method 'viewClick'");
    target.btnExpand = Utils.castView(view, R.id.btn_expand, "field 'btnExpand'", ImageView.class);
    view7f0a023d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.layoutMpMin = Utils.findRequiredViewAsType(source, R.id.layout_mp_min, "field 'layoutMpMin'", LinearLayout.class);
    target.rcvService = Utils.findRequiredViewAsType(source, R.id.rcv_service, "field 'rcvService'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_collapse, "field 'btnCollapse' and method 'viewClick'");
    target.btnCollapse = Utils.castView(view, R.id.btn_collapse, "field 'btnCollapse'", ImageView.class);
    view7f0a0229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.layoutMpMax = Utils.findRequiredViewAsType(source, R.id.layout_mp_max, "field 'layoutMpMax'", LinearLayout.class);
    target.viewMytelPay = Utils.findRequiredViewAsType(source, R.id.view_mytel_pay, "field 'viewMytelPay'", CardView.class);
    target.viewNoMytelPay = Utils.findRequiredViewAsType(source, R.id.view_no_mytel_pay, "field 'viewNoMytelPay'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_see_balance_collapse, "field 'btnSeeBalanceCollapse' and method 'viewClick'");
    target.btnSeeBalanceCollapse = Utils.castView(view, R.id.btn_see_balance_collapse, "field 'btnSeeBalanceCollapse'", ImageView.class);
    view7f0a0272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // These three views have a click handler but no field in the holder, so they are kept only in
    // this class.
    view = Utils.findRequiredView(source, R.id.btn_link_now, "method 'viewClick'");
    view7f0a0251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mytel_pay, "method 'viewClick'");
    view7f0a0257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mytel_pay_1, "method 'viewClick'");
    view7f0a0258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoyaltyHomeHolder target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the holder's fields drops its references to the views.
    target.viewPager = null;
    target.tvPoint = null;
    target.tvTitleAccount = null;
    target.imgRank = null;
    target.buttonMore = null;
    target.txtMytelpayPhone = null;
    target.txtMpBalanceCollapse = null;
    target.btnExpand = null;
    target.layoutMpMin = null;
    target.rcvService = null;
    target.btnCollapse = null;
    target.layoutMpMax = null;
    target.viewMytelPay = null;
    target.viewNoMytelPay = null;
    target.btnSeeBalanceCollapse = null;
    target.tabLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the holder.
    view7f0a145c.setOnClickListener(null);
    view7f0a145c = null;
    view7f0a02b1.setOnClickListener(null);
    view7f0a02b1 = null;
    view7f0a023d.setOnClickListener(null);
    view7f0a023d = null;
    view7f0a0229.setOnClickListener(null);
    view7f0a0229 = null;
    view7f0a0272.setOnClickListener(null);
    view7f0a0272 = null;
    view7f0a0251.setOnClickListener(null);
    view7f0a0251 = null;
    view7f0a0257.setOnClickListener(null);
    view7f0a0257 = null;
    view7f0a0258.setOnClickListener(null);
    view7f0a0258 = null;
  }
}
