/*
 * Binds item_user_top_live_stream, a ConstraintLayout holding a CircleImageView and a text view,
 * and exposes the two children as fields. inflate creates the layout and passes its root to bind.
 * bind finds each child by id and either builds the binding or throws, naming the first id it
 * could not find.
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

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.imageview.CircleImageView;

public final class ItemUserTopLiveStreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id under the root; it cannot be null once bind returns.
   */
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemUserTopLiveStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTopLiveStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTopLiveStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root rather than parent, which bind needs.
    // Attachment follows only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_user_top_live_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTopLiveStreamBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, so the error below can name it.
    int id;
    missingId: {
      // avatar is checked before tvName, so a layout missing both reports avatar.
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemUserTopLiveStreamBinding((ConstraintLayout) rootView, avatar, tvName);
    }
    // Only reached through a break, so id is the one that failed; getResourceName turns it into
    // the full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
