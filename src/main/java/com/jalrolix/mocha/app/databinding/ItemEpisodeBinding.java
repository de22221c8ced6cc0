/*
 * Wraps the item_episode layout, whose root is a single AppCompatTextView. bind does no child
 * search: the view is stored both as the root and as tvEpisode, so the two fields always point to
 * the same view.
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

public final class ItemEpisodeBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvEpisode;

  private ItemEpisodeBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvEpisode) {
    this.rootView = rootView;
    this.tvEpisode = tvEpisode;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the inflated view is added to parent afterward, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.item_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's top element to be an AppCompatTextView; otherwise
    // ClassCastException is thrown before construction.
    AppCompatTextView tvEpisode = (AppCompatTextView) rootView;

    return new ItemEpisodeBinding((AppCompatTextView) rootView, tvEpisode);
  }
}
