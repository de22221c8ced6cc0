/*
 * Binds the community settings layout to typed views. Either inflate overload builds
 * R.layout.fragment_setting_commnunity and hands the root to bind. bind can also be used alone on
 * a root inflated elsewhere. It looks up twelve child views by id and stores them in final fields
 * beside the LinearLayout root. A successful bind leaves every field non-null; if any id is
 * missing it throws rather than returning a partial binding.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.widget.LoadingViewSC;

/**
 * The views of fragment_setting_commnunity: the community's name and avatar, edit, add member, notifications, members, admins and leave.
 */
public final class FragmentSettingCommnunityBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final LinearLayout layoutEditCommunity;

  @NonNull
  public final AppCompatTextView tvAddMember;

  @NonNull
  public final AppCompatTextView tvOffNoti;

  @NonNull
  public final LinearLayout layoutMember;

  @NonNull
  public final AppCompatTextView tvCountMember;

  @NonNull
  public final LinearLayout layoutManagement;

  @NonNull
  public final AppCompatTextView tvCountAdmin;

  @NonNull
  public final LinearLayout layoutLeave;

  /**
   * Typed as the app's LoadingViewSC, so the view with id loading_view must be of that class; the
   * generic lookup in bind returns it as that type.
   */
  @NonNull
  public final LoadingViewSC loadingView;

  /**
   * Private so that instances come only from bind, after each of the twelve lookups has returned a
   * non-null view.
   */
  private FragmentSettingCommnunityBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatTextView tvName, @NonNull LinearLayout layoutEditCommunity, @NonNull AppCompatTextView tvAddMember, @NonNull AppCompatTextView tvOffNoti, @NonNull LinearLayout layoutMember, @NonNull AppCompatTextView tvCountMember, @NonNull LinearLayout layoutManagement, @NonNull AppCompatTextView tvCountAdmin, @NonNull LinearLayout layoutLeave, @NonNull LoadingViewSC loadingView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.layoutEditCommunity = layoutEditCommunity;
    this.tvAddMember = tvAddMember;
    this.tvOffNoti = tvOffNoti;
    this.layoutMember = layoutMember;
    this.tvCountMember = tvCountMember;
    this.layoutManagement = layoutManagement;
    this.tvCountAdmin = tvCountAdmin;
    this.layoutLeave = layoutLeave;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingCommnunityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingCommnunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the layout root, not parent, and bind
    // receives the right view; parent, if given, still supplies layout params. Attaching happens
    // next through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting_commnunity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingCommnunityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of the failed lookup is still available after a
    // break.
    int id;
    // Each lookup breaks out on null, and only when all twelve succeed does the return inside the
    // block run. Lookups run in a fixed order, so only the first missing view is reported: if
    // tv_name and layout_leave were both absent, the break at tv_name comes first and the message
    // names tv_name.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.layout_edit_community;
      LinearLayout layoutEditCommunity = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditCommunity == null) {
        break missingId;
      }

      id = R.id.tv_add_member;
      AppCompatTextView tvAddMember = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMember == null) {
        break missingId;
      }

      id = R.id.tv_off_noti;
      AppCompatTextView tvOffNoti = ViewBindings.findChildViewById(rootView, id);
      if (tvOffNoti == null) {
        break missingId;
      }

      id = R.id.layout_member;
      LinearLayout layoutMember = ViewBindings.findChildViewById(rootView, id);
      if (layoutMember == null) {
        break missingId;
      }

      id = R.id.tv_count_member;
      AppCompatTextView tvCountMember = ViewBindings.findChildViewById(rootView, id);
      if (tvCountMember == null) {
        break missingId;
      }

      id = R.id.layout_management;
      LinearLayout layoutManagement = ViewBindings.findChildViewById(rootView, id);
      if (layoutManagement == null) {
        break missingId;
      }

      id = R.id.tv_count_admin;
      AppCompatTextView tvCountAdmin = ViewBindings.findChildViewById(rootView, id);
      if (tvCountAdmin == null) {
        break missingId;
      }

      id = R.id.layout_leave;
      LinearLayout layoutLeave = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeave == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingViewSC loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type throws ClassCastException here.
      return new FragmentSettingCommnunityBinding((LinearLayout) rootView, ivBack, ivAvatar, tvName, layoutEditCommunity, tvAddMember, tvOffNoti, layoutMember, tvCountMember, layoutManagement, tvCountAdmin, layoutLeave, loadingView);
    }
    // Reached only after a break; getResourceName converts the saved int id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
