/*
 * Wraps the activity_qr_scan layout, whose top view is a FrameLayout that is also exposed as
 * qrScanMainLayout. There are no child lookups, so bind cannot fail on a missing ID.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

public final class ActivityQrScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout qrScanMainLayout;

  private ActivityQrScanBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout qrScanMainLayout) {
    this.rootView = rootView;
    this.qrScanMainLayout = qrScanMainLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScanBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail with a NullPointerException whose message is
    // "rootView", before the cast below runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The top view itself is the named view, so both fields refer to one object. A view of another
    // class throws ClassCastException here.
    FrameLayout qrScanMainLayout = (FrameLayout) rootView;

    return new ActivityQrScanBinding((FrameLayout) rootView, qrScanMainLayout);
  }
}
