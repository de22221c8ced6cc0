/*
 * Binds the item_game_zone_home layout to typed references for the four child views under its
 * LinearLayout root, including a RecyclerView and a nested LinearLayout. Inflation hands the root
 * to bind, which finds each child by id in declared order. It builds the binding only when all
 * four are present; otherwise it throws with the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

public final class ItemGameZoneHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icGameZone;

  @NonNull
  public final RecyclerView rv;

  /**
   * A LinearLayout looked up by its own id, separate from the root and from tvTitle; the layout
   * must contain both title and tvTitle.
   */
  @NonNull
  public final LinearLayout title;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemGameZoneHomeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView icGameZone, @NonNull RecyclerView rv, @NonNull LinearLayout title,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.icGameZone = icGameZone;
    this.rv = rv;
    this.title = title;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameZoneHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameZoneHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false returns the layout root with layout params taken from parent.
    // Attaching is a separate step, so bind never receives the parent.
    View root = inflater.inflate(R.layout.item_game_zone_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameZoneHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break exits with id holding the failed lookup and skips the constructor.
    missingId: {
      id = R.id.icGameZone;
      AppCompatImageView icGameZone = ViewBindings.findChildViewById(rootView, id);
      if (icGameZone == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root cast throws ClassCastException if
      // the layout's top element is not a LinearLayout.
      return new ItemGameZoneHomeBinding((LinearLayout) rootView, icGameZone, rv, title, tvTitle);
    }
    // Example: if icGameZone and rv are found but title is absent, the tvTitle lookup never runs,
    // and the message names the title id in package:id/title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
