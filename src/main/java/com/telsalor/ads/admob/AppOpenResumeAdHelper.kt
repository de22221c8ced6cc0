/*
 * Loads, holds and shows a single AppOpenAd for moments when the app resumes, and drops it after
 * one display, a failure or once it is older than the expiration window. loadAd checks its input
 * and the current status, then starts a request and an optional timeout coroutine; the load
 * callback either stores the ad with its load time or resets everything to failed. showAd passes
 * through global AdsManager flags, a per-instance frequency window and an expiry check, installs a
 * status listener that shows the ad once it has loaded, then either shows at once or triggers a
 * load. The shared state is appOpenAd paired with adLoadTime (0 means no ad), isShowingAd,
 * lastResumeShowTime, and a per-call dismiss callback that callBackToDismiss fires at most once.
 */
package com.telsalor.ads.admob

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * App Open Ad Helper for managing app open ads (resume ads).
 */
class AppOpenResumeAdHelper(
    placement: String,
    adUnitId: String,
) : BaseAdHelper(placement, adUnitId) {
    // Ad State Management
    private var appOpenAd: AppOpenAd? = null
    /**
     * Held weakly so the helper does not keep an Activity alive; reloadAd and
     * reloadAdWhenNetworkAvailable reuse it, and it is cleared on load failure and on dispose.
     */
    private var context: WeakReference<Context?>? = null

    // Atomic flags for thread-safe operations
    private val adLoadTime =
        AtomicLong(0L)
    /**
     * Set only when the ad actually appears on screen; 0 means never shown, which removes the
     * frequency limit and makes getTimeSinceLastResumeMs report Long.MAX_VALUE.
     */
    private val lastResumeShowTime =
        AtomicLong(0L)
    /**
     * True from just before ad.show until dismissal or show failure; it blocks overlapping showAd
     * calls and stops a pending timeout from firing.
     */
    private val isShowingAd =
        AtomicBoolean(false)
    /**
     * Checked by the timeout coroutine after its delay, so clearing it through cancelTimeout
     * disarms a timer that is already sleeping.
     */
    private val isTimeoutActive =
        AtomicBoolean(false)
    /**
     * Counts showAd calls that got past every gate, including calls that only started a load; only
     * resetResumeStats and dispose reset it.
     */
    private val resumeAttempts =
        AtomicLong(0L)

    /**
     * Set by each showAd call and cleared inside callBackToDismiss after it runs, so one show
     * request sees at most one dismiss call.
     */
    private var onAdDismiss: (() -> Unit)? = null
    /**
     * Runs only when timeoutLoading (milliseconds) is greater than 0; a value of 0 disables the
     * loading timeout.
     */
    private var timeoutJob: Job? = null

    // Configuration
    var timeoutLoading: Long = 0L
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms; an ad whose adLoadTime is at least this old counts as
     * expired.
     */
    var adExpirationTimeMs: Long = 2 * 60 * 60 * 1000L // 2 hours
    /**
     * Minimum gap between displays. If the last display was at t=100,000, a show at t=120,000 is
     * refused and one at t=131,000 is allowed.
     */
    var resumeFrequencyLimitMs: Long = 30_000L

    /**
     * Loads an App Open Ad
     */
    fun loadAd(
        context: Context?,
    ) {
        checkOrInitScope()

        // An invalid request goes through handleLoadFailure, which also fires the dismiss
        // callbacks, so a caller waiting on showAd is released.
        if (!isContextValid(context) || !isAdUnitIdValid()) {
            AdsManager.logDebug(TAG, "$placement LoadAd failed: invalid context or adUnitId")
            handleLoadFailure(CommonException("Context or adUnitId is invalid"))
            return
        }
        // Stored before the state checks, so the reload methods use the most recent context even
        // when this call returns early.
        this.context = WeakReference(context)
        // A repeated call during a load only shows the dialog again and reports loading; it never
        // starts a second request.
        if (isLoading()) {
            AdsManager.logDebug(TAG, "$placement Already loading")
            context?.let {
                showLoadingDialog(it)
            }
            adCallBack?.onAdLoading()
            return
        } else if (isLoaded() && !isAdExpired()) {
            AdsManager.logDebug(TAG, "$placement Already loaded and not expired")
            dismissLoadingDialog()
            adCallBack?.onAdLoaded()
            return
        } else if (isLoaded() && isAdExpired()) {
            AdsManager.logDebug(TAG, "$placement Ad expired, reloading")
            dismissLoadingDialog()
            clearExpiredAd()
            adCallBack?.onAdFailToLoad(CommonException("$placement Ad expired, reloading"))
        }

        if (!canRetryLoad()) {
            AdsManager.logDebug(TAG, "$placement Load attempt too soon, waiting...")
            dismissLoadingDialog()
            adCallBack?.onAdFailToLoad(CommonException("$placement Load attempt too soon, waiting..."))
            return
        }
        // LOADING is set before the request so that concurrent loadAd calls take the isLoading
        // branch above.
        updateStatus(AdStatus.LOADING)
        markLoadStart()
        AdsManager.logDebug(TAG, "$placement Starting resume ad load: ${this.adUnitId}")
        startTimeoutIfNeeded()
        loadAppOpenResumeAd(context!!)
    }

    private fun loadAppOpenResumeAd(context: Context) {
        if (isContextValid(context)) {
            try {
                showLoadingDialog(context)
                adCallBack?.onAdLoading()
                // Each request gets its own callback object from createAdLoadCallback.
                AppOpenAd.load(
                    context,
                    this.adUnitId,
                    AdRequest.Builder().build(),
                    createAdLoadCallback(),
                )
            } catch (e: Exception) {
                handleDialogError("Error in context operation", e)
            }
        }
    }

    private fun createAdLoadCallback(): AppOpenAd.AppOpenAdLoadCallback =
        object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                // Ends the timing before logging so that loadDuration covers the request itself.
                markLoadEnd()

                AdsManager.logKQI(AdType.APP_OPEN, adUnitId, safePlacement, "onAdLoaded", "resume_ad", loadDuration)
                AdsManager.logDebug(TAG, "$placement Resume ad loaded in ${loadDuration}ms")
                handleAdLoaded(ad)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                markLoadEnd()

                AdsManager.logKQI(
                    AdType.APP_OPEN,
                    adUnitId,
                    safePlacement,
                    "onAdFailedToLoad",
                    "${error.code} - ${error.message}",
                    loadDuration
                )
                AdsManager.logDebug(TAG, "$placement onAdFailedToLoad $adUnitId: ${error.code} - ${error.message}")
                // The SDK error code and message are passed on unchanged inside the
                // CommonException.
                handleLoadFailure(CommonException(error.code, error.message))
            }
        }

    private fun handleAdLoaded(ad: AppOpenAd) {
        dismissLoadingDialog()
        AdsManager.logAdEvent("af_aoa_resume_api_called", adUnitId, safePlacement)
        appOpenAd = ad
        // This timestamp starts the expiry clock that isAdExpired and getAdAgeMs read.
        adLoadTime.set(System.currentTimeMillis())
        setupPaidEventListener(ad)
        updateStatus(AdStatus.LOADED)
        // Cancelled after LOADED is set, so a timer cannot report a timeout for a load that has
        // already succeeded.
        cancelTimeout()
        adCallBack?.onAdLoaded()
    }

    /**
     * Drops any ad and zeroes its load time, marks FAILED, clears the stored context, then reports
     * the load failure and fires the dismiss callbacks.
     */
    private fun handleLoadFailure(exception: CommonException) {
        dismissLoadingDialog()
        appOpenAd = null
        adLoadTime.set(0L)
        updateStatus(AdStatus.FAILED)
        cancelTimeout()
        this.context?.clear()
        adCallBack?.onAdFailToLoad(exception)
        callBackToDismiss()
    }

    private fun setupPaidEventListener(ad: AppOpenAd) {
        // Revenue is logged per paid event; adSourceName is null when the response has no loaded
        // adapter info.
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
     * Shows the App Open Ad with lifecycle-aware callbacks
     */
    fun showAd(
        activity: Activity,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null,
    ) {
        checkOrInitScope()
        // Each gate that fails calls onAdFail and then onAdDismiss and returns before any callback
        // is stored.
        if (!canShowAd()) {
            AdsManager.logDebug(TAG, "$placement Cannot show resume ad - validation failed")
            onAdFail?.invoke()
            onAdDismiss?.invoke()
            return
        }

        if (!isContextValid(activity)) {
            AdsManager.logDebug(TAG, "$placement Cannot show resume ad - invalid activity context")
            onAdFail?.invoke()
            onAdDismiss?.invoke()
            return
        }

        if (!canShowBasedOnFrequency()) {
            AdsManager.logDebug(TAG, "$placement Cannot show resume ad - frequency limit not met")
            onAdFail?.invoke()
            onAdDismiss?.invoke()
            return
        }

        // Only an ad that is loaded and expired is rejected here; an instance with no ad passes
        // and may start a load below.
        if (isLoaded() && isAdExpired()) {
            AdsManager.logDebug(TAG, "$placement Cannot show resume ad - ad expired")
            clearExpiredAd()
            onAdFail?.invoke()
            onAdDismiss?.invoke()
            return
        }
        // Kept for callBackToDismiss, which runs it when the show ends, the show fails, or the
        // load fails or times out.
        this.onAdDismiss = onAdDismiss

        if (isShowingAd.get()) {
            AdsManager.logDebug(TAG, "$placement Resume ad already showing")
            return
        }
        resumeAttempts.incrementAndGet()
        // If a load is already running, the dialog is shown and the timeout restarted; the
        // listener installed below shows the ad once LOADED arrives.
        if (isLoading()) {
            showLoadingDialog(activity)
            startTimeoutIfNeeded()
        }

        AdsManager.logDebug(TAG, "$placement Setting up show ad status listener attempt: ${resumeAttempts.get()}")
        setupShowStatusListener(activity, onAdFail, onAdShow)

        // Handle ad state
        when {
            // A loaded ad is shown now; otherwise, if the base class allows a load, the result
            // arrives later through the status listener.
            isLoaded() -> show(activity)

            isCanLoadAd() -> loadAd(activity)
        }
    }

    private fun canShowAd(): Boolean =
        when {
            // The click flag is consumed: it is reset to false, so only the first resume after an
            // ad click is skipped.
            AdsManager.adClicked -> {
                AdsManager.logDebug(TAG, "$placement Cannot show - ad recently clicked")
                AdsManager.adClicked = false
                false
            }

            // Blocks this ad while any full-screen ad tracked by AdsManager is on screen,
            // including this one.
            AdsManager.adFullScreenShowing -> {
                AdsManager.logDebug(TAG, "$placement Cannot show - fullscreen ad already showing")

                false
            }

            else -> true
        }

    /**
     * Checks if enough time has passed since last resume ad show
     */
    private fun canShowBasedOnFrequency(): Boolean {
        val currentTime = System.currentTimeMillis()
        val lastShowTime = lastResumeShowTime.get()

        // 0 means nothing has been shown yet, so the first show is never limited by frequency.
        return lastShowTime == 0L || (currentTime - lastShowTime) >= resumeFrequencyLimitMs
    }

    private fun setupShowStatusListener(
        activity: Activity,
        onAdFail: (() -> Unit)?,
        onAdShow: (() -> Unit)?,
    ) {
        // Replaces any earlier listener and keeps the activity from this showAd call, so a later
        // LOADED status shows the ad in that activity.
        statusListener = { currentStatus ->
            AdsManager.logDebug(TAG, "$placement Status updated: $currentStatus")

            updateUI {
                when (currentStatus) {
                    AdStatus.LOADED -> show(activity)

                    AdStatus.FAILED -> onAdFail?.invoke()

                    AdStatus.SHOWING -> onAdShow?.invoke()

                    AdStatus.NONE, AdStatus.LOADING, AdStatus.DISMISSED -> Unit
                }
            }
        }
    }

    private fun show(activity: Activity) {
        AdsManager.logDebug(TAG, "$placement Showing app open resume ad")

        // show is also reached later from the status listener, so the null and expiry checks are
        // repeated here.
        val ad =
            appOpenAd ?: run {
                AdsManager.logDebug(TAG, "$placement Cannot show - ad is null")
                handleShowFailure(CommonException("Ad is null"))
                return
            }

        if (isAdExpired()) {
            AdsManager.logDebug(TAG, "$placement Cannot show - ad expired just before show")
            clearExpiredAd()
            handleShowFailure(CommonException("Ad expired"))
            return
        }
        if (isContextValid(activity)) {
            try {
                // Set before ad.show so that a timeout coroutine waking up during the display does
                // nothing.
                isShowingAd.set(true)
                setupFullScreenContentCallback(ad)
                updateStatus(AdStatus.SHOWING)
                markShowStart()
                ad.show(activity)
            } catch (e: Exception) {
                handleDialogError("Error in context operation", e)
            }
        } else {
            handleShowFailure(CommonException("Activity is invalid"))
        }
    }

    private fun setupFullScreenContentCallback(ad: AppOpenAd) {
        ad.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    // The frequency window is measured from the actual display, not from the show
                    // request.
                    lastResumeShowTime.set(System.currentTimeMillis())

                    AdsManager.logKQI(
                        AdType.APP_OPEN,
                        adUnitId,
                        safePlacement,
                        "onAdShowedFullScreenContent",
                        "resume_ad,age_ms:${getAdAgeMs()},attempt:${resumeAttempts.get()}",
                        preparationDuration
                    )
                    AdsManager.logDebug(
                        TAG,
                        "$placement Resume ad shown (ad age: ${getAdAgeMs()}ms, attempt: ${resumeAttempts.get()})"
                    )
                    AdsManager.logAdEvent("af_aoa_resume_displayed", adUnitId, safePlacement)
                    // Set globally so that canShowAd refuses other full-screen shows until
                    // dismissal or show failure clears it.
                    AdsManager.adFullScreenShowing = true

                    adCallBack?.onAdShown()
                }

                override fun onAdDismissedFullScreenContent() {
                    markShowEnd()

                    AdsManager.logKQI(
                        AdType.APP_OPEN,
                        adUnitId,
                        safePlacement,
                        "onAdDismissedFullScreenContent",
                        "resume_ad",
                        showDuration
                    )
                    AdsManager.logDebug(TAG, "$placement Resume ad dismissed (shown for ${showDuration}ms)")
                    handleAdDismissed()
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    markShowEnd()

                    AdsManager.logKQI(
                        AdType.APP_OPEN,
                        adUnitId,
                        safePlacement,
                        "onAdFailedToShowFullScreenContent",
                        "${error.code} - ${error.message}",
                        preparationDuration
                    )
                    AdsManager.logDebug(TAG, "$placement Resume ad failed to show: ${error.code} - ${error.message}")
                    handleShowFailure(CommonException(error.code, error.message))
                }

                override fun onAdClicked() {
                    AdsManager.logDebug(TAG, "$placement Resume ad clicked")
                    // Makes the next canShowAd call return false once, so coming back from the
                    // click target does not start another resume ad.
                    AdsManager.adClicked = true
                    adCallBack?.onAdClick()
                }

                override fun onAdImpression() {
                    AdsManager.logDebug(TAG, "$placement Resume ad impression")
                }
            }
    }

    /**
     * Global and local showing flags are cleared, the status passes through DISMISSED to NONE, and
     * the used ad is dropped before the callbacks run.
     */
    private fun handleAdDismissed() {
        AdsManager.adFullScreenShowing = false
        isShowingAd.set(false)
        updateStatus(AdStatus.DISMISSED)
        updateStatus(AdStatus.NONE) // Reset for next use

        // Clear ad after use (App Open ads are one-time use)
        appOpenAd = null
        adLoadTime.set(0L)

        callBackToDismiss()
    }

    /**
     * Drops the ad after a failed show, so a new load is needed before the next display.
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
     * The per-call callback is nulled after it runs; the base adCallBack dismiss is fired on every
     * call.
     */
    private fun callBackToDismiss() {
        // Call specific dismiss callback
        onAdDismiss?.invoke()
        onAdDismiss = null

        // Call BaseAdHelper dismiss callback
        adCallBack?.onAdDismiss()
    }

    /**
     * Checks if the loaded ad has expired
     */
    fun isAdExpired(): Boolean {
        val loadTime = adLoadTime.get()
        // A load time of 0 means no ad, and no ad counts as expired, so isAdAvailable is false
        // without one.
        if (loadTime == 0L) return true

        val currentTime = System.currentTimeMillis()
        // Loaded at 1,000,000 with the default 7,200,000 window: at 8,199,999 the ad is valid, and
        // at 8,200,000 it is expired.
        return currentTime - loadTime >= adExpirationTimeMs
    }

    /**
     * Gets the age of the current ad in milliseconds
     */
    fun getAdAgeMs(): Long {
        val loadTime = adLoadTime.get()
        return if (loadTime == 0L) 0L else System.currentTimeMillis() - loadTime
    }

    /**
     * Clears expired ad and resets state
     */
    private fun clearExpiredAd() {
        // Resets the status to NONE rather than FAILED and leaves lastResumeShowTime untouched.
        AdsManager.logDebug(TAG, "$placement Clearing expired resume ad (age: ${getAdAgeMs()}ms)")
        appOpenAd = null
        adLoadTime.set(0L)
        updateStatus(AdStatus.NONE)
    }

    /**
     * Gets time since last resume ad show
     */
    fun getTimeSinceLastResumeMs(): Long {
        val lastShowTime = lastResumeShowTime.get()
        // Never having shown an ad reports Long.MAX_VALUE, so any threshold comparison counts it
        // as long enough.
        return if (lastShowTime == 0L) Long.MAX_VALUE else System.currentTimeMillis() - lastShowTime
    }

    private fun startTimeoutIfNeeded() {
        // Only one timer exists; calling this again from showAd restarts the full delay.
        timeoutJob?.cancel()

        if (timeoutLoading > 0L) {
            isTimeoutActive.set(true)

            timeoutJob =
                adScope.launch {
                    delay(timeoutLoading)

                    // The work is skipped if cancelTimeout cleared the flag or an ad is on screen
                    // at the deadline.
                    if (isTimeoutActive.get() && !isShowingAd.get()) {
                        withContext(Dispatchers.Main) {
                            handleTimeoutExpired()
                        }
                    }
                }
        }
    }

    private fun handleTimeoutExpired() {
        // Seconds use integer division: 10,000 ms logs as 10, and 1,500 ms logs as 1.
        AdsManager.logDebug(TAG, "$placement Resume ad loading timeout after ${timeoutLoading / 1000} seconds")
        dismissLoadingDialog()

        val timeoutException =
            CommonException(
                "Resume ad loading error due to ${timeoutLoading / 1000} seconds timeout",
            )

        // The SDK request is not cancelled here; only callers are told that the load failed.
        adCallBack?.onAdFailToLoad(timeoutException)
        callBackToDismiss()

        // Reset state
        statusListener = null
        isTimeoutActive.set(false)
        updateStatus(AdStatus.FAILED)
    }

    private fun cancelTimeout() {
        // Clears both the job and the flag, so a timer already past its delay also does nothing.
        timeoutJob?.cancel()
        timeoutJob = null
        isTimeoutActive.set(false)
    }

    /**
     * Adds the local flag, which is set before the SDK confirms the display, to the base class
     * view.
     */
    override fun isShowing(): Boolean = isShowingAd.get() || super.isShowing()

    /**
     * Checks if ad is loaded and ready to show (not expired)
     */
    fun isAdAvailable(): Boolean = isLoaded() && !isAdExpired()

    /**
     * Checks if we can show a resume ad based on frequency and availability
     */
    fun canShowResumeAdNow(): Boolean = isAdAvailable() && canShowBasedOnFrequency()

    /**
     * Reloads ad when network is available (for failed ads or expired ads)
     */
    fun reloadAdWhenNetworkAvailable() {
        // Expired also covers having no ad at all, because adLoadTime is 0 in that case.
        if (isFailed() || isAdExpired()) {
            AdsManager.logDebug(TAG, "$placement Reloading resume ad when network available")
            // The weak reference is empty after handleLoadFailure or dispose has cleared it, and
            // then nothing is loaded.
            context?.get()?.let { ctx -> loadAd(ctx) }
        }
    }

    /**
     * Reloads ad
     */
    fun reloadAd() {
        // Check if already loading to prevent unnecessary reloads
        if (isLoading()) {
            AdsManager.logDebug(TAG, "$placement Already loading, skipping reload")
            return
        }

        // Unlike loadAd, this discards even a valid, unexpired ad and resets the timing metrics
        // before loading again.
        AdsManager.logDebug(TAG, "$placement Manual resume ad reload requested")
        checkOrInitScope()

        // Clear current state
        appOpenAd = null
        adLoadTime.set(0L)
        updateStatus(AdStatus.NONE)
        resetTimingMetrics()

        context?.get()?.let { ctx -> loadAd(ctx) }
    }

    /**
     * Sets custom resume ad frequency limit
     */
    fun setResumeFrequencyLimit(frequencyLimitMs: Long) {
        // No range check is made; with 0, every show passes the frequency gate, because the
        // elapsed time is at least 0.
        this.resumeFrequencyLimitMs = frequencyLimitMs
        AdsManager.logDebug(TAG, "$placement Resume frequency limit set to ${frequencyLimitMs}ms")
    }

    /**
     * Sets custom ad expiration time
     */
    fun setAdExpirationTime(expirationTimeMs: Long) {
        // Expiry is computed at check time from adLoadTime, so a shorter window applies at once to
        // the ad already loaded.
        this.adExpirationTimeMs = expirationTimeMs
        AdsManager.logDebug(TAG, "$placement Resume ad expiration time set to ${expirationTimeMs}ms")

        // Check if current ad has expired with new expiration time
        if (isLoaded() && isAdExpired()) {
            AdsManager.logDebug(TAG, "$placement Current resume ad expired with new expiration time")
            clearExpiredAd()
        }
    }

    /**
     * Gets detailed statistics for debugging
     */
    fun getResumeStats(): ResumeAdStats =
        ResumeAdStats(
            totalAttempts = resumeAttempts.get(),
            timeSinceLastShow = getTimeSinceLastResumeMs(),
            adAge = getAdAgeMs(),
            isExpired = isAdExpired(),
            canShowNow = canShowResumeAdNow(),
        )

    /**
     * Resets resume ad statistics and state
     */
    fun resetResumeStats() {
        // Only the counters are reset; a loaded ad and its load time are kept.
        resumeAttempts.set(0L)
        lastResumeShowTime.set(0L)
        AdsManager.logDebug(TAG, "$placement Resume ad statistics reset")
    }

    /**
     * Disposal is refused while a load is running; otherwise the timer and adScope are cancelled
     * and all per-instance state is reset, including the frequency window.
     */
    override fun disposeAdSpecificResources(): Boolean =
        if (isLoading()) {
            AdsManager.logDebug(TAG, "$placement Cannot dispose while loading")
            false
        } else {
            timeoutJob?.cancel()
            adScope.cancel()

            isShowingAd.set(false)
            isTimeoutActive.set(false)
            adLoadTime.set(0L)

            lastResumeShowTime.set(0L)
            resumeAttempts.set(0L)

            onAdDismiss = null

            context?.clear()
            appOpenAd = null

            AdsManager.logDebug(TAG, "$placement Resume ad specific resources disposed")
            true
        }

    // Data class for resume ad statistics
    data class ResumeAdStats(
        val totalAttempts: Long,
        val timeSinceLastShow: Long,
        val adAge: Long,
        val isExpired: Boolean,
        val canShowNow: Boolean,
    )
}
