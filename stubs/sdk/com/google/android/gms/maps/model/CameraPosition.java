/*
 * Stand-in for Google Maps' CameraPosition (the maps SDK needs Google Play services, which do not run here): where
 * the map's camera looks and how far it is zoomed.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
