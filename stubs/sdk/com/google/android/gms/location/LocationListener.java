/*
 * Stand-in for the fused location provider's listener (play-services-location is not used here;
 * positions come from the platform's LocationManager).
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
