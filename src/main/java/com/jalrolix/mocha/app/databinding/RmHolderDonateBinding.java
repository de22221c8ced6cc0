/*
 * Binds one item layout, rm_holder_donate, whose root is a LinearLayout, to a cover image, a
 * rounded frame and a price text. inflate builds the tree and passes it to bind. bind looks up the
 * three children in order and constructs the binding only if all exist. A missing child ends in a
 * NullPointerException carrying that child's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;

public final class RmHolderDonateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final RoundLinearLayout layoutFrame;

  @NonNull
  public final AppCompatTextView tvPrice;

  private RmHolderDonateBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivCover,
      @NonNull RoundLinearLayout layoutFrame, @NonNull AppCompatTextView tvPrice) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.layoutFrame = layoutFrame;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmHolderDonateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmHolderDonateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate addView call, so when attachToParent is true parent must be a real
    // ViewGroup.
    View root = inflater.inflate(R.layout.rm_holder_donate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmHolderDonateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_frame;
      RoundLinearLayout layoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (layoutFrame == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Unlike the fragment bindings, the root here is cast to LinearLayout, so bind throws
      // ClassCastException on a root of any other type even if all children were found.
      return new RmHolderDonateBinding((LinearLayout) rootView, ivCover, layoutFrame, tvPrice);
    }
    // The id left over from the failed lookup is turned into a name; for example, a missing
    // tv_price with the two other views present reports tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
