/*
 * Wraps the views of the rm_fragment_search layout so callers reach each widget through a final
 * field instead of repeated id lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds every required child by id and binds the included header through
 * RmLayoutHeaderBinding. It calls the private constructor only when every child is present. After
 * that the object keeps fixed references, and getRoot returns the tree's top ConstraintLayout.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;

public final class RmFragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageView ivClearText;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final RoundLinearLayout lineSearch;

  /**
   * Holds a binding for the included header layout rather than a plain view, so the header's own
   * children are reached through that binding's fields.
   */
  @NonNull
  public final RmLayoutHeaderBinding rmLayoutHeader;

  @NonNull
  public final TabLayout rmTabLayout;

  @NonNull
  public final ViewPager2 rmViewPager;

  private RmFragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull AppCompatImageView ivClearText,
      @NonNull AppCompatImageView ivSearch, @NonNull RoundLinearLayout lineSearch,
      @NonNull RmLayoutHeaderBinding rmLayoutHeader, @NonNull TabLayout rmTabLayout,
      @NonNull ViewPager2 rmViewPager) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClearText = ivClearText;
    this.ivSearch = ivSearch;
    this.lineSearch = lineSearch;
    this.rmLayoutHeader = rmLayoutHeader;
    this.rmTabLayout = rmTabLayout;
    this.rmViewPager = rmViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmFragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false here lets the inflater build layout params for the
    // root from that parent without adding it; attaching is a separate step, and when
    // attachToParent is true parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.rm_fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmFragmentSearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear_text;
      AppCompatImageView ivClearText = ViewBindings.findChildViewById(rootView, id);
      if (ivClearText == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.line_search;
      RoundLinearLayout lineSearch = ViewBindings.findChildViewById(rootView, id);
      if (lineSearch == null) {
        break missingId;
      }

      id = R.id.rm_layout_header;
      View rmLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (rmLayoutHeader == null) {
        break missingId;
      }
      // The header is bound as soon as its root is found, so any failure in the header's own bind
      // surfaces here, before the tab layout and pager are looked up.
      RmLayoutHeaderBinding binding_rmLayoutHeader = RmLayoutHeaderBinding.bind(rmLayoutHeader);

      id = R.id.rm_tab_layout;
      TabLayout rmTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (rmTabLayout == null) {
        break missingId;
      }

      id = R.id.rm_view_pager;
      ViewPager2 rmViewPager = ViewBindings.findChildViewById(rootView, id);
      if (rmViewPager == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a ConstraintLayout; any other root throws
      // ClassCastException here even when every child was found.
      return new RmFragmentSearchBinding((ConstraintLayout) rootView, etSearch, ivClearText,
          ivSearch, lineSearch, binding_rmLayoutHeader, rmTabLayout, rmViewPager);
    }
    // Reached only through a break, with id still holding the last id tried. If et_search is found
    // but iv_clear_text is not, the message names iv_clear_text in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
