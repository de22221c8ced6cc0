package com.jalrolix.mocha.module.utilities;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.android.volley.Response;
import com.jalrolix.mocha.helper.PermissionHelper;

/**
 * The device's position for the utilities: the newest fix the GPS or the network provider has, handed to
 * the caller (null without location permission or without a fix).
 */
public class GPSTracker {
    private static GPSTracker mInstance;
    private Context mContext;

    /** The tracker, reading through the given context's application. */
    public static synchronized GPSTracker getInstance(Context context) {
        if (mInstance == null) mInstance = new GPSTracker();
        mInstance.mContext = context.getApplicationContext();
        return mInstance;
    }

    @SuppressWarnings("MissingPermission")
    public void getLocation(Response.Listener<Location> listener) {
        Location best = null;
        if (PermissionHelper.allowedPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                || PermissionHelper.allowedPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) best = fix;
            }
        }
        listener.onResponse(best);
    }
}
