/*
 * Wraps the footer_thread_list layout's LinearLayout root without looking up any children, so bind
 * cannot fail on a missing id. The single inflate takes a parent and an attach flag and hands the
 * root to bind.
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

/** Binding for footer_thread_list, included by other layouts; nothing reads its children. */
public final class FooterThreadListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FooterThreadListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterThreadListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached, then adds the root to the parent by hand. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.footer_thread_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterThreadListBinding bind(@NonNull View rootView) {
    // Only the cast is done here; a root of another class throws ClassCastException.
    return new FooterThreadListBinding((LinearLayout) rootView);
  }
}
