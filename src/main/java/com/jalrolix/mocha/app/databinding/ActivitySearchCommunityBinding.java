/*
 * Ties the views of the activity_search_community layout to typed fields. inflate builds the
 * layout and passes its root to bind. bind looks up eight required views below the root and builds
 * the binding through the private constructor only when all exist. The first missing view, in
 * lookup order, is named in the exception bind throws.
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
import com.jalrolix.mocha.module.selfcare.widget.LoadingViewSC;

/**
 * The views of activity_search_community: the search box, the results, the empty state and the loading view.
 */
public final class ActivitySearchCommunityBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to LinearLayout, so a root of another type fails with
   * ClassCastException after all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final RecyclerView rcvSearch;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final AppCompatTextView tvTitleEmpty;

  @NonNull
  public final AppCompatTextView tvDescEmpty;

  @NonNull
  public final LoadingViewSC loadingView;

  private ActivitySearchCommunityBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull EditText edtSearch, @NonNull AppCompatImageView ivClear, @NonNull RecyclerView rcvSearch, @NonNull LinearLayout layoutEmpty, @NonNull AppCompatTextView tvTitleEmpty, @NonNull AppCompatTextView tvDescEmpty, @NonNull LoadingViewSC loadingView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.edtSearch = edtSearch;
    this.ivClear = ivClear;
    this.rcvSearch = rcvSearch;
    this.layoutEmpty = layoutEmpty;
    this.tvTitleEmpty = tvTitleEmpty;
    this.tvDescEmpty = tvDescEmpty;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the call returns the layout root that bind expects. Attaching is
    // done separately, and attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_search_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchCommunityBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so breaking out of this block leaves id on the first view
    // not found. If iv_clear and rcv_search were both missing, iv_clear would be reported.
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

      id = R.id.rcv_search;
      RecyclerView rcvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rcvSearch == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      // The lookup result is cast to LinearLayout, so a view with this id of another class throws
      // ClassCastException rather than breaking to the missing-id path.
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

      id = R.id.loading_view;
      LoadingViewSC loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only when all eight views were found.
      return new ActivitySearchCommunityBinding((LinearLayout) rootView, ivBack, edtSearch, ivClear, rcvSearch, layoutEmpty, tvTitleEmpty, tvDescEmpty, loadingView);
    }
    // The id becomes a name of the form package:id/entry; for example, a missing tv_desc_empty
    // gives a message ending in :id/tv_desc_empty, thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
