/*
 * Stand-in for Google Maps' CameraUpdate (the maps SDK needs Google Play services, which do not run here): a camera
 * move to a point at a zoom.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
