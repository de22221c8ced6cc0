package com.jalrolix.mocha.helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;
import com.jalrolix.mocha.module.utilities.GPSTracker;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.provider.Settings;
import androidx.appcompat.app.AlertDialog;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.listeners.ClickListener;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's location.
 */
public class LocationHelper {
    /**
     * The GPS provider's last fix, null without one (the caller holds the location permission).
     */
    @SuppressWarnings("MissingPermission")
    public static LatLng gpsLoc(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return fix == null ? null : new LatLng(fix.getLatitude(), fix.getLongitude());
    }

    // The device's location settings, for the screens that show where the user is

    private static LocationHelper instant;
    private final Context context;

    private LocationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationHelper getInstant(Context context) {
        if (instant == null) instant = new LocationHelper(context);
        return instant;
    }

    private android.location.LocationManager manager() {
        return (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Whether any location provider (GPS or network) is on. */
    public boolean isLocationServiceEnabled() {
        return GPSTracker.getInstance(context).isLocationEnabled();
    }

    /** Whether the network provider (the fast, coarse one) is on. */
    public boolean isNetworkLocationEnabled() {
        android.location.LocationManager lm = manager();
        return lm != null && lm.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
    }

    /** Location is off: offers the location settings (menu id 1019 to the listener). */
    public void showDialogSettingLocationProviders(android.app.Activity activity, com.jalrolix.mocha.listeners.ClickListener.IconListener listener) {
        showDialogSetting(activity, listener, com.jalrolix.mocha.app.R.string.sc_location_off);
    }

    /** Only the GPS is on: offers the location settings for the network provider (menu id 1019). */
    public void showDialogSettingHighLocation(android.app.Activity activity, com.jalrolix.mocha.listeners.ClickListener.IconListener listener) {
        showDialogSetting(activity, listener, com.jalrolix.mocha.app.R.string.sc_location_high_accuracy);
    }

    private void showDialogSetting(android.app.Activity activity, com.jalrolix.mocha.listeners.ClickListener.IconListener listener, int message) {
        if (activity == null || activity.isFinishing()) return;
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(com.jalrolix.mocha.app.R.string.sc_location_settings, (d, w) -> listener.onIconClickListener(null, null, 1019))
                .setNegativeButton(com.jalrolix.mocha.app.R.string.cancel, null)
                .show();
    }

    /** The address of a position (the device's geocoder), or "" when it has none. */
    public static String getAddressesFromLocation(Context context, double latitude, double longitude) {
        try {
            java.util.List<android.location.Address> found = new android.location.Geocoder(context, java.util.Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (found == null || found.isEmpty()) return "";
            android.location.Address address = found.get(0);
            return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
        } catch (java.io.IOException | IllegalArgumentException e) {
            return "";
        }
    }

}
