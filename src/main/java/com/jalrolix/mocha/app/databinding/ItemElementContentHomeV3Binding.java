/*
 * Binds the item_element_content_home_v3 layout to typed references for the five child views under
 * its ConstraintLayout root. inflate produces the view tree and passes its root to bind. bind
 * searches for each child by id and constructs the binding only if none is missing; otherwise it
 * throws with the first absent id.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalrolix.mocha.app.R;

public final class ItemElementContentHomeV3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as an AppCompatTextView, unlike icMenu, so the icLive element in the layout must be a
   * text view for the lookup in bind to succeed.
   */
  @NonNull
  public final AppCompatTextView icLive;

  @NonNull
  public final AppCompatImageView icMenu;

  @NonNull
  public final ShapeableImageView img;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvLiveType;

  private ItemElementContentHomeV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView icLive, @NonNull AppCompatImageView icMenu,
      @NonNull ShapeableImageView img, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvLiveType) {
    this.rootView = rootView;
    this.icLive = icLive;
    this.icMenu = icMenu;
    this.img = img;
    this.tvContent = tvContent;
    this.tvLiveType = tvLiveType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementContentHomeV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementContentHomeV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the layout params come from the container, while the returned
    // view stays the layout root that bind expects.
    View root = inflater.inflate(R.layout.item_element_content_home_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementContentHomeV3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves this block with id set to the failed lookup, which skips the return.
    missingId: {
      id = R.id.icLive;
      AppCompatTextView icLive = ViewBindings.findChildViewById(rootView, id);
      if (icLive == null) {
        break missingId;
      }

      id = R.id.icMenu;
      AppCompatImageView icMenu = ViewBindings.findChildViewById(rootView, id);
      if (icMenu == null) {
        break missingId;
      }

      id = R.id.img;
      ShapeableImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvLiveType;
      AppCompatTextView tvLiveType = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveType == null) {
        break missingId;
      }

      // All five lookups succeeded by this point; the root must itself be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new ItemElementContentHomeV3Binding((ConstraintLayout) rootView, icLive, icMenu, img,
          tvContent, tvLiveType);
    }
    // Example: if icLive and icMenu are found but img is not, id equals R.id.img, and the message
    // names that resource as package:id/img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
