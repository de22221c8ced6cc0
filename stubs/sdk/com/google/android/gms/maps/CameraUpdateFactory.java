/*
 * Stand-in for Google Maps' CameraUpdateFactory (the maps SDK needs Google Play services, which do not run here).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(new CameraPosition(latLng, zoom));
    }

    /** Onto an area: its centre, at a town's zoom (no map is drawn to fit it to). */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(new CameraPosition(bounds.getCenter(), 12f));
    }
}
