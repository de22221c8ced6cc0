/*
 * Binds fragment_sample_scratch_cart, which holds a ViewPager2 and an included toolbar layout.
 * bind finds both by id and wraps the toolbar's view in its own ToolbarScratchCardV2Binding. It
 * stores that nested binding rather than the raw view, so callers reach the toolbar's children
 * through toolbar. A missing view raises a NullPointerException naming its id.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalrolix.mocha.app.R;

public final class FragmentSampleScratchCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager2;

  /**
   * Nested binding for the included toolbar layout, built in bind from the view that carries
   * R.id.toolbar.
   */
  @NonNull
  public final ToolbarScratchCardV2Binding toolbar;

  private FragmentSampleScratchCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 pager2, @NonNull ToolbarScratchCardV2Binding toolbar) {
    this.rootView = rootView;
    this.pager2 = pager2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSampleScratchCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSampleScratchCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sample_scratch_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSampleScratchCartBinding bind(@NonNull View rootView) {
    // The first required view that is missing leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.pager2;
      ViewPager2 pager2 = ViewBindings.findChildViewById(rootView, id);
      if (pager2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only its id matters here; its typed children come from
      // the nested bind call below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a view that was found.
      ToolbarScratchCardV2Binding binding_toolbar = ToolbarScratchCardV2Binding.bind(toolbar);

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentSampleScratchCartBinding((ConstraintLayout) rootView, pager2,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
