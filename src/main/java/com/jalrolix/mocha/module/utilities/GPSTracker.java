/*
 * Reads the device's location through LocationManager with no live updates. It checks whether a
 * provider is on, offers the location settings when none is, and picks the newest last known fix
 * among the enabled providers. One shared instance holds the application context, and getLocation
 * answers synchronously from getLastLocation.
 */
package com.jalrolix.mocha.module.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.jalrolix.mocha.app.R;

/** The device's last known position, from the GPS or the network provider. */
public class GPSTracker {
    private static GPSTracker instance;
    private final Context context;

    private GPSTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GPSTracker getInstance(Context context) {
        // The instance is rebuilt only when the application context differs from the one it holds;
        // an activity passed in is never kept, only its application context.
        if (instance == null || instance.context != context.getApplicationContext()) instance = new GPSTracker(context);
        return instance;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isLocationEnabled() {
        LocationManager lm = manager();
        // Either GPS or network being on counts as enabled; a missing LocationManager counts as
        // off.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** With location off, offers to open the location settings. */
    public void checkOpenGPS(Activity activity) {
        // No dialog when location is already on or the activity is closing.
        if (isLocationEnabled() || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setMessage(R.string.label_location_permission_disabled_desc)
                .setPositiveButton(R.string.label_go_to_setting, (d, w) ->
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** The newest known position (null without permission or fix), handed to the listener. */
    public Location getLastLocation() {
        LocationManager lm = manager();
        // Returns null when there is no LocationManager or when neither fine nor coarse permission
        // is granted; either one of the two suffices.
        if (lm == null || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            @SuppressWarnings("MissingPermission") Location l = lm.getLastKnownLocation(provider);
            // Keeps the fix with the latest timestamp; providers with no fix are skipped, so the
            // result is null if none has one.
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }

    public void getLocation(Response.Listener<Location> listener) {
        // The listener is called at once on the caller's thread, possibly with null.
        listener.onResponse(getLastLocation());
    }



}
