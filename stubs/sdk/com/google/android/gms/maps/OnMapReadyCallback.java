/*
 * Stand-in for Google Maps' map-ready callback (play-services-maps is a renderer that does not run
 * here).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
