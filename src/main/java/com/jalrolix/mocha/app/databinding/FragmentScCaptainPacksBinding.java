/*
 * Binds fragment_sc_captain_packs, a RelativeLayout root holding an included sub-tab layout, an
 * image, a loading widget, a nested scroll view, a list, a swipe-refresh container, a header
 * container and three text views. inflate builds the tree and calls bind. bind checks ten ids in a
 * fixed order and builds the binding only when all are present; the first absent id ends the
 * search with a NullPointerException naming it. The included layout is exposed as its own
 * LayoutSubTabPackageBinding, so its children are reached through icLayoutSubTab.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.widget.LoadingViewSC;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

/**
 * Fields are final and non-null by construction; bind is the only way to create an instance.
 */
public final class FragmentScCaptainPacksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding over the included sub-tab view, not the view itself.
   */
  @NonNull
  public final LayoutSubTabPackageBinding icLayoutSubTab;

  @NonNull
  public final AppCompatImageView imgGift;

  @NonNull
  public final LoadingViewSC loadingView;

  @NonNull
  public final NestedScrollView nsPurchased;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final AppCompatTextView tvDescription;

  /**
   * The view with this id must be a RoundTextView, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RoundTextView tvSort;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final RelativeLayout viewTitle;

  private FragmentScCaptainPacksBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutSubTabPackageBinding icLayoutSubTab, @NonNull AppCompatImageView imgGift,
      @NonNull LoadingViewSC loadingView, @NonNull NestedScrollView nsPurchased,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refresh,
      @NonNull AppCompatTextView tvDescription, @NonNull RoundTextView tvSort,
      @NonNull AppCompatTextView tvTitle, @NonNull RelativeLayout viewTitle) {
    this.rootView = rootView;
    this.icLayoutSubTab = icLayoutSubTab;
    this.imgGift = imgGift;
    this.loadingView = loadingView;
    this.nsPurchased = nsPurchased;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.tvDescription = tvDescription;
    this.tvSort = tvSort;
    this.tvTitle = tvTitle;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScCaptainPacksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScCaptainPacksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root rather than parent.
    // Attaching happens afterwards only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_sc_captain_packs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScCaptainPacksBinding bind(@NonNull View rootView) {
    // The first required view that is missing leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.icLayoutSubTab;
      // Fetched as a plain View first; its typed binding is made only after the null check.
      View icLayoutSubTab = ViewBindings.findChildViewById(rootView, id);
      if (icLayoutSubTab == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups, so it is built even when a
      // later id turns out to be missing and bind then throws.
      LayoutSubTabPackageBinding binding_icLayoutSubTab = LayoutSubTabPackageBinding.bind(icLayoutSubTab);

      // Each following lookup uses the same pattern. Because they run in order, a layout missing
      // both imgGift and viewTitle reports imgGift.
      id = R.id.imgGift;
      AppCompatImageView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingViewSC loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.ns_purchased;
      NestedScrollView nsPurchased = ViewBindings.findChildViewById(rootView, id);
      if (nsPurchased == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSort;
      RoundTextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      RelativeLayout viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a different root type throws ClassCastException.
      return new FragmentScCaptainPacksBinding((RelativeLayout) rootView, binding_icLayoutSubTab,
          imgGift, loadingView, nsPurchased, recyclerView, refresh, tvDescription, tvSort, tvTitle,
          viewTitle);
    }
    // Reached only through a break, with id holding the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
