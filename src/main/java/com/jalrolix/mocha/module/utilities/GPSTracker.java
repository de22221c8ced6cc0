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

    /** With location off, offers to open the location settings. */
    public void checkOpenGPS(android.app.Activity activity) {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || activity.isFinishing()) return;
        new android.app.AlertDialog.Builder(activity)
                .setMessage(com.jalrolix.mocha.app.R.string.label_location_permission_disabled_desc)
                .setPositiveButton(com.jalrolix.mocha.app.R.string.label_go_to_setting, (d, w) ->
                        activity.startActivity(new android.content.Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(com.jalrolix.mocha.app.R.string.cancel, null)
                .show();
    }
}
