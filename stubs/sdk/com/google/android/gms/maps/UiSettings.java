/*
 * Stand-in for Google Maps' UiSettings (the maps SDK needs Google Play services, which do not run here): which of
 * the map's own controls show (the stand-in draws none).
 */
package com.google.android.gms.maps;

public final class UiSettings {
    // The stand-in draws no controls of its own, so these change nothing.
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
