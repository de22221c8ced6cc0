/*
 * Stand-in for the fused location provider's request settings.
 */
package com.google.android.gms.location;

public final class LocationRequest {
}
