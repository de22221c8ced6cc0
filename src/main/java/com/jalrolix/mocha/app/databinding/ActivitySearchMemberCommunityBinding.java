/*
 * Wraps an inflated activity_search_member_community tree, rooted at a LinearLayout, in one object
 * whose public fields point straight at the search screen's views, so callers avoid repeated id
 * lookups. Both inflate methods load the layout and hand the root to bind. bind looks up each
 * required child by id and builds the object, and getRoot returns the root for setContentView or a
 * container. A binding exists only once every listed view is found, because bind throws on the
 * first one missing.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

/**
 * The views of activity_search_member_community: the search box, the members found and the empty state.
 */
public final class ActivitySearchMemberCommunityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final RecyclerView rcvMember;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final AppCompatTextView tvTitleEmpty;

  @NonNull
  public final AppCompatTextView tvDescEmpty;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivitySearchMemberCommunityBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull EditText edtSearch, @NonNull AppCompatImageView ivClear, @NonNull RecyclerView rcvMember, @NonNull LinearLayout layoutEmpty, @NonNull AppCompatTextView tvTitleEmpty, @NonNull AppCompatTextView tvDescEmpty) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.edtSearch = edtSearch;
    this.ivClear = ivClear;
    this.rcvMember = rcvMember;
    this.layoutEmpty = layoutEmpty;
    this.tvTitleEmpty = tvTitleEmpty;
    this.tvDescEmpty = tvDescEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchMemberCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMemberCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the parent only supplies layout params. Attaching, if
    // asked, is done by addView next, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_member_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchMemberCommunityBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the id that
    // failed. For example, if edt_search is absent, id is R.id.edt_search when control reaches the
    // throw, and the later lookups are skipped.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.rcv_member;
      RecyclerView rcvMember = ViewBindings.findChildViewById(rootView, id);
      if (rcvMember == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title_empty;
      AppCompatTextView tvTitleEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEmpty == null) {
        break missingId;
      }

      id = R.id.tv_desc_empty;
      AppCompatTextView tvDescEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDescEmpty == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new ActivitySearchMemberCommunityBinding((LinearLayout) rootView, ivBack, edtSearch, ivClear, rcvMember, layoutEmpty, tvTitleEmpty, tvDescEmpty);
    }
    // Turns the numeric id into its resource name so the error says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
