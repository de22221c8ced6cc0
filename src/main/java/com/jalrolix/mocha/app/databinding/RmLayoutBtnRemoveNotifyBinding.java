/*
 * Wraps the root of the rm_layout_btn_remove_notify layout as a RoundLinearLayout and exposes
 * nothing else. inflate builds the view and then calls bind. bind checks for null and casts, with
 * no child ids to resolve.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;

public final class RmLayoutBtnRemoveNotifyBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  /**
   * The root is the only reference held, and it is set once here.
   */
  private RmLayoutBtnRemoveNotifyBinding(@NonNull RoundLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmLayoutBtnRemoveNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmLayoutBtnRemoveNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, provides layout params; attaching is left to the addView call below,
    // which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.rm_layout_btn_remove_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmLayoutBtnRemoveNotifyBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a message naming rootView, because the annotation is not
    // checked at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root to be a RoundLinearLayout, or it throws
    // ClassCastException.
    return new RmLayoutBtnRemoveNotifyBinding((RoundLinearLayout) rootView);
  }
}
