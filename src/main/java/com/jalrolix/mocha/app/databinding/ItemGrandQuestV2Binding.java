/*
 * Wraps the item_grand_quest_v2 layout so callers reach its eight child views through typed fields
 * instead of repeated id lookups. Either inflate overload creates the view tree and passes it to
 * bind. Callers can also call bind directly on a tree they already hold. bind finds every child by
 * id in a fixed order, then builds the instance through the private constructor. The root and
 * fields are final, so one instance stays tied to the views of one inflation.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

public final class ItemGrandQuestV2Binding implements ViewBinding {
  /**
   * Root of the inflated tree; returned by getRoot and never reassigned.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierDaily;

  @NonNull
  public final RoundTextView btnClaimDaily;

  @NonNull
  public final AppCompatImageView icLock;

  @NonNull
  public final AppCompatImageView icSuccess;

  @NonNull
  public final ProgressBar progressDaily;

  @NonNull
  public final AppCompatTextView tvPointDaily;

  @NonNull
  public final AppCompatTextView tvProgressDaily;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private so instances come only from bind, which has already checked that none of these views
   * is null.
   */
  private ItemGrandQuestV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierDaily, @NonNull RoundTextView btnClaimDaily,
      @NonNull AppCompatImageView icLock, @NonNull AppCompatImageView icSuccess,
      @NonNull ProgressBar progressDaily, @NonNull AppCompatTextView tvPointDaily,
      @NonNull AppCompatTextView tvProgressDaily, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.barrierDaily = barrierDaily;
    this.btnClaimDaily = btnClaimDaily;
    this.icLock = icLock;
    this.icSuccess = icSuccess;
    this.progressDaily = progressDaily;
    this.tvPointDaily = tvPointDaily;
    this.tvProgressDaily = tvProgressDaily;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so the returned root has no parent and the caller must
   * add it to one.
   */
  @NonNull
  public static ItemGrandQuestV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent but not attached, so parent only supplies its layout
   * params. Adding the root is left to the attachToParent branch, and with attachToParent true a
   * null parent makes addView throw.
   */
  @NonNull
  public static ItemGrandQuestV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_grand_quest_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by id and throws NullPointerException naming the
   * first one absent. rootView must be a ConstraintLayout or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static ItemGrandQuestV2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so the reported id is the first missing one: if icLock and
      // tvTitle are both absent, the message names icLock.
      id = R.id.barrierDaily;
      Barrier barrierDaily = ViewBindings.findChildViewById(rootView, id);
      if (barrierDaily == null) {
        break missingId;
      }

      id = R.id.btnClaimDaily;
      RoundTextView btnClaimDaily = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimDaily == null) {
        break missingId;
      }

      id = R.id.icLock;
      AppCompatImageView icLock = ViewBindings.findChildViewById(rootView, id);
      if (icLock == null) {
        break missingId;
      }

      id = R.id.icSuccess;
      AppCompatImageView icSuccess = ViewBindings.findChildViewById(rootView, id);
      if (icSuccess == null) {
        break missingId;
      }

      id = R.id.progressDaily;
      ProgressBar progressDaily = ViewBindings.findChildViewById(rootView, id);
      if (progressDaily == null) {
        break missingId;
      }

      id = R.id.tvPointDaily;
      AppCompatTextView tvPointDaily = ViewBindings.findChildViewById(rootView, id);
      if (tvPointDaily == null) {
        break missingId;
      }

      id = R.id.tvProgressDaily;
      AppCompatTextView tvProgressDaily = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressDaily == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views.
      return new ItemGrandQuestV2Binding((ConstraintLayout) rootView, barrierDaily, btnClaimDaily,
          icLock, icSuccess, progressDaily, tvPointDaily, tvProgressDaily, tvTitle);
    }
    // getResourceName turns the int id into its full resource name, so the message says which
    // child is absent rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
