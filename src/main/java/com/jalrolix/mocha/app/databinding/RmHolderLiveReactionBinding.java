/*
 * Binds a reaction item laid out in a RelativeLayout, exposing a divider view and two image views.
 * inflate builds the tree, and bind requires all three children before constructing the binding.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

public final class RmHolderLiveReactionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is typed as plain View, so the element with this id can be of any view class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView imgFunction;

  @NonNull
  public final AppCompatImageView imgLiked;

  private RmHolderLiveReactionBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView imgFunction, @NonNull AppCompatImageView imgLiked) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgFunction = imgFunction;
    this.imgLiked = imgLiked;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmHolderLiveReactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmHolderLiveReactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. With attachToParent true the row is added by hand,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.rm_holder_live_reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmHolderLiveReactionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order divider, img_function, img_liked. The first null exits with id set
    // to that resource, and only the successful path reaches the constructor.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_function;
      AppCompatImageView imgFunction = ViewBindings.findChildViewById(rootView, id);
      if (imgFunction == null) {
        break missingId;
      }

      id = R.id.img_liked;
      AppCompatImageView imgLiked = ViewBindings.findChildViewById(rootView, id);
      if (imgLiked == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException after all three
      // lookups have passed.
      return new RmHolderLiveReactionBinding((RelativeLayout) rootView, divider, imgFunction,
          imgLiked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
