/*
 * Manages one AdMob banner for a placement: it builds an AdView, loads it, shows it in a container
 * and reloads it on a timer once it has been on screen long enough. A load starts in loadAd, and
 * the AdListener callbacks move status to LOADED or FAILED. The statusListener that createAdView
 * installs then redraws the container on every status change. On-screen time is kept in atomic
 * fields guarded by visibilityMutex: impressions and resume open a visible span, pause and dispose
 * close it, and each reload resets the total. Timed reloads run in adScope and are held in
 * reloadJob, and each new schedule cancels the one before.
 */
package com.telsalor.ads.admob

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.telsalor.ads.AdsManager
import com.telsalor.ads.AdsManager.logDebug
import com.telsalor.ads.AdsManager.logKQI
import com.telsalor.ads.base.BaseAdHelper
import com.telsalor.ads.enums.AdStatus
import com.telsalor.ads.enums.AdType
import com.telsalor.ads.enums.BannerType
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
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.addViewSafe

/**
 * bannerType is a var because loadAd may switch a COLLAPSIBLE banner to ADAPTIVE before it builds
 * the view.
 */
class BannerAdHelper(
    placement: String, adUnitId: String, var bannerType: BannerType,
) : BaseAdHelper(placement, adUnitId) {

    /**
     * The current AdView. It is destroyed and set to null on a failed load, a reload and dispose,
     * so every use goes through a null check.
     */
    private var bannerAd: AdView? = null
    /**
     * The pending timed reload from startAutoReload or autoReloadWhenAdClicked. It is cancelled
     * before each new one is scheduled, and on pause, load and dispose.
     */
    private var reloadJob: Job? = null
    /**
     * Held weakly so the helper does not keep the Activity alive. shouldPerformReload refuses to
     * reload once this is cleared or collected, and performReload reloads only with a live
     * context.
     */
    private var context: WeakReference<Context>? = null
    /**
     * Zero or less turns off timed reload. A positive value is both the wait before each check and
     * the minimum on-screen time needed to reload.
     */
    var reloadInterval: Long = 0L // milliseconds

    // Thread-safe visibility tracking
    private val isAdVisible = AtomicBoolean(false)
    /**
     * Start of the open visible span in epoch milliseconds, or 0 when no span is open.
     */
    private val visibleStartTime = AtomicLong(0L)
    /**
     * Sum of the closed visible spans since the last reset. calculateTotalVisibleTime adds the
     * open span when it reads this.
     */
    private val totalVisibleDuration = AtomicLong(0L)

    /**
     * True when this load requested a collapsible banner. It turns on the collapsible request
     * extra and the open/close handling in the listener.
     */
    private val isCollapsible = AtomicBoolean(false)
    /**
     * True while the collapsible banner is expanded. shouldPerformReload blocks reloads in this
     * state, so an open banner is not replaced.
     */
    private val isShowCollapse = AtomicBoolean(false)

    // Coroutine mutex for thread safety
    private val visibilityMutex = Mutex()

    /**
     * forceReload skips both the shouldPerformReload check and the visible-time check. It is
     * passed after a failed load, when nothing was on screen to time.
     */
    private fun startAutoReload(forceReload: Boolean = false) {
        if (reloadInterval <= 0L) {
            logDebug(TAG, "$placement Auto-reload disabled")
            return
        }
        logDebug(TAG, "$placement Starting auto-reload with interval: $reloadInterval ms")
        // Cancelling first keeps a single timer, so back-to-back calls do not stack several
        // reloads.
        reloadJob?.cancel()
        reloadJob = adScope.launch {
            if (!isActive) return@launch
            logDebug(
                TAG,
                "$placement auto-reload adScope launch start delay: $reloadInterval"
            )
            delay(reloadInterval)
            // The check runs after the wait, not before, so a pause, an expanded banner or a lost
            // context during the wait still stops the reload.
            if (!shouldPerformReload() && !forceReload) return@launch

            // Additional validation: check if ad has been actually visible
            val totalVisibleTime = calculateTotalVisibleTime()
            // Example: with an interval of 30000 ms, a banner seen for 12000 ms before a pause and
            // 10000 ms since resume totals 22000 ms, so this job ends here without reloading.
            if (totalVisibleTime < reloadInterval && !forceReload) {
                logDebug(TAG, "$placement Auto-reload not triggered after ${totalVisibleTime}ms visible time")
                return@launch
            }

            logDebug(
                TAG,
                "$placement Auto-reload triggered after ${totalVisibleTime}ms visible time, forceReload: $forceReload"
            )
            performReload()
            // The reset makes the new banner earn a full interval of visible time. If the banner
            // is still visible, the open span restarts from now.
            resetVisibilityTracking()
        }
    }

    // Extract reload logic to separate function
    private suspend fun shouldPerformReload(): Boolean = visibilityMutex.withLock {
        val adVisible = isAdVisible.get()
        val showCollapse = isShowCollapse.get()
        val canReloadAd = isCanReloadAd()
        val contextNull = context?.get() == null
        val shouldReload = !showCollapse
                && canReloadAd
                && !contextNull
        logDebug(
            TAG,
            "$placement shouldPerformReload $shouldReload -> AdVisible: $adVisible, ShowCollapse: $showCollapse, CanReloadAd: $canReloadAd, ContextNull: $contextNull"
        )
        shouldReload
    }

    /**
     * Closed spans plus the open span up to now. For example, 8000 ms stored plus a span opened
     * 5000 ms ago gives 13000 ms.
     */
    private suspend fun calculateTotalVisibleTime(): Long = visibilityMutex.withLock {
        val currentVisibleTime =
            if (visibleStartTime.get() != 0L) System.currentTimeMillis() - visibleStartTime.get() else 0L
        totalVisibleDuration.get() + currentVisibleTime
    }

    /**
     * Returns early while a load is running, so two requests are not in flight at once.
     */
    private suspend fun performReload() {
        if (status == AdStatus.LOADING) {
            logDebug(TAG, "$placement Already loading, skipping reload")
            return
        }
        // Destroying the view and calling loadAd happen on the main thread because AdView is a
        // view. Status is set to NONE first so loadAd takes its fresh-load branch instead of
        // replaying the loaded or loading callback.
        withContext(Dispatchers.Main) {
            logDebug(TAG, "$placement Performing reload")
            bannerAd?.destroy()
            bannerAd = null
            status = AdStatus.NONE
            context?.get()?.let { loadAd(it) }
        }
    }

    /**
     * Manual reload: it cancels any timed reload and reloads now. When timed reload is on, it
     * restarts the timer one second later.
     */
    fun reloadAd() {
        if (isLoading()) {
            logDebug(
                TAG,
                "$placement Already loading, skipping manual reload"
            )
            return
        }
        logDebug(TAG, "$placement Manual reload requested")
        // Needed because disposeAdSpecificResources cancels adScope, and this method launches into
        // it right after.
        checkOrInitScope() // There is a case dispose
        reloadJob?.cancel()
        adScope.launch {
            performReload()
            if (reloadInterval > 0L) {
                delay(1000) // small delay before restarting auto-reload
                startAutoReload()
            }
        }
    }

    /**
     * A span opens only when visibility changes from false to true, so repeated impressions keep
     * the first start time. The reload timer starts here when none is running.
     */
    internal suspend fun startTrackingVisibility() {
        visibilityMutex.withLock {
            if (!isAdVisible.get()) {
                isAdVisible.set(true)
                visibleStartTime.set(System.currentTimeMillis())
                logDebug(TAG, "$placement Started visibility tracking")
                if (reloadJob?.isActive != true && reloadInterval > 0L) {
                    withContext(Dispatchers.Main) {
                        startAutoReload()
                    }
                }
            }
        }
    }

    /**
     * Closes the open span into totalVisibleDuration. A call while already hidden does nothing, so
     * no time is counted twice.
     */
    private suspend fun stopTrackingVisibility() {
        visibilityMutex.withLock {
            if (isAdVisible.get()) {
                // Calculate visible duration
                val startTime = visibleStartTime.get()
                if (startTime != 0L) {
                    val visibleDuration = System.currentTimeMillis() - startTime
                    totalVisibleDuration.addAndGet(visibleDuration)
                    visibleStartTime.set(0L)
                }
                isAdVisible.set(false)
                val totalVisible = totalVisibleDuration.get()
                logDebug(
                    TAG,
                    "$placement Stopped visibility tracking, total visible: ${totalVisible}ms"
                )
            }
        }
    }

    /**
     * Leaves isAdVisible unchanged. When the banner is visible, a new span starts now so that
     * later time still counts.
     */
    private suspend fun resetVisibilityTracking() {
        visibilityMutex.withLock {
            totalVisibleDuration.set(0L)
            visibleStartTime.set(if (isAdVisible.get()) System.currentTimeMillis() else 0L)
        }
    }

    /**
     * Inside adScope it cancels the timer, closes the visible span and then pauses the AdView on
     * the main thread, in that order.
     */
    fun pauseAutoReload() {
        adScope.launch {
            reloadJob?.cancel()
            stopTrackingVisibility()
            withContext(Dispatchers.Main) {
                bannerAd?.pause()
            }
        }
        logDebug(TAG, "$placement Auto-reload paused")
    }

    /**
     * Resumes the AdView, then reopens visibility tracking when the banner is loaded or showing.
     * After a failed load with timed reload on, it schedules a forced reload instead, because
     * there is no visible time to wait for.
     */
    fun resumeAutoReload() {
        checkOrInitScope() // There is a case dispose
        adScope.launch {
            withContext(Dispatchers.Main) {
                bannerAd?.resume()
            }
            logDebug(TAG, "$placement Auto-reload resumed")
            if (isLoaded()) {
                startTrackingVisibility()
            } else if (isShowing()) {
                startTrackingVisibility()
            } else if (isFailed() && reloadInterval > 0L) {
                startAutoReload(true)
            }
        }
    }

    /**
     * Fixed types map to AdMob's fixed sizes. Any other type gets an anchored adaptive size for
     * the screen width in dp; for example, 1080 px at density 2.75 gives 392.
     */
    private fun getAdSize(context: Context): AdSize {
        return when (bannerType) {
            BannerType.BANNER -> AdSize.BANNER
            BannerType.FULL_BANNER -> AdSize.FULL_BANNER
            BannerType.LARGE_BANNER -> AdSize.LARGE_BANNER
            BannerType.LEADERBOARD -> AdSize.LEADERBOARD
            BannerType.MEDIUM_RECTANGLE -> AdSize.MEDIUM_RECTANGLE
            BannerType.WIDE_SKYSCRAPER -> AdSize.WIDE_SKYSCRAPER
            // Adaptive or Collapsible
            else -> {
                val displayMetrics = context.resources.displayMetrics
                val adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
            }
        }
    }

    /**
     * A null context or an empty ad unit fails at once through handleLoadFailure. A call during a
     * load, or after one, only replays the matching callback. Any other call starts a fresh load,
     * and the listener reports the result.
     */
    fun loadAd(context: Context?) {
        checkOrInitScope() // There is a case dispose -> need reset scope
        if (context == null || adUnitId.isEmpty()) {
            this.context?.clear()
            logDebug(TAG, "$placement LoadAd failed: context null or adUnitId empty")
            handleLoadFailure(CommonException("Context or adUnitId is invalid"))
            return
        }

        when {
            isLoading() -> {
                logDebug(TAG, "$placement Already loading")
                super.adCallBack?.onAdLoading()
                return
            }

            isLoaded() -> {
                logDebug(TAG, "$placement Already loaded")
                super.adCallBack?.onAdLoaded()
                return
            }

            else -> {
                // Visibility and the timer are cleared so the old banner's screen time does not
                // count toward the new one.
                this.isAdVisible.set(false)
                this.reloadJob?.cancel()

                status = AdStatus.LOADING
                // Reporting LOADING makes the container from createAdView switch to the loading
                // view.
                statusListener?.invoke(status)
                markLoadStart()

                adScope.launch {
                    resetVisibilityTracking()
                }

                // The banner is collapsible only when its type is COLLAPSIBLE and
                // AdsManager.showCollapsibleAd is false. The type then becomes ADAPTIVE so
                // getAdSize picks the adaptive size, and later loads see ADAPTIVE and request a
                // plain banner.
                isCollapsible.set(bannerType == BannerType.COLLAPSIBLE && !AdsManager.showCollapsibleAd)
                if (isCollapsible.get()) {
                    bannerType = BannerType.ADAPTIVE
                }
                logDebug(
                    TAG,
                    "$placement Starting ad load: $adUnitId; showCollapsible: ${AdsManager.showCollapsibleAd}; isCollapsible: ${isCollapsible.get()}",
                )

                // The new view replaces bannerAd before the request is sent, and its listener
                // writes the status back.
                bannerAd = createBannerAdView(context)
                loadBannerAd()
            }
        }
    }

    /**
     * Each paid event reports revenue with the ad source name read from bannerAd's response info
     * at the moment the event fires.
     */
    private fun createBannerAdView(context: Context): AdView {
        return AdView(context).apply {
            adUnitId = this@BannerAdHelper.adUnitId
            setAdSize(getAdSize(context))
            adListener = createAdListener()
            setOnPaidEventListener { adValue ->
                logDebug(TAG, "$placement onPaidEvent")
                AdsManager.logAdRevenue(
                    adType = AdType.BANNER,
                    adUnitId = this@BannerAdHelper.adUnitId,
                    placement = placement,
                    valueMicros = adValue.valueMicros,
                    currencyCode = adValue.currencyCode,
                    adSourceName = bannerAd?.responseInfo?.loadedAdapterResponseInfo?.adSourceName,
                )
            }
        }
    }

    private fun createAdListener(): AdListener {
        return object : AdListener() {
            override fun onAdClicked() {
                logDebug(TAG, "$placement onAdClicked")
                // track user clicked
                AdsManager.adClicked = true
                adCallBack?.onAdClick()
                // A click replaces any pending timed reload with a reload one second later.
                autoReloadWhenAdClicked()
            }

            /**
             * The collapse state and the shared AdsManager flag follow the collapsible banner's
             * open and close. shouldPerformReload reads that state through isShowCollapse.
             */
            override fun onAdClosed() {
                logDebug(TAG, "$placement onAdClosed")
                if (isCollapsible.get()) {
                    AdsManager.showCollapsibleAd = false
                    isShowCollapse.set(false)
                    adCallBack?.onAdCollapseClose()
                }
            }

            override fun onAdOpened() {
                logDebug(TAG, "$placement onAdOpened")
                if (isCollapsible.get()) {
                    AdsManager.showCollapsibleAd = true
                    isShowCollapse.set(true)
                    adCallBack?.onAdCollapseOpen()
                }
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // executeTime is the gap between the load start mark and the load end mark.
                markLoadEnd()
                logKQI(
                    adType = AdType.BANNER,
                    adUnitId = adUnitId,
                    placement = placement,
                    action = "onAdFailedToLoad",
                    content = "${error.code} - ${error.message}",
                    executeTime = timeEndLoadAd - timeStartLoadAd
                )
                logDebug(TAG, "$placement onAdFailedToLoad $adUnitId: ${error.code} - ${error.message}")
                // Clear and destroy on failure
                bannerAd?.destroy()
                bannerAd = null

                handleLoadFailure(CommonException(error.code, error.message))
                // The retry is scheduled only when a status listener is set, which createAdView
                // does. It is forced because a failed banner has no visible time.
                if (statusListener != null && reloadInterval > 0L) {
                    startAutoReload(true)
                }
            }

            override fun onAdLoaded() {
                markLoadEnd()
                logKQI(
                    adType = AdType.BANNER,
                    adUnitId = adUnitId,
                    placement = placement,
                    action = "onAdLoaded",
                    content = "",
                    executeTime = timeEndLoadAd - timeStartLoadAd
                )
                logDebug(TAG, "$placement onAdLoaded")
                // Log ad loaded event
                AdsManager.logAdEvent(
                    event = "af_banner_api_called",
                    adUnitId = adUnitId,
                    placement = placement
                )
                // Through statusListener, this status change makes the container show the banner.
                status = AdStatus.LOADED
                statusListener?.invoke(status)
                adCallBack?.onAdLoaded()
            }

            override fun onAdImpression() {
                markShowStart()
                // Show latency is measured from the load end mark to the impression.
                logKQI(
                    adType = AdType.BANNER,
                    adUnitId = adUnitId,
                    placement = placement,
                    action = "onAdShowedContent",
                    content = "",
                    executeTime = timeStartShowAd - timeEndLoadAd
                )
                logDebug(TAG, "$placement onAdImpression")
                // Tracking runs in adScope because this callback cannot suspend for the mutex.
                adScope.launch { startTrackingVisibility() }
                AdsManager.logAdEvent(
                    event = "af_banner_displayed",
                    adUnitId = adUnitId,
                    placement = placement
                )
                if (isCollapsible.get()) {
                    // A collapsible impression counts as expanded, which holds off timed reloads
                    // until onAdClosed clears the flag.
                    isShowCollapse.set(true)
                }
                adCallBack?.onAdShown()
            }
        }
    }

    /**
     * Load Ad to bannerAd
     */
    private fun loadBannerAd() {
        // Returns quietly if bannerAd was cleared before the request could be sent.
        val adView = bannerAd ?: return
        val adRequest = if (isCollapsible.get()) createCollapsibleAdRequest() else AdRequest
            .Builder()
            .build()
        adCallBack?.onAdLoading()
        adView.loadAd(adRequest)
    }

    /**
     * The network extras ask the AdMob adapter for a banner that collapses from the bottom edge.
     */
    private fun createCollapsibleAdRequest(): AdRequest {
        return AdRequest.Builder()
            .addNetworkExtrasBundle(
                AdMobAdapter::class.java,
                Bundle().apply { putString("collapsible", "bottom") }
            )
            .build()
    }

    /**
     * Sets FAILED and reports it both to the container and to the caller's callback.
     */
    private fun handleLoadFailure(exception: CommonException) {
        status = AdStatus.FAILED
        statusListener?.invoke(status)
        adCallBack?.onAdFailToLoad(exception)
    }

    /**
     * Refresh Container bannerAds when bannerAd is loaded
     */
    fun createAdView(
        activity: Activity,
        loadingView: View? = null, // not show shimmer when loading
        errorView: View? = null // not show error view when error
    ): View {
        // The returned FrameLayout is redrawn by statusListener on each status change: NONE starts
        // a new load, LOADING and FAILED show the given views, and LOADED shows the banner.
        val container = FrameLayout(activity)

        logDebug(TAG, "$placement Setting up ad view with status listener")

        // Each call replaces the listener, so only the most recently created container follows
        // status changes.
        statusListener = { newStatus ->
            logDebug(TAG, "$placement Status updated: $newStatus")

            updateUI {
                container.removeAllViews()
                when (newStatus) {
                    AdStatus.NONE -> loadAd(activity)
                    AdStatus.LOADING -> loadingView?.let { container.addViewSafe(it) }
                    AdStatus.LOADED -> show(container)
                    AdStatus.FAILED -> errorView?.let { container.addViewSafe(it) }
                    else -> {}
                }
            }
        }

        when {
            // A loaded banner is shown at once. Otherwise a load starts when isCanReloadAd allows,
            // and the listener shows the banner later.
            isLoaded() -> show(container)
            isCanReloadAd() -> loadAd(activity)
        }

        return container
    }

    /**
     * This function use when you want to show Ad to Activity
     *
     * @param activity - Activity to show Ad
     * @param idLayoutAds - ID Container to display the advertisement.
     * If no ID is provided, the `ad_container` will be used by default.
     *
     * @param shimmerLayout - Optional shimmer layout resource.
     * If not provided, a default shimmer layout will be displayed.
     */
    fun buildAdView(
        activity: Activity,
        idLayoutAds: Int = 0,
        shimmerLayout: Int = 0,
    ) {
        checkOrInitScope()
        logDebug(TAG, "$placement Building ad view for activity")
        // Clear any cached data
        context?.clear()
        // This Activity becomes the context that performReload and shouldPerformReload use later.
        context = WeakReference(activity)

        val loadingView = createLoadingView(activity, shimmerLayout)
        val adView = createAdView(
            activity = activity,
            loadingView = loadingView,
            errorView = loadingView
        )
        // Falls back to R.id.ad_container when idLayoutAds is 0 or less.
        val adContainer = activity.findViewById<View>(
            if (idLayoutAds > 0) idLayoutAds else R.id.ad_container
        )

        // The container's old children are removed so that repeated builds do not stack banners.
        if (adContainer is ViewGroup) {
            adContainer.removeAllViews()
            adContainer.addViewSafe(adView)
        } else {
            handleBuildAdViewError("Ad container not found or not ViewGroup")
        }
    }

    /**
     * Marks the banner FAILED and reports a show failure, since the view could not be attached.
     */
    private fun handleBuildAdViewError(errorMessage: String) {
        logDebug(TAG, "$placement Build ad view error: $errorMessage")
        context?.clear()
        status = AdStatus.FAILED
        statusListener?.invoke(status)
        adCallBack?.onAdFailToShow(CommonException(errorMessage))
    }

    private fun createLoadingView(context: Context, shimmerLayout: Int): View? {
        // Falls back to R.layout.shimmer_banner_ad_view when shimmerLayout is 0 or less. An
        // inflate error gives null, so no loading view is shown.
        val layoutId = if (shimmerLayout > 0) shimmerLayout else R.layout.shimmer_banner_ad_view
        return try {
            LayoutInflater.from(context).inflate(layoutId, null, false)
        } catch (e: Exception) {
            logDebug(TAG, "$placement Error creating loading view: ${e.message}")
            e.printStackTrace()
            null
        }
    }

    /**
     * Sets SHOWING without calling statusListener, because that listener is what calls this
     * method. The AdView is first detached from any old parent, since a view that has a parent
     * cannot be added elsewhere, and it is added only if the detach worked.
     */
    private fun show(adContainer: ViewGroup) {
        status = AdStatus.SHOWING
        logDebug(TAG, "$placement Showing ad")
        bannerAd?.let { adView ->
            adContainer.removeAllViews()
            (adView.parent as? ViewGroup)?.removeView(adView)

            if (adView.parent == null) {
                adContainer.addViewSafe(adView)
            }
        }
    }

    /**
     * Reloads the ad only if the previous load failed
     */
    fun reloadAdWhenNetworkAvailable() {
        // A no-op in every state except FAILED, so a working banner is not replaced when the
        // network returns.
        if (status == AdStatus.FAILED) {
            logDebug(TAG, "$placement Reloading ad when network available")
            reloadAd()
        }
    }

    /**
     * The timer and visible span are always stopped; runBlocking makes sure the span is closed
     * before this returns. The rest is released only when no load is running, and false tells the
     * caller nothing else was freed.
     */
    override fun disposeAdSpecificResources(): Boolean {
        logDebug(TAG, "$placement Disposing resources, status: $status")
        if (isCollapsible.get()) {
            AdsManager.showCollapsibleAd = false
        }

        statusListener = null
        reloadJob?.cancel()
        runBlocking { stopTrackingVisibility() }

        return if (status != AdStatus.LOADING) {
            // After this, loadAd, reloadAd, resumeAutoReload and buildAdView call checkOrInitScope
            // before using adScope again.
            adScope.cancel()
            isShowCollapse.set(false)
            isCollapsible.set(false)

            context?.clear()
            bannerAd?.destroy()
            bannerAd = null

            status = AdStatus.NONE
            logDebug(TAG, "$placement Dispose resources completed")
            true
        } else {
            logDebug(TAG, "$placement Cannot dispose while loading")
            false
        }
    }

    // Reload a fresh ad one second after the ad is clicked
    private fun autoReloadWhenAdClicked() {
        // This replaces the timed reload. reloadAd then restarts the timer itself when the
        // interval is positive.
        reloadJob?.cancel()
        reloadJob = adScope.launch {
            try {
                if (!isActive) return@launch
                logDebug(TAG, "$placement Preloading fresh ad for better UX")
                delay(1000L)
                if (isActive && isCanReloadAd()) reloadAd()
            } catch (e: Exception) {
                logDebug(TAG, "$placement Preload failed: ${e.message}")
            }
        }
    }
}
