/*
 * Finds the four child views of holder_contact_selected by id and keeps them as typed fields
 * beside the RelativeLayout root. Both inflate overloads pass the inflated root to bind, which is
 * the only caller of the private constructor. So every instance has all four views set, or none is
 * made.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.imageview.CircleImageView;

/**
 * The views of holder_contact_selected, a chosen contact: avatar, name and a close icon.
 */
public final class HolderContactSelectedBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout once the four lookups pass, so another root class throws
   * ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivClose;

  private HolderContactSelectedBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView ivAvatar, @NonNull TextView tvAvatar, @NonNull TextView tvName, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvAvatar = tvAvatar;
    this.tvName = tvName;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderContactSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderContactSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the parent only supplies LayoutParams. With attachToParent true the
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.holder_contact_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderContactSelectedBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets a break report the first absent view in the order
    // iv_avatar, tv_avatar, tv_name, iv_close. If iv_avatar is absent, the rest are not searched.
    missingId: {
      id = R.id.iv_avatar;
      // CircleImageView is a project class; a view of another class under iv_avatar throws
      // ClassCastException at this assignment.
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_avatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new HolderContactSelectedBinding((RelativeLayout) rootView, ivAvatar, tvAvatar, tvName, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
