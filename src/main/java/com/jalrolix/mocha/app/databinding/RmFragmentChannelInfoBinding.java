/*
 * Binds the four AppCompatTextViews of rm_fragment_channel_info under a ConstraintLayout root.
 * inflate builds the tree and sends it to bind. bind looks up the four views in order and either
 * returns a fully set binding or throws, naming the first absent id. The class only exposes the
 * views and writes no text into them.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

public final class RmFragmentChannelInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four text view fields are final and public, and each is assigned once in the constructor.
   */
  @NonNull
  public final AppCompatTextView tvCreateTime;

  @NonNull
  public final AppCompatTextView tvIntroduction;

  @NonNull
  public final AppCompatTextView tvTitleCreateTime;

  @NonNull
  public final AppCompatTextView tvTitleIntroduction;

  private RmFragmentChannelInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvCreateTime, @NonNull AppCompatTextView tvIntroduction,
      @NonNull AppCompatTextView tvTitleCreateTime,
      @NonNull AppCompatTextView tvTitleIntroduction) {
    this.rootView = rootView;
    this.tvCreateTime = tvCreateTime;
    this.tvIntroduction = tvIntroduction;
    this.tvTitleCreateTime = tvTitleCreateTime;
    this.tvTitleIntroduction = tvTitleIntroduction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmFragmentChannelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller gets a detached root without container-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmFragmentChannelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. The parent still shapes the root's layout params, and the
    // actual attach is the addView call below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.rm_fragment_channel_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmFragmentChannelInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource id.
    int id;
    missingId: {
      // Setting id before each lookup keeps the failing id available after the labeled block is
      // left by a break.
      id = R.id.tv_create_time;
      AppCompatTextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      AppCompatTextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_title_create_time;
      AppCompatTextView tvTitleCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_title_introduction;
      AppCompatTextView tvTitleIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleIntroduction == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other type throws ClassCastException at
      // this cast.
      return new RmFragmentChannelInfoBinding((ConstraintLayout) rootView, tvCreateTime,
          tvIntroduction, tvTitleCreateTime, tvTitleIntroduction);
    }
    // For example, if tv_create_time and tv_introduction are found but tv_title_create_time is
    // not, id still holds R.id.tv_title_create_time. The message then carries its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
