/*
 * Wraps the item_benefit_dot layout, whose root is itself a single AppCompatImageView, in a
 * binding object. inflate builds the view and bind wraps it without any child lookup, so viewDot
 * and the root are the same object.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

public final class ItemBenefitDotBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView viewDot;

  private ItemBenefitDotBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView viewDot) {
    this.rootView = rootView;
    this.viewDot = viewDot;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBenefitDotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBenefitDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_benefit_dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBenefitDotBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so this explicit check gives a null
    // argument an exception that names it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search is needed because the root itself is the view bound as viewDot. The cast throws
    // ClassCastException if the layout's root is of any other type.
    AppCompatImageView viewDot = (AppCompatImageView) rootView;

    return new ItemBenefitDotBinding((AppCompatImageView) rootView, viewDot);
  }
}
