package com.jalrolix.mocha.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.listeners.ClickListener;
import com.jalrolix.mocha.module.utilities.GPSTracker;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/** Where the device is: its position, the location providers that are on, and a point's street address. */
public class LocationHelper {
    private static LocationHelper sInstance;
    private final Context mContext;

    private LocationHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized LocationHelper getInstant(Context context) {
        if (sInstance == null) sInstance = new LocationHelper(context);
        return sInstance;
    }

    /** The last known position as a LatLng, or null when there is none. */
    public static LatLng gpsLoc(Context context) {
        Location location = GPSTracker.getInstance(context).getLastLocation();
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    private LocationManager manager() {
        return (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isLocationServiceEnabled() {
        LocationManager manager = manager();
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public boolean isNetworkLocationEnabled() {
        LocationManager manager = manager();
        return manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** The street address of a point (the device's geocoder, blocking), or "" when it has none. */
    public String getAddressesFromLocation(Context context, double latitude, double longitude) {
        if (!Geocoder.isPresent()) return "";
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) return "";
            Address address = addresses.get(0);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (i > 0) text.append(", ");
                text.append(address.getAddressLine(i));
            }
            return text.toString();
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }

    /** Location is off: offers the location settings (the listener hears of the choice). */
    public void showDialogSettingLocationProviders(Activity activity, ClickListener.IconListener listener) {
        showDialogSetting(activity, listener, R.string.chat_location_off);
    }

    /** Only the GPS is on: offers the settings to turn on the network's (faster) location too. */
    public void showDialogSettingHighLocation(Activity activity, ClickListener.IconListener listener) {
        showDialogSetting(activity, listener, R.string.chat_location_high_accuracy);
    }

    private void showDialogSetting(Activity activity, ClickListener.IconListener listener, int message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.action_done, (d, w) -> {
                    activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    if (listener != null) listener.onIconClickListener(null, null, message);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
