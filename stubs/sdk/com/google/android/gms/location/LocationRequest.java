/*
 * Stand-in for Google Play services' LocationRequest (Play services do not run here): how often location updates
 * are wanted (none are ever given: see LocationServices).
 */
package com.google.android.gms.location;

public final class LocationRequest {
}
