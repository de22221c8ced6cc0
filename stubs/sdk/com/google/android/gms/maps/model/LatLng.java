// Stand-in for Google Maps' LatLng (play-services-maps is not served here): a point's latitude and
// longitude in degrees, as the app reads them.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
