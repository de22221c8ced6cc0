/*
 * Binds the two children of the rm_fragment_tab_search layout, a no-data container and a
 * RecyclerView, to fields under a ConstraintLayout root. The inflate overloads inflate and pass
 * the root to bind. bind looks up both views and throws with the missing id's resource name if
 * either is absent.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

public final class RmFragmentTabSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat lineNoData;

  @NonNull
  public final RecyclerView rec;

  private RmFragmentTabSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat lineNoData, @NonNull RecyclerView rec) {
    this.rootView = rootView;
    this.lineNoData = lineNoData;
    this.rec = rec;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmFragmentTabSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is unattached and has no container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmFragmentTabSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so parent is only a source of layout params to
    // the inflater and must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.rm_fragment_tab_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmFragmentTabSearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.line_no_data;
      LinearLayoutCompat lineNoData = ViewBindings.findChildViewById(rootView, id);
      if (lineNoData == null) {
        break missingId;
      }

      id = R.id.rec;
      RecyclerView rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the ConstraintLayout cast throws if bind is given
      // a root of another type.
      return new RmFragmentTabSearchBinding((ConstraintLayout) rootView, lineNoData, rec);
    }
    // If line_no_data was found but rec was not, id still holds rec's id and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
