/*
 * Stand-in for Google Maps' Marker (the maps SDK needs Google Play services, which do not run here): a marker on
 * the map, at its position; whether its info window shows.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
