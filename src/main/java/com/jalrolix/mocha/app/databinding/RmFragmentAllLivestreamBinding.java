/*
 * Holds typed references into a tree inflated from rm_fragment_all_livestream: a LoadingView, a
 * RecyclerView, a SwipeRefreshLayout and a nested RmLayoutHeaderBinding for the header subtree.
 * Callers either inflate through this class or pass an existing root to bind. bind checks the four
 * required views in a set order, and only a complete set produces an instance. The first gap stops
 * the search and raises NullPointerException with that view's resource name.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.LoadingView;

public final class RmFragmentAllLivestreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingView loadingViewExtra;

  @NonNull
  public final RecyclerView recAllLivestream;

  /**
   * This is a nested binding over the header subtree rather than a view. Its own views are reached
   * through this field's members.
   */
  @NonNull
  public final RmLayoutHeaderBinding rmLayoutHeader;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private RmFragmentAllLivestreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingView loadingViewExtra, @NonNull RecyclerView recAllLivestream,
      @NonNull RmLayoutHeaderBinding rmLayoutHeader,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.loadingViewExtra = loadingViewExtra;
    this.recAllLivestream = recAllLivestream;
    this.rmLayoutHeader = rmLayoutHeader;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmFragmentAllLivestreamBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmFragmentAllLivestreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; it is added by hand below only when
    // asked. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rm_fragment_all_livestream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmFragmentAllLivestreamBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource id.
    int id;
    missingId: {
      id = R.id.loading_view_extra;
      LoadingView loadingViewExtra = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewExtra == null) {
        break missingId;
      }

      // Each lookup first stores its id in the shared variable, so the failure branch after the
      // block knows which view was missing.
      id = R.id.rec_all_livestream;
      RecyclerView recAllLivestream = ViewBindings.findChildViewById(rootView, id);
      if (recAllLivestream == null) {
        break missingId;
      }

      id = R.id.rm_layout_header;
      // The header is located as a plain View, and only then is it wrapped by
      // RmLayoutHeaderBinding.bind.
      View rmLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (rmLayoutHeader == null) {
        break missingId;
      }
      // The nested binding is created before swipe_refresh_layout is looked up. A missing swipe
      // view therefore still leaves this call having run.
      RmLayoutHeaderBinding binding_rmLayoutHeader = RmLayoutHeaderBinding.bind(rmLayoutHeader);

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Casting requires the supplied root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new RmFragmentAllLivestreamBinding((ConstraintLayout) rootView, loadingViewExtra,
          recAllLivestream, binding_rmLayoutHeader, swipeRefreshLayout);
    }
    // Reached only through a break, so id is always the last id assigned. For example, a tree
    // lacking rec_all_livestream reports that id even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
