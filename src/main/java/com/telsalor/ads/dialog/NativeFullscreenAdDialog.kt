/*
 * Shows a native ad in a full-screen dialog fragment that cannot be cancelled, and closes it when
 * the ad fails, is clicked or closed, or a timeout runs out. newInstance puts the placement in the
 * arguments and onCreate reads it back. onCreateView starts the load and the timeout only when
 * both the ad container and the placement are present. Resume ads are turned off while loading and
 * turned back on after a failure or timeout. AdsManager.isShowNativeFullscreenAdDialog is true
 * from onStart until cancel or dismiss, and every coroutine runs in mainScope, which onDestroyView
 * cancels.
 */
package com.telsalor.ads.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.google.android.gms.ads.nativead.NativeAd
import com.telsalor.ads.AdsManager
import com.telsalor.ads.admob.R
import com.telsalor.ads.listener.AdCallBack
import com.telsalor.ads.model.CommonException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NativeFullscreenAdDialog : DialogFragment() {

    /**
     * Set through setAdCallBack; it is called on cancel and on dismiss.
     */
    private var onAdDismiss: (() -> Unit)? = null
    private var placement: String = ""
    /**
     * Kept so that a loaded ad or a failure can cancel the auto-dismiss before it fires.
     */
    private var timeoutJob: Job? = null
    /**
     * SupervisorJob stops one failing child from cancelling the others, and the Main dispatcher
     * lets the coroutines touch views.
     */
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)


    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setAdCallBack(callback: () -> Unit): NativeFullscreenAdDialog {
        onAdDismiss = callback
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
        // Back press and outside taps cannot close the dialog; only handleAdContainerMissing makes
        // it cancellable again.
        setCancelable(false)
        arguments?.let {
            placement = it.getString("placement", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_native_ads_fullscreen, container, false)
        val adContainer = view.findViewById<FrameLayout>(R.id.layout_native_ad)

        // An empty placement, for example when the dialog was built without newInstance, takes the
        // same path as a missing container.
        if (adContainer != null && placement.isNotEmpty()) {
            loadNativeAd(adContainer)
            autoDismissAfterTimeout()
        } else {
            handleAdContainerMissing()
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; this makes it fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        AdsManager.isShowNativeFullscreenAdDialog = true
    }

    override fun onCancel(dialog: DialogInterface) {
        AdsManager.isShowNativeFullscreenAdDialog = false
        onAdDismiss?.invoke()
        // Cleared so that onDismiss, which may follow a cancel, finds it null and does not call it
        // again.
        onAdDismiss = null
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        AdsManager.isShowNativeFullscreenAdDialog = false
        onAdDismiss?.invoke()
        super.onDismiss(dialog)
    }

    private fun loadNativeAd(adContainer: ViewGroup) {
        try {
            AdsManager.disableResumeAd()
            // Both onNativeAdLoad overloads render the same way, while a click, a close or a load
            // failure each go to handleFailure, which dismisses.
            AdsManager.loadNativeAd(requireActivity(), placement, false, object : AdCallBack() {
                override fun onNativeAdLoad(nativeAd: NativeAd) {
                    handleAdLoaded(adContainer, placement)
                }

                override fun onNativeAdLoad(nativeAd: NativeAd, nativeAdView: View?) {
                    handleAdLoaded(adContainer, placement)
                }

                override fun onAdFailToLoad(e: CommonException) {
                    handleFailure("Ad failed to load: ${e.message}")
                }

                override fun onNativeAdClickClose() {
                    handleFailure("Ad closed by user.")
                }

                override fun onAdClick() {
                    super.onAdClick()
                    handleFailure("Ad clicked by user.")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Stops the auto-dismiss as soon as the ad loads, so a slow render is not cut
                    // off.
                    timeoutJob?.cancel()
                }
            })
        } catch (e: Exception) {
            handleFailure("Exception: ${e.message}")
        }
    }

    private fun handleAdLoaded(container: ViewGroup, placement: String) {
        timeoutJob?.cancel()
        // Once the fragment is no longer added to its activity, rendering into the container is
        // skipped.
        if (!isAdded) return
        mainScope.launch {
            AdsManager.showNativeDialogFullScreenAd(container, placement)
        }
    }

    private fun handleAdContainerMissing() {
        setCancelable(true)
        mainScope.launch {
            delay(300)
            safeDismiss("Ad container missing")
        }
    }

    private fun handleFailure(reason: String) {
        timeoutJob?.cancel()
        AdsManager.enableResumeAd()
        safeDismiss(reason)
    }

    internal fun safeDismiss(log: String) {
        // Does nothing when the fragment is detached or its activity is finishing or destroyed;
        // dismissAllowingStateLoss still works after the state has been saved.
        if (!isAdded || activity?.isFinishing == true || activity?.isDestroyed == true) return
        AdsManager.logDebug(javaClass.simpleName, log)
        dismissAllowingStateLoss()
    }

    private fun autoDismissAfterTimeout() {
        val timeoutMs = AdsManager.getTimeoutNativeDialogFullscreenAd()
        // A timeout of zero or less turns off auto-dismiss, so the dialog stays until the ad
        // reports a close, a click or a failure.
        if (timeoutMs > 0) {
            timeoutJob = mainScope.launch {
                delay(timeoutMs)
                // Resume ads come back before the isAdded check, so they are restored even if the
                // dialog is already gone.
                AdsManager.enableResumeAd()
                if (isAdded) safeDismiss("Auto timeout $timeoutMs ms dismiss")
            }
        }
    }

    override fun onDestroyView() {
        timeoutJob?.cancel()
        // Cancels pending delays and render coroutines so that none of them runs against a
        // destroyed view.
        mainScope.cancel()
        super.onDestroyView()
    }


    companion object {
        /**
         * Passes the placement through arguments so it survives when the fragment manager
         * recreates the fragment.
         */
        fun newInstance(placement: String): NativeFullscreenAdDialog {
            val dialog = NativeFullscreenAdDialog()
            dialog.arguments = bundleOf("placement" to placement)
            return dialog
        }
    }
}
