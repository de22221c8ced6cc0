/*
 * Loads, displays and periodically refreshes an AdMob native ad for one placement, using the
 * status, callbacks and coroutine scope inherited from BaseAdHelper. A caller either preloads with
 * loadAd or calls a buildAdView overload. buildAdView installs a FrameLayout whose status listener
 * switches between a shimmer placeholder and the inflated ad layout as the status moves from
 * LOADING to LOADED to SHOWING. The impression callback starts visible-time tracking, which
 * schedules an auto-reload that destroys the current ad and loads a new one once it has been
 * visible for reloadInterval milliseconds. Collapsible and dialog layouts add a countdown before
 * their close button appears, and disposeAdSpecificResources tears everything down unless a load
 * is in flight.
 */
package com.telsalor.ads.admob

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.telsalor.ads.AdsManager
import com.telsalor.ads.base.BaseAdHelper
import com.telsalor.ads.enums.AdStatus
import com.telsalor.ads.enums.AdType
import com.telsalor.ads.enums.NativeAdType
import com.telsalor.ads.model.CommonException
import com.telsalor.ads.widgets.ClickThroughFrameLayout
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
 * Views and the context are held only through WeakReference and read with get(), so a collected
 * Activity yields null rather than being kept alive. Flags are atomics, and the visibility
 * counters are guarded by visibilityMutex, because they are touched both from adScope coroutines
 * and from SDK and view callbacks.
 */
class NativeAdHelper(placement: String, adUnitId: String) : BaseAdHelper(placement,adUnitId) {

    /**
     * Milliseconds after a load request before the loading dialog is dismissed if neither load
     * callback has arrived; zero or less disables the timer.
     */
    var timeoutLoading: Long = 0L
    var nativeAdType = NativeAdType.SMALL
    /**
     * Layout resource id; any value above zero replaces the layout chosen from nativeAdType, and
     * that layout must contain R.id.native_ad_view or nothing is shown.
     */
    var customLayoutAds = 0
    /**
     * Milliseconds of visible time between automatic reloads; zero or less disables the
     * visibility-driven reload, and a forced reload with zero runs without waiting.
     */
    var reloadInterval: Long = 0L
    /**
     * Seconds before the close button replaces the counter on collapsible and dialog layouts; zero
     * or less shows the close button at once.
     */
    var timeCloseAd: Int = 0 // Đếm ngược
    /**
     * Keeps showLoadingDialog to a single call while true; nothing in this class sets it back to
     * false.
     */
    var isShowedLoading: Boolean = false
    /**
     * When false, impressions and clicks no longer start the reload chain; reloadAd, failure
     * retries and resumeAutoReload on a failed ad still reload.
     */
    var enableReload = true

    /**
     * isAdVisible marks an open visible session, visibleStartTime is its wall-clock start (0 when
     * none), and totalVisibleDuration sums closed sessions since the last reset.
     */
    private val isAdVisible = AtomicBoolean(false)
    private val visibleStartTime = AtomicLong(0L)
    private val totalVisibleDuration = AtomicLong(0L)
    /**
     * Set while a collapsible or fullscreen-dialog layout is displayed; either one blocks the
     * non-forced auto-reload.
     */
    private val isShowCollapse = AtomicBoolean(false)
    private val isShowDialog = AtomicBoolean(false)
    /**
     * Armed by setupCountDownCloseNativeAd and read on impression, so the countdown only starts
     * once the ad is actually on screen.
     */
    private val isMustStartCountDown = AtomicBoolean(false)
    /**
     * Once true, re-inflating the same ad shows the close button immediately instead of counting
     * down again; loadAd clears it for the next ad.
     */
    private val isShowClose = AtomicBoolean(false)

    /**
     * Serialises the visibility flag and both time counters so start, stop, reset and the reload
     * check each see one consistent snapshot.
     */
    private val visibilityMutex = Mutex()

    private val isShowingAd = AtomicBoolean(false)

    /**
     * At most one tracked reload job and one countdown job; each starter cancels the previous job
     * before assigning a new one.
     */
    private var reloadJob: Job? = null
    private var countdownJob: Job? = null

    /**
     * Remembered by buildAdView so performReload and reloadAdWhenNetworkAvailable can rebuild
     * without the caller; cleared on dispose or on a build error.
     */
    private var context: WeakReference<Context>? = null
    private var adContainer: WeakReference<ViewGroup>? = null
    private var adView: WeakReference<ViewGroup>? = null
    private var clickFrame: WeakReference<ClickThroughFrameLayout>? = null
    private var tvCountDown: WeakReference<TextView>? = null
    private var btnClose: WeakReference<View>? = null

    private var nativeAd: NativeAd? = null
    /**
     * Container id and shimmer layout from the last non-reload buildAdView call, reused when
     * performReload rebuilds.
     */
    private var idLayoutAds = 0
    private var shimmerLayout = 0
    /**
     * Seconds the next countdown starts from; set with the close controls and read once when
     * startCountdown launches.
     */
    private var currentCountdown: Int = 0

    /**
     * Schedules a single reload after reloadInterval. A non-forced call is skipped for dialog ads
     * or a non-positive interval. After the delay it reloads only if shouldPerformReload agrees
     * and the visible time has reached the interval. A forced call skips every check and reloads
     * after the delay whatever the visibility. The job never reschedules itself;
     * startTrackingVisibility or another forced call starts the next cycle.
     */
    private fun startAutoReload(forceReload: Boolean) {
        if (!forceReload) {
            if (reloadInterval <= 0 || nativeAdType == NativeAdType.DIALOG_FULLSCREEN) {
                AdsManager.logDebug(TAG, "$placement Auto-reload disabled for this ad type. ReloadInterval: $reloadInterval")
                return
            }
        }
        AdsManager.logDebug(TAG, "$placement Starting auto-reload with interval: $reloadInterval ms")
        reloadJob?.cancel()
        reloadJob = adScope.launch {
            if (!isActive) return@launch

            AdsManager.logDebug(TAG, "$placement auto-reload adScope launch start delay: $reloadInterval")

            // A forced call with a zero interval passes this line and reloads immediately.
            if (reloadInterval > 0) delay(reloadInterval)

            if (!forceReload) {
                if (!shouldPerformReload()) return@launch
            }

            // Example: interval 30000 ms; 12000 ms were banked by an earlier stop, then a new job
            // starts while visible; after the 30000 ms delay the total is 12000 + 30000 = 42000,
            // so it reloads.
            val totalVisibleTime = calculateTotalVisibleTime()

            if (totalVisibleTime < reloadInterval && !forceReload) {
                AdsManager.logDebug(TAG, "$placement Auto-reload not triggered after ${totalVisibleTime}ms visible time")
                return@launch
            }

            AdsManager.logDebug(TAG, "$placement Auto-reload triggered after ${totalVisibleTime}ms visible time, forceReload: $forceReload")
            performReload()
            // Old visible time must not count toward the next ad; the start time restarts only if
            // the ad is still flagged visible.
            resetVisibilityTracking()
        }
    }

    /**
     * Visibility itself is only logged here; the visible-time comparison in startAutoReload
     * decides that part.
     */
    private suspend fun shouldPerformReload(): Boolean {
        return visibilityMutex.withLock {
            val isVisible = isAdVisible.get()
            val isCollapse = isShowCollapse.get()
            val isDialog = isShowDialog.get()
            val isCanReloadAd = isCanReloadAd()
            val isContextNull = context?.get() == null
            // Refused while a collapsible or dialog layout is up, when isCanReloadAd says no, or
            // when the remembered context has been collected.
            val ret = !isCollapse && !isDialog && isCanReloadAd && !isContextNull
            AdsManager.logDebug(TAG, "$placement shouldPerformReload $ret -> AdVisible: $isVisible, ShowCollapse: $isCollapse, ShowDialog: $isDialog, CanReloadAd: $isCanReloadAd, ContextNull: $isContextNull")
            return@withLock ret
        }
    }

    /**
     * Banked time plus the running session, e.g. 5000 ms banked and a session begun 8000 ms ago
     * give 13000.
     */
    private suspend fun calculateTotalVisibleTime(): Long {
        return visibilityMutex.withLock {
            val currentSessionTime = if (visibleStartTime.get() != 0L) {
                System.currentTimeMillis() - visibleStartTime.get()
            } else 0L

            totalVisibleDuration.get() + currentSessionTime
        }
    }

    /**
     * Destroys the current ad, returns to NONE and rebuilds. It tries the remembered container
     * first, then a remembered Activity; any other context gets a bare loadAd with no view. It
     * runs on Main because it touches views and the SDK ad.
     */
    private suspend fun performReload() {
        // Prevents two overlapping requests.
        if (status == AdStatus.LOADING) {
            AdsManager.logDebug(TAG, "$placement Already loading, skipping reload")
            return
        }

        withContext(Dispatchers.Main) {
            AdsManager.logDebug(TAG, "$placement Performing reload")
            nativeAd?.destroy()
            nativeAd = null
            // Set without calling statusListener, so the NONE branch in createAdView, which would
            // start its own loadAd, is not triggered in addition to the rebuild below.
            status = AdStatus.NONE
            adContainer?.get()?.let {
                buildAdView(it, idLayoutAds, shimmerLayout, isReload = true)
            } ?: context?.get()?.let { ct ->
                if (ct is Activity) {
                    buildAdView(ct, idLayoutAds, shimmerLayout, isReload = true)
                } else {
                    loadAd(ct)
                }
            } ?: run {
                AdsManager.logDebug(TAG, "$placement No valid context for reload")
            }
        }
    }

    /**
     * Reload on demand, e.g. from a tap on the click frame. Cancels any scheduled reload and
     * reloads now. For non-dialog ads it then arms a forced reload after one second, which fires
     * one interval later regardless of visibility.
     */
    fun reloadAd() {
        if (isLoading()) {
            AdsManager.logDebug(TAG, "$placement Already loading, skipping manual reload")
            return
        }

        AdsManager.logDebug(TAG, "$placement Manual reload requested")
        checkOrInitScope()
        reloadJob?.cancel()
        adScope.launch {
            performReload()
            if (nativeAdType != NativeAdType.DIALOG_FULLSCREEN) {
                delay(1000)
                startAutoReload(forceReload = true)
            }
        }
    }

    /**
     * Opens a visible session once; repeated calls while visible are ignored. It arms the
     * non-forced reload if none is pending. Launching while holding the non-reentrant Mutex is
     * fine, because the new job only takes the lock after its delay.
     */
    suspend fun startTrackingVisibility() {
        visibilityMutex.withLock {
            if (isAdVisible.get()) {
                AdsManager.logDebug(TAG, "$placement startTrackingVisibility AdVisible true")
                return
            }
            isAdVisible.set(true)
            visibleStartTime.set(System.currentTimeMillis())
            AdsManager.logDebug(TAG, "$placement Started visibility tracking AdVisible false")
            if (reloadJob?.isActive != true && reloadInterval > 0 && enableReload) {
                withContext(Dispatchers.Main) {
                    startAutoReload(false)
                }
            }
        }
    }

    /**
     * Banks the running session and clears its start; does nothing when not flagged visible, so
     * repeated stops never count the same time twice.
     */
    private suspend fun stopTrackingVisibility() {
        visibilityMutex.withLock {
            if (isAdVisible.get()) {
                val startTime = visibleStartTime.get()
                if (startTime != 0L) {
                    val time = System.currentTimeMillis() - startTime
                    totalVisibleDuration.addAndGet(time)
                    visibleStartTime.set(0L)
                }
                isAdVisible.set(false)
                val totalVisible = totalVisibleDuration.get()
                AdsManager.logDebug(TAG, "$placement Stopped visibility tracking, total visible: ${totalVisible}ms")
            }
        }
    }

    private suspend fun resetVisibilityTracking() {
        visibilityMutex.withLock {
            AdsManager.logDebug(TAG, "$placement resetVisibilityTracking")
            totalVisibleDuration.set(0L)
            // A visible ad begins a new session now; a hidden one waits for the next
            // startTrackingVisibility.
            visibleStartTime.set(if (isAdVisible.get()) System.currentTimeMillis() else 0L)
        }
    }

    /**
     * Cancellation and banking run asynchronously on adScope, after this method has returned.
     */
    fun pauseAutoReload() {
        adScope.launch {
            reloadJob?.cancel()
            stopTrackingVisibility()
        }
        AdsManager.logDebug(TAG, "$placement Auto-reload paused")
    }

    /**
     * A loaded or showing ad restarts tracking, which also re-arms the auto-reload; a failed ad
     * with a positive interval gets a forced reload instead.
     */
    fun resumeAutoReload() {
        checkOrInitScope()
        AdsManager.logDebug(TAG, "$placement Auto-reload resumed")
        adScope.launch {
            if (isLoaded()) {
                startTrackingVisibility()
            } else if (isShowing()) {
                startTrackingVisibility()
            } else if (isFailed() && reloadInterval > 0) {
                startAutoReload(forceReload = true)
            }
        }
    }

    // ---------------------- Core Ad Loading ----------------------------
    fun loadAd(context: Context?) {
        // Guards run in order. Invalid input fails at once; an in-flight load only re-shows the
        // dialog and repeats onAdLoading; an already loaded ad is handed over again. Otherwise it
        // clears the previous ad's flags and jobs, moves to LOADING and sends the request with the
        // optional timeout. Results return through handleNativeAdLoaded and the AdListener.
        checkOrInitScope()
        if (context == null || adUnitId.isEmpty()) {
            dismissLoadingDialog()
            this.context?.clear()
            AdsManager.logDebug(TAG, "$placement LoadAd failed: context null or adUnitId empty")
            handleLoadFailure(CommonException("Context or adUnitId is invalid"))
            return
        }

        if (isLoading()) {
            AdsManager.logDebug(TAG, "$placement Already loading")
            if (!isShowedLoading) {
                isShowedLoading = true
                showLoadingDialog(context)
            }
            adCallBack?.onAdLoading()
            return
        }

        if (isLoaded()) {
            AdsManager.logDebug(TAG, "$placement Already loaded")
            dismissLoadingDialog()
            handleLoadSuccess()
            adCallBack?.onAdLoaded()
            return
        }

        // State from the previous ad must not carry over; a false isAdVisible lets the next
        // impression open a fresh session.
        isMustStartCountDown.set(false)
        isShowClose.set(false)
        isAdVisible.set(false)

        reloadJob?.cancel()
        countdownJob?.cancel()

        status = AdStatus.LOADING
        // With a built view this listener call is what puts the shimmer into the frame.
        statusListener?.invoke(status)

        markLoadStart()
        AdsManager.logDebug(TAG, "$placement Starting ad load: $adUnitId")

        if (!isShowedLoading) {
            isShowedLoading = true
            showLoadingDialog(context)
        }

        val adLoader = createAdLoader(context)
        adCallBack?.onAdLoading()
        adLoader.loadAd(AdRequest.Builder().build())
        startTimeoutIfNeeded()
    }

    /**
     * Each load gets a fresh AdLoader with AdChoices at the top right; the ad object arrives in
     * forNativeAd, while load results, clicks and impressions arrive in the listener.
     */
    private fun createAdLoader(context: Context): AdLoader {
        return AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad -> handleNativeAdLoaded(ad) }
            .withAdListener(createAdListener())
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build()
            )
            .build()
    }

    private fun createAdListener(): AdListener {
        return object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                markLoadEnd()
                dismissLoadingDialog()
                cancelTimeout()
                AdsManager.logKQI(AdType.NATIVE, adUnitId, placement, "onAdFailedToLoad", "${error.code} - ${error.message}", timeEndLoadAd - timeStartLoadAd)
                AdsManager.logDebug(TAG, "$placement onAdFailedToLoad $adUnitId: ${error.code} - ${error.message}")
                handleLoadFailure(CommonException(error.code, error.message))
                // Retries only with a view attached (statusListener set), a positive interval and
                // a non-dialog type; being forced, it reloads one interval later regardless of
                // visibility.
                if (statusListener != null && reloadInterval > 0 && nativeAdType != NativeAdType.DIALOG_FULLSCREEN) {
                    startAutoReload(forceReload = true)
                }
            }

            override fun onAdClicked() {
                AdsManager.logDebug(TAG, "$placement onAdClicked")
                AdsManager.adClicked = true
                adCallBack?.onAdClick()
                // A click schedules a fresh ad one second later, if enableReload and isCanReloadAd
                // allow.
                autoReloadWhenAdClicked()
            }

            /**
             * Visible time and the close countdown start here, on impression, rather than on load.
             */
            override fun onAdImpression() {
                markShowStart()
                AdsManager.logKQI(AdType.NATIVE, adUnitId, placement, "onAdShowedContent", "", timeStartShowAd - timeEndLoadAd)
                AdsManager.logDebug(TAG, "$placement onAdImpression")
                adScope.launch {
                    startTrackingVisibility()
                }
                AdsManager.logAdEvent("af_native_displayed", adUnitId, placement)
                adCallBack?.onAdShown()
                handleCountdownStart()
            }

            override fun onAdLoaded() {
                markLoadEnd()
                dismissLoadingDialog()
                cancelTimeout()
                AdsManager.logKQI(AdType.NATIVE, adUnitId, placement, "onAdLoaded", "", timeEndLoadAd - timeStartLoadAd)
                AdsManager.logDebug(TAG, "$placement onAdLoaded")
                AdsManager.logAdEvent("af_native_api_called", adUnitId, placement)
                adCallBack?.onAdLoaded()
            }
        }
    }

    /**
     * Stores the ad, logs paid-event revenue and marks LOADED. Without a status listener (preload
     * through loadAd alone) the callback gets only the ad. With a built view it also gets the
     * frame, and the listener call then inflates and shows the ad.
     */
    private fun handleNativeAdLoaded(ad: NativeAd?) {
        AdsManager.logDebug(TAG, "$placement Native ad loaded successfully")
        nativeAd = ad
        nativeAd?.setOnPaidEventListener { adValue ->
            AdsManager.logDebug(TAG, "$placement onPaidEvent")
            AdsManager.logAdRevenue(
                AdType.NATIVE,
                adUnitId,
                placement,
                adValue.valueMicros,
                adValue.currencyCode,
                nativeAd?.responseInfo?.loadedAdapterResponseInfo?.adSourceName
            )
        }
        status = AdStatus.LOADED
        if (statusListener == null) {
            adCallBack?.onNativeAdLoad(nativeAd!!)
        } else {
            adCallBack?.onNativeAdLoad(nativeAd!!, adView?.get())
            statusListener?.invoke(status)
        }
    }

    /**
     * The ad is handed over again only in preload mode; with a view attached nothing is delivered
     * here.
     */
    private fun handleLoadSuccess() {
        if (statusListener == null && nativeAd != null) {
            adCallBack?.onNativeAdLoad(nativeAd!!)
        }
    }

    /**
     * FAILED makes an attached frame switch to its error view before the callback is told.
     */
    private fun handleLoadFailure(exception: CommonException) {
        status = AdStatus.FAILED
        statusListener?.invoke(status)
        adCallBack?.onAdFailToLoad(exception)
    }

    /**
     * Runs on impression, only when a countdown was armed. When it ends, the close button replaces
     * the counter. For collapsible ads the click frame becomes clickable, and its tap reloads; for
     * dialogs it stays non-clickable. Other types never count down.
     */
    private fun handleCountdownStart() {
        if (isMustStartCountDown.get()) {
            when (nativeAdType) {
                NativeAdType.COLLAPSIBLE -> {
                    startCountdown(tvCountDown) {
                        tvCountDown?.get()?.visibility = View.GONE
                        btnClose?.get()?.visibility = View.VISIBLE
                        clickFrame?.get()?.isClickable = true
                        isShowClose.set(true)
                    }
                }
                NativeAdType.DIALOG_FULLSCREEN -> {
                    startCountdown(tvCountDown) {
                        tvCountDown?.get()?.visibility = View.GONE
                        btnClose?.get()?.visibility = View.VISIBLE
                        clickFrame?.get()?.isClickable = false
                        isShowClose.set(true)
                    }
                }
                else -> { }
            }
        }
    }

    // ---------------------- Ad View Setup ----------------------------
    private fun createAdView(context: Context, loadingView: View? = null, errorView: View? = null): ViewGroup {
        // Creates the frame placed in the caller's container and installs a listener that redraws
        // it on each status. NONE starts a load, LOADING shows the loading view, LOADED inflates
        // the ad, and FAILED shows the error view. The initial when shows an already loaded ad at
        // once, or starts a load if isCanReloadAd allows. The listener holds this frame and
        // context strongly while installed.
        val frameLayout = FrameLayout(context)
        adView = WeakReference(frameLayout)
        AdsManager.logDebug(TAG, "$placement Setting up ad view with status listener")
        statusListener = { currentStatus ->
            AdsManager.logDebug(TAG, "$placement Status updated: $currentStatus")
            updateUI {
                frameLayout.removeAllViews()
                when (currentStatus) {
                    AdStatus.NONE -> { loadAd(context) }
                    AdStatus.LOADING -> loadingView?.let { frameLayout.addViewSafe(it) }
                    // show sets SHOWING without calling the listener, so the frame is not cleared
                    // a second time.
                    AdStatus.LOADED -> show(frameLayout)
                    AdStatus.FAILED -> errorView?.let { frameLayout.addViewSafe(it) }
                    else -> { }
                }
            }
        }
        when {
            isLoaded() -> show(frameLayout)
            isCanReloadAd() -> loadAd(context)
            else -> { }
        }
        return frameLayout
    }

    /**
     * Inflates the layout, fills it with the variant for nativeAdType, and adds it to the
     * container. An inflation error or a layout without R.id.native_ad_view leaves the container
     * empty, since it is cleared before that check.
     */
    private fun setupAdView(adContainer: ViewGroup, nativeAd: NativeAd) {
        // Reset so only the variant chosen below can set them again.
        isShowCollapse.set(false)
        isShowDialog.set(false)
        val inflater = LayoutInflater.from(adContainer.context)
        val layoutInflated = try {
            inflateAdLayout(inflater)
        } catch (e: Exception) {
            AdsManager.logDebug(TAG, "$placement Error inflating ad layout: ${e.message}")
            e.printStackTrace()
            null
        }
        val adView = layoutInflated?.findViewById<NativeAdView>(R.id.native_ad_view)
        adContainer.removeAllViews()
        if (layoutInflated != null && adView != null) {
            when (nativeAdType) {
                NativeAdType.COLLAPSIBLE -> populateNativeCollapsibleAdView(adContainer, layoutInflated, nativeAd, adView)
                NativeAdType.DIALOG_FULLSCREEN -> populateNativeDialogFullscreenAdView(layoutInflated, nativeAd, adView)
                else -> populateNativeAdView(nativeAd, adView)
            }
            adContainer.addViewSafe(layoutInflated)
        } else {
            AdsManager.logDebug(TAG, "$placement Failed to create ad view")
        }
    }

    /**
     * A custom layout overrides the type; unlisted types fall back to the medium layout.
     */
    private fun inflateAdLayout(inflater: LayoutInflater): View {
        return when {
            customLayoutAds > 0 -> inflater.inflate(customLayoutAds, null, false)
            else -> when (nativeAdType) {
                NativeAdType.COLLAPSIBLE -> inflater.inflate(R.layout.custom_native_admob_collap_medium, null, false)
                NativeAdType.DIALOG_FULLSCREEN -> inflater.inflate(R.layout.custom_native_fullscreen_dialog, null, false)
                NativeAdType.SMALL -> inflater.inflate(R.layout.custom_native_admob_small, null, false)
                NativeAdType.MEDIUM -> inflater.inflate(R.layout.custom_native_admob_medium, null, false)
                NativeAdType.FULLSCREEN -> inflater.inflate(R.layout.custom_native_admob_fullscreen, null, false)
                else -> inflater.inflate(R.layout.custom_native_admob_medium, null, false)
            }
        }
    }

    /**
     * Binds asset views by fixed ids and fills each asset, then calls setNativeAd last so the SDK
     * registers the fully bound view. The headline is set unconditionally; the other assets go
     * through populateOptionalField.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        with(adView) {
            mediaView = findViewById(R.id.ad_media)
            headlineView = findViewById(R.id.ad_headline)
            bodyView = findViewById(R.id.ad_body)
            callToActionView = findViewById(R.id.ad_call_to_action)
            iconView = findViewById(R.id.ad_app_icon)
            priceView = findViewById(R.id.ad_price)
            starRatingView = findViewById(R.id.ad_star_rating)
            advertiserView = findViewById(R.id.ad_advertiser)

            (headlineView as? TextView)?.text = nativeAd.headline
            populateOptionalField(bodyView, nativeAd.body) { view, text -> (view as? TextView)?.text = text }
            populateOptionalField(callToActionView, nativeAd.callToAction) { view, text -> (view as? Button)?.text = text }
            populateOptionalField(iconView, nativeAd.icon) { view, icon -> (view as? ImageView)?.setImageDrawable(icon.drawable) }
            populateOptionalField(priceView, nativeAd.price) { view, text -> (view as? TextView)?.text = text }
            populateOptionalField(storeView, nativeAd.store) { view, text -> (view as? TextView)?.text = text }
            populateOptionalField(starRatingView, nativeAd.starRating) { view, rating -> (view as? RatingBar)?.rating = rating.toFloat() }
            populateOptionalField(advertiserView, nativeAd.advertiser) { view, text -> (view as? TextView)?.text = text }
            setNativeAd(nativeAd)
        }
    }

    /**
     * A missing asset hides its view: the icon collapses with GONE, the others use INVISIBLE and
     * keep their space. A present value makes the view visible before populate runs.
     */
    private fun <T> populateOptionalField(view: View?, value: T?, populate: (View, T) -> Unit) {
        if (value == null) {
            view?.visibility = if (view?.id == R.id.ad_app_icon) View.GONE else View.INVISIBLE
        } else {
            view?.visibility = View.VISIBLE
            view?.let { populate(it, value) }
        }
    }

    /**
     * Looks up the container by idLayoutAds, or R.id.ad_container when that is zero or less, and
     * puts the helper's frame into it. A first build forgets earlier references and stores the new
     * ids and Activity. A reload keeps them and only starts a new load in the existing frame. A
     * missing or non-ViewGroup container reports onAdFailToShow.
     */
    fun buildAdView(
        activity: Activity,
        idLayoutAds: Int = 0,
        shimmerLayout: Int = 0,
        isReload: Boolean = false
    ) {
        checkOrInitScope()
        AdsManager.logDebug(TAG, "$placement Building ad view for activity")

        if (!isReload) {
            this.context?.clear()
            adContainer?.clear()
            adView?.clear()
            clickFrame?.clear()
            tvCountDown?.clear()
            btnClose?.clear()

            this@NativeAdHelper.idLayoutAds = idLayoutAds
            this@NativeAdHelper.shimmerLayout = shimmerLayout
            this.context = WeakReference(activity)
        }

        val parentViewGroup = activity.findViewById<View?>(idLayoutAds.takeIf { it > 0 } ?: R.id.ad_container)
        if (parentViewGroup is ViewGroup) {
            // On reload the frame and its listener already exist, so a plain load redraws them;
            // otherwise a new frame is built with the shimmer as both loading and error view.
            if (isReload) {
                loadAd(activity)
            } else {
                val loadingView = createLoadingView(activity)
                createAdView(activity, loadingView, loadingView)
            }
            // The frame is detached from any previous parent first, because a View can have only
            // one parent.
            parentViewGroup.removeAllViews()
            adView?.get()?.let { adView ->
                (adView.parent as? ViewGroup)?.removeView(adView)
                parentViewGroup.addViewSafe(adView)
            }
        } else {
            handleBuildAdViewError("Ad container not found or not ViewGroup")
        }
    }

    /**
     * Same flow for a container passed directly; its context becomes the remembered context, and
     * the container reference lets performReload rebuild into it.
     */
    fun buildAdView(
        adContainer: View,
        idLayoutAds: Int = 0,
        shimmerLayout: Int = 0,
        isReload: Boolean = false
    ) {
        checkOrInitScope()
        AdsManager.logDebug(TAG, "$placement Building ad view for container")

        if (adContainer !is ViewGroup) {
            handleBuildAdViewError("Ad container is not ViewGroup")
            return
        }

        if (!isReload) {
            this.context?.clear()
            this.adContainer?.clear()
            adView?.clear()
            clickFrame?.clear()
            tvCountDown?.clear()
            btnClose?.clear()
            this@NativeAdHelper.idLayoutAds = idLayoutAds
            this@NativeAdHelper.shimmerLayout = shimmerLayout
            this.adContainer = WeakReference(adContainer)
            this.context = WeakReference(adContainer.context)
        }

        if (isReload) {
            loadAd(adContainer.context)
        } else {
            val loadingView = createLoadingView(adContainer.context)
            createAdView(adContainer.context, loadingView, loadingView)
        }
        adContainer.removeAllViews()
        adView?.get()?.let { adView ->
            (adView.parent as? ViewGroup)?.removeView(adView)
            adContainer.addViewSafe(adView)
        }
    }

    /**
     * Uses shimmerLayout when above zero, otherwise a shimmer matching nativeAdType with small as
     * fallback. Returns null if inflation fails, leaving the frame empty while loading or after a
     * failure.
     */
    private fun createLoadingView(context: Context): View? {
        val layoutRes = shimmerLayout.takeIf { it > 0 } ?: when (nativeAdType) {
            NativeAdType.COLLAPSIBLE -> R.layout.shimmer_native_ad_view_medium
            NativeAdType.DIALOG_FULLSCREEN -> R.layout.shimmer_native_ad_view_fullscreen
            NativeAdType.SMALL -> R.layout.shimmer_native_ad_view_small
            NativeAdType.MEDIUM -> R.layout.shimmer_native_ad_view_medium
            NativeAdType.FULLSCREEN -> R.layout.shimmer_native_ad_view_fullscreen
            else -> R.layout.shimmer_native_ad_view_small
        }
        return try {
            LayoutInflater.from(context).inflate(layoutRes, null, false)
        } catch (e: Exception) {
            AdsManager.logDebug(TAG, "$placement Error creating loading view: ${e.message}")
            e.printStackTrace()
            null
        }
    }

    /**
     * Drops the container, frame and context references, marks FAILED and reports a show failure
     * rather than a load failure.
     */
    private fun handleBuildAdViewError(errorMessage: String) {
        AdsManager.logDebug(TAG, "$placement Build ad view error: $errorMessage")
        adContainer?.clear()
        adView?.clear()
        context?.clear()
        status = AdStatus.FAILED
        statusListener?.invoke(status)
        adCallBack?.onAdFailToShow(CommonException(errorMessage))
    }

    /**
     * Binds the ad only if one is held; SHOWING is set either way.
     */
    private fun show(adContainer: ViewGroup) {
        status = AdStatus.SHOWING
        AdsManager.logDebug(TAG, "$placement Showing ad")
        nativeAd?.let { setupAdView(adContainer, it) }
    }

    // ---------------------- Ad View Variants ----------------------------
    private fun populateNativeCollapsibleAdView(adContainer: ViewGroup, layoutCollapsible: View, nativeAd: NativeAd, adView: NativeAdView) {
        // Tapping the click frame reloads. The close button reports onNativeCollapseClick and
        // swaps to the small layout with the same ad, which clears the collapse flag that blocked
        // auto-reload.
        isShowCollapse.set(true)
        populateNativeAdView(nativeAd, adView)
        val clickFrame: ClickThroughFrameLayout? = layoutCollapsible.findViewById(R.id.click_through_frame)
        val tvCountDown: AppCompatTextView? = layoutCollapsible.findViewById(R.id.tv_count_down)
        val btnClose: AppCompatImageView? = layoutCollapsible.findViewById(R.id.btn_close_ad)
        clickFrame?.setOnClickListener { reloadAd() }
        btnClose?.setOnClickListener {
            adCallBack?.onNativeCollapseClick()
            updateViewCollapse(adContainer, nativeAd, R.layout.custom_native_admob_small)
        }
        setupCountDownCloseNativeAd(timeCloseAd, clickFrame, tvCountDown, btnClose)
    }

    /**
     * Close only reports onNativeAdClickClose; isShowDialog stays set until the next setupAdView
     * or dispose, so no non-forced reload runs meanwhile.
     */
    private fun populateNativeDialogFullscreenAdView(layoutDialog: View, nativeAd: NativeAd, adView: NativeAdView) {
        isShowDialog.set(true)
        populateNativeAdView(nativeAd, adView)
        val clickFrame: ClickThroughFrameLayout? = layoutDialog.findViewById(R.id.click_through_frame)
        val tvCountDown: AppCompatTextView? = layoutDialog.findViewById(R.id.tv_count_down)
        val btnClose: AppCompatImageView? = layoutDialog.findViewById(R.id.btn_close_ad)
        clickFrame?.setOnClickListener { reloadAd() }
        btnClose?.setOnClickListener { adCallBack?.onNativeAdClickClose() }
        setupCountDownCloseNativeAd(timeCloseAd, clickFrame, tvCountDown, btnClose)
    }

    /**
     * If the close button was already revealed for this ad, it is shown straight away. Otherwise
     * old references are dropped. Layouts lacking the counter or button get no countdown, and
     * timeClose of zero or less reveals the button. A positive value shows the number, hides the
     * button and keeps the views weakly for handleCountdownStart. Example: timeCloseAd 5 shows "5"
     * now and counts on impression.
     */
    private fun setupCountDownCloseNativeAd(timeClose: Int, clickFrame: ClickThroughFrameLayout?, tvCountDown: TextView?, btnClose: View?) {
        if (isShowClose.get()) {
            currentCountdown = 0
            tvCountDown?.visibility = View.GONE
            btnClose?.visibility = View.VISIBLE
            if (NativeAdType.COLLAPSIBLE == nativeAdType) {
                clickFrame?.isClickable = true
            } else { // Dialog
                clickFrame?.isClickable = false
            }
        } else {
            // The click frame stays non-clickable until the close button appears.
            clickFrame?.isClickable = false
            this.clickFrame?.clear()
            this.tvCountDown?.clear()
            this.btnClose?.clear()
            when {
                tvCountDown == null || btnClose == null -> { }
                timeClose <= 0 -> {
                    isMustStartCountDown.set(false)
                    currentCountdown = 0
                    tvCountDown.visibility = View.GONE
                    btnClose.visibility = View.VISIBLE
                    clickFrame?.isClickable = NativeAdType.COLLAPSIBLE == nativeAdType
                }
                else -> {
                    isMustStartCountDown.set(true)
                    tvCountDown.visibility = View.VISIBLE
                    tvCountDown.text = timeClose.toString()
                    btnClose.visibility = View.GONE
                    currentCountdown = timeClose
                    this.tvCountDown = WeakReference(tvCountDown)
                    this.btnClose = WeakReference(btnClose)
                    this.clickFrame = clickFrame?.let { WeakReference(it) }
                }
            }
        }
    }

    private fun updateViewCollapse(adContainerView: ViewGroup, nativeAd: NativeAd, layoutRes: Int) {
        isShowCollapse.set(false)
        adContainerView.removeAllViews()
        val layout = LayoutInflater.from(adContainerView.context).inflate(layoutRes, null, false)
        val adView = layout.findViewById<NativeAdView?>(R.id.native_ad_view)
        adView?.let {
            populateNativeAdView(nativeAd, it)
            (layout as? ClickThroughFrameLayout)?.setOnClickListener { reloadAd() }
            adContainerView.addViewSafe(layout)
        }
    }

    /**
     * Counts down from currentCountdown once per second, writing through the weak reference on
     * Main, then runs onFinished on Main. With 3 it shows 3, 2, 1 and finishes about three seconds
     * later; with zero or less it finishes at once.
     */
    private fun startCountdown(tvCountDownRef: WeakReference<TextView>?, onFinished: (() -> Unit)? = null) {
        countdownJob?.cancel()

        countdownJob = adScope.launch {
            var countDown = currentCountdown
            while (countDown > 0 && isActive) {
                withContext(Dispatchers.Main) {
                    tvCountDownRef?.get()?.text = countDown.toString()
                }
                delay(1000L)
                countDown--
            }
            // Once cancelled, the close button is not revealed.
            if (!isActive) return@launch
            withContext(Dispatchers.Main) {
                onFinished?.invoke()
            }
        }
    }

    /**
     * Acts only after a failure: resets ad state on adScope, then calls loadAd on Main with the
     * remembered context; nothing loads if that context is gone.
     */
    fun reloadAdWhenNetworkAvailable() {
        if (status == AdStatus.FAILED) {
            AdsManager.logDebug(TAG, "$placement Reloading ad when network available")
            adScope.launch {
                resetBeforeReload()
                withContext(Dispatchers.Main) {
                    context?.get()?.let { loadAd(it) }
                }
            }
        }
    }

    /**
     * Returns early during a load; otherwise destroys the old ad, ends tracking, cancels the
     * reload and goes to NONE so loadAd does not treat the ad as loaded.
     */
    private suspend fun resetBeforeReload() {
        if (status == AdStatus.LOADING) return
        nativeAd?.destroy()
        nativeAd = null
        isAdVisible.set(false)
        stopTrackingVisibility()
        reloadJob?.cancel()
        reloadJob = null
        status = AdStatus.NONE
    }

    /**
     * Cancels all jobs and banks visible time, blocking the calling thread on visibilityMutex.
     * Unless a load is in flight, it then cancels adScope, clears flags and weak references,
     * destroys the ad and returns to NONE. It returns true only after that full cleanup. While
     * LOADING it returns false, but the status listener and jobs are already gone.
     */
    override fun disposeAdSpecificResources(): Boolean {
        AdsManager.logDebug(TAG, "$placement Disposing resources, status: $status")
        statusListener = null
        reloadJob?.cancel()
        countdownJob?.cancel()
        cancelTimeout()
        // Stop and update total duration before disposing
        runBlocking {
            stopTrackingVisibility()
        }

        var ret = false
        if (status != AdStatus.LOADING) {
            // Hủy toàn bộ coroutine của adScope này, đảm bảo sạch tài nguyên
            adScope.cancel()
            isShowCollapse.set(false)
            isShowDialog.set(false)
            isMustStartCountDown.set(false)
            context?.clear()
            adContainer?.clear()
            adView?.clear()
            clickFrame?.clear()
            tvCountDown?.clear()
            btnClose?.clear()
            nativeAd?.destroy()
            nativeAd = null
            status = AdStatus.NONE
            ret = true
            AdsManager.logDebug(TAG, "$placement Dispose resources completed")
        } else {
            AdsManager.logDebug(TAG, "$placement Cannot dispose while loading")
        }
        return ret
    }

    /**
     * Replaces the reload schedule with a reloadAd one second later; the isActive checks drop it
     * after dispose or a newer schedule, and exceptions are only logged.
     */
    private fun autoReloadWhenAdClicked() {
        if (!enableReload) {
            AdsManager.logDebug(TAG, "$placement Auto-reload disabled")
            return
        }
        reloadJob?.cancel()
        reloadJob = adScope.launch {
            try {
                if (!isActive) return@launch
                AdsManager.logDebug(TAG, "$placement Preloading fresh ad for better UX")
                delay(1000)
                if (!isActive) return@launch
                if (isCanReloadAd()) reloadAd()
            } catch (e: Exception) {
                AdsManager.logDebug(TAG, "$placement Preload failed: ${e.message}")
            }
        }
    }

    // Timeout implementation
    private var timeoutJob: Job? = null
    /**
     * True from a timed load's start until cancelTimeout; the timeout job acts only while it is
     * still true.
     */
    private val isTimeoutActive = AtomicBoolean(false)

    /**
     * Restarts the optional load timer; both load callbacks and dispose cancel it.
     */
    private fun startTimeoutIfNeeded() {
        timeoutJob?.cancel()
        if (timeoutLoading > 0L) {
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
     * Only closes the loading dialog; the request and status are untouched, so a late result is
     * still delivered.
     */
    internal fun handleTimeoutExpired() {
        AdsManager.logDebug(TAG, "$placement Ad loading timeout after ${timeoutLoading / 1000} seconds")
        dismissLoadingDialog()
    }

    private fun cancelTimeout() {
        timeoutJob?.cancel()
        timeoutJob = null
        isTimeoutActive.set(false)
    }

}
