/*
 * Binds item_video_live_horizontal, a ConstraintLayout whose five children are an image and four
 * text views. inflate builds the layout and calls bind, which looks up the children in turn. The
 * first child that is absent ends the search with a NullPointerException naming its resource. Only
 * when all five are found does the private constructor receive them along with the root.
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

public final class ItemVideoLiveHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView icLive;

  @NonNull
  public final ShapeableImageView img;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvLiveType;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemVideoLiveHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView icLive, @NonNull ShapeableImageView img,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvLiveType,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.icLive = icLive;
    this.img = img;
    this.tvContent = tvContent;
    this.tvLiveType = tvLiveType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoLiveHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoLiveHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the ConstraintLayout root that bind expects. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_video_live_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoLiveHorizontalBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, so the error below can name it.
    int id;
    missingId: {
      // Lookup order is icLive, img, tvContent, tvLiveType, tvTitle. For example, if img and
      // tvTitle are both absent, the message names img because its break comes first.
      id = R.id.icLive;
      AppCompatTextView icLive = ViewBindings.findChildViewById(rootView, id);
      if (icLive == null) {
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

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a missing child is reported
      // before a wrong root type can cause ClassCastException.
      return new ItemVideoLiveHorizontalBinding((ConstraintLayout) rootView, icLive, img, tvContent,
          tvLiveType, tvTitle);
    }
    // id holds the last value assigned before the break, which is the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
