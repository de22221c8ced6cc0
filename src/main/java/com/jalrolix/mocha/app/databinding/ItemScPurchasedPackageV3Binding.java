/*
 * Binds the item_sc_purchased_package_v3 layout to typed final fields. The layout is a CardView
 * with buy and gift buttons, an unsubscribe image view, two guidelines and text views for code,
 * expiry, points and title. Both inflate overloads inflate that layout and hand the root to bind.
 * bind resolves each required child by ID and builds the instance only when all are present.
 * Fields are final and set once, so the binding keeps pointing at the tree it was created for.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

public final class ItemScPurchasedPackageV3Binding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot and identical to layoutRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnBuy;

  @NonNull
  public final AppCompatButton btnGift;

  /**
   * Despite its button-like name, it is typed as an AppCompatImageView, so a click listener must
   * be set on an image view.
   */
  @NonNull
  public final AppCompatImageView btnUnSubscribe;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  /**
   * Set in bind by casting the root, not by an ID lookup.
   */
  @NonNull
  public final CardView layoutRoot;

  @NonNull
  public final AppCompatTextView tvCode;

  @NonNull
  public final AppCompatTextView tvExpire;

  @NonNull
  public final AppCompatTextView tvPoint;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Invoked only from bind after all nine child lookups succeed, so no field can be null.
   */
  private ItemScPurchasedPackageV3Binding(@NonNull CardView rootView,
      @NonNull AppCompatButton btnBuy, @NonNull AppCompatButton btnGift,
      @NonNull AppCompatImageView btnUnSubscribe, @NonNull Guideline guideline5,
      @NonNull Guideline guideline6, @NonNull CardView layoutRoot, @NonNull AppCompatTextView tvCode,
      @NonNull AppCompatTextView tvExpire, @NonNull AppCompatTextView tvPoint,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnGift = btnGift;
    this.btnUnSubscribe = btnUnSubscribe;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.layoutRoot = layoutRoot;
    this.tvCode = tvCode;
    this.tvExpire = tvExpire;
    this.tvPoint = tvPoint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScPurchasedPackageV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScPurchasedPackageV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attachToRoot
    // stays false and attaching is done below.
    View root = inflater.inflate(R.layout.item_sc_purchased_package_v3, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScPurchasedPackageV3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so the break path reports the view that failed. The
    // lookup order is btnBuy, btnGift, btnUnSubscribe, guideline5, guideline6, tvCode, tvExpire,
    // tvPoint, tvTitle, and only the first gap is reported.
    missingId: {
      id = R.id.btnBuy;
      AppCompatButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnGift;
      AppCompatButton btnGift = ViewBindings.findChildViewById(rootView, id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.btnUnSubscribe;
      AppCompatImageView btnUnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnUnSubscribe == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      // The root doubles as layoutRoot; the cast throws ClassCastException if the root is not a
      // CardView.
      CardView layoutRoot = (CardView) rootView;

      id = R.id.tvCode;
      AppCompatTextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvExpire;
      AppCompatTextView tvExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvExpire == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      AppCompatTextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every required view was found.
      return new ItemScPurchasedPackageV3Binding((CardView) rootView, btnBuy, btnGift, btnUnSubscribe,
          guideline5, guideline6, layoutRoot, tvCode, tvExpire, tvPoint, tvTitle);
    }
    // Example: if tvExpire is absent, id still holds R.id.tvExpire, so the thrown message ends
    // with a resource name like package:id/tvExpire.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
