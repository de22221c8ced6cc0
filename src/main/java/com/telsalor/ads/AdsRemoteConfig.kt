/*
 * Abstract settings contract that the host app fills in to give the ad code its master switch,
 * unit IDs, timeouts, intervals, placement names and show flags. The ad code reads it through
 * AdsManager.adsRemoteConfig, as InterstitialBackAdCallback does.
 */
package com.telsalor.ads

abstract class AdsRemoteConfig {
    /**
     * Master switch over all ads, next to the per-placement check in checkAdEnable.
     */
    abstract fun enableAllAds(): Boolean
    abstract fun getAdUnitIdFrom(placement: String): String
    abstract fun checkAdEnable(placement: String): Boolean

    /**
     * Timeout, reload, close-delay and interval values; no units are fixed by this contract.
     */
    abstract fun timeoutAppOpenAd(): Long
    abstract fun timeoutAppOpenResumeAd(): Long
    abstract fun timeoutInterstitialAd(): Long
    abstract fun timeoutInterstitialAdWhenBack(): Long
    abstract fun timeoutNativeAd(): Long
    abstract fun timeoutNativeDialogFullscreenAd(): Long
    abstract fun timeoutRewardedAd(): Long
    abstract fun timeoutSplashAd(): Long
    abstract fun timeReloadNativeAd(): Long
    abstract fun timeReloadBannerAd(): Long
    /**
     * The two close-delay values return Int, unlike the Long timing values around them.
     */
    abstract fun timeShowCloseNativeCollapsibleAd(): Int
    abstract fun timeShowCloseNativeDialogFullscreenAd(): Int
    abstract fun interstitialInterval(): Long
    abstract fun collapsibleInterval(): Long

    abstract fun placementAppOpenAdSplash(): String
    abstract fun placementAppOpenResumeAd(): String
    abstract fun placementInterstitialAdSplash(): String
    abstract fun placementInterstitialResumeAd(): String
    /**
     * Its result goes to NativeFullscreenAdDialog.newInstance as the native ad ID.
     */
    abstract fun placementNativeFullInterstitial(): String

    abstract fun shouldShowAppOpenAfterInterstitialAdOnSplash(): Boolean
    abstract fun shouldShowInterstitialResumeAd(): Boolean
    abstract fun shouldShowInterstitialAdOnSplash(): Boolean
    abstract fun shouldShowInterstitialWhenBack(): Boolean
    /**
     * Read in InterstitialBackAdCallback.onAdLoaded to decide whether the native fullscreen dialog
     * is opened before the interstitial.
     */
    abstract fun shouldShowNativeDialogOnInterstitialBack(): Boolean
    abstract fun shouldShowBannerCollapsibleAd(): Boolean
}
