/*
 * Loads, caches and shows one app-open ad for a placement, and tracks its age so that a cached ad
 * older than adExpirationTimeMs is dropped instead of shown. loadAd checks its input, keeps the
 * context weakly, starts an optional timeout coroutine and calls AppOpenAd.load. The load callback
 * goes to handleAdLoaded or handleLoadFailure, which set the status, cancel the timeout and notify
 * adCallBack. showAd either shows a loaded ad at once, or installs a status listener and starts a
 * load so that a later LOADED status calls show. The full-screen callback clears the single-use ad
 * when it is dismissed or fails, and callBackToDismiss runs the caller's one-shot dismiss lambda;
 * adLoadTime, isShowingAd and isTimeoutActive are shared by these paths and the timeout coroutine,
 * alongside the global adClicked and adFullScreenShowing flags on AdsManager.
 */
package com.telsalor.ads.admob

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import com.telsalor.ads.AdsManager
import com.telsalor.ads.base.BaseAdHelper
import com.telsalor.ads.enums.AdStatus
import com.telsalor.ads.enums.AdType
import com.telsalor.ads.model.CommonException

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppOpenAdHelper(placement: String, adUnitId: String) :
    BaseAdHelper(placement, adUnitId) {
    /**
     * Load timeout in milliseconds, passed straight to delay; zero or a negative value starts no
     * timer. The failure message divides by 1000 with integer math, so 2500 is reported as 2
     * seconds.
     */
    var timeoutLoading: Long = 0

    /**
     * Held weakly so the helper does not keep an Activity alive. handleLoadFailure clears it, so
     * after a failed load reloadAd and reloadAdWhenNetworkAvailable find no context and do nothing
     * until loadAd is called again.
     */
    private var context: WeakReference<Context>? = null
    private var appOpenAd: AppOpenAd? = null
    /**
     * The caller's dismiss lambda from showAd; callBackToDismiss runs it once and then sets it to
     * null.
     */
    private var onAdDismiss: (() -> Unit)? = null
    private var timeoutJob: Job? = null

    /**
     * 4 * 60 * 60 * 1000 = 14,400,000 ms, so a cached ad stays usable for four hours after it
     * loads.
     */
    var adExpirationTimeMs: Long = 4 * 60 * 60 * 1000L
    /**
     * Wall-clock time of the last successful load; 0 means no ad, and isAdExpired treats 0 as
     * expired.
     */
    private val adLoadTime = AtomicLong(0L)
    /**
     * True from show() until the ad is dismissed or fails to show; it blocks a second showAd and
     * keeps the timeout from firing over a visible ad.
     */
    private val isShowingAd = AtomicBoolean(false)
    private val isTimeoutActive = AtomicBoolean(false)

    fun loadAd(context: Context?) {
        checkOrInitScope()
        if (isContextValid(context) && isAdUnitIdValid()) {
            this.context = WeakReference(context)

            // A call made while a request is in flight only brings the dialog back and reports
            // onAdLoading; it sends no second request.
            if (isLoading()) {
                AdsManager.logDebug(TAG, "$placement Already loading")
                context?.let { showLoadingDialog(it) }
                adCallBack?.onAdLoading()
                return
            }

            // A fresh cached ad is reported as loaded without going to the network.
            if (isLoaded() && !isAdExpired) {
                AdsManager.logDebug(TAG, "$placement Already loaded and not expired")
                dismissLoadingDialog()
                adCallBack?.onAdLoaded()
                return
            }

            // An expired ad is cleared and reported as a load failure, and then execution falls
            // through to request a new one.
            if (isLoaded() && isAdExpired) {
                AdsManager.logDebug(TAG, "$placement Ad expired, reloading")
                dismissLoadingDialog()
                clearExpiredAd()
                adCallBack?.onAdFailToLoad(CommonException("$placement Ad expired, reloading"))
            }

            // canRetryLoad throttles how often requests may start; a refused attempt ends with a
            // failure callback and sends no request.
            if (!canRetryLoad()) {
                AdsManager.logDebug(TAG, "$placement Load attempt too soon, waiting...")
                dismissLoadingDialog()
                adCallBack?.onAdFailToLoad(CommonException("$placement Load attempt too soon, waiting..."))
                return
            }

            // LOADING is set before the timer and the request start, so any call that arrives
            // meanwhile takes the isLoading branch above.
            updateStatus(AdStatus.LOADING)
            markLoadStart()

            AdsManager.logDebug(TAG, "$placement Starting ad load: $adUnitId")

            startTimeoutIfNeeded()
            loadAppOpenAd(context!!)
        } else {
            AdsManager.logDebug(TAG, "$placement LoadAd failed: invalid context or adUnitId")
            handleLoadFailure(CommonException("Context or adUnitId is invalid"))
        }
    }

    /**
     * Shows the loading dialog and sends the request; the result comes back later through
     * createAdLoadCallback. A synchronous exception is passed to handleDialogError.
     */
    private fun loadAppOpenAd(context: Context) {
        if (!isContextValid(context)) return

        try {
            showLoadingDialog(context)
            adCallBack?.onAdLoading()

            AppOpenAd.load(
                context,
                adUnitId,
                AdRequest.Builder().build(),
                createAdLoadCallback()
            )
        } catch (e: Exception) {
            handleDialogError("Error in context operation", e)
        }
    }

    /**
     * Both branches call markLoadEnd before logging, so loadDuration covers only the time from
     * markLoadStart to the SDK's answer.
     */
    private fun createAdLoadCallback(): AppOpenAdLoadCallback {
        return object : AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                markLoadEnd()
                AdsManager.logKQI(
                    AdType.APP_OPEN, adUnitId, safePlacement,
                    "onAdLoaded", "",
                    loadDuration
                )

                AdsManager.logDebug(TAG, "$placement onAdLoaded in ${loadDuration}ms")

                handleAdLoaded(ad)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                markLoadEnd()
                AdsManager.logKQI(
                    AdType.APP_OPEN, adUnitId, safePlacement,
                    "onAdFailedToLoad", "${error.code} - ${error.message}",
                    loadDuration
                )

                AdsManager.logDebug(
                    TAG,
                    "$placement onAdFailedToLoad $adUnitId: ${error.code} - ${error.message}"
                )

                handleLoadFailure(CommonException(error.code, error.message))
            }
        }
    }

    /**
     * Storing adLoadTime here starts the expiry clock. The status becomes LOADED before adCallBack
     * is notified, so a listener installed by showAd can call show first.
     */
    private fun handleAdLoaded(ad: AppOpenAd) {
        dismissLoadingDialog()
        AdsManager.logAdEvent("af_aoa_api_called", adUnitId, safePlacement)
        appOpenAd = ad
        adLoadTime.set(System.currentTimeMillis())

        setupPaidEventListener(ad)
        updateStatus(AdStatus.LOADED)
        cancelTimeout()
        adCallBack?.onAdLoaded()
    }

    /**
     * Resets the ad and its timestamp, then calls callBackToDismiss so that a caller waiting in
     * showAd can move on even though no ad appeared.
     */
    private fun handleLoadFailure(exception: CommonException) {
        dismissLoadingDialog()
        appOpenAd = null
        adLoadTime.set(0L)
        updateStatus(AdStatus.FAILED)
        cancelTimeout()
        context?.clear()
        adCallBack?.onAdFailToLoad(exception)

        callBackToDismiss()
    }

    private fun setupPaidEventListener(ad: AppOpenAd) {
        // Revenue is reported in micros with the currency code; adSourceName is null when the
        // response has no adapter info.
        ad.setOnPaidEventListener { adValue ->
            AdsManager.logDebug(TAG, "$placement onPaidEvent")
            AdsManager.logAdRevenue(
                AdType.APP_OPEN,
                adUnitId,
                safePlacement,
                adValue.valueMicros,
                adValue.currencyCode,
                ad.responseInfo?.loadedAdapterResponseInfo?.adSourceName
            )
        }
    }


    /**
     * Each early rejection runs onAdFail and then onAdDismiss directly, because onAdDismiss has
     * not yet been stored for callBackToDismiss.
     */
    fun showAd(
        activity: Activity,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        checkOrInitScope()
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

        if (isLoaded() && isAdExpired) {
            AdsManager.logDebug(TAG, "$placement Cannot show ad - ad expired")
            clearExpiredAd()
            onAdFail?.invoke()
            onAdDismiss?.invoke()
            return
        }

        // Stored only after the checks pass, so every later outcome (dismissal, show failure, load
        // failure, timeout) reaches it through callBackToDismiss.
        this.onAdDismiss = onAdDismiss

        // Returns without any callback; the onAdDismiss just stored has replaced the earlier one
        // and runs when the visible ad closes.
        if (isShowingAd.get()) {
            AdsManager.logDebug(TAG, "$placement Ad already showing")
            return
        }

        // While a load is in flight the dialog is shown again and the timer restarts from this
        // call.
        if (isLoading()) {
            showLoadingDialog(activity)
            startTimeoutIfNeeded()
        }

        AdsManager.logDebug(TAG, "$placement Setting up show ad status listener")
        setupShowStatusListener(activity, onAdFail, onAdShow)

        // If the ad is neither loaded nor loadable, nothing more happens here; the listener stays
        // installed for a later status change.
        if (isLoaded()) {
            show(activity)
        } else if (isCanLoadAd()) {
            loadAd(activity)
        }
    }

    /**
     * adClicked is consumed. After a user clicks an ad and comes back, the first showAd is refused
     * and resets the flag, and the next one may pass.
     */
    private fun canShowAd(): Boolean {
        if (AdsManager.adClicked) {
            AdsManager.logDebug(TAG, "$placement Cannot show - ad recently clicked")
            AdsManager.adClicked = false
            return false
        }

        if (AdsManager.adFullScreenShowing) {
            AdsManager.logDebug(TAG, "$placement Cannot show - fullscreen ad already showing")
            return false
        }

        return true
    }

    private fun setupShowStatusListener(
        activity: Activity,
        onAdFail: (() -> Unit)?,
        onAdShow: (() -> Unit)?
    ) {
        // Runs through updateUI. LOADED shows the ad, which covers the case where showAd started
        // the load itself.
        statusListener = { currentStatus ->
            AdsManager.logDebug(TAG, "$placement Status updated: $currentStatus")

            updateUI {
                when (currentStatus) {
                    AdStatus.LOADED -> {
                        show(activity)
                    }

                    AdStatus.FAILED -> {
                        onAdFail?.invoke()
                    }

                    AdStatus.SHOWING -> {
                        onAdShow?.invoke()
                    }

                    AdStatus.NONE, AdStatus.LOADING, AdStatus.DISMISSED -> {
                        // No action needed
                    }
                }
            }
        }
    }

    /**
     * Checks again because this can run long after showAd, from the listener, by which time the ad
     * may be gone, expired or its activity invalid.
     */
    private fun show(activity: Activity) {
        AdsManager.logDebug(TAG, "$placement Showing app open ad")
        val ad = appOpenAd
        if (ad == null) {
            AdsManager.logDebug(TAG, "$placement Cannot show - ad is null")
            handleShowFailure(CommonException("Ad is null"))
            return
        }

        if (isAdExpired) {
            AdsManager.logDebug(TAG, "$placement Cannot show - ad expired just before show")
            clearExpiredAd()
            handleShowFailure(CommonException("Ad expired"))
            return
        }

        if (!isContextValid(activity)) {
            AdsManager.logDebug(TAG, "$placement Cannot show - invalid activity context")
            handleShowFailure(CommonException("Activity is invalid"))
            return
        }

        // The showing flag and the full-screen callback are set before ad.show, so no SDK event
        // can arrive before they are in place.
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

    private fun setupFullScreenContentCallback(ad: AppOpenAd) {
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                AdsManager.logKQI(
                    AdType.APP_OPEN, adUnitId, safePlacement,
                    "onAdShowedFullScreenContent", "age_ms:$adAgeMs",
                    preparationDuration
                )

                AdsManager.logDebug(
                    TAG,
                    "$placement onAdShowedFullScreenContent (ad age: ${adAgeMs}ms)"
                )
                AdsManager.logAdEvent("af_aoa_displayed", adUnitId, safePlacement)
                // The global flag is set only once the ad is actually on screen; handleAdDismissed
                // and handleShowFailure clear it.
                AdsManager.adFullScreenShowing = true
                adCallBack?.onAdShown()
            }

            override fun onAdDismissedFullScreenContent() {
                markShowEnd()
                AdsManager.logKQI(
                    AdType.APP_OPEN, adUnitId, safePlacement,
                    "onAdDismissedFullScreenContent", "",
                    showDuration
                )

                AdsManager.logDebug(
                    TAG,
                    "$placement onAdDismissedFullScreenContent (shown for ${showDuration}ms)"
                )
                handleAdDismissed()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                markShowEnd()

                AdsManager.logKQI(
                    AdType.APP_OPEN, adUnitId, safePlacement,
                    "onAdFailedToShowFullScreenContent", "${error.code} - ${error.message}",
                    preparationDuration
                )

                AdsManager.logDebug(
                    TAG,
                    "$placement onAdFailedToShowFullScreenContent: ${error.code} - ${error.message}"
                )
                handleShowFailure(CommonException(error.code, error.message))
            }

            // Setting adClicked makes the next canShowAd call refuse once.
            override fun onAdClicked() {
                AdsManager.logDebug(TAG, "$placement onAdClicked")
                AdsManager.adClicked = true
                adCallBack?.onAdClick()
            }

            override fun onAdImpression() {
                AdsManager.logDebug(TAG, "$placement onAdImpression")
            }
        }
    }

    /**
     * Reports DISMISSED and then NONE, and drops the ad because an app-open ad is shown only once;
     * the next showAd needs a new load.
     */
    private fun handleAdDismissed() {
        AdsManager.adFullScreenShowing = false
        isShowingAd.set(false)
        updateStatus(AdStatus.DISMISSED)
        updateStatus(AdStatus.NONE)
        appOpenAd = null
        adLoadTime.set(0L)
        callBackToDismiss()
    }

    /**
     * Clears the same state as a dismissal but ends in FAILED and reports onAdFailToShow before
     * the dismiss callbacks.
     */
    private fun handleShowFailure(exception: CommonException) {
        isShowingAd.set(false)
        AdsManager.adFullScreenShowing = false
        updateStatus(AdStatus.FAILED)
        appOpenAd = null
        adLoadTime.set(0L)
        adCallBack?.onAdFailToShow(exception)
        callBackToDismiss()
    }

    /**
     * The caller's lambda runs at most once, whereas adCallBack.onAdDismiss runs on every call.
     */
    private fun callBackToDismiss() {
        onAdDismiss?.invoke()
        onAdDismiss = null
        adCallBack?.onAdDismiss()
    }

    /**
     * Uses >=. With a load at t=1,000,000 and the default 14,400,000, the ad is expired from
     * t=15,400,000 onward.
     */
    val isAdExpired: Boolean
        get() {
            val loadTime = adLoadTime.get()
            return loadTime == 0L || System.currentTimeMillis() - loadTime >= adExpirationTimeMs
        }

    /**
     * Returns 0 when nothing is loaded, rather than time since the epoch.
     */
    val adAgeMs: Long
        get() {
            val loadTime = adLoadTime.get()
            return if (loadTime != 0L) System.currentTimeMillis() - loadTime else 0L
        }

    /**
     * Resets the status to NONE so that the next loadAd requests a new ad.
     */
    private fun clearExpiredAd() {
        AdsManager.logDebug(TAG, "$placement Clearing expired ad (age: ${adAgeMs}ms)")
        appOpenAd = null
        adLoadTime.set(0L)
        updateStatus(AdStatus.NONE)
    }

    /**
     * Cancels any earlier job so only one timer runs. With timeoutLoading at 0 no job starts and
     * isTimeoutActive keeps its value.
     */
    private fun startTimeoutIfNeeded() {
        timeoutJob?.cancel()

        if (timeoutLoading > 0) {
            isTimeoutActive.set(true)
            timeoutJob = adScope.launch {
                delay(timeoutLoading)
                // Checked after the delay because cancelTimeout may clear the flag meanwhile, and
                // an ad already showing must not be failed.
                if (isTimeoutActive.get() && !isShowingAd.get()) {
                    withContext(Dispatchers.Main) {
                        handleTimeoutExpired()
                    }
                }
            }
        }
    }

    /**
     * statusListener is set to null before FAILED is reported, so a waiting showAd gets no
     * onAdFail from the listener; callers learn of the timeout through onAdFailToLoad and the
     * dismiss callbacks.
     */
    internal fun handleTimeoutExpired() {
        AdsManager.logDebug(
            TAG,
            "$placement Ad loading timeout after ${timeoutLoading / 1000} seconds"
        )
        dismissLoadingDialog()
        val e =
            CommonException("Ad loading error due to ${timeoutLoading / 1000}" + " seconds timeout")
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

    /**
     * Combines this helper's own flag with the base class check.
     */
    override fun isShowing(): Boolean = isShowingAd.get() || super.isShowing()

    /**
     * True only for a loaded ad still inside its expiry window, which is when showAd can display
     * it at once.
     */
    val isAdAvailable: Boolean
        get() {
            return isLoaded() && !isAdExpired
        }

    /**
     * Reloads only after a failure or when no fresh ad is held. isAdExpired is also true while
     * loading, and loadAd's isLoading branch handles that case.
     */
    fun reloadAdWhenNetworkAvailable() {
        if (isFailed() || isAdExpired) {
            AdsManager.logDebug(TAG, "$placement Reloading ad when network available")
            context?.get()?.let { loadAd(it) }
        }
    }

    /**
     * Unlike loadAd, this throws away a fresh cached ad and resets timing metrics before
     * requesting a new one with the stored context.
     */
    fun reloadAd() {
        if (isLoading()) {
            AdsManager.logDebug(TAG, "$placement Already loading, skipping reload")
            return
        }

        AdsManager.logDebug(TAG, "$placement Manual reload requested")
        checkOrInitScope()

        appOpenAd = null
        adLoadTime.set(0L)
        updateStatus(AdStatus.NONE)
        resetTimingMetrics()

        context?.get()?.let { loadAd(it) }
    }

    /**
     * Shortening the window can drop the current ad at once; for example, an ad loaded 30 minutes
     * ago is cleared when the window is set to 1,200,000 ms.
     */
    fun setAdExpirationTime(expirationTimeMs: Long) {
        adExpirationTimeMs = expirationTimeMs
        AdsManager.logDebug(TAG, "$placement Ad expiration time set to ${expirationTimeMs}ms")
        if (isLoaded() && isAdExpired) {
            AdsManager.logDebug(TAG, "$placement Current ad expired with new expiration time")
            clearExpiredAd()
        }
    }

    /**
     * Never negative, because expired ads return 0 first. With the default window and 3,600,000 ms
     * elapsed, it returns 10,800,000.
     */
    fun getRemainingTimeMs(): Long {
        val loadTime = adLoadTime.get()
        if (loadTime == 0L || isAdExpired) return 0L

        val elapsed = System.currentTimeMillis() - loadTime
        return adExpirationTimeMs - elapsed
    }

    /**
     * Returns false and changes nothing while a load is in flight; otherwise it cancels the timer
     * and scope, resets all flags and references, and returns true.
     */
    override fun disposeAdSpecificResources(): Boolean {
        if (isLoading()) {
            AdsManager.logDebug(TAG, "$placement Cannot dispose while loading")
            return false
        }

        timeoutJob?.cancel()
        if (adScope.isActive) adScope.cancel()
        adScope.cancel()

        isShowingAd.set(false)
        isTimeoutActive.set(false)
        adLoadTime.set(0L)
        onAdDismiss = null

        context?.clear()
        context = null
        appOpenAd = null

        AdsManager.logDebug(TAG, "$placement Ad-specific resources disposed")
        return true
    }


}
