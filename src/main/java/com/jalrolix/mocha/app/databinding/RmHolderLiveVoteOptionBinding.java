/*
 * Binds a vote-option row whose root is a RoundLinearLayout holding a radio icon and an option
 * name. inflate creates the row, and bind checks both children before building the binding.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;

public final class RmHolderLiveVoteOptionBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final AppCompatImageView icRadio;

  /**
   * This field refers to the same object as rootView, because bind takes it from the root view
   * itself instead of searching among the children.
   */
  @NonNull
  public final RoundLinearLayout root;

  @NonNull
  public final AppCompatTextView tvVoteOptionName;

  private RmHolderLiveVoteOptionBinding(@NonNull RoundLinearLayout rootView,
      @NonNull AppCompatImageView icRadio, @NonNull RoundLinearLayout root,
      @NonNull AppCompatTextView tvVoteOptionName) {
    this.rootView = rootView;
    this.icRadio = icRadio;
    this.root = root;
    this.tvVoteOptionName = tvVoteOptionName;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmHolderLiveVoteOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmHolderLiveVoteOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent for layout parameters without attaching, and the explicit addView
    // below does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.rm_holder_live_vote_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmHolderLiveVoteOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icRadio;
      AppCompatImageView icRadio = ViewBindings.findChildViewById(rootView, id);
      if (icRadio == null) {
        break missingId;
      }

      // No id lookup is done here; the root view itself is used. The cast throws
      // ClassCastException if the root is not a RoundLinearLayout, and it runs before
      // tvVoteOptionName is checked.
      RoundLinearLayout root = (RoundLinearLayout) rootView;

      id = R.id.tvVoteOptionName;
      AppCompatTextView tvVoteOptionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteOptionName == null) {
        break missingId;
      }

      return new RmHolderLiveVoteOptionBinding((RoundLinearLayout) rootView, icRadio, root,
          tvVoteOptionName);
    }
    // This is reached only when icRadio or tvVoteOptionName is missing, and it names whichever of
    // the two was checked first and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
