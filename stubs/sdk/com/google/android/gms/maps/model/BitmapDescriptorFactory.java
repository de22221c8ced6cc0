/*
 * Stand-in for Google Maps' BitmapDescriptorFactory (the maps SDK needs Google Play services, which do not run
 * here): a marker icon from a bitmap.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
