/*
 * Binds the view_login_from_anonymous layout, exposing a login button, a thumbnail, content text,
 * a progress indicator and the root container. Inflation goes through bind, which finds four
 * children by id and reuses the root LinearLayout as llViewLogin, so getRoot and llViewLogin
 * return the same view. If any of the four ids is missing, construction stops with a
 * NullPointerException that names that id.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.ProgressLoading;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

public final class ViewLoginFromAnonymousBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundTextView btnLogin;

  @NonNull
  public final AppCompatImageView ivThumbLogin;

  /**
   * Same object as rootView; bind takes it from the root rather than looking it up.
   */
  @NonNull
  public final LinearLayout llViewLogin;

  @NonNull
  public final ProgressLoading progressLoading;

  @NonNull
  public final AppCompatTextView tvContentLogin;

  private ViewLoginFromAnonymousBinding(@NonNull LinearLayout rootView,
      @NonNull RoundTextView btnLogin, @NonNull AppCompatImageView ivThumbLogin,
      @NonNull LinearLayout llViewLogin, @NonNull ProgressLoading progressLoading,
      @NonNull AppCompatTextView tvContentLogin) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.ivThumbLogin = ivThumbLogin;
    this.llViewLogin = llViewLogin;
    this.progressLoading = progressLoading;
    this.tvContentLogin = tvContentLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginFromAnonymousBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginFromAnonymousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root comes back. parent must be non-null when attachToParent is true,
    // because the addView is done by hand.
    View root = inflater.inflate(R.layout.view_login_from_anonymous, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginFromAnonymousBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so when a lookup returns null the exception names that
    // id. The order btnLogin, ivThumbLogin, progressLoading, tvContentLogin decides which id is
    // reported if several are absent.
    missingId: {
      id = R.id.btnLogin;
      RoundTextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.ivThumbLogin;
      AppCompatImageView ivThumbLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbLogin == null) {
        break missingId;
      }

      // No lookup is done for the root, so id is left unchanged. A root that is not a LinearLayout
      // throws ClassCastException here, before progressLoading is searched.
      LinearLayout llViewLogin = (LinearLayout) rootView;

      id = R.id.progressLoading;
      ProgressLoading progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.tvContentLogin;
      AppCompatTextView tvContentLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvContentLogin == null) {
        break missingId;
      }

      return new ViewLoginFromAnonymousBinding((LinearLayout) rootView, btnLogin, ivThumbLogin,
          llViewLogin, progressLoading, tvContentLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
