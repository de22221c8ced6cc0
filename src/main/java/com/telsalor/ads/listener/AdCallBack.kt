package com.telsalor.ads.listener

import android.view.View
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.telsalor.ads.model.CommonException

/**
 * Ad events. Every callback has an empty body, so a subclass overrides only the ones it needs.
 */
abstract class AdCallBack {
    open fun onAdLoading() {}
    open fun onAdLoaded() {}
    open fun onAdFailToLoad(error: CommonException) {}
    open fun onAdShown() {}
    open fun onAdFailToShow(error: CommonException) {}
    open fun onAdClick() {}
    open fun onAdDismiss() {}

    // Native: without a bound view the caller renders the ad itself.
    open fun onNativeAdLoad(nativeAd: NativeAd) {}
    open fun onNativeAdLoad(nativeAd: NativeAd, nativeAdView: View?) {}
    open fun onNativeCollapseClick() {}
    open fun onNativeAdClickClose() {}

    // Collapsible banner expanded or collapsed.
    open fun onAdCollapseOpen() {}
    open fun onAdCollapseClose() {}

    open fun onUserEarnedReward(rewardItem: RewardItem) {}
}
