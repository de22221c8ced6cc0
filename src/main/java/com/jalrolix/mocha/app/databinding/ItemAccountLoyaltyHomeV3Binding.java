/*
 * Binds the item_account_loyalty_home_v3 layout to typed references, so callers reach its fourteen
 * child views without calling findViewById themselves. Each inflate overload inflates the layout
 * and passes the root to bind. bind looks up every child by id in a fixed order and builds the
 * instance only when all of them are found. The object holds final references into one inflated
 * tree, so binding a different tree needs a new call to bind.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.ProgressLoading;

public final class ItemAccountLoyaltyHomeV3Binding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot. bind casts the
   * root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bg;

  @NonNull
  public final AppCompatImageView icBalance;

  @NonNull
  public final AppCompatImageView icRank;

  @NonNull
  public final AppCompatImageView icSelectAccount;

  @NonNull
  public final AppCompatImageView icShowBalance;

  /**
   * Typed as the app's ProgressLoading, so the element with id loadingBalance must be that class
   * or a subclass. Any other class there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ProgressLoading loadingBalance;

  @NonNull
  public final AppCompatTextView tvBalance;

  @NonNull
  public final AppCompatTextView tvNumber;

  @NonNull
  public final AppCompatTextView tvPoint;

  @NonNull
  public final AppCompatTextView tvRank;

  @NonNull
  public final AppCompatTextView tvUnit;

  @NonNull
  public final AppCompatTextView tvUnitPoint;

  /**
   * The container views are bound like the leaf views: they are children looked up by id, separate
   * from the root.
   */
  @NonNull
  public final ConstraintLayout viewAccount;

  @NonNull
  public final CardView viewLoyalty;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores the references.
   */
  private ItemAccountLoyaltyHomeV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bg, @NonNull AppCompatImageView icBalance,
      @NonNull AppCompatImageView icRank, @NonNull AppCompatImageView icSelectAccount,
      @NonNull AppCompatImageView icShowBalance, @NonNull ProgressLoading loadingBalance,
      @NonNull AppCompatTextView tvBalance, @NonNull AppCompatTextView tvNumber,
      @NonNull AppCompatTextView tvPoint, @NonNull AppCompatTextView tvRank,
      @NonNull AppCompatTextView tvUnit, @NonNull AppCompatTextView tvUnitPoint,
      @NonNull ConstraintLayout viewAccount, @NonNull CardView viewLoyalty) {
    this.rootView = rootView;
    this.bg = bg;
    this.icBalance = icBalance;
    this.icRank = icRank;
    this.icSelectAccount = icSelectAccount;
    this.icShowBalance = icShowBalance;
    this.loadingBalance = loadingBalance;
    this.tvBalance = tvBalance;
    this.tvNumber = tvNumber;
    this.tvPoint = tvPoint;
    this.tvRank = tvRank;
    this.tvUnit = tvUnit;
    this.tvUnitPoint = tvUnitPoint;
    this.viewAccount = viewAccount;
    this.viewLoyalty = viewLoyalty;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container.
   */
  @NonNull
  public static ItemAccountLoyaltyHomeV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountLoyaltyHomeV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent while still
    // returning the layout's own root. Attaching is done separately, so bind always receives that
    // root and not the parent.
    View root = inflater.inflate(R.layout.item_account_loyalty_home_v3, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, not only one produced by inflate. The
   * lookups run top to bottom, and the first null skips all the rest.
   */
  @NonNull
  public static ItemAccountLoyaltyHomeV3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the constructor call and lands on the error path,
    // with id still holding the id that failed.
    missingId: {
      id = R.id.bg;
      AppCompatImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.icBalance;
      AppCompatImageView icBalance = ViewBindings.findChildViewById(rootView, id);
      if (icBalance == null) {
        break missingId;
      }

      id = R.id.icRank;
      AppCompatImageView icRank = ViewBindings.findChildViewById(rootView, id);
      if (icRank == null) {
        break missingId;
      }

      id = R.id.icSelectAccount;
      AppCompatImageView icSelectAccount = ViewBindings.findChildViewById(rootView, id);
      if (icSelectAccount == null) {
        break missingId;
      }

      id = R.id.icShowBalance;
      AppCompatImageView icShowBalance = ViewBindings.findChildViewById(rootView, id);
      if (icShowBalance == null) {
        break missingId;
      }

      id = R.id.loadingBalance;
      ProgressLoading loadingBalance = ViewBindings.findChildViewById(rootView, id);
      if (loadingBalance == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      AppCompatTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      AppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      AppCompatTextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tvRank;
      AppCompatTextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      AppCompatTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvUnitPoint;
      AppCompatTextView tvUnitPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitPoint == null) {
        break missingId;
      }

      id = R.id.viewAccount;
      ConstraintLayout viewAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewAccount == null) {
        break missingId;
      }

      id = R.id.viewLoyalty;
      CardView viewLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (viewLoyalty == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast also requires the root itself
      // to be a ConstraintLayout.
      return new ItemAccountLoyaltyHomeV3Binding((ConstraintLayout) rootView, bg, icBalance, icRank,
          icSelectAccount, icShowBalance, loadingBalance, tvBalance, tvNumber, tvPoint, tvRank,
          tvUnit, tvUnitPoint, viewAccount, viewLoyalty);
    }
    // Example: if every view up to tvPoint is found but tvRank is not, id is R.id.tvRank here, and
    // the message ends with its resource name in package:id/tvRank form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout missing a required child fails at binding time
    // instead of when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
