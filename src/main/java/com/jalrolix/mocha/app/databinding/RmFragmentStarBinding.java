/*
 * Gives typed access to the nine views of the rm_fragment_star layout, including a nested header
 * binding, a RecyclerView and a LoadingView. Callers either inflate a new tree or hand an existing
 * root to bind. bind checks each child in a fixed order and builds the binding only when all are
 * found. Otherwise it throws a NullPointerException naming the first id in that order that had no
 * view, so with several missing views only one is reported.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.LoadingView;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;

public final class RmFragmentStarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivStar;

  @NonNull
  public final RoundLinearLayout layoutTopup;

  @NonNull
  public final LinearLayoutCompat lineStar;

  @NonNull
  public final LoadingView loadingViewExtra;

  @NonNull
  public final RecyclerView recHistoryDonate;

  /**
   * Stores the header as its own binding, built inside bind, so this class never exposes the
   * header's root as a bare view.
   */
  @NonNull
  public final RmLayoutHeaderBinding rmLayoutHeader;

  @NonNull
  public final AppCompatTextView tvCurrentStar;

  @NonNull
  public final AppCompatTextView tvTitleCurrentStar;

  private RmFragmentStarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivStar,
      @NonNull RoundLinearLayout layoutTopup, @NonNull LinearLayoutCompat lineStar,
      @NonNull LoadingView loadingViewExtra, @NonNull RecyclerView recHistoryDonate,
      @NonNull RmLayoutHeaderBinding rmLayoutHeader, @NonNull AppCompatTextView tvCurrentStar,
      @NonNull AppCompatTextView tvTitleCurrentStar) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivStar = ivStar;
    this.layoutTopup = layoutTopup;
    this.lineStar = lineStar;
    this.loadingViewExtra = loadingViewExtra;
    this.recHistoryDonate = recHistoryDonate;
    this.rmLayoutHeader = rmLayoutHeader;
    this.tvCurrentStar = tvCurrentStar;
    this.tvTitleCurrentStar = tvTitleCurrentStar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmFragmentStarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching, leaving the caller to place getRoot
    // in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmFragmentStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, even when attachToParent is true; the explicit addView
    // below does it, which keeps the returned root equal to the inflated layout rather than the
    // parent. A null parent with attachToParent true throws on that call.
    View root = inflater.inflate(R.layout.rm_fragment_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmFragmentStarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break from any failed lookup skips the constructor and lands on the throw after the block,
    // without nested ifs.
    missingId: {
      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_star;
      AppCompatImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.layout_topup;
      RoundLinearLayout layoutTopup = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopup == null) {
        break missingId;
      }

      id = R.id.line_star;
      LinearLayoutCompat lineStar = ViewBindings.findChildViewById(rootView, id);
      if (lineStar == null) {
        break missingId;
      }

      // Looked up with the same generic call as the stock widgets; the found view is assigned
      // straight to LoadingView, so a different view class under this id fails with
      // ClassCastException rather than the missing-view error.
      id = R.id.loading_view_extra;
      LoadingView loadingViewExtra = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewExtra == null) {
        break missingId;
      }

      id = R.id.rec_history_donate;
      RecyclerView recHistoryDonate = ViewBindings.findChildViewById(rootView, id);
      if (recHistoryDonate == null) {
        break missingId;
      }

      id = R.id.rm_layout_header;
      View rmLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (rmLayoutHeader == null) {
        break missingId;
      }
      // Binding the header here, between lookups, means a failure inside it is raised before
      // tv_current_star and tv_title_current_star are checked.
      RmLayoutHeaderBinding binding_rmLayoutHeader = RmLayoutHeaderBinding.bind(rmLayoutHeader);

      id = R.id.tv_current_star;
      AppCompatTextView tvCurrentStar = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentStar == null) {
        break missingId;
      }

      id = R.id.tv_title_current_star;
      AppCompatTextView tvTitleCurrentStar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCurrentStar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind must be given the top view of this layout,
      // not one of its children.
      return new RmFragmentStarBinding((ConstraintLayout) rootView, ivBg, ivStar, layoutTopup,
          lineStar, loadingViewExtra, recHistoryDonate, binding_rmLayoutHeader, tvCurrentStar,
          tvTitleCurrentStar);
    }
    // Only the last id tried is turned into a resource name, for example iv_star's if iv_bg was
    // found and iv_star was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
