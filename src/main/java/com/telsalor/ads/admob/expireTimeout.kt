package com.telsalor.ads.admob

/**
 * Forwards to handleTimeoutExpired so package code can trigger timeout handling.
 */
internal fun NativeAdHelper.expireTimeout() {
    handleTimeoutExpired()
}
