/*
 * Callback for an interstitial shown on back navigation. Once the ad loads, it may first open a
 * native fullscreen dialog and keep a weak reference to it in AdsManager, then asks the helper to
 * show the interstitial. When the interstitial is dismissed and the dialog is still up,
 * onAdDismiss is handed to the dialog so the caller only goes on after the dialog closes. A load
 * failure clears the dialog reference and calls both onAdFail and onAdDismiss.
 */
package com.telsalor.ads

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.telsalor.ads.admob.InterstitialAdHelper
import com.telsalor.ads.dialog.NativeFullscreenAdDialog
import com.telsalor.ads.listener.AdCallBack
import com.telsalor.ads.model.CommonException
import java.lang.ref.WeakReference

class InterstitialBackAdCallback(
    private val activity: Activity,
    private val helper: InterstitialAdHelper,
    private val onAdFail: (() -> Unit)?,
    private val onAdShow: (() -> Unit)?,
    private val onAdDismiss: (() -> Unit)?
) : AdCallBack() {

    override fun onAdLoaded() {
        super.onAdLoaded()
        if (AdsManager.adsRemoteConfig.shouldShowNativeDialogOnInterstitialBack()) {
            // The dialog needs supportFragmentManager, and a dying activity must not get a dialog.
            if (activity is FragmentActivity && !activity.isDestroyed && !activity.isFinishing) {
                try {
                    val nativeAdId =
                        AdsManager.adsRemoteConfig.placementNativeFullInterstitial()
                    val dialog =
                        NativeFullscreenAdDialog.newInstance(nativeAdId)
                    dialog.show(activity.supportFragmentManager, "")
                    AdsManager.dialogNativeFullscreenAd =
                        WeakReference(dialog)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Clearing the reference stops a later dismiss from wiring into a dialog that
                    // never showed.
                    AdsManager.dialogNativeFullscreenAd?.clear()
                }
            }
        }
        helper.showAd(
            activity,
            onAdFail,
            { onAdShow?.invoke() },
            {
                // If set, onAdDismiss waits for the dialog's callback instead of running now.
                if (AdsManager.isShowNativeFullscreenAdDialog) {
                    AdsManager.dialogNativeFullscreenAd?.get()?.setAdCallBack {
                        onAdDismiss?.invoke()
                    }
                } else {
                    AdsManager.dialogNativeFullscreenAd?.clear()
                    onAdDismiss?.invoke()
                }
            }
        )
    }

    override fun onAdFailToLoad(error: CommonException) {
        super.onAdFailToLoad(error)
        AdsManager.dialogNativeFullscreenAd?.clear()
        onAdFail?.invoke()
        // Calling dismiss too lets callers that wait only on dismiss still move on.
        onAdDismiss?.invoke()
    }
}
