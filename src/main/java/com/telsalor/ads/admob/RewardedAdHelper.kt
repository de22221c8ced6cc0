/*
 * Wraps one AdMob rewarded ad unit: it loads an ad, shows it, reports the reward and cleans up
 * after dismissal or failure. loadAd moves the status to LOADING and asks RewardedAd.load; the
 * load callback then goes to handleAdLoaded or handleLoadFailure. showAd stores per-show callbacks
 * and installs a status listener, so a show requested during a load starts once the status becomes
 * LOADED. show attaches a FullScreenContentCallback whose dismiss and failure paths end in
 * callBackToDismiss. An optional coroutine timeout, launched in adScope, can fail a load that
 * takes too long, and the atomic flags hold the state that this coroutine also reads.
 */
package com.telsalor.ads.admob

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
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

class RewardedAdHelper(placement: String, adUnitId: String) : BaseAdHelper(placement, adUnitId) {

    /**
     * Load timeout in milliseconds, passed to delay; 0 or any negative value turns the timeout
     * off.
     */
    var timeoutLoading: Long = 0

    // Rewarded ad state
    private var rewardedAd: RewardedAd? = null
    /**
     * Reward callback for the current show only; callBackToDismiss clears it, so each showAd call
     * must supply it again.
     */
    private var onUserEarnedReward: ((RewardItem) -> Unit)? = null
    /**
     * Atomic because the timeout coroutine reads it from adScope, outside the callback flow.
     */
    private val isShowingAd = AtomicBoolean(false)

    // Context used for loading and reloading
    private var context: WeakReference<Context>? = null

    // Callbacks
    private var onAdDismiss: (() -> Unit)? = null

    // Timeout handling
    private val isTimeoutActive = AtomicBoolean(false)
    /**
     * Holds at most one pending timeout; startTimeoutIfNeeded cancels the previous job before it
     * launches a new one.
     */
    private var timeoutJob: Job? = null

    // Track if user earned reward
    private val isRewardEarned = AtomicBoolean(false)

    // Load ad - Load ad without showing
    fun loadAd(context: Context?) {
        // Runs first because disposeAdSpecificResources cancels adScope, and the timeout needs a
        // live scope.
        checkOrInitScope()

        // An invalid request goes through the normal failure path, so callers still get
        // onAdFailToLoad and their dismiss callback.
        if (!isContextValid(context) || !isAdUnitIdValid()) {
            AdsManager.logDebug(TAG, "$placement LoadAd failed: invalid context or adUnitId")
            handleLoadFailure(CommonException("Context or adUnitId is invalid"))
            return
        }

        // Held weakly so the helper does not keep an Activity alive; reloadAd and
        // reloadAdWhenNetworkAvailable reuse it.
        this.context = WeakReference(context)

        // The first match wins, so a load already in flight or a stored ad is reported again
        // without starting a second request.
        when {
            isLoading() -> {
                AdsManager.logDebug(TAG, "$placement Already loading")
                if (context != null) {
                    showLoadingDialog(context)
                }
                adCallBack?.onAdLoading()
                return
            }
            isLoaded() -> {
                AdsManager.logDebug(TAG, "$placement Already loaded")
                dismissLoadingDialog()
                adCallBack?.onAdLoaded()
                return
            }
            // The rate limit is checked only after the loading and loaded cases, so an existing ad
            // is never refused as too soon.
            !canRetryLoad() -> {
                AdsManager.logDebug(TAG, "$placement Load attempt too soon, waiting...")
                dismissLoadingDialog()
                adCallBack?.onAdFailToLoad(CommonException("$placement Load attempt too soon, waiting..."))
                return
            }
        }

        // Start loading
        updateStatus(AdStatus.LOADING)
        markLoadStart()
        AdsManager.logDebug(TAG, "$placement Starting ad load: $adUnitId")

        // Started before the request so that the timeout also covers slow SDK responses.
        startTimeoutIfNeeded()
        loadRewardedAd(context!!)
    }

    private fun loadRewardedAd(context: Context) {
        if (!isContextValid(context)) return

        try {
            // The dialog opens before the SDK call; every exit path (loaded, failed, timeout)
            // later calls dismissLoadingDialog.
            showLoadingDialog(context)
            adCallBack?.onAdLoading()
            RewardedAd.load(context, adUnitId, AdRequest.Builder().build(), createAdLoadCallback())
        } catch (e: Exception) {
            handleDialogError("Error in context operation", e)
        }
    }

    private fun createAdLoadCallback() = object : RewardedAdLoadCallback() {
        override fun onAdLoaded(ad: RewardedAd) {
            // markLoadEnd must run before loadDuration is read on the next lines.
            markLoadEnd() // Record end time
            AdsManager.logKQI(AdType.REWARDED, adUnitId, safePlacement, "onAdLoaded", "", loadDuration)
            AdsManager.logDebug(TAG, "$placement onAdLoaded in ${loadDuration}ms")
            handleAdLoaded(ad)
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            markLoadEnd() // Record end time even for failure
            AdsManager.logKQI(AdType.REWARDED, adUnitId, safePlacement, "onAdFailedToLoad",
                "${error.code} - ${error.message}", loadDuration)
            AdsManager.logDebug(TAG, "$placement onAdFailedToLoad $adUnitId: ${error.code} - ${error.message}")
            handleLoadFailure(CommonException(error.code, error.message))
        }
    }

    private fun handleAdLoaded(ad: RewardedAd) {
        dismissLoadingDialog()
        AdsManager.logAdEvent("af_reward_api_called", adUnitId, safePlacement)

        // The ad is stored before updateStatus(LOADED), so a status listener that reacts to LOADED
        // by calling show finds a non-null ad.
        rewardedAd = ad
        setupPaidEventListener(ad)
        updateStatus(AdStatus.LOADED)
        // Cancelling here clears isTimeoutActive, so a timeout job that is still sleeping does
        // nothing when it wakes.
        cancelTimeout()

        adCallBack?.onAdLoaded()
    }

    private fun handleLoadFailure(exception: CommonException) {
        dismissLoadingDialog()
        // Drops any stale ad so that a later isLoaded check cannot show it.
        rewardedAd = null
        updateStatus(AdStatus.FAILED)
        cancelTimeout()
        // Clearing the weak reference means reloadAdWhenNetworkAvailable finds no context after
        // this path and does not reload.
        context?.clear()
        adCallBack?.onAdFailToLoad(exception)
        // A load failure also ends any pending show, so a waiting showAd caller gets its
        // onAdDismiss.
        callBackToDismiss()
    }

    private fun setupPaidEventListener(ad: RewardedAd) {
        ad.setOnPaidEventListener { adValue ->
            AdsManager.logDebug(TAG, "$placement onPaidEvent")
            // valueMicros is the revenue in millionths of the currency unit; adSourceName is null
            // when response info is missing.
            AdsManager.logAdRevenue(
                AdType.REWARDED,
                adUnitId,
                safePlacement,
                adValue.valueMicros,
                adValue.currencyCode,
                ad.responseInfo?.loadedAdapterResponseInfo?.adSourceName
            )
        }
    }

    // Show ad with all callbacks
    fun showAd(
        activity: Activity,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null,
        onUserEarnedReward: ((RewardItem) -> Unit)? = null
    ) {
        // The failure paths below call both onAdFail and onAdDismiss, so callers can always rely
        // on the dismiss callback.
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

        // Save callbacks
        this.onAdDismiss = onAdDismiss
        // Stored before the already-showing check, so a second call during a show replaces the
        // callbacks of the current show.
        this.onUserEarnedReward = onUserEarnedReward

        // If already showing, just return and don't reset anything
        if (isShowingAd.get()) {
            AdsManager.logDebug(TAG, "$placement Ad already showing")
            return
        }

        // Reset reward earned state only when starting a new ad show
        isRewardEarned.set(false)

        // If currently loading, show dialog and wait
        if (isLoading()) {
            // When a load is already running, neither branch of the when below matches, and the
            // status listener performs the show later.
            showLoadingDialog(activity)
            startTimeoutIfNeeded()
        }

        AdsManager.logDebug(TAG, "$placement Setting up show ad status listener")
        // The listener replaces any earlier one, so only the most recent showAd call's activity
        // and callbacks react to status changes.
        setupShowStatusListener(activity, onAdFail, onAdShow)

        // Handle based on current state
        when {
            // With nothing loaded, isCanLoadAd decides whether to start a load; when it returns
            // false, nothing else happens here.
            isLoaded() -> show(activity)
            isCanLoadAd() -> loadAd(activity)
        }
    }

    private fun canShowAd(): Boolean {
        return when {
            // A click blocks only one show attempt, because the flag is reset here.
            AdsManager.adClicked -> {
                AdsManager.logDebug(TAG, "$placement Cannot show - ad recently clicked")
                // Consumes the flag that onAdClicked set, so the next showAd call can proceed.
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
        // The lambda runs inside updateUI with whatever status it is given; handleTimeoutExpired
        // clears it before it reports FAILED.
        statusListener = { currentStatus ->
            AdsManager.logDebug(TAG, "$placement Status updated: $currentStatus")
            updateUI {
                when (currentStatus) {
                    // Completes a show that was requested while loading; it uses the activity
                    // captured by the latest showAd call.
                    AdStatus.LOADED -> show(activity)
                    AdStatus.FAILED -> onAdFail?.invoke()
                    AdStatus.SHOWING -> onAdShow?.invoke()
                    AdStatus.DISMISSED, AdStatus.NONE, AdStatus.LOADING -> { }
                }
            }
        }
    }

    private fun show(activity: Activity) {
        AdsManager.logDebug(TAG, "$placement Showing rewarded ad")

        // The ad may already be null after a dismissal, a failure or reloadAd; that case counts as
        // a show failure.
        val ad = rewardedAd ?: run {
            AdsManager.logDebug(TAG, "$placement Cannot show - ad is null")
            handleShowFailure(CommonException("Ad is null"))
            return
        }

        if (!isContextValid(activity)) {
            AdsManager.logDebug(TAG, "$placement Cannot show - invalid activity context")
            handleShowFailure(CommonException("Activity is invalid"))
            return
        }

        try {
            // Set before ad.show so that the timeout coroutine skips expiry once a show has begun.
            isShowingAd.set(true)
            setupFullScreenContentCallback(ad)
            updateStatus(AdStatus.SHOWING)
            markShowStart() // Record start time when showing
            // The reward lambda can run before dismissal, so the earned flag is already set when
            // onAdDismissedFullScreenContent logs it.
            ad.show(activity) { rewardItem ->
                handleUserEarnedReward(rewardItem)
            }
        } catch (e: Exception) {
            handleDialogError("Error in context operation", e)
        }
    }

    private fun handleUserEarnedReward(rewardItem: RewardItem) {
        isRewardEarned.set(true)
        AdsManager.logDebug(TAG, "$placement User earned reward: ${rewardItem.type} - ${rewardItem.amount}")

        // Trigger reward callback only, don't touch onAdDismiss
        onUserEarnedReward?.invoke(rewardItem)
        // Both the per-show lambda and the shared adCallBack receive the same RewardItem.
        adCallBack?.onUserEarnedReward(rewardItem)
    }

    private fun setupFullScreenContentCallback(ad: RewardedAd) {
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                // Report showing content
                AdsManager.logKQI(AdType.REWARDED, adUnitId, safePlacement, "onAdShowedFullScreenContent",
                    "", preparationDuration)
                AdsManager.logDebug(TAG, "$placement onAdShowedFullScreenContent")
                AdsManager.logAdEvent("af_reward_displayed", adUnitId, safePlacement)

                // A global flag; while it is set, canShowAd in any helper that checks it refuses
                // to show.
                AdsManager.adFullScreenShowing = true
                adCallBack?.onAdShown()
            }

            // markShowEnd runs before showDuration is logged, and the reward flag is logged before
            // handleAdDismissed.
            override fun onAdDismissedFullScreenContent() {
                // Record end time
                markShowEnd()

                AdsManager.logKQI(AdType.REWARDED, adUnitId, safePlacement, "onAdDismissedFullScreenContent",
                    "reward_earned:${isRewardEarned.get()}", showDuration)
                AdsManager.logDebug(TAG, "$placement onAdDismissedFullScreenContent (shown for ${showDuration}ms, reward earned: ${isRewardEarned.get()})")
                handleAdDismissed()
            }

            // Logs preparationDuration, not showDuration, because the content never appeared.
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                // Record end time
                markShowEnd()

                AdsManager.logKQI(AdType.REWARDED, adUnitId, safePlacement, "onAdFailedToShowFullScreenContent",
                    "${error.code} - ${error.message}", preparationDuration)
                AdsManager.logDebug(TAG, "$placement onAdFailedToShowFullScreenContent: ${error.code} - ${error.message}")
                handleShowFailure(CommonException(error.code, error.message))
            }

            override fun onAdClicked() {
                AdsManager.logDebug(TAG, "$placement onAdClicked")
                // Read and reset by the next canShowAd call.
                AdsManager.adClicked = true
                adCallBack?.onAdClick()
            }

            override fun onAdImpression() {
                AdsManager.logDebug(TAG, "$placement onAdImpression")
            }
        }
    }

    private fun handleAdDismissed() {
        // Clears the global flag that onAdShowedFullScreenContent set.
        AdsManager.adFullScreenShowing = false
        isShowingAd.set(false)
        // Both statuses are sent in order, so a listener sees DISMISSED before the helper returns
        // to the idle NONE state.
        updateStatus(AdStatus.DISMISSED)
        updateStatus(AdStatus.NONE)

        // Note: Don't reset isRewardEarned here - we need it in onAdDismiss callback
        // Will be reset when next ad is shown

        rewardedAd = null

        // Trigger dismiss callback - user can check rewardEarned status here
        callBackToDismiss()
    }

    /**
     * Unlike a dismissal, a failed show also resets the reward flag, so hasEarnedReward reads
     * false in onAdDismiss.
     */
    private fun handleShowFailure(exception: CommonException) {
        isShowingAd.set(false)
        AdsManager.adFullScreenShowing = false
        isRewardEarned.set(false)
        updateStatus(AdStatus.FAILED)
        rewardedAd = null

        adCallBack?.onAdFailToShow(exception)
        callBackToDismiss()
    }

    /**
     * Runs on load failure, show failure, dismissal and timeout; it is the single place that ends
     * a show request.
     */
    private fun callBackToDismiss() {
        onAdDismiss?.invoke()
        // Cleared after invoking, so each callback fires at most once per showAd call.
        onAdDismiss = null
        onUserEarnedReward = null
        adCallBack?.onAdDismiss()
    }

    private fun startTimeoutIfNeeded() {
        timeoutJob?.cancel()
        // Example: with 15000 the job sleeps for 15 s; with 0 no job is launched and the load can
        // run without a limit.
        if (timeoutLoading > 0) {
            isTimeoutActive.set(true)
            timeoutJob = adScope.launch {
                delay(timeoutLoading)
                // If the load finished first, cancelTimeout has cleared isTimeoutActive; if a show
                // has started, expiry is skipped.
                if (isTimeoutActive.get() && !isShowingAd.get()) {
                    // Switches to Main because expiry dismisses the dialog and calls UI callbacks.
                    withContext(Dispatchers.Main) {
                        handleTimeoutExpired()
                    }
                }
            }
        }
    }

    private fun handleTimeoutExpired() {
        // Integer division: a timeout of 1500 ms is logged as 1 second.
        AdsManager.logDebug(TAG, "$placement Ad loading timeout after ${timeoutLoading / 1000} seconds")
        dismissLoadingDialog()
        val e = CommonException("Ad loading error due to ${timeoutLoading / 1000} seconds timeout")
        adCallBack?.onAdFailToLoad(e)
        callBackToDismiss()
        // Cleared before the FAILED status, so the listener does not call onAdFail for a failure
        // that has already been reported; an ad that arrives later is not shown automatically.
        statusListener = null
        isTimeoutActive.set(false)
        // The SDK load is not cancelled here, and a late onAdLoaded can still move the status to
        // LOADED.
        updateStatus(AdStatus.FAILED)
    }

    private fun cancelTimeout() {
        timeoutJob?.cancel()
        timeoutJob = null
        isTimeoutActive.set(false)
    }

    /**
     * isShowingAd becomes true before the SDK confirms the show, so this override also covers the
     * moment before the status changes.
     */
    override fun isShowing(): Boolean {
        return isShowingAd.get() || super.isShowing()
    }

    /**
     * Stays true after dismissal so onAdDismiss can read it; only a new show, a show failure,
     * reloadAd, resetRewardState or dispose resets it.
     */
    val hasEarnedReward: Boolean
        get() = isRewardEarned.get()

    /**
     * Acts only in the FAILED state, and only if the stored context is still reachable.
     */
    fun reloadAdWhenNetworkAvailable() {
        if (isFailed()) {
            AdsManager.logDebug(TAG, "$placement Reloading ad when network available")
            context?.get()?.let { loadAd(it) }
        }
    }

    /**
     * Unlike loadAd, it discards a loaded ad first, forcing a fresh request.
     */
    fun reloadAd() {
        if (isLoading()) {
            AdsManager.logDebug(TAG, "$placement Already loading, skipping reload")
            return
        }

        AdsManager.logDebug(TAG, "$placement Manual reload requested")
        checkOrInitScope()
        rewardedAd = null
        // Resetting to NONE keeps loadAd's isLoaded check from returning early.
        updateStatus(AdStatus.NONE)
        resetTimingMetrics()
        isRewardEarned.set(false) // Reset reward state for fresh load
        context?.get()?.let { loadAd(it) }
    }

    fun resetRewardState() {
        isRewardEarned.set(false)
        AdsManager.logDebug(TAG, "$placement Reward state reset")
    }

    /**
     * Returns false and changes nothing while a load is running, so the caller must try again
     * later.
     */
    override fun disposeAdSpecificResources(): Boolean {
        return if (!isLoading()) {
            timeoutJob?.cancel()
            // Cancelling adScope stops the timeout coroutines; loadAd, showAd and reloadAd call
            // checkOrInitScope before they use it again.
            adScope.cancel()
            isShowingAd.set(false)
            isTimeoutActive.set(false)
            isRewardEarned.set(false)
            onAdDismiss = null
            onUserEarnedReward = null
            context?.clear()
            rewardedAd = null
            AdsManager.logDebug(TAG, "$placement Ad-specific resources disposed")
            true
        } else {
            AdsManager.logDebug(TAG, "$placement Cannot dispose while loading")
            false
        }
    }
}
