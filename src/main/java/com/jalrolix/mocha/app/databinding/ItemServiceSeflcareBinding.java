/*
 * Binds the item_service_seflcare layout, a ConstraintLayout with an image and a title, to typed
 * final fields. The root view is reachable both through getRoot and through the public rootView
 * field. Both inflate overloads inflate the layout and pass it to bind. bind finds the image and
 * title by ID and casts the root for the rootView field.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalrolix.mocha.app.R;

public final class ItemServiceSeflcareBinding implements ViewBinding {
  /**
   * Held for getRoot; it refers to the same view as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ShapeableImageView imgIcon;

  /**
   * Set by casting the root in bind, not by an ID lookup, so it is always the same object as
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemServiceSeflcareBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ShapeableImageView imgIcon, @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvTitle) {
    this.rootLayout = rootLayout;
    this.imgIcon = imgIcon;
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemServiceSeflcareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceSeflcareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params; attaching is done below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_service_seflcare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceSeflcareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that the break path names the missing view. imgIcon is
    // checked before tvTitle.
    missingId: {
      id = R.id.imgIcon;
      ShapeableImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      // The root serves as the rootView field; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemServiceSeflcareBinding((ConstraintLayout) rootView, imgIcon, rootView1,
          tvTitle);
    }
    // Example: if imgIcon is absent, id still holds R.id.imgIcon, and the thrown message includes
    // its name in the package:id/imgIcon form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
