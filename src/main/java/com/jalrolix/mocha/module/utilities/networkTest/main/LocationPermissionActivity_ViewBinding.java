/*
 * Connects LocationPermissionActivity to its layout. It fills the activity's three text fields,
 * marker image and confirm button, and routes the button's clicks to onConfirmClick. unbind nulls
 * every field and detaches the listener.
 */
package com.jalrolix.mocha.module.utilities.networkTest.main;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class LocationPermissionActivity_ViewBinding implements Unbinder {
  private LocationPermissionActivity target;

  private View btnConfirmView;

  public LocationPermissionActivity_ViewBinding(LocationPermissionActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public LocationPermissionActivity_ViewBinding(final LocationPermissionActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // the wrong type.
    target.txtNetworkTest = Utils.findRequiredViewAsType(source, R.id.txtNetworkTest, "field 'txtNetworkTest'", AppCompatTextView.class);
    target.txtLocationPermission = Utils.findRequiredViewAsType(source, R.id.txtLocationPermission, "field 'txtLocationPermission'", AppCompatTextView.class);
    target.txtLocationPermissionDesc = Utils.findRequiredViewAsType(source, R.id.txtLocationPermissionDesc, "field 'txtLocationPermissionDesc'", AppCompatTextView.class);
    target.ivMapMarker = Utils.findRequiredViewAsType(source, R.id.ivMapMarker, "field 'ivMapMarker'", AppCompatImageView.class);
    // The button is looked up once and used both as a field and as the click source, so the error
    // text names both uses.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onConfirmClick'");
    // Casts the plain view to AppCompatButton, and fails with the field name if it is another
    // type.
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", AppCompatButton.class);
    btnConfirmView = view;
    // A debouncing listener, so quick repeated taps do not run onConfirmClick several times in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    LocationPermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the guard above.
    this.target = null;

    target.txtNetworkTest = null;
    target.txtLocationPermission = null;
    target.txtLocationPermissionDesc = null;
    target.ivMapMarker = null;
    target.btnConfirm = null;

    // Detaching the listener drops the button's reference to the activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
