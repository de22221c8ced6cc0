/*
 * Stand-in for Google Play services' LocationServices (Play services do not run here): the fused location API,
 * which without Play services can never be connected, so it gives no updates; the app's own location comes from
 * the device's LocationManager (GPSTracker).
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServices {
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }

    public static final class FusedLocationProviderApi {
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
