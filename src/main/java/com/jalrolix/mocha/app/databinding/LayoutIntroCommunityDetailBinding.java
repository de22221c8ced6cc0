/*
 * Binds the head of a community's feed: two avatar images and four texts for the member count, the
 * member names, the creator and the creation time. inflate builds the layout under an optional
 * parent and then calls bind; a root inflated elsewhere can go straight to bind. bind looks up the
 * six children one after another and constructs the binding only when all are present. The first
 * missing one ends the lookups with a NullPointerException carrying its resource name.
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

/**
 * The views of layout_intro_community_detail, the head of a community's feed: two member avatars with the count of the others, the members' names, who created it and when.
 */
public final class LayoutIntroCommunityDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first of two avatars; ivAvatar2 is the second, and both are looked up in bind before the
   * count and name texts.
   */
  @NonNull
  public final AppCompatImageView ivAvatar1;

  @NonNull
  public final AppCompatImageView ivAvatar2;

  @NonNull
  public final AppCompatTextView tvCountMember;

  @NonNull
  public final AppCompatTextView tvNameMember;

  @NonNull
  public final AppCompatTextView tvNameCreate;

  @NonNull
  public final AppCompatTextView tvTimeCreate;

  private LayoutIntroCommunityDetailBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivAvatar1, @NonNull AppCompatImageView ivAvatar2, @NonNull AppCompatTextView tvCountMember, @NonNull AppCompatTextView tvNameMember, @NonNull AppCompatTextView tvNameCreate, @NonNull AppCompatTextView tvTimeCreate) {
    this.rootView = rootView;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.tvCountMember = tvCountMember;
    this.tvNameMember = tvNameMember;
    this.tvNameCreate = tvNameCreate;
    this.tvTimeCreate = tvTimeCreate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntroCommunityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntroCommunityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a non-null parent only shapes the layout params;
    // addView then attaches when attachToParent is true, which requires a parent.
    View root = inflater.inflate(R.layout.layout_intro_community_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntroCommunityDetailBinding bind(@NonNull View rootView) {
    int id;
    // If iv_avatar_1 and iv_avatar_2 are found but tv_count_member is not, id still holds
    // R.id.tv_count_member when the break leaves the block. The message thrown below then names
    // it, and the later three lookups never run.
    missingId: {
      id = R.id.iv_avatar_1;
      AppCompatImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_2;
      AppCompatImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.tv_count_member;
      AppCompatTextView tvCountMember = ViewBindings.findChildViewById(rootView, id);
      if (tvCountMember == null) {
        break missingId;
      }

      id = R.id.tv_name_member;
      AppCompatTextView tvNameMember = ViewBindings.findChildViewById(rootView, id);
      if (tvNameMember == null) {
        break missingId;
      }

      id = R.id.tv_name_create;
      AppCompatTextView tvNameCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCreate == null) {
        break missingId;
      }

      id = R.id.tv_time_create;
      AppCompatTextView tvTimeCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCreate == null) {
        break missingId;
      }

      // All six children exist here; the root cast throws ClassCastException if the layout's root
      // is not a LinearLayout.
      return new LayoutIntroCommunityDetailBinding((LinearLayout) rootView, ivAvatar1, ivAvatar2, tvCountMember, tvNameMember, tvNameCreate, tvTimeCreate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
