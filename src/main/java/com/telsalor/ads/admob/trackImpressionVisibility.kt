package com.telsalor.ads.admob

/**
 * Suspend wrapper over startTrackingVisibility, so it must be called from a coroutine.
 */
internal suspend fun NativeAdHelper.trackImpressionVisibility() {
    startTrackingVisibility()
}
