/*
 * Wraps the item_poll_create_add_option layout, a LinearLayout root that bind casts once. The root
 * is exposed both through getRoot and as rootItemPollCreate.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

public final class ItemPollCreateAddOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Points to the same LinearLayout as rootView; no child lookup produces it.
   */
  @NonNull
  public final LinearLayout rootItemPollCreate;

  private ItemPollCreateAddOptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootItemPollCreate) {
    this.rootView = rootView;
    this.rootItemPollCreate = rootItemPollCreate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPollCreateAddOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only for layout params unless attachToParent is true, when the root is added to it
   * and parent must be non-null.
   */
  @NonNull
  public static ItemPollCreateAddOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_poll_create_add_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPollCreateAddOptionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class fails here with ClassCastException, after the null check above.
    LinearLayout rootItemPollCreate = (LinearLayout) rootView;

    return new ItemPollCreateAddOptionBinding((LinearLayout) rootView, rootItemPollCreate);
  }
}
