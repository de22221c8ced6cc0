/*
 * Binds the holder_guest_book_add_book layout and exposes only its root LinearLayout. The inflate
 * overloads inflate without attaching, add the root to the parent only if asked, and then call
 * bind, which rejects null and casts the root.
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

public final class HolderGuestBookAddBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private HolderGuestBookAddBookBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderGuestBookAddBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderGuestBookAddBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_guest_book_add_book, parent, false);
    // bind runs after this, so if the cast in bind fails, the view stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view inflated elsewhere as long as it is a non-null LinearLayout; null gives
   * NullPointerException and any other type gives ClassCastException.
   */
  @NonNull
  public static HolderGuestBookAddBookBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HolderGuestBookAddBookBinding((LinearLayout) rootView);
  }
}
