/*
 * Binds the item_sc_package_home layout to typed final fields so callers can reach its views
 * without their own lookups. The layout is a CardView holding two buttons, two guidelines, an
 * image and four text views. Both inflate overloads build the view tree and pass it to bind. bind
 * can also be called on a tree inflated elsewhere, and it resolves every required child by ID
 * before it creates the instance. Fields are set once in the private constructor, so a binding
 * stays tied to the one tree it was built from.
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

public final class ItemScPackageHomeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as layoutRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnBuy;

  @NonNull
  public final AppCompatButton btnGift;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final AppCompatImageView icPin;

  /**
   * Filled by casting the root rather than by an ID lookup, so it always equals getRoot().
   */
  @NonNull
  public final CardView layoutRoot;

  @NonNull
  public final AppCompatTextView tvCode;

  @NonNull
  public final AppCompatTextView tvPoint;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvValidity;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no field is ever
   * null.
   */
  private ItemScPackageHomeBinding(@NonNull CardView rootView, @NonNull AppCompatButton btnBuy,
      @NonNull AppCompatButton btnGift, @NonNull Guideline guideline5,
      @NonNull Guideline guideline6, @NonNull AppCompatImageView icPin,
      @NonNull CardView layoutRoot, @NonNull AppCompatTextView tvCode,
      @NonNull AppCompatTextView tvPoint, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvValidity) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnGift = btnGift;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.icPin = icPin;
    this.layoutRoot = layoutRoot;
    this.tvCode = tvCode;
    this.tvPoint = tvPoint;
    this.tvTitle = tvTitle;
    this.tvValidity = tvValidity;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScPackageHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no parent and no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScPackageHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false still lets the inflater build layout params from
    // the parent; attaching is left to the next step.
    View root = inflater.inflate(R.layout.item_sc_package_home, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScPackageHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so when a lookup returns null and break leaves the block,
    // id still holds the failed ID. The checks run in a fixed order, so if both tvCode and tvTitle
    // are absent, only tvCode is reported.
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

      id = R.id.icPin;
      AppCompatImageView icPin = ViewBindings.findChildViewById(rootView, id);
      if (icPin == null) {
        break missingId;
      }

      // The root is itself layoutRoot, so no lookup is needed; the cast throws ClassCastException
      // if the layout root is not a CardView.
      CardView layoutRoot = (CardView) rootView;

      id = R.id.tvCode;
      AppCompatTextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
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

      id = R.id.tvValidity;
      AppCompatTextView tvValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvValidity == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new ItemScPackageHomeBinding((CardView) rootView, btnBuy, btnGift, guideline5,
          guideline6, icPin, layoutRoot, tvCode, tvPoint, tvTitle, tvValidity);
    }
    // Example: if tvPoint is absent, id still holds R.id.tvPoint here, and getResourceName gives a
    // name of the form package:id/tvPoint for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
