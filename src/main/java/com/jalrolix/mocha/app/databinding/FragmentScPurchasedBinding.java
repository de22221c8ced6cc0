/*
 * Binds fragment_sc_purchased, a RelativeLayout root with three ConstraintLayout sections, an
 * image, a FrameLayout, a progress bar, a loading widget, a nested scroll view, two RecyclerViews,
 * a swipe-refresh container, a sort view and three text views. inflate builds the tree from the
 * layout and passes its root to bind. bind resolves fifteen ids one after another and builds the
 * binding only when every one is present. The first id not found stops the chain and bind throws a
 * NullPointerException naming it, so a returned binding never holds a null view.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.widget.LoadingViewSC;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

/**
 * The private constructor assigns every field once, and only bind calls it, after all fifteen
 * lookups succeed.
 */
public final class FragmentScPurchasedBinding implements ViewBinding {
  /**
   * The inflated layout root, exposed through getRoot with RelativeLayout as its type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clPacks;

  @NonNull
  public final ConstraintLayout clService;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final AppCompatImageView imgInfo;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final LoadingViewSC loadingView;

  @NonNull
  public final NestedScrollView nsPurchased;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * recyclerView and rvServices are two separate lists with distinct ids, recycler_view and
   * rv_services.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final AppCompatTextView tvDescription;

  /**
   * Must be a RoundTextView in the layout; another class under this id makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final RoundTextView tvSort;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleServices;

  /**
   * Parameter order matches the call in bind. Several parameters share a type (three
   * ConstraintLayout, two RecyclerView, three AppCompatTextView), so reordering them would still
   * compile but would mix up the fields.
   */
  private FragmentScPurchasedBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clPacks, @NonNull ConstraintLayout clService,
      @NonNull ConstraintLayout constraintLayout3, @NonNull AppCompatImageView imgInfo,
      @NonNull FrameLayout layoutLoading, @NonNull LoadingViewSC loadingView,
      @NonNull NestedScrollView nsPurchased, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refresh,
      @NonNull RecyclerView rvServices, @NonNull AppCompatTextView tvDescription,
      @NonNull RoundTextView tvSort, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTitleServices) {
    this.rootView = rootView;
    this.clPacks = clPacks;
    this.clService = clService;
    this.constraintLayout3 = constraintLayout3;
    this.imgInfo = imgInfo;
    this.layoutLoading = layoutLoading;
    this.loadingView = loadingView;
    this.nsPurchased = nsPurchased;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.rvServices = rvServices;
    this.tvDescription = tvDescription;
    this.tvSort = tvSort;
    this.tvTitle = tvTitle;
    this.tvTitleServices = tvTitleServices;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScPurchasedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. Inflation itself never attaches, so the layout
   * root rather than parent reaches bind.
   */
  @NonNull
  public static FragmentScPurchasedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sc_purchased, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScPurchasedBinding bind(@NonNull View rootView) {
    // The first required view that is missing leaves the block with its id in "id".
    int id;
    missingId: {
      // The order of these checks decides the error: if both cl_packs and tv_title_services are
      // absent, the message names cl_packs.
      id = R.id.cl_packs;
      ConstraintLayout clPacks = ViewBindings.findChildViewById(rootView, id);
      if (clPacks == null) {
        break missingId;
      }

      id = R.id.cl_service;
      ConstraintLayout clService = ViewBindings.findChildViewById(rootView, id);
      if (clService == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.imgInfo;
      AppCompatImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // The lookup searches only under this rootView, so the id is resolved within this layout's
      // tree.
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.rv_services;
      RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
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

      id = R.id.tv_title_services;
      AppCompatTextView tvTitleServices = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleServices == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root type throws ClassCastException.
      return new FragmentScPurchasedBinding((RelativeLayout) rootView, clPacks, clService,
          constraintLayout3, imgInfo, layoutLoading, loadingView, nsPurchased, progressBar,
          recyclerView, refresh, rvServices, tvDescription, tvSort, tvTitle, tvTitleServices);
    }
    // id still holds the value from the lookup that failed, because each step assigns id before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
