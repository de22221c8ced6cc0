/*
 * Binds the rm_layout_header layout, a back row, a search icon and a title text, keeping final
 * references to each. inflate builds the layout and passes the root to bind. bind resolves the
 * three ids in order and throws with the first missing one's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

public final class RmLayoutHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat lineBack;

  @NonNull
  public final AppCompatImageView rmIvSearch;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Reached only from bind, so every argument has already passed its null check.
   */
  private RmLayoutHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat lineBack, @NonNull AppCompatImageView rmIvSearch,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.lineBack = lineBack;
    this.rmIvSearch = rmIvSearch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so the view joins the parent only through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rm_layout_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmLayoutHeaderBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below with its id.
    int id;
    // Lookups go line_back, rm_iv_search, tv_title; if rm_iv_search is missing, id holds
    // R.id.rm_iv_search at the break and tv_title is not searched.
    missingId: {
      id = R.id.line_back;
      LinearLayoutCompat lineBack = ViewBindings.findChildViewById(rootView, id);
      if (lineBack == null) {
        break missingId;
      }

      id = R.id.rm_iv_search;
      AppCompatImageView rmIvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rmIvSearch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new RmLayoutHeaderBinding((ConstraintLayout) rootView, lineBack, rmIvSearch, tvTitle);
    }
    // getResourceName turns the id of the failed step into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
