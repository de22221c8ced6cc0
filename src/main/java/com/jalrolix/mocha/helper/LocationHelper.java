package com.jalrolix.mocha.helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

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
}
