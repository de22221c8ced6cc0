/*
 * Binds item_voice_share_minute, a layout consisting of one AppCompatTextView that serves as both
 * the root and tvMinute. inflate hands the view to bind, which casts it without searching for
 * children.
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

public final class ItemVoiceShareMinuteBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvMinute;

  private ItemVoiceShareMinuteBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvMinute) {
    this.rootView = rootView;
    this.tvMinute = tvMinute;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceShareMinuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceShareMinuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach so that it returns the text view itself. Attaching by
    // hand afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_voice_share_minute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceShareMinuteBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so null is rejected here with NullPointerException("rootView").
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of another type fails here with ClassCastException.
    AppCompatTextView tvMinute = (AppCompatTextView) rootView;

    return new ItemVoiceShareMinuteBinding((AppCompatTextView) rootView, tvMinute);
  }
}
