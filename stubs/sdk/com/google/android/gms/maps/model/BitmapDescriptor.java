/*
 * Stand-in for Google Maps' BitmapDescriptor (the maps SDK needs Google Play services, which do not run here): a
 * marker's icon.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
