package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.widget.LoadingViewSC;

/**
 * The views of fragment_setting_commnunity, a community's settings: avatar, name, mute, edit, members, admins, leave.
 */
public final class FragmentSettingCommnunityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvAddMember;

  @NonNull
  public final TextView tvOffNoti;

  @NonNull
  public final LinearLayout layoutEditCommunity;

  @NonNull
  public final LinearLayout layoutMember;

  @NonNull
  public final TextView tvCountMember;

  @NonNull
  public final LinearLayout layoutManagement;

  @NonNull
  public final TextView tvCountAdmin;

  @NonNull
  public final LinearLayout layoutLeave;

  @NonNull
  public final LoadingViewSC loadingView;

  private FragmentSettingCommnunityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvAddMember, @NonNull TextView tvOffNoti, @NonNull LinearLayout layoutEditCommunity, @NonNull LinearLayout layoutMember, @NonNull TextView tvCountMember, @NonNull LinearLayout layoutManagement, @NonNull TextView tvCountAdmin, @NonNull LinearLayout layoutLeave, @NonNull LoadingViewSC loadingView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvAddMember = tvAddMember;
    this.tvOffNoti = tvOffNoti;
    this.layoutEditCommunity = layoutEditCommunity;
    this.layoutMember = layoutMember;
    this.tvCountMember = tvCountMember;
    this.layoutManagement = layoutManagement;
    this.tvCountAdmin = tvCountAdmin;
    this.layoutLeave = layoutLeave;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingCommnunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingCommnunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting_commnunity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingCommnunityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_add_member;
      TextView tvAddMember = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMember == null) {
        break missingId;
      }

      id = R.id.tv_off_noti;
      TextView tvOffNoti = ViewBindings.findChildViewById(rootView, id);
      if (tvOffNoti == null) {
        break missingId;
      }

      id = R.id.layout_edit_community;
      LinearLayout layoutEditCommunity = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditCommunity == null) {
        break missingId;
      }

      id = R.id.layout_member;
      LinearLayout layoutMember = ViewBindings.findChildViewById(rootView, id);
      if (layoutMember == null) {
        break missingId;
      }

      id = R.id.tv_count_member;
      TextView tvCountMember = ViewBindings.findChildViewById(rootView, id);
      if (tvCountMember == null) {
        break missingId;
      }

      id = R.id.layout_management;
      LinearLayout layoutManagement = ViewBindings.findChildViewById(rootView, id);
      if (layoutManagement == null) {
        break missingId;
      }

      id = R.id.tv_count_admin;
      TextView tvCountAdmin = ViewBindings.findChildViewById(rootView, id);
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

      return new FragmentSettingCommnunityBinding((RelativeLayout) rootView, ivBack, ivAvatar, tvName, tvAddMember, tvOffNoti, layoutEditCommunity, layoutMember, tvCountMember, layoutManagement, tvCountAdmin, layoutLeave, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
