/*
 * Wraps the view tree inflated from R.layout.layout_sc_home_roaming and exposes its image views,
 * switches, text views, layouts and expandable section as typed final fields. Both inflate
 * overloads inflate the layout and pass the new root to bind. bind looks up each required child by
 * id in a fixed order and builds the binding only when every lookup succeeds; on the first absent
 * id it throws. Instances come only from bind, since the constructor is private, and they hold
 * nothing but these references.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.jalrolix.mocha.app.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class LayoutScHomeRoamingBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; it is the same object as layoutBalanceServices.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnExplain;

  @NonNull
  public final AppCompatImageView ivCloseDesc;

  @NonNull
  public final AppCompatImageView ivShowOrHideQuickSettings;

  /**
   * Not found by id: bind fills it with the root view itself, so this field and getRoot refer to
   * one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutBalanceServices;

  @NonNull
  public final LinearLayoutCompat layoutSettingTop;

  @NonNull
  public final LinearLayoutCompat layoutSwitchQuickSettings;

  @NonNull
  public final SwitchButton switchAData;

  @NonNull
  public final SwitchButton switchBDATA;

  @NonNull
  public final SwitchButton switchEData;

  @NonNull
  public final SwitchButton switchPermanentNoti;

  @NonNull
  public final SwitchButton switchRData;

  @NonNull
  public final SwitchButton switchRoaming;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ExpandableLayout viewExpand;

  /**
   * Private, so a binding exists only after bind has found every child; it stores the references
   * it is given without further checks.
   */
  private LayoutScHomeRoamingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnExplain, @NonNull AppCompatImageView ivCloseDesc,
      @NonNull AppCompatImageView ivShowOrHideQuickSettings,
      @NonNull ConstraintLayout layoutBalanceServices,
      @NonNull LinearLayoutCompat layoutSettingTop,
      @NonNull LinearLayoutCompat layoutSwitchQuickSettings, @NonNull SwitchButton switchAData,
      @NonNull SwitchButton switchBDATA, @NonNull SwitchButton switchEData,
      @NonNull SwitchButton switchPermanentNoti, @NonNull SwitchButton switchRData,
      @NonNull SwitchButton switchRoaming, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvTitle, @NonNull ExpandableLayout viewExpand) {
    this.rootView = rootView;
    this.btnExplain = btnExplain;
    this.ivCloseDesc = ivCloseDesc;
    this.ivShowOrHideQuickSettings = ivShowOrHideQuickSettings;
    this.layoutBalanceServices = layoutBalanceServices;
    this.layoutSettingTop = layoutSettingTop;
    this.layoutSwitchQuickSettings = layoutSwitchQuickSettings;
    this.switchAData = switchAData;
    this.switchBDATA = switchBDATA;
    this.switchEData = switchEData;
    this.switchPermanentNoti = switchPermanentNoti;
    this.switchRData = switchRData;
    this.switchRoaming = switchRoaming;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.viewExpand = viewExpand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutScHomeRoamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScHomeRoamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root's layout params are built for it, and false keeps the call
    // returning the layout's own root rather than the parent; attaching is left to the step below.
    View root = inflater.inflate(R.layout.layout_sc_home_roaming, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScHomeRoamingBinding bind(@NonNull View rootView) {
    // A missing view leaves this block with its id kept in "id".
    int id;
    // Each failed lookup breaks out of this labelled block, so leaving it without returning always
    // means a required view was not found, and id then holds the id that failed.
    missingId: {
      id = R.id.btn_explain;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when none carries the id.
      AppCompatImageView btnExplain = ViewBindings.findChildViewById(rootView, id);
      if (btnExplain == null) {
        break missingId;
      }

      id = R.id.iv_close_desc;
      AppCompatImageView ivCloseDesc = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDesc == null) {
        break missingId;
      }

      id = R.id.iv_show_or_hide_quick_settings;
      AppCompatImageView ivShowOrHideQuickSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivShowOrHideQuickSettings == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a ConstraintLayout fails
      // here with ClassCastException instead of the missing-view error.
      ConstraintLayout layoutBalanceServices = (ConstraintLayout) rootView;

      id = R.id.layout_setting_top;
      LinearLayoutCompat layoutSettingTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingTop == null) {
        break missingId;
      }

      id = R.id.layout_switch_quick_settings;
      LinearLayoutCompat layoutSwitchQuickSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitchQuickSettings == null) {
        break missingId;
      }

      id = R.id.switchAData;
      SwitchButton switchAData = ViewBindings.findChildViewById(rootView, id);
      if (switchAData == null) {
        break missingId;
      }

      id = R.id.switchBDATA;
      SwitchButton switchBDATA = ViewBindings.findChildViewById(rootView, id);
      if (switchBDATA == null) {
        break missingId;
      }

      id = R.id.switchEData;
      SwitchButton switchEData = ViewBindings.findChildViewById(rootView, id);
      if (switchEData == null) {
        break missingId;
      }

      id = R.id.switch_permanent_noti;
      SwitchButton switchPermanentNoti = ViewBindings.findChildViewById(rootView, id);
      if (switchPermanentNoti == null) {
        break missingId;
      }

      id = R.id.switchRData;
      SwitchButton switchRData = ViewBindings.findChildViewById(rootView, id);
      if (switchRData == null) {
        break missingId;
      }

      id = R.id.switchRoaming;
      SwitchButton switchRoaming = ViewBindings.findChildViewById(rootView, id);
      if (switchRoaming == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewExpand;
      ExpandableLayout viewExpand = ViewBindings.findChildViewById(rootView, id);
      if (viewExpand == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root is cast again for the rootView
      // field.
      return new LayoutScHomeRoamingBinding((ConstraintLayout) rootView, btnExplain, ivCloseDesc,
          ivShowOrHideQuickSettings, layoutBalanceServices, layoutSettingTop,
          layoutSwitchQuickSettings, switchAData, switchBDATA, switchEData, switchPermanentNoti,
          switchRData, switchRoaming, tvDesc, tvTitle, viewExpand);
    }
    // The id is turned into its full resource name for the message. For example, if both tv_desc
    // and viewExpand are absent, the search stops at tv_desc, so only tv_desc is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
