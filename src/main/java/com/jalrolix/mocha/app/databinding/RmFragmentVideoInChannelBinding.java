/*
 * Binds the rm_fragment_video_in_channel layout's RecyclerView and its empty-state views (a
 * container, an image and a text) to final fields under a ConstraintLayout root. Inflating runs
 * through bind, which looks up the four children in field order. It returns a binding only when
 * all exist and otherwise throws with the first missing id's name.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

public final class RmFragmentVideoInChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final LinearLayoutCompat lineEmpty;

  @NonNull
  public final RecyclerView rec;

  @NonNull
  public final AppCompatTextView tvEmpty;

  private RmFragmentVideoInChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivEmpty, @NonNull LinearLayoutCompat lineEmpty,
      @NonNull RecyclerView rec, @NonNull AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.lineEmpty = lineEmpty;
    this.rec = rec;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmFragmentVideoInChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so adding getRoot to the screen is up to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmFragmentVideoInChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; when attachToParent is true the root is added with addView
    // afterwards, which throws if parent is null.
    View root = inflater.inflate(R.layout.rm_fragment_video_in_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmFragmentVideoInChannelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_empty;
      AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.line_empty;
      LinearLayoutCompat lineEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lineEmpty == null) {
        break missingId;
      }

      // The lookup is scoped to this rootView, so a view with the same rec id in another layout is
      // never picked up here.
      id = R.id.rec;
      RecyclerView rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Runs only when all four lookups returned views; the cast expects the layout's top element
      // to be a ConstraintLayout.
      return new RmFragmentVideoInChannelBinding((ConstraintLayout) rootView, ivEmpty, lineEmpty,
          rec, tvEmpty);
    }
    // With iv_empty and line_empty found but rec missing, id equals rec's id, so the message names
    // rec even if tv_empty is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
