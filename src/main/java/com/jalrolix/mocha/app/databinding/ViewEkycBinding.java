/*
 * Binds the view_ekyc layout, whose root is a LivePreviewView. That same object is exposed both as
 * the root and as ekycView, so there is no child lookup and bind only checks for null and casts.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

import mascom.liveness.MLKit.kotlin.LivePreviewView;

public final class ViewEkycBinding implements ViewBinding {
  @NonNull
  private final LivePreviewView rootView;

  @NonNull
  public final LivePreviewView ekycView;

  private ViewEkycBinding(@NonNull LivePreviewView rootView, @NonNull LivePreviewView ekycView) {
    this.rootView = rootView;
    this.ekycView = ekycView;
  }

  @Override
  @NonNull
  public LivePreviewView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEkycBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEkycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root is returned. parent must be non-null if
    // attachToParent is true, because the view is added to it by hand.
    View root = inflater.inflate(R.layout.view_ekyc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEkycBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is itself the ekycView view. A root of any other type throws ClassCastException
    // here.
    LivePreviewView ekycView = (LivePreviewView) rootView;

    return new ViewEkycBinding((LivePreviewView) rootView, ekycView);
  }
}
