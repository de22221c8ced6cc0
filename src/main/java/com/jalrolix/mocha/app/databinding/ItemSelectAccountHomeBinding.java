/*
 * Binds the item_select_account_home layout, a ConstraintLayout with a RoundTextView select
 * button, an icon and phone and type text views, to typed final fields. Both inflate overloads
 * create the tree and pass it to bind. bind looks up the four children by ID in a fixed order and
 * builds the binding only when all of them are found. The root has no public field of its own and
 * is reached through getRoot.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

public final class ItemSelectAccountHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView btnSelect;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * Called only from bind once all four lookups succeeded, so no field is null.
   */
  private ItemSelectAccountHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView btnSelect, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView tvPhone, @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.icon = icon;
    this.tvPhone = tvPhone;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectAccountHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectAccountHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; if attachToParent is true,
    // a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_select_account_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectAccountHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so the break path can name the missing view. The order is
    // btnSelect, icon, tvPhone, tvType, and only the first missing one is reported.
    missingId: {
      id = R.id.btnSelect;
      RoundTextView btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      AppCompatTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvType;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root is cast only at this point, so a non-ConstraintLayout root throws
      // ClassCastException even after all lookups succeed.
      return new ItemSelectAccountHomeBinding((ConstraintLayout) rootView, btnSelect, icon, tvPhone,
          tvType);
    }
    // Example: if tvType is absent, id holds R.id.tvType, and the message carries its name in the
    // package:id/tvType form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
