/*
 * Binds the views of rm_fragment_all_channel: a LoadingView, a RecyclerView, a SwipeRefreshLayout
 * and a header whose own views are wrapped in a nested RmLayoutHeaderBinding. inflate builds the
 * tree and hands it to bind. bind looks up each required view in a fixed order. It then either
 * returns a binding with all four fields set or throws, naming the first view it could not find.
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

public final class RmFragmentAllChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingView loadingViewExtra;

  @NonNull
  public final RecyclerView recAllChannel;

  /**
   * Unlike the other fields, this holds a binding object rather than a view; its views live in the
   * header subtree under the same root.
   */
  @NonNull
  public final RmLayoutHeaderBinding rmLayoutHeader;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private RmFragmentAllChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingView loadingViewExtra, @NonNull RecyclerView recAllChannel,
      @NonNull RmLayoutHeaderBinding rmLayoutHeader,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.loadingViewExtra = loadingViewExtra;
    this.recAllChannel = recAllChannel;
    this.rmLayoutHeader = rmLayoutHeader;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmFragmentAllChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmFragmentAllChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. Attaching happens through addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.rm_fragment_all_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmFragmentAllChannelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource id.
    int id;
    missingId: {
      id = R.id.loading_view_extra;
      LoadingView loadingViewExtra = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewExtra == null) {
        break missingId;
      }

      id = R.id.rec_all_channel;
      RecyclerView recAllChannel = ViewBindings.findChildViewById(rootView, id);
      if (recAllChannel == null) {
        break missingId;
      }

      id = R.id.rm_layout_header;
      // The header is fetched as a plain View and then handed to RmLayoutHeaderBinding.bind, which
      // builds the nested binding from that subtree.
      View rmLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (rmLayoutHeader == null) {
        break missingId;
      }
      // This nested bind runs before swipe_refresh_layout is checked. It therefore still runs when
      // that later lookup fails and the whole call throws.
      RmLayoutHeaderBinding binding_rmLayoutHeader = RmLayoutHeaderBinding.bind(rmLayoutHeader);

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new RmFragmentAllChannelBinding((ConstraintLayout) rootView, loadingViewExtra,
          recAllChannel, binding_rmLayoutHeader, swipeRefreshLayout);
    }
    // If only swipe_refresh_layout is absent, id still holds R.id.swipe_refresh_layout, and the
    // message carries that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
