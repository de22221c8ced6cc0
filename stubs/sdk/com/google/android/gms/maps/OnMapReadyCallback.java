/*
 * Stand-in for Google Maps' OnMapReadyCallback (the maps SDK needs Google Play services, which do not run here).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
