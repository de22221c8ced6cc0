/*
 * Loads and shows one AdMob interstitial for a placement, moving the status kept in BaseAdHelper
 * through NONE, LOADING, LOADED, SHOWING, DISMISSED and FAILED. loadAd checks its input, returns
 * early when a load is running, an ad is stored or a retry comes too soon, and otherwise starts
 * the SDK load and an optional timeout. showAd installs a status listener, so a later change to
 * LOADED shows the ad, SHOWING runs onAdShow and FAILED runs onAdFail; it shows at once if an ad
 * is already stored. Global flags on AdsManager, adClicked and adFullScreenShowing, can block a
 * show. Load failure, show failure, dismissal and timeout each end in callBackToDismiss.
 */
package com.telsalor.ads.admob

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.telsalor.ads.AdsManager
import com.telsalor.ads.base.BaseAdHelper
import com.telsalor.ads.enums.AdStatus
import com.telsalor.ads.enums.AdType
import com.telsalor.ads.model.CommonException
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Interstitial ad helper
 * Manages the lifecycle of interstitial ads
 *
 * @param adUnitId The AdMob ad unit ID for interstitial ads
 */
class InterstitialAdHelper(
    placement: String,
    adUnitId: String
) : BaseAdHelper(placement, adUnitId) {

    /**
     * The ad held between load and show; it is set to null after dismissal, after a load or show
     * failure, on reload and on dispose.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Coroutine in adScope that calls handleTimeoutExpired after timeoutLoading ms;
     * startTimeoutIfNeeded cancels and replaces it.
     */
    private var timeoutJob: Job? = null
    /**
     * Dismiss callback from the latest showAd call; callBackToDismiss runs it once and then clears
     * it.
     */
    private var onAdDismiss: (() -> Unit)? = null
    /**
     * True from onAdShowedFullScreenContent until dismissal, so a show failure reported after the
     * ad appeared is only logged.
     */
    private var isShowAd: Boolean = false

    // Context and loading
    private var context: WeakReference<Context>? = null

    // State flags
    private val isShowingAd = AtomicBoolean(false)
    /**
     * Checked by the timeout coroutine after its delay; cancelTimeout clears it so a load that
     * already finished is not turned into FAILED.
     */
    private val isTimeoutActive = AtomicBoolean(false)

    /**
     * Configurable timeout for ad loading in milliseconds
     * @property timeoutLoading Default is 0 (no timeout)
     */
    // Timeout
    var timeoutLoading: Long = 0

    /* ===== Loading ===== */

    /**
     * Loads an interstitial ad
     * Implements flow with callback, loading indicator, and timeout
     */
    fun loadAd(context: Context?) {
        checkOrInitScope()

        // Invalid input goes through handleLoadFailure and sets FAILED and runs the dismiss
        // callback, while the when branches below only notify adCallBack and leave status
        // unchanged.
        if (!isContextValid(context) || !isAdUnitIdValid()) {
            AdsManager.logDebug(TAG, "$placement LoadAd failed: invalid context or adUnitId")
            handleLoadFailure(
                CommonException("Context or adUnitId is invalid")
            )
            return
        }

        // Kept weakly so reloadAd and reloadAdWhenNetworkAvailable can load again later without
        // holding the Activity.
        this.context = WeakReference(context)

        // A running load shows the dialog again and reports loading, a stored ad reports loaded at
        // once, and canRetryLoad throttles repeated attempts.
        when {
            isLoading() -> {
                AdsManager.logDebug(TAG, "$placement Already loading")
                context?.let { showLoadingDialog(it) }
                adCallBack?.onAdLoading()
                return
            }

            isLoaded() -> {
                AdsManager.logDebug(TAG, "$placement Already loaded")
                dismissLoadingDialog()
                adCallBack?.onAdLoaded()
                return
            }

            !canRetryLoad() -> {
                AdsManager.logDebug(TAG, "$placement Load attempt too soon, waiting...")
                dismissLoadingDialog()
                adCallBack?.onAdFailToLoad(CommonException("$placement Load attempt too soon, waiting..."))
                return
            }
        }

        updateStatus(AdStatus.LOADING)
        // Starts the interval that markLoadEnd closes in the load callback to give loadDuration.
        markLoadStart()

        AdsManager.logDebug(TAG, "$placement Starting ad load: $adUnitId")
        loadInterstitialAd(context!!)
        // The timer starts only after the request is issued; with timeoutLoading at 0 the load
        // waits for the SDK callback alone.
        startTimeoutIfNeeded()
    }

    private fun loadInterstitialAd(context: Context) {
        if (!isContextValid(context)) return

        try {
            showLoadingDialog(context)
            adCallBack?.onAdLoading()

            InterstitialAd.load(
                context,
                adUnitId,
                AdRequest.Builder().build(),
                createAdLoadCallback()
            )
        } catch (e: Exception) {
            handleDialogError("Error in context operation", e)
        }
    }

    private fun createAdLoadCallback() =
        object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                markLoadEnd()

                AdsManager.logKQI(
                    AdType.INTERSTITIAL,
                    adUnitId,
                    safePlacement,
                    "onAdLoaded",
                    "",
                    loadDuration
                )
                AdsManager.logDebug(TAG, "$placement onAdLoaded in ${loadDuration}ms")
                handleAdLoaded(ad)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                markLoadEnd()

                AdsManager.logKQI(
                    AdType.INTERSTITIAL,
                    adUnitId,
                    safePlacement,
                    "onAdFailedToLoad",
                    "${error.code} - ${error.message}",
                    loadDuration
                )
                AdsManager.logDebug(TAG, "$placement onAdFailedToLoad $adUnitId: ${error.code} - ${error.message}")
                handleLoadFailure(
                    CommonException(error.code, error.message)
                )
            }
        }

    /**
     * The timeout is cancelled first so it cannot turn this success into FAILED; LOADED then
     * reaches any listener set by showAd, which shows the ad.
     */
    private fun handleAdLoaded(ad: InterstitialAd) {
        cancelTimeout()
        dismissLoadingDialog()
        AdsManager.logAdEvent("af_inters_api_called", adUnitId, safePlacement)

        interstitialAd = ad
        setupPaidEventListener(ad)

        updateStatus(AdStatus.LOADED)
        adCallBack?.onAdLoaded()
    }

    /**
     * Clearing the weak context means reloadAdWhenNetworkAvailable finds nothing to reload until a
     * new loadAd call supplies a context.
     */
    private fun handleLoadFailure(exception: CommonException) {
        cancelTimeout()
        dismissLoadingDialog()

        interstitialAd = null
        updateStatus(AdStatus.FAILED)
        context?.clear()
        adCallBack?.onAdFailToLoad(exception)
        callBackToDismiss()
    }

    private fun setupPaidEventListener(ad: InterstitialAd) {
        // Logs revenue in micros with the currency and the source adapter name each time the SDK
        // reports a paid event for this ad.
        ad.onPaidEventListener = OnPaidEventListener { adValue ->
            AdsManager.logDebug(TAG, "$placement onPaidEvent")
            AdsManager.logAdRevenue(
                AdType.INTERSTITIAL,
                adUnitId,
                safePlacement,
                adValue.valueMicros,
                adValue.currencyCode,
                ad.responseInfo?.loadedAdapterResponseInfo?.adSourceName
            )
        }
    }

    /*-------------------------------Show Page-------------------------------*/

    /**
     * Shows an interstitial ad with complete lifecycle handling
     *
     * @param activity The activity context for showing the ad
     * @param onAdFail Optional callback when ad fails to load or show
     * @param onAdShow Optional callback when ad is successfully shown
     * @param onAdDismiss Optional callback when ad is dismissed
     */
    fun showAd(
        activity: Activity,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        checkOrInitScope()

        // No dismiss callback is stored yet, so both caller callbacks are run directly here.
        if (!canShowAd()) {
            AdsManager.logDebug(TAG, "$placement Cannot show ad - validation failed")
            onAdFail?.invoke()
            onAdDismiss?.invoke()
            return
        }

        if (!isContextValid(activity)) {
            AdsManager.logDebug(TAG, "$placement Cannot show ad - invalid activity context")
            onAdFail?.invoke()
            onAdDismiss?.invoke()
            return
        }

        // Store the dismiss callback
        this.onAdDismiss = onAdDismiss

        // The dismiss callback is stored before this check, so a call made while the ad is on
        // screen replaces the callback that dismissal will run.
        if (isShowingAd.get()) {
            AdsManager.logDebug(TAG, "$placement Ad already showing")
            return
        }

        // While a load runs, the dialog and a fresh timeout cover the wait, and the listener below
        // shows the ad when status turns LOADED.
        if (isLoading()) {
            showLoadingDialog(activity)
            startTimeoutIfNeeded()
        }

        AdsManager.logDebug(TAG, "$placement Setting up show ad status listener")
        setupShowStatusListener(activity, onAdFail, onAdShow)

        // When a load is running or isCanLoadAd is false, neither branch runs and only the
        // listener acts later.
        when {
            isLoaded() -> show(activity)
            isCanLoadAd() -> loadAd(activity)
        }
    }

    /**
     * A recent click blocks only one show because adClicked is reset here; adFullScreenShowing is
     * not reset here and stays set until handleAdDismissed or handleShowFailure clears it.
     */
    private fun canShowAd(): Boolean {
        return when {
            AdsManager.adClicked -> {
                AdsManager.logDebug(TAG, "$placement Cannot show - ad recently clicked")
                AdsManager.adClicked = false
                false
            }
            AdsManager.adFullScreenShowing -> {
                AdsManager.logDebug(TAG, "$placement Cannot show - fullscreen ad already showing")
                false
            }
            else -> true
        }
    }

    private fun setupShowStatusListener(
        activity: Activity,
        onAdFail: (() -> Unit)?,
        onAdShow: (() -> Unit)?
    ) {
        // Replaces any earlier listener and holds this activity, so a later LOADED shows the ad in
        // it.
        statusListener = { currentStatus ->
            AdsManager.logDebug(TAG, "$placement Status updated: $currentStatus")

            updateUI {
                when (currentStatus) {
                    // The DISMISSED and NONE changes made by handleAdDismissed pass through here
                    // without effect.
                    AdStatus.NONE, AdStatus.LOADING, AdStatus.DISMISSED -> Unit
                    AdStatus.LOADED -> show(activity)
                    AdStatus.FAILED -> onAdFail?.invoke()
                    AdStatus.SHOWING -> onAdShow?.invoke()
                }
            }
        }
    }

    /**
     * isShowingAd is set before ad.show so a pending timeout skips expiry, and the content
     * callback is attached before show so no event is missed.
     */
    private fun show(activity: Activity) {
        AdsManager.logDebug(TAG, "$placement Showing interstitial ad")

        val ad = interstitialAd
        if (ad == null) {
            AdsManager.logDebug(TAG, "$placement Cannot show - ad is null")
            handleShowFailure(CommonException("Ad is null"))
            return
        }

        // Cancelled before the activity check, so an invalid activity fails through
        // handleShowFailure and not through the timeout.
        cancelTimeout()

        if (!isContextValid(activity)) {
            AdsManager.logDebug(TAG, "$placement Cannot show - invalid activity context")
            handleShowFailure(CommonException("Activity is invalid"))
            return
        }

        try {
            isShowingAd.set(true)
            setupFullScreenContentCallback(ad)
            updateStatus(AdStatus.SHOWING)
            markShowStart()
            ad.show(activity)
        } catch (e: Exception) {
            handleDialogError("Error in context operation", e)
        }
    }

    private fun setupFullScreenContentCallback(ad: InterstitialAd) {
        // Reset for each show, since the same helper may show several ads in turn.
        isShowAd = false
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {

            override fun onAdShowedFullScreenContent() {
                isShowAd = true
                AdsManager.logKQI(
                    AdType.INTERSTITIAL,
                    adUnitId,
                    safePlacement,
                    "onAdShowedFullScreenContent",
                    "",
                    preparationDuration
                )
                AdsManager.logDebug(TAG, "$placement onAdShowedFullScreenContent")
                AdsManager.logAdEvent("af_inters_displayed", adUnitId, safePlacement)

                // While set, canShowAd refuses every show until dismissal or a show failure clears
                // it.
                AdsManager.adFullScreenShowing = true
                adCallBack?.onAdShown()
            }

            override fun onAdDismissedFullScreenContent() {
                isShowAd = false
                markShowEnd()
                AdsManager.logKQI(
                    AdType.INTERSTITIAL,
                    adUnitId,
                    safePlacement,
                    "onAdDismissedFullScreenContent",
                    "",
                    showDuration
                )
                AdsManager.logDebug(TAG, "$placement onAdDismissedFullScreenContent (shown for ${showDuration}ms)")
                handleAdDismissed()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                // A failure after the ad appeared leaves status at SHOWING and the flags set, for
                // dismissal to clear.
                if (isShowAd){
                    Log.e(TAG, "$placement onAdFailedToShowFullScreenContent: ${error.code} - ${error.message}, ShowAd: $isShowAd" )
                    return
                }
                markShowEnd()
                AdsManager.logKQI(
                    AdType.INTERSTITIAL,
                    adUnitId,
                    safePlacement,
                    "onAdFailedToShowFullScreenContent",
                    "${error.code} - ${error.message}",
                    preparationDuration
                )
                AdsManager.logDebug(TAG, "$placement onAdFailedToShowFullScreenContent: ${error.code} - ${error.message}")
                handleShowFailure(
                    CommonException(error.code, error.message)
                )
            }

            override fun onAdClicked() {
                AdsManager.logDebug(TAG, "$placement onAdClicked")
                // Read by canShowAd, which refuses the next show once and then resets it.
                AdsManager.adClicked = true
                adCallBack?.onAdClick()
            }

            override fun onAdImpression() {
                AdsManager.logDebug(TAG, "$placement onAdImpression")
            }
        }
    }

    /**
     * Status moves DISMISSED then NONE, and the show listener ignores both; the ad is dropped, so
     * the next showAd must load a new one.
     */
    private fun handleAdDismissed() {
        // Record the time of the last interstitial
        AdsManager.setLastInterstitialTime(System.currentTimeMillis())

        // Clean up ad-specific state
        AdsManager.adFullScreenShowing = false
        isShowingAd.set(false)

        updateStatus(AdStatus.DISMISSED)

        // Reset to NONE so a new load can start
        updateStatus(AdStatus.NONE)

        interstitialAd = null

        // Invoke callback
        callBackToDismiss()
    }

    /**
     * FAILED reaches the show listener, which runs onAdFail, and callBackToDismiss runs
     * onAdDismiss, so the caller gets both.
     */
    private fun handleShowFailure(exception: CommonException) {
        isShowingAd.set(false)
        AdsManager.adFullScreenShowing = false
        updateStatus(AdStatus.FAILED)
        interstitialAd = null
        adCallBack?.onAdFailToShow(exception)
        callBackToDismiss()
    }

    private fun callBackToDismiss() {
        // Invoke dismiss callback
        this.onAdDismiss?.invoke()
        // Cleared after the call so a later terminal event does not run the same callback twice.
        this.onAdDismiss = null

        adCallBack?.onAdDismiss()
    }

    /* ===== Timeout ===== */

    private fun startTimeoutIfNeeded() {
        timeoutJob?.cancel()

        // For example, with timeoutLoading 5000, after 5 s, if cancelTimeout has not run and no ad
        // is showing, handleTimeoutExpired runs on the main dispatcher.
        if (timeoutLoading > 0) {
            isTimeoutActive.set(true)
            timeoutJob = adScope.launch {
                delay(timeoutLoading)

                if (isTimeoutActive.get() && !isShowingAd.get()) {
                    withContext(Dispatchers.Main) {
                        handleTimeoutExpired()
                    }
                }
            }
        }
    }

    /**
     * statusListener is set to null before FAILED, so a waiting showAd does not run onAdFail and
     * learns of it through onAdDismiss; the SDK load is not stopped, and a later onAdLoaded still
     * stores the ad and sets LOADED. The seconds use integer division, so 1500 ms is reported as
     * 1.
     */
    internal fun handleTimeoutExpired() {
        AdsManager.logDebug(TAG, "$placement Ad loading timeout after ${timeoutLoading/1000} seconds")
        dismissLoadingDialog()
        val e = CommonException("Ad loading error due to ${timeoutLoading/1000} seconds timeout")
        adCallBack?.onAdFailToLoad(e)
        callBackToDismiss()
        statusListener = null
        isTimeoutActive.set(false)
        updateStatus(AdStatus.FAILED)
    }

    private fun cancelTimeout() {
        timeoutJob?.cancel()
        timeoutJob = null
        isTimeoutActive.set(false)
    }

    /* ===== Utilities ===== */

    override fun isShowing(): Boolean {
        // True if this helper marked a show in progress or the base class reports one.
        return isShowingAd.get() || super.isShowing()
    }

    fun reloadAdWhenNetworkAvailable() {
        // Acts only after a failed load and only while the weak context still holds an object.
        if (isFailed()) {
            AdsManager.logDebug(TAG, "$placement Reloading ad when network available")
            context?.get()?.let { loadAd(it) }
        }
    }

    /**
     * Reload ad
     */
    fun reloadAd() {
        // A running load is left alone so two requests are not issued.
        if (isLoading()) {
            AdsManager.logDebug(TAG, "$placement Already loading, skipping reload")
            return
        }

        AdsManager.logDebug(TAG, "$placement Manual reload requested")

        checkOrInitScope()
        // Dropping the ad and resetting status to NONE makes loadAd skip its already-loaded
        // branch; loadAd may still stop at the canRetryLoad check.
        interstitialAd = null
        updateStatus(AdStatus.NONE)
        resetTimingMetrics()
        context?.get()?.let { loadAd(it) }
    }

    override fun disposeAdSpecificResources(): Boolean {
        // Returns false and changes nothing while a load runs, so the caller can try again later.
        if (isLoading()) {
            AdsManager.logDebug(TAG, "$placement Cannot dispose while loading")
            return false
        }

        // Cancel any pending operations
        timeoutJob?.cancel()
        // Cancelling adScope stops pending timeout work; loadAd, showAd and reloadAd call
        // checkOrInitScope before using the helper again.
        adScope.cancel()

        // Clear state flags
        isShowingAd.set(false)
        isTimeoutActive.set(false)

        // Clear callbacks
        onAdDismiss = null

        // Clear references
        context?.clear()
        interstitialAd = null

        AdsManager.logDebug(TAG, "$placement Ad-specific resources disposed")
        return true
    }
}
