/*
 * Binds item_text_hash_tag, a layout made of one AppCompatTextView, so tvHashTag is the root
 * itself. Inflating and binding an existing view both yield a binding whose two fields point at
 * that view.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

public final class ItemTextHashTagBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvHashTag;

  private ItemTextHashTagBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvHashTag) {
    this.rootView = rootView;
    this.tvHashTag = tvHashTag;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextHashTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextHashTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides the layout parameters, while false keeps the root as the return value.
    // attachToParent then adds the view, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_text_hash_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextHashTagBinding bind(@NonNull View rootView) {
    // A null rootView throws here with the message "rootView"; the cast alone would let null
    // through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not an AppCompatTextView or a subclass raises ClassCastException.
    AppCompatTextView tvHashTag = (AppCompatTextView) rootView;

    return new ItemTextHashTagBinding((AppCompatTextView) rootView, tvHashTag);
  }
}
