/*
 * Wraps the item_public_chat_home layout, giving typed fields for its eight children, among them
 * the containers rlAnnouncement, viewDaily and viewScroll. The inflate overloads build the tree
 * and pass it to bind. bind resolves each child by id in declared order and only then calls the
 * private constructor, so a binding exists only when all eight were found. The fields are final
 * and tied to the views of one inflation.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

public final class ItemPublicChatHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icDaily;

  @NonNull
  public final AppCompatImageView icTypeAC;

  @NonNull
  public final LinearLayout rlAnnouncement;

  @NonNull
  public final RoundTextView rtvPlay;

  @NonNull
  public final AppCompatTextView tvAnnouncement;

  @NonNull
  public final AppCompatTextView tvDaily;

  @NonNull
  public final ConstraintLayout viewDaily;

  @NonNull
  public final HorizontalScrollView viewScroll;

  /**
   * Called only from bind; every argument has been null-checked there.
   */
  private ItemPublicChatHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icDaily, @NonNull AppCompatImageView icTypeAC,
      @NonNull LinearLayout rlAnnouncement, @NonNull RoundTextView rtvPlay,
      @NonNull AppCompatTextView tvAnnouncement, @NonNull AppCompatTextView tvDaily,
      @NonNull ConstraintLayout viewDaily, @NonNull HorizontalScrollView viewScroll) {
    this.rootView = rootView;
    this.icDaily = icDaily;
    this.icTypeAC = icTypeAC;
    this.rlAnnouncement = rlAnnouncement;
    this.rtvPlay = rtvPlay;
    this.tvAnnouncement = tvAnnouncement;
    this.tvDaily = tvDaily;
    this.viewDaily = viewDaily;
    this.viewScroll = viewScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the caller must place the returned root in a
   * view hierarchy itself.
   */
  @NonNull
  public static ItemPublicChatHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, then adds the root only when attachToParent is
   * true; in that case a null parent makes addView throw NullPointerException.
   */
  @NonNull
  public static ItemPublicChatHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_public_chat_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException naming the first child not found, or ClassCastException when
   * rootView is not a ConstraintLayout.
   */
  @NonNull
  public static ItemPublicChatHomeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups follow field order: with rtvPlay and viewScroll both absent, the search stops at
      // rtvPlay and never reaches viewScroll.
      id = R.id.icDaily;
      AppCompatImageView icDaily = ViewBindings.findChildViewById(rootView, id);
      if (icDaily == null) {
        break missingId;
      }

      id = R.id.icTypeAC;
      AppCompatImageView icTypeAC = ViewBindings.findChildViewById(rootView, id);
      if (icTypeAC == null) {
        break missingId;
      }

      id = R.id.rlAnnouncement;
      LinearLayout rlAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (rlAnnouncement == null) {
        break missingId;
      }

      id = R.id.rtvPlay;
      RoundTextView rtvPlay = ViewBindings.findChildViewById(rootView, id);
      if (rtvPlay == null) {
        break missingId;
      }

      id = R.id.tvAnnouncement;
      AppCompatTextView tvAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncement == null) {
        break missingId;
      }

      id = R.id.tvDaily;
      AppCompatTextView tvDaily = ViewBindings.findChildViewById(rootView, id);
      if (tvDaily == null) {
        break missingId;
      }

      id = R.id.viewDaily;
      // viewDaily is itself a ConstraintLayout under the root, found by id like any other child.
      ConstraintLayout viewDaily = ViewBindings.findChildViewById(rootView, id);
      if (viewDaily == null) {
        break missingId;
      }

      id = R.id.viewScroll;
      HorizontalScrollView viewScroll = ViewBindings.findChildViewById(rootView, id);
      if (viewScroll == null) {
        break missingId;
      }

      return new ItemPublicChatHomeBinding((ConstraintLayout) rootView, icDaily, icTypeAC,
          rlAnnouncement, rtvPlay, tvAnnouncement, tvDaily, viewDaily, viewScroll);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
