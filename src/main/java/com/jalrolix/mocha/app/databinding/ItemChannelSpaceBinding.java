/*
 * Wraps the item_channel_space layout, whose root is a plain View, in a binding object; both
 * rootSpace and getRoot return that same view. There are no children to look up, so bind only
 * rejects null and wraps the view.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

public final class ItemChannelSpaceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View rootSpace;

  private ItemChannelSpaceBinding(@NonNull View rootView, @NonNull View rootSpace) {
    this.rootView = rootView;
    this.rootSpace = rootSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_channel_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelSpaceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as rootSpace. No cast is made here, so a root of any View type is accepted.
    View rootSpace = rootView;

    return new ItemChannelSpaceBinding(rootView, rootSpace);
  }
}
