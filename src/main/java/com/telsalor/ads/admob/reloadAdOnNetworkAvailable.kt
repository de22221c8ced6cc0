package com.telsalor.ads.admob

/**
 * Forwards to reloadAd, for use when the network comes back.
 */
internal fun NativeAdHelper.reloadAdOnNetworkAvailable() {
    reloadAd()
}
