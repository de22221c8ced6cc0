/*
 * Binds a livestream home screen whose root is a ConstraintLayout, keeping references to a header
 * with back, search and star icons, a swipe-refresh list with its RecyclerView, a loading view and
 * an empty-state group. inflate builds the tree and passes it to bind, and bind resolves ten ids
 * in turn. If any id is absent it throws a NullPointerException naming that id, so callers never
 * receive a partly filled instance.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.LoadingView;

/**
 * Every public field is final and assigned once in the constructor, so these references stay fixed
 * for the life of the binding.
 */
public final class RmFragmentHomeLivestreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppCompatImageView ivStar;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayoutCompat lineEmpty;

  /**
   * Typed as the app's own LoadingView, so the view under loading_view must be that class, or the
   * lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppCompatTextView tvEmpty;

  /**
   * Reached only from bind, which calls it after all ten lookups have returned non-null views.
   */
  private RmFragmentHomeLivestreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivEmpty,
      @NonNull AppCompatImageView ivSearch, @NonNull AppCompatImageView ivStar,
      @NonNull LinearLayout layoutHeader, @NonNull LinearLayoutCompat lineEmpty,
      @NonNull LoadingView loadingView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivEmpty = ivEmpty;
    this.ivSearch = ivSearch;
    this.ivStar = ivStar;
    this.layoutHeader = layoutHeader;
    this.lineEmpty = lineEmpty;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static RmFragmentHomeLivestreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmFragmentHomeLivestreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here even when a parent is given, so the inflater returns the layout's
    // own root and not the parent; the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.rm_fragment_home_livestream, parent, false);
    // When this flag is set, parent must be a real container for addView to be called on.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmFragmentHomeLivestreamBinding bind(@NonNull View rootView) {
    int id;
    // A break to this label skips the return and goes to the error path below with id holding the
    // view that could not be found.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_star;
      AppCompatImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.line_empty;
      LinearLayoutCompat lineEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lineEmpty == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The first lookup that yields null decides the reported id; for example, if recycler_view
      // and tv_empty are both absent, only recycler_view is named.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here, after all lookups have passed.
      return new RmFragmentHomeLivestreamBinding((ConstraintLayout) rootView, ivBack, ivEmpty,
          ivSearch, ivStar, layoutHeader, lineEmpty, loadingView, recyclerView, swipeRefreshLayout,
          tvEmpty);
    }
    // Builds the message from the resource name rather than the raw integer, so the failure names
    // the view by its id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
