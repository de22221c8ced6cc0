/*
 * Routes every ad request in the app through one singleton that looks up remote configuration and
 * forwards the work to per-format helper objects. Each public load or show call follows the same
 * path: it checks the placement's enable flags, resolves the ad unit ID, and gets or creates a
 * cached helper keyed by placement. It then writes the call's settings (timeouts, loading dialog,
 * reload interval, callbacks) onto that helper and asks it to load, show or build a view. Several
 * pieces of state are shared across calls: the time of the last interstitial dismissal, which
 * throttles later interstitials, the resume-ad switch, and the clicked and fullscreen-showing
 * flags, which block resume ads. setRemoteConfig must run before any call that reads the
 * configuration, and initialize starts the SDK.
 */
package com.telsalor.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.RestrictTo
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.rewarded.RewardItem
import com.telsalor.ads.admob.AppOpenAdHelper
import com.telsalor.ads.admob.AppOpenResumeAdHelper
import com.telsalor.ads.admob.BannerAdHelper
import com.telsalor.ads.admob.InterstitialAdHelper
import com.telsalor.ads.admob.NativeAdHelper
import com.telsalor.ads.admob.R
import com.telsalor.ads.admob.RewardedAdHelper
import com.telsalor.ads.dialog.NativeFullscreenAdDialog
import com.telsalor.ads.enums.AdType
import com.telsalor.ads.enums.BannerType
import com.telsalor.ads.enums.NativeAdType
import com.telsalor.ads.listener.AdCallBack
import com.telsalor.ads.model.CommonException
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Ads Manager for managing Google Mobile Ads.
 *
 * Basic usage:
 *
 * Call [initialize] first.
 *
 * To show app open ad on splash
 * adsManager.showSplashAd(this)
 * if (adsManager.isInitialized()) adsManager.showSplashAd(this, onAdDismiss = {})
 * or adsManager.showAppOpenAd(this, "placement")
 *
 * To show banner ad
 * adsManager.loadBannerAd(this, "placement")
 * adsManager.showBannerAd(this, "placement")
 *
 * To show native ad
 * adsManager.loadNativeAd(this, "placement")
 * adsManager.showNativeAd(this, "placement", NativeAdType.SMALL)
 *
 * To show interstitial ad
 * adsManager.loadInterstitialAd(this, "placement")
 * adsManager.showInterstitialAd(this, "placement")
 *
 * To show reward ad
 * adsManager.loadRewardAd(this, "placement")
 * adsManager.showRewardedAd(this, "placement") {}
 */
object AdsManager {
    private const val TAG = "AdsManager"

    /**
     * Set only through setRemoteConfig. Reading it before then throws; that exception is caught
     * only inside adPlaceEnable and adUnitIdPlace, so other direct reads, such as those in
     * showSplashAd or showInterstitialAdWhenClickBack, fail outright.
     */
    internal lateinit var adsRemoteConfig: AdsRemoteConfig
    /**
     * While this is null, every logAdEvent, logAdRevenue, logDebug and logKQI call does nothing,
     * because each one forwards through a safe call.
     */
    private var adsTrackingManager: AdsTrackingManager? = null

    /**
     * Becomes true only inside the MobileAds completion callback. A second initialize call made
     * while the first is still pending finds it false and goes down the full initialization path
     * again.
     */
    private val isInitialized = AtomicBoolean(false)
    /**
     * Milliseconds between the initialize call and the SDK completion callback. It stays 0 until
     * that callback has run.
     */
    private val initializationTime = AtomicLong(0)

    // Main ads maps with ConcurrentHashMap
    private val mRewardedAd = ConcurrentHashMap<String, RewardedAdHelper>()
    /**
     * Each of these maps holds one helper per placement string. A helper is created on first use
     * and reused afterwards, so every later call overwrites the settings the previous call wrote
     * to it, and the ad unit ID is fixed at creation.
     */
    private val mInterstitialAd = ConcurrentHashMap<String, InterstitialAdHelper>()
    private val mNativeAd = ConcurrentHashMap<String, NativeAdHelper>()
    private val mBannerAd = ConcurrentHashMap<String, BannerAdHelper>()

    /**
     * Unlike the maps, each app open kind keeps a single helper for all placements. It is built
     * with the placement and ad unit ID of the first call, and later calls with a different
     * placement reuse that same instance.
     */
    private var mAppOpenAd: AppOpenAdHelper? = null
    private var mAppOpenResumeAd: AppOpenResumeAdHelper? = null

    /**
     * Cleared to false at the start of every back-click interstitial flow.
     */
    @get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    var isShowNativeFullscreenAdDialog = false
    /**
     * Held weakly so this object does not keep a dialog alive. The back-click flow clears the
     * reference before it loads an interstitial.
     */
    internal var dialogNativeFullscreenAd: WeakReference<NativeFullscreenAdDialog>? = null

    // Thread-safe flag states
    private val canShowAdResume = AtomicBoolean(false)
    /**
     * Wall-clock milliseconds of the last interstitial dismissal seen by showInterstitialAd.
     * Starting at 0 means the first interval check compares the current time against the epoch, so
     * it passes for any realistic interval.
     */
    private val lastTimeShowInter = AtomicLong(0)
    /**
     * Used only by the splash interstitial-then-app-open chain, so that the caller's onAdDismiss
     * does not fire a second time after a failed interstitial has handed over to the app open ad.
     */
    private var isShowIntersFailure = false

    /**
     * When true, canShowResumeAd returns false. It is also reported in every logged ad event.
     */
    @Volatile
    var adClicked = false

    /**
     * When true, this blocks resume ads and is reported in events. The splash chain resets it to
     * false before calling the caller's dismiss callback.
     */
    @Volatile
    var adFullScreenShowing: Boolean = false

    @Volatile
    var showCollapsibleAd = false
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) set

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    var testDeviceHashedId: String? = null

    // Coroutine scope for manager operations
    private val managerScope by lazy {
        // Created lazily on the first disposeAllAds call. SupervisorJob keeps a failed job from
        // cancelling the scope. Main.immediate runs the launched block at once when the caller is
        // already on the main thread, and posts it to the main thread otherwise.
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }

    /**
     * Initialize Google Mobile Ads SDK.
     *
     * @param context - Application or Activity context
     * @param onComplete Optional callback when initialization is complete
     */
    @JvmStatic
    fun initialize(context: Context, onComplete: ((InitializationStatus) -> Unit)? = null) {
        // Writes straight to logcat, so the version shows even when no tracking manager has been
        // set.
        Log.e(TAG, "Initialize ads: ${getLibraryVersion()}")

        // Logged on every call, including the repeat calls that return early below.
        logAdEvent("initialize_ads_lib")

        // On a repeat call the SDK is not started again. The callback instead receives the status
        // the SDK already holds.
        if (isInitialized.get()) {
            logDebug(TAG, "Already initialized")
            // If the SDK returns no status, onComplete is not called at all on this path.
            MobileAds.getInitializationStatus()?.let { status ->
                onComplete?.invoke(status)
            }
            return
        }

        logDebug(TAG, "Starting ads initialization")
        // Captured before the asynchronous SDK call so that the callback can measure the elapsed
        // time. For example, a start at 1000 and a callback at 1350 store 350.
        val startTime = System.currentTimeMillis()

        MobileAds.initialize(context) { status ->
            val duration = System.currentTimeMillis() - startTime
            initializationTime.set(duration)
            // The flag is set before onComplete runs, so code inside the callback already sees
            // isInitialized() as true.
            isInitialized.set(true)
            logDebug(TAG, "Initialization complete: ${duration}ms")

            logAdEvent("af_ads_sdk_initialized")
            onComplete?.invoke(status)
        }
    }

    /**
     * Check if SDK is initialized
     */
    @JvmStatic
    fun isInitialized() = isInitialized.get()

    /**
     * Early validation helper to avoid repeating the same check in every public API method.
     *
     * @param placement Ad placement identifier
     * @param operation Name of the calling operation (for log message clarity)
     * @param adCallBack Optional callback to notify failure
     * @param onError Optional lambda executed to resume flow when request is blocked (e.g., dismiss splash)
     * @return true if placement passes basic validation (currently placement enable flag)
     */
    @JvmStatic
    private fun validatePlacementEnabled(
        placement: String,
        operation: String,
        adCallBack: AdCallBack? = null,
        onError: (() -> Unit)? = null
    ): Boolean {
        // Every public load and show entry point passes through this single gate, which today only
        // checks the placement enable flags through validatePlacement.
        if (!validatePlacement(placement, operation, adCallBack, onError)) return false
        return true
    }

    /**
     * Returns 0 until the SDK has reported completion.
     */
    @JvmStatic
    fun getInitializationDuration(): Long = initializationTime.get()

    // ========== AD CONFIGURATION ==========

    /**
     * Check if an ad place is enabled.
     */
    @JvmStatic
    private fun adPlaceEnable(place: String): Boolean {
        // Both the global switch and the per-placement switch must be true. Any exception,
        // including config that has not been set yet, is treated as disabled, so validation then
        // fails rather than crashing.
        return try {
            adsRemoteConfig.enableAllAds() && adsRemoteConfig.checkAdEnable(place)
        } catch (e: Exception) {
            logDebug(TAG, "Error checking ad place enable for $place: ${e.message}")
            false
        }
    }

    /**
     * Retrieve ad unit ID for a placement
     */
    @JvmStatic
    private fun adUnitIdPlace(place: String): String {
        // Falls back to an empty string if the lookup throws. A helper created at that moment
        // keeps the empty ID for as long as it stays in its map.
        return try {
            adsRemoteConfig.getAdUnitIdFrom(place)
        } catch (e: Exception) {
            logDebug(TAG, "Error getting ad unit ID for $place: ${e.message}")
            ""
        }
    }

    /**
     * All three conditions must hold. For example, after enableResumeAd with no click and no
     * fullscreen ad showing, this returns true, but a single adClicked = true makes it false.
     */
    @JvmStatic
    fun canShowResumeAd(): Boolean {
        return canShowAdResume.get() && !adClicked && !adFullScreenShowing
    }

    @JvmStatic
    fun enableResumeAd() {
        // showResumeAd refuses to run until this has been called, because canShowAdResume starts
        // out false.
        canShowAdResume.set(true)
        logDebug(TAG, "Resume ads enabled")
    }

    @JvmStatic
    fun disableResumeAd() {
        canShowAdResume.set(false)
        logDebug(TAG, "Resume ads disabled")
    }

    // ========== BANNER ADS ==========

    @JvmStatic
    fun loadBannerAd(
        activity: Activity,
        placement: String,
        bannerType: BannerType = BannerType.ADAPTIVE,
        adCallBack: AdCallBack? = null
    ) {
        // On a disabled placement, adCallBack receives onAdFailToLoad with a CommonException, and
        // the method returns before any helper is created.
        if (!validatePlacementEnabled(placement, "loadBannerAd", adCallBack)) return
        val adUnitId = adUnitIdPlace(placement)

        // Get or create helper
        val helper = mBannerAd.getOrPut(placement) {
            BannerAdHelper(placement, adUnitId, bannerType)
        }
        helper.apply {
            this.bannerType = bannerType
            // The reload interval is re-read from remote config on every call, so a new config
            // value takes effect the next time the banner is loaded.
            reloadInterval = adsRemoteConfig.timeReloadBannerAd()
            // The helper's statusListener is cleared before the new adCallBack is attached and
            // loading starts.
            statusListener = null
            this.adCallBack = adCallBack
            loadAd(activity)
        }
    }

    /**
     * Show banner ad at the layout ID
     *
     * @param activity Activity context
     * @param placement Ad placement identifier
     * @param bannerType Type of banner ad
     * @param idLayoutAds Layout ID to show ad
     * @param shimmerLayout Shimmer layout ID
     */
    @JvmStatic
    fun showBannerAd(
        activity: Activity,
        placement: String,
        bannerType: BannerType = BannerType.ADAPTIVE,
        @IdRes idLayoutAds: Int = R.id.layout_banner_ad,
        @LayoutRes shimmerLayout: Int = 0
    ) {
        // No callback is passed here, so a disabled placement only produces a debug log.
        if (!validatePlacementEnabled(placement, "showBannerAd")) return
        val adUnitId = adUnitIdPlace(placement)

        // Get or create helper
        val helper = mBannerAd.getOrPut(placement) {
            BannerAdHelper(placement, adUnitId, bannerType)
        }
        helper.apply {
            this.bannerType = bannerType
            reloadInterval = adsRemoteConfig.timeReloadBannerAd()
            buildAdView(activity, idLayoutAds, shimmerLayout)
        }
    }

    @JvmStatic
    fun showBannerAd(
        activity: Activity,
        placement: String,
        bannerType: BannerType = BannerType.ADAPTIVE,
        @IdRes idLayoutAds: Int = R.id.layout_banner_ad
    ) {
        // Passes 0 for shimmerLayout, the same value as the fuller overload's default. Without
        // @JvmOverloads, explicit overloads like this one are the only way Java callers get
        // shorter signatures.
        showBannerAd(activity, placement, bannerType, idLayoutAds, 0)
    }

    /**
     * Reload banner ad when network available again.
     */
    @JvmStatic
    fun reloadBannerAdWhenNetworkAvailable(placement: String) {
        // Does nothing for placements that have no banner helper yet.
        mBannerAd[placement]?.reloadAdWhenNetworkAvailable()
    }

    /**
     * Resume loading banner ad in background
     */
    @JvmStatic
    fun resumeBannerAd(placement: String) {
        // Resumes the helper's automatic reloading, for example from onResume. Unknown placements
        // are ignored.
        mBannerAd[placement]?.resumeAutoReload()
    }

    /**
     * Pause loading banner ad in background
     */
    @JvmStatic
    fun pauseBannerAd(placement: String) {
        // Stops the helper's automatic reloading, for example from onPause. The helper stays in
        // the map.
        mBannerAd[placement]?.pauseAutoReload()
    }

    /**
     * Dispose banner ad
     */
    @JvmStatic
    fun disposeBannerAd(placement: String) {
        // The entry is removed only when dispose reports true. If dispose returns false, the
        // helper stays cached and is reused on the next call for this placement.
        if (mBannerAd[placement]?.dispose() == true) {
            mBannerAd.remove(placement)
            logDebug(TAG, "Banner ad disposed: $placement")
        }
    }

    // ========== NATIVE ADS ==========

    /**
     * Load native ad
     *
     * @param activity Activity context
     * @param placement Ad placement identifier
     * @param adCallBack Callback for ad events
     */
    @JvmStatic
    fun loadNativeAd(
        activity: Activity,
        placement: String,
        enableLoading: Boolean? = null,
        timeoutLoading: Long? = null,
        enableReload: Boolean? = null,
        intervalReload: Long? = null,
        adCallBack: AdCallBack? = null
    ) {
        // A disabled placement reports failure through adCallBack and leaves any existing helper
        // untouched.
        if (!validatePlacementEnabled(placement, "loadNativeAd", adCallBack)) return
        val adUnitId = adUnitIdPlace(placement)

        // Get or create helper
        val helper = mNativeAd.getOrPut(placement) {
            NativeAdHelper(placement, adUnitId)
        }
        helper.apply {
            // Reset on every load so that the helper's loading state starts fresh for the new
            // request. The show paths do not reset it.
            isShowedLoading = false
            // A null enableLoading means no loading dialog. Unlike enableReload below, this
            // setting does not carry over from an earlier call.
            enableLoadingDialog = enableLoading ?: false
            // enableReload is written only when it is given, so a null keeps whatever value the
            // helper already holds from earlier calls.
            enableReload?.let { this@apply.enableReload = it }
            // Only null falls back to remote config here. An explicit 0 is stored as is, which
            // differs from the interstitial, rewarded and app open paths, where 0 or less means
            // use the config value.
            if (timeoutLoading != null) {
                this.timeoutLoading = timeoutLoading
            } else {
                this.timeoutLoading = adsRemoteConfig.timeoutNativeAd()
            }
            // The same null-only fallback applies to the reload interval. For example, passing 0L
            // stores 0 and does not fall back to timeReloadNativeAd.
            if (intervalReload != null) {
                this.reloadInterval = intervalReload
            } else {
                this.reloadInterval = adsRemoteConfig.timeReloadNativeAd()
            }
            statusListener = null
            this.adCallBack = adCallBack
            loadAd(activity)
        }
    }

    @JvmStatic
    fun loadNativeAd(
        activity: Activity,
        placement: String,
        enableLoading: Boolean? = null,
        adCallBack: AdCallBack? = null
    ) {
        // Spells out null for every optional setting, so the defaults come from the fuller
        // overload's null handling.
        loadNativeAd(
            activity = activity,
            placement = placement,
            enableLoading = enableLoading,
            timeoutLoading = null,
            enableReload = null,
            intervalReload = null,
            adCallBack = adCallBack
        )
    }

    @JvmStatic
    fun loadNativeAd(
        activity: Activity,
        placement: String,
        adCallBack: AdCallBack? = null
    ) {
        loadNativeAd(
            activity = activity,
            placement = placement,
            enableLoading = null,
            timeoutLoading = null,
            enableReload = null,
            intervalReload = null,
            adCallBack = adCallBack
        )
    }

    /**
     * Show native ad view with loaded ad.
     */
    @JvmStatic
    fun showNativeAd(
        activity: Activity,
        placement: String,
        nativeAdType: NativeAdType,
        @IdRes idLayoutAds: Int = R.id.layout_native_ad,
        @LayoutRes customLayoutAds: Int = 0,
        @LayoutRes shimmerLayout: Int = 0,
        enableLoading: Boolean? = null,
        timeoutLoading: Long? = null,
        enableReload: Boolean? = null,
        intervalReload: Long? = null
    ) {
        // Runs without a callback, so a disabled placement is only logged.
        if (!validatePlacementEnabled(placement, "showNativeAd")) return

        // Get or create helper
        val helper = mNativeAd.getOrPut(placement) {
            val adUnitId = adUnitIdPlace(placement)
            Log.d(TAG, "init $placement and put map")
            NativeAdHelper(placement, adUnitId)
        }
        helper.apply {
            enableLoadingDialog = enableLoading ?: false
            enableReload?.let { this@apply.enableReload = it }
            if (timeoutLoading != null) {
                this.timeoutLoading = timeoutLoading
            } else {
                this.timeoutLoading = adsRemoteConfig.timeoutNativeAd()
            }
            if (intervalReload != null) {
                this.reloadInterval = intervalReload
            } else {
                this.reloadInterval = adsRemoteConfig.timeReloadNativeAd()
            }
            // The close delay depends on the display type: COLLAPSIBLE and DIALOG_FULLSCREEN read
            // their own config values, and every other type gets 0.
            if (NativeAdType.COLLAPSIBLE == nativeAdType) {
                timeCloseAd = adsRemoteConfig.timeShowCloseNativeCollapsibleAd()
            } else if (NativeAdType.DIALOG_FULLSCREEN == nativeAdType) {
                timeCloseAd = adsRemoteConfig.timeShowCloseNativeDialogFullscreenAd()
                // A fullscreen dialog always disables reloading, which overrides any enableReload
                // the caller passed a few lines above.
                this.enableReload = false
            } else {
                timeCloseAd = 0
            }
            // Type and custom layout must be set before buildAdView, which builds the view from
            // the helper's current settings.
            this.nativeAdType = nativeAdType
            this.customLayoutAds = customLayoutAds
            buildAdView(activity, idLayoutAds, shimmerLayout)
        }
    }

    @JvmStatic
    fun showNativeAd(
        activity: Activity,
        placement: String,
        nativeAdType: NativeAdType,
        @IdRes idLayoutAds: Int = R.id.layout_native_ad,
        @LayoutRes customLayoutAds: Int = 0,
        @LayoutRes shimmerLayout: Int = 0
    ) {
        // Forwards with every optional loading and reload setting as null, so those settings come
        // from remote config or earlier calls.
        showNativeAd(
            activity = activity,
            placement = placement,
            nativeAdType = nativeAdType,
            idLayoutAds = idLayoutAds,
            customLayoutAds = customLayoutAds,
            shimmerLayout = shimmerLayout,
            enableLoading = null,
            timeoutLoading = null,
            enableReload = null,
            intervalReload = null
        )
    }

    @JvmStatic
    fun showNativeAd(
        activity: Activity,
        placement: String,
        nativeAdType: NativeAdType,
        idLayoutAds: Int = R.id.layout_native_ad,
        customLayoutAds: Int = 0
    ) {
        showNativeAd(
            activity = activity,
            placement = placement,
            nativeAdType = nativeAdType,
            idLayoutAds = idLayoutAds,
            customLayoutAds = customLayoutAds,
            shimmerLayout = 0,
            enableLoading = null,
            timeoutLoading = null,
            enableReload = null,
            intervalReload = null
        )
    }

    @JvmStatic
    fun showNativeAd(
        activity: Activity,
        placement: String,
        nativeAdType: NativeAdType,
        idLayoutAds: Int = R.id.layout_native_ad
    ) {
        showNativeAd(
            activity = activity,
            placement = placement,
            nativeAdType = nativeAdType,
            idLayoutAds = idLayoutAds,
            customLayoutAds = 0,
            shimmerLayout = 0,
            enableLoading = null,
            timeoutLoading = null,
            enableReload = null,
            intervalReload = null
        )
    }

    /**
     * Variant for callers that already hold the container view instead of an activity and a layout
     * ID.
     */
    @JvmStatic
    fun showNativeAd(
        adContainer: ViewGroup,
        placement: String,
        nativeAdType: NativeAdType,
        @LayoutRes customLayoutAds: Int = 0,
        @LayoutRes shimmerLayout: Int = 0,
        enableLoading: Boolean? = null,
        timeoutLoading: Long? = null,
        enableReload: Boolean? = null,
        intervalReload: Long? = null
    ) {
        if (!validatePlacementEnabled(placement, "showNativeAd")) return
        // The ID is resolved on every call here, but it is used only if a helper has to be
        // created.
        val adUnitId = adUnitIdPlace(placement)

        // Get or create helper
        val helper = mNativeAd.getOrPut(placement) {
            NativeAdHelper(placement, adUnitId)
        }
        helper.apply {
            enableLoadingDialog = enableLoading ?: false
            enableReload?.let { this@apply.enableReload = it }
            if (timeoutLoading != null) {
                this.timeoutLoading = timeoutLoading
            } else {
                this.timeoutLoading = adsRemoteConfig.timeoutNativeAd()
            }
            if (intervalReload != null) {
                this.reloadInterval = intervalReload
            } else {
                this.reloadInterval = adsRemoteConfig.timeReloadNativeAd()
            }
            if (NativeAdType.COLLAPSIBLE == nativeAdType) {
                timeCloseAd = adsRemoteConfig.timeShowCloseNativeCollapsibleAd()
            } else if (NativeAdType.DIALOG_FULLSCREEN == nativeAdType) {
                timeCloseAd = adsRemoteConfig.timeShowCloseNativeDialogFullscreenAd()
                this.enableReload = false
            } else {
                timeCloseAd = 0
            }

            this.nativeAdType = nativeAdType
            this.customLayoutAds = customLayoutAds
            // The container's own ID is passed as the layout ID. A container that never had an ID
            // set passes View.NO_ID.
            buildAdView(adContainer, adContainer.id, shimmerLayout)
        }
    }

    @JvmStatic
    fun showNativeAd(
        adContainer: ViewGroup,
        placement: String,
        nativeAdType: NativeAdType,
        @LayoutRes customLayoutAds: Int = 0,
        @LayoutRes shimmerLayout: Int = 0
    ) {
        // Same forwarding as the activity overloads, with all optional settings left null.
        showNativeAd(
            adContainer = adContainer,
            placement = placement,
            nativeAdType = nativeAdType,
            customLayoutAds = customLayoutAds,
            shimmerLayout = shimmerLayout,
            enableLoading = null,
            timeoutLoading = null,
            enableReload = null,
            intervalReload = null
        )
    }

    @JvmStatic
    fun showNativeAd(
        adContainer: ViewGroup,
        placement: String,
        nativeAdType: NativeAdType,
        @LayoutRes customLayoutAds: Int = 0
    ) {
        showNativeAd(
            adContainer = adContainer,
            placement = placement,
            nativeAdType = nativeAdType,
            customLayoutAds = customLayoutAds,
            shimmerLayout = 0,
            enableLoading = null,
            timeoutLoading = null,
            enableReload = null,
            intervalReload = null
        )
    }

    @JvmStatic
    fun showNativeAd(
        adContainer: ViewGroup,
        placement: String,
        nativeAdType: NativeAdType
    ) {
        showNativeAd(
            adContainer = adContainer,
            placement = placement,
            nativeAdType = nativeAdType,
            customLayoutAds = 0,
            shimmerLayout = 0,
            enableLoading = null,
            timeoutLoading = null,
            enableReload = null,
            intervalReload = null
        )
    }

    /**
     * Each showNative…Ad shortcut fixes one NativeAdType and passes every other argument on
     * unchanged.
     */
    @JvmStatic
    fun showNativeSmallAd(
        activity: Activity,
        placement: String,
        @IdRes idLayoutAds: Int = R.id.layout_native_ad,
        @LayoutRes customLayoutAds: Int = 0
    ) {
        showNativeAd(activity, placement, NativeAdType.SMALL, idLayoutAds, customLayoutAds)
    }

    @JvmStatic
    fun showNativeSmallAd(
        activity: Activity,
        placement: String,
        @IdRes idLayoutAds: Int = R.id.layout_native_ad
    ) {
        showNativeAd(activity, placement, NativeAdType.SMALL, idLayoutAds)
    }

    /**
     * A customLayoutAds of 0 is the same default the general showNativeAd uses.
     */
    @JvmStatic
    fun showNativeSmallAd(adContainer: ViewGroup, placement: String, @LayoutRes customLayoutAds: Int = 0) {
        showNativeAd(adContainer, placement, NativeAdType.SMALL, customLayoutAds)
    }

    @JvmStatic
    fun showNativeSmallAd(adContainer: ViewGroup, placement: String) {
        showNativeAd(adContainer, placement, NativeAdType.SMALL, 0)
    }

    @JvmStatic
    fun showNativeMediumAd(
        activity: Activity,
        placement: String,
        @IdRes idLayoutAds: Int = R.id.layout_native_ad,
        @LayoutRes customLayoutAds: Int = 0
    ) {
        showNativeAd(activity, placement, NativeAdType.MEDIUM, idLayoutAds, customLayoutAds)
    }

    @JvmStatic
    fun showNativeMediumAd(
        activity: Activity,
        placement: String,
        @IdRes idLayoutAds: Int = R.id.layout_native_ad
    ) {
        showNativeAd(activity, placement, NativeAdType.MEDIUM, idLayoutAds)
    }

    @JvmStatic
    fun showNativeMediumAd(adContainer: ViewGroup, placement: String, @LayoutRes customLayoutAds: Int = 0) {
        showNativeAd(adContainer, placement, NativeAdType.MEDIUM, customLayoutAds)
    }

    @JvmStatic
    fun showNativeMediumAd(adContainer: ViewGroup, placement: String) {
        showNativeAd(adContainer, placement, NativeAdType.MEDIUM, 0)
    }

    /**
     * FULLSCREEN keeps a timeCloseAd of 0 and leaves enableReload as the caller or an earlier call
     * set it, unlike DIALOG_FULLSCREEN.
     */
    @JvmStatic
    fun showNativeFullscreenAd(
        activity: Activity,
        placement: String,
        @IdRes idLayoutAds: Int = R.id.layout_native_ad,
        @LayoutRes customLayoutAds: Int = 0
    ) {
        showNativeAd(activity, placement, NativeAdType.FULLSCREEN, idLayoutAds, customLayoutAds)
    }

    @JvmStatic
    fun showNativeFullscreenAd(
        activity: Activity,
        placement: String,
        @IdRes idLayoutAds: Int = R.id.layout_native_ad
    ) {
        showNativeAd(activity, placement, NativeAdType.FULLSCREEN, idLayoutAds)
    }

    @JvmStatic
    fun showNativeFullscreenAd(adContainer: ViewGroup, placement: String, @LayoutRes customLayoutAds: Int = 0) {
        showNativeAd(adContainer, placement, NativeAdType.FULLSCREEN, customLayoutAds)
    }

    @JvmStatic
    fun showNativeFullscreenAd(adContainer: ViewGroup, placement: String) {
        showNativeAd(adContainer, placement, NativeAdType.FULLSCREEN, 0)
    }

    /**
     * COLLAPSIBLE reads timeShowCloseNativeCollapsibleAd from remote config as its close delay.
     */
    @JvmStatic
    fun showNativeCollapsibleAd(
        activity: Activity,
        placement: String,
        @IdRes idLayoutAds: Int = R.id.layout_native_ad,
        @LayoutRes customLayoutAds: Int = 0
    ) {
        showNativeAd(activity, placement, NativeAdType.COLLAPSIBLE, idLayoutAds, customLayoutAds)
    }

    @JvmStatic
    fun showNativeCollapsibleAd(
        activity: Activity,
        placement: String,
        @IdRes idLayoutAds: Int = R.id.layout_native_ad
    ) {
        showNativeAd(activity, placement, NativeAdType.COLLAPSIBLE, idLayoutAds)
    }

    @JvmStatic
    fun showNativeCollapsibleAd(adContainer: ViewGroup, placement: String, @LayoutRes customLayoutAds: Int = 0) {
        showNativeAd(adContainer, placement, NativeAdType.COLLAPSIBLE, customLayoutAds)
    }

    @JvmStatic
    fun showNativeCollapsibleAd(adContainer: ViewGroup, placement: String) {
        showNativeAd(adContainer, placement, NativeAdType.COLLAPSIBLE, 0)
    }

    /**
     * DIALOG_FULLSCREEN always turns reloading off and uses the dialog close delay from remote
     * config.
     */
    @JvmStatic
    fun showNativeDialogFullScreenAd(
        activity: Activity,
        placement: String,
        @IdRes idLayoutAds: Int = R.id.layout_native_ad,
        @LayoutRes customLayoutAds: Int = 0
    ) {
        showNativeAd(activity, placement, NativeAdType.DIALOG_FULLSCREEN, idLayoutAds, customLayoutAds)
    }

    @JvmStatic
    fun showNativeDialogFullScreenAd(
        activity: Activity,
        placement: String,
        @IdRes idLayoutAds: Int = R.id.layout_native_ad
    ) {
        showNativeAd(activity, placement, NativeAdType.DIALOG_FULLSCREEN, idLayoutAds)
    }

    @JvmStatic
    fun showNativeDialogFullScreenAd(adContainer: ViewGroup, placement: String, @LayoutRes customLayoutAds: Int = 0) {
        showNativeAd(adContainer, placement, NativeAdType.DIALOG_FULLSCREEN, customLayoutAds)
    }

    @JvmStatic
    fun showNativeDialogFullScreenAd(adContainer: ViewGroup, placement: String) {
        showNativeAd(adContainer, placement, NativeAdType.DIALOG_FULLSCREEN, 0)
    }

    /**
     * Reload native ad when network available again.
     */
    @JvmStatic
    fun reloadNativeAdWhenNetworkAvailable(placement: String) {
        // Only placements that already have a native helper are affected.
        mNativeAd[placement]?.reloadAdWhenNetworkAvailable()
    }

    @JvmStatic
    fun forceReloadNativeAd(placement: String) {
        // Starts a reload immediately through the helper, without checking the placement's enable
        // flags again.
        mNativeAd[placement]?.reloadAd()
    }

    /**
     * Resume loading native ad in background, e.g. called when activity onResume
     */
    @JvmStatic
    fun resumeNativeAd(placement: String) {
        mNativeAd[placement]?.resumeAutoReload()
    }

    /**
     * Pause loading native ad in background, e.g. called when activity onPause
     */
    @JvmStatic
    fun pauseNativeAd(placement: String) {
        // Only the automatic reloading stops. The helper and its loaded ad stay in the map.
        mNativeAd[placement]?.pauseAutoReload()
    }

    /**
     * Dispose native ad
     */
    @JvmStatic
    fun disposeNativeAd(placement: String) {
        // As with banners, the entry is removed only when dispose returns true.
        if (mNativeAd[placement]?.dispose() == true) {
            mNativeAd.remove(placement)
            logDebug(TAG, "Native ad disposed: $placement")
        }
    }

    // ========== INTERSTITIAL ADS ==========

    /**
     * Load interstitial ad
     */
    @JvmStatic
    fun loadInterstitialAd(
        activity: Activity,
        placement: String,
        enableLoading: Boolean = true,
        timeoutLoading: Long = 0,
        adCallBack: AdCallBack? = null
    ) {
        // The interstitial load shares its helper map with showInterstitialAd and the back-click
        // flow, so a load here prepares the same helper they will show from.
        if (!validatePlacementEnabled(placement, "loadInterstitialAd", adCallBack)) return
        val adUnitId = adUnitIdPlace(placement)

        // Get or create helper
        val helper = mInterstitialAd.getOrPut(placement) {
            InterstitialAdHelper(placement, adUnitId)
        }
        helper.apply {
            enableLoadingDialog = enableLoading
            // Any value of 0 or less falls back to remote config. For example, -5 and 0 both use
            // timeoutInterstitialAd, while 3000 is kept.
            if (timeoutLoading > 0) {
                this.timeoutLoading = timeoutLoading
            } else {
                this.timeoutLoading = adsRemoteConfig.timeoutInterstitialAd()
            }
            // Clears the helper's statusListener and attaches the new adCallBack before loadAd
            // runs.
            statusListener = null
            this.adCallBack = adCallBack
            loadAd(activity)
        }
    }

    @JvmStatic
    fun loadInterstitialAd(
        activity: Activity,
        placement: String,
        adCallBack: AdCallBack? = null
    ) {
        // Keeps the loading dialog on and uses the config timeout.
        loadInterstitialAd(
            activity = activity,
            placement = placement,
            enableLoading = true,
            timeoutLoading = 0,
            adCallBack = adCallBack
        )
    }

    /**
     * Show interstitial ad with check interval between ads to show.
     *
     * @param activity Activity context
     * @param placement Ad placement ID. Use for [adUnitIdPlace] and [adPlaceEnable]
     * @param forceShow If true, ad is shown regardless of interval between ads
     * @param enableLoading Show/Hide loading dialog
     * @param onAdFail Callback on ad fail to show
     * @param onAdShow Callback on ad showed
     * @param onAdDismiss Callback on ad dismiss
     */
    @JvmStatic
    fun showInterstitialAd(
        activity: Activity,
        placement: String,
        forceShow: Boolean = false,
        enableLoading: Boolean = true,
        timeoutLoading: Long = 0,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        // The ad unit ID is resolved before validation, so the eligible event is logged even when
        // the placement turns out to be disabled or the interval blocks the ad.
        val adUnitId = adUnitIdPlace(placement)
        logAdEvent("af_inters_ad_eligible", adUnitId, placement)

        // Validate placement enable flag
        if (!validatePlacementEnabled(
                placement, "showInterstitialAd",
                onError = {
                    onAdFail?.invoke()
                    onAdDismiss?.invoke()
                })
        ) return

        // forceShow skips the interval check entirely. Without it, an interstitial dismissed too
        // recently ends here with both callbacks.
        if (!forceShow && !canShowInterstitialBasedOnInterval()) {
            logDebug(
                TAG,
                "$placement showInterstitialAd: Ad not show because interval: ${adsRemoteConfig.interstitialInterval()}"
            )
            // Interval blocked show
            onAdFail?.invoke()
            // onAdDismiss is called even though nothing was shown, matching the validation failure
            // path above.
            onAdDismiss?.invoke()
            return
        }

        // Get or create helper
        val helper = mInterstitialAd.getOrPut(placement) {
            InterstitialAdHelper(placement, adUnitId)
        }
        // Only the loading dialog and timeout are refreshed. The existing adCallBack and
        // statusListener are left as the last load set them.
        helper.apply {
            enableLoadingDialog = enableLoading
            if (timeoutLoading > 0) {
                this.timeoutLoading = timeoutLoading
            } else {
                this.timeoutLoading = adsRemoteConfig.timeoutInterstitialAd()
            }
        }
        // The dismiss wrapper records the time before calling the caller's callback, so the
        // interval is measured from when the ad closed, not from when it appeared.
        helper.showAd(
            activity = activity,
            onAdFail = onAdFail,
            onAdShow = onAdShow,
            onAdDismiss = {
                lastTimeShowInter.set(System.currentTimeMillis())
                onAdDismiss?.invoke()
            }
        )
    }

    @JvmStatic
    fun showInterstitialAd(
        activity: Activity,
        placement: String,
        forceShow: Boolean = false,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        // Passes 0 for timeoutLoading, so the timeout comes from timeoutInterstitialAd.
        showInterstitialAd(
            activity = activity,
            placement = placement,
            forceShow = forceShow,
            enableLoading = true,
            timeoutLoading = 0,
            onAdFail = onAdFail,
            onAdShow = onAdShow,
            onAdDismiss = onAdDismiss
        )
    }

    @JvmStatic
    fun forceShowInterstitialAd(
        activity: Activity,
        placement: String,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        // Same as showInterstitialAd with forceShow = true, so the interval never blocks it.
        // lastTimeShowInter is still updated on dismiss.
        showInterstitialAd(
            activity = activity,
            placement = placement,
            forceShow = true,
            enableLoading = true,
            timeoutLoading = 0,
            onAdFail = onAdFail,
            onAdShow = onAdShow,
            onAdDismiss = onAdDismiss
        )
    }

    /**
     * Check current interval time between interstitial ads, is ready to show new ad
     */
    @JvmStatic
    private fun canShowInterstitialBasedOnInterval(): Boolean {
        // The interval is compared to a millisecond difference, so the config value is treated as
        // milliseconds. With an interval of 30000 and a dismissal at 100000, a call at 120000
        // gives 20000 and is blocked, while a call at 130000 gives 30000 and passes.
        val interval = adsRemoteConfig.interstitialInterval()
        val timeDiff = System.currentTimeMillis() - lastTimeShowInter.get()
        return timeDiff >= interval
    }

    // ========== REWARDED ADS ==========

    /**
     * Load reward ad
     */
    @JvmStatic
    fun loadRewardAd(
        activity: Activity,
        placement: String,
        enableLoading: Boolean = true,
        timeoutLoading: Long = 0,
        adCallBack: AdCallBack? = null
    ) {
        // Rewarded helpers live in their own map and never read or write the interstitial interval
        // state.
        if (!validatePlacementEnabled(placement, "loadRewardAd", adCallBack)) return
        val adUnitId = adUnitIdPlace(placement)

        // Get or create helper
        val helper = mRewardedAd.getOrPut(placement) {
            RewardedAdHelper(placement, adUnitId)
        }
        helper.apply {
            enableLoadingDialog = enableLoading
            // As with interstitials, a timeout of 0 or less falls back to timeoutRewardedAd.
            if (timeoutLoading > 0) {
                this.timeoutLoading = timeoutLoading
            } else {
                this.timeoutLoading = adsRemoteConfig.timeoutRewardedAd()
            }
            statusListener = null
            this.adCallBack = adCallBack
            loadAd(activity)
        }
    }

    @JvmStatic
    fun loadRewardAd(
        activity: Activity,
        placement: String,
        enableLoading: Boolean = true,
        adCallBack: AdCallBack? = null
    ) {
        // Every shorter rewarded overload ends up here with a timeout of 0, meaning the config
        // timeout, unless one is passed in.
        loadRewardAd(
            activity = activity,
            placement = placement,
            enableLoading = enableLoading,
            timeoutLoading = 0,
            adCallBack = adCallBack
        )
    }

    @JvmStatic
    fun loadRewardAd(
        activity: Activity,
        placement: String,
        timeoutLoading: Long = 0,
        adCallBack: AdCallBack? = null
    ) {
        loadRewardAd(
            activity = activity,
            placement = placement,
            enableLoading = true,
            timeoutLoading = timeoutLoading,
            adCallBack = adCallBack
        )
    }

    @JvmStatic
    fun loadRewardAd(
        activity: Activity,
        placement: String,
        adCallBack: AdCallBack? = null
    ) {
        loadRewardAd(
            activity = activity,
            placement = placement,
            enableLoading = true,
            timeoutLoading = 0,
            adCallBack = adCallBack
        )
    }

    /**
     * Show reward ad. When user earned, callback [onUserEarnedReward] will be called
     *
     * @param activity Activity context
     * @param placement Ad placement ID. Use for [adUnitIdPlace] and [adPlaceEnable]
     * @param enableLoading Show/Hide loading dialog
     * @param onAdFail Callback on ad fail to show
     * @param onAdShow Callback on ad showed
     * @param onAdDismiss Callback on ad dismiss
     * @param onUserEarnedReward Callback on user earned reward
     */
    @JvmStatic
    fun showRewardedAd(
        activity: Activity,
        placement: String,
        enableLoading: Boolean = true,
        timeoutLoading: Long = 0,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null,
        onUserEarnedReward: ((rewardItem: RewardItem) -> Unit)? = null
    ) {
        // Logged before validation, so disabled placements still produce an eligible event.
        val adUnitId = adUnitIdPlace(placement)
        logAdEvent("af_reward_ad_eligible", adUnitId, placement)

        // Unlike interstitials, rewarded ads have no interval check. Only the enable flags can
        // block them here.
        if (!validatePlacementEnabled(
                placement, "showRewardedAd",
                onError = {
                    onAdFail?.invoke()
                    onAdDismiss?.invoke()
                })
        ) return

        // Get or create helper
        val helper = mRewardedAd.getOrPut(placement) {
            RewardedAdHelper(placement, adUnitId)
        }
        helper.apply {
            enableLoadingDialog = enableLoading
            if (timeoutLoading > 0) {
                this.timeoutLoading = timeoutLoading
            } else {
                this.timeoutLoading = adsRemoteConfig.timeoutRewardedAd()
            }
        }
        // onAdDismiss is passed through unwrapped, so showing a rewarded ad does not change
        // lastTimeShowInter.
        helper.showAd(
            activity = activity,
            onAdFail = onAdFail,
            onAdShow = onAdShow,
            onAdDismiss = onAdDismiss,
            onUserEarnedReward = onUserEarnedReward
        )
    }

    @JvmStatic
    fun showRewardedAd(
        activity: Activity,
        placement: String,
        enableLoading: Boolean = true,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null,
        onUserEarnedReward: ((rewardItem: RewardItem) -> Unit)? = null
    ) {
        showRewardedAd(
            activity = activity,
            placement = placement,
            enableLoading = enableLoading,
            timeoutLoading = 0,
            onAdFail = onAdFail,
            onAdShow = onAdShow,
            onAdDismiss = onAdDismiss,
            onUserEarnedReward = onUserEarnedReward
        )
    }

    @JvmStatic
    fun showRewardedAd(
        activity: Activity,
        placement: String,
        timeoutLoading: Long = 0,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null,
        onUserEarnedReward: ((rewardItem: RewardItem) -> Unit)? = null
    ) {
        showRewardedAd(
            activity = activity,
            placement = placement,
            enableLoading = true,
            timeoutLoading = timeoutLoading,
            onAdFail = onAdFail,
            onAdShow = onAdShow,
            onAdDismiss = onAdDismiss,
            onUserEarnedReward = onUserEarnedReward
        )
    }

    @JvmStatic
    fun showRewardedAd(
        activity: Activity,
        placement: String,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null,
        onUserEarnedReward: ((rewardItem: RewardItem) -> Unit)? = null
    ) {
        showRewardedAd(
            activity = activity,
            placement = placement,
            enableLoading = true,
            timeoutLoading = 0,
            onAdFail = onAdFail,
            onAdShow = onAdShow,
            onAdDismiss = onAdDismiss,
            onUserEarnedReward = onUserEarnedReward
        )
    }

    // ========== APP OPEN ADS ==========

    /**
     * Load app open ad
     */
    @JvmStatic
    fun loadAppOpenAd(
        activity: Activity,
        placement: String,
        enableLoading: Boolean = false,
        timeoutLoading: Long = 0,
        adCallBack: AdCallBack? = null
    ) {
        // Disabled placements report failure through adCallBack before the single shared app open
        // helper is touched.
        if (!validatePlacementEnabled(placement, "loadAppOpenAd", adCallBack)) return
        val adUnitId = adUnitIdPlace(placement)

        // The helper is created only once. A later placement with a different ad unit ID still
        // loads through the first one's helper.
        if (mAppOpenAd == null) {
            mAppOpenAd = AppOpenAdHelper(placement, adUnitId)
        }
        mAppOpenAd?.apply {
            enableLoadingDialog = enableLoading
            if (timeoutLoading > 0) {
                this.timeoutLoading = timeoutLoading
            } else {
                // A timeout of 0 or less falls back to timeoutAppOpenAd.
                this.timeoutLoading = adsRemoteConfig.timeoutAppOpenAd()
            }
            statusListener = null
            this.adCallBack = adCallBack
            loadAd(activity)
        }
    }

    @JvmStatic
    fun loadAppOpenAd(
        activity: Activity,
        placement: String,
        enableLoading: Boolean = false,
        adCallBack: AdCallBack? = null
    ) {
        loadAppOpenAd(
            activity = activity,
            placement = placement,
            enableLoading = enableLoading,
            timeoutLoading = 0,
            adCallBack = adCallBack
        )
    }

    @JvmStatic
    fun loadAppOpenAd(
        activity: Activity,
        placement: String,
        timeoutLoading: Long = 0,
        adCallBack: AdCallBack? = null
    ) {
        loadAppOpenAd(
            activity = activity,
            placement = placement,
            enableLoading = false,
            timeoutLoading = timeoutLoading,
            adCallBack = adCallBack
        )
    }

    @JvmStatic
    fun loadAppOpenAd(
        activity: Activity,
        placement: String,
        adCallBack: AdCallBack? = null
    ) {
        // The defaults here differ from the resume variant: the app open loading dialog is off
        // unless requested.
        loadAppOpenAd(
            activity = activity,
            placement = placement,
            enableLoading = false,
            timeoutLoading = 0,
            adCallBack = adCallBack
        )
    }

    @JvmStatic
    fun showAppOpenAd(
        activity: Activity,
        placement: String,
        enableLoading: Boolean = false,
        timeoutLoading: Long = 0,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        // The eligible event is logged before the enable check, as in the other show paths.
        val adUnitId = adUnitIdPlace(placement)
        logAdEvent("af_app_open_ad_eligible", adUnitId, placement)

        // A disabled placement calls onAdFail and then onAdDismiss, so a splash screen waiting on
        // dismiss can move on.
        if (!validatePlacementEnabled(
                placement, "showAppOpenAd",
                onError = {
                    onAdFail?.invoke()
                    onAdDismiss?.invoke()
                })
        ) return

        // Showing without a prior load creates the helper here. Whether it then loads on demand is
        // up to AppOpenAdHelper.showAd.
        if (mAppOpenAd == null) {
            mAppOpenAd = AppOpenAdHelper(placement, adUnitId)
        }
        mAppOpenAd?.apply {
            enableLoadingDialog = enableLoading
            if (timeoutLoading > 0) {
                this.timeoutLoading = timeoutLoading
            } else {
                this.timeoutLoading = adsRemoteConfig.timeoutAppOpenAd()
            }
            // App open ads have no interval check. They are gated only by the enable flags.
            showAd(
                activity = activity,
                onAdFail = onAdFail,
                onAdShow = onAdShow,
                onAdDismiss = onAdDismiss,
            )
        }
    }

    @JvmStatic
    fun showAppOpenAd(
        activity: Activity,
        placement: String,
        enableLoading: Boolean = false,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        // Forwards with timeout 0, which means the config timeout, and keeps the caller's loading
        // dialog choice.
        showAppOpenAd(
            activity = activity,
            placement = placement,
            enableLoading = enableLoading,
            timeoutLoading = 0,
            onAdFail = onAdFail,
            onAdShow = onAdShow,
            onAdDismiss = onAdDismiss
        )
    }

    @JvmStatic
    fun showAppOpenAd(
        activity: Activity,
        placement: String,
        timeoutLoading: Long = 0,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        showAppOpenAd(
            activity = activity,
            placement = placement,
            enableLoading = false,
            timeoutLoading = timeoutLoading,
            onAdFail = onAdFail,
            onAdShow = onAdShow,
            onAdDismiss = onAdDismiss
        )
    }

    @JvmStatic
    fun showAppOpenAd(
        activity: Activity,
        placement: String,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        showAppOpenAd(
            activity = activity,
            placement = placement,
            enableLoading = false,
            timeoutLoading = 0,
            onAdFail = onAdFail,
            onAdShow = onAdShow,
            onAdDismiss = onAdDismiss
        )
    }

    // ========== APP OPEN RESUME ADS ==========

    /**
     * Load app open resume ad
     */
    @JvmStatic
    fun loadAppOpenResumeAd(
        activity: Activity,
        placement: String,
        enableLoading: Boolean = true,
        timeoutLoading: Long = 0,
        adCallBack: AdCallBack? = null
    ) {
        // Same load path as app open, but with its own single helper, its own default timeout
        // config, and the loading dialog on by default.
        if (!validatePlacementEnabled(placement, "loadAppOpenResumeAd", adCallBack)) return
        val adUnitId = adUnitIdPlace(placement)

        // Like mAppOpenAd, this is one instance created by the first placement that reaches it.
        if (mAppOpenResumeAd == null) {
            mAppOpenResumeAd = AppOpenResumeAdHelper(placement, adUnitId)
        }
        mAppOpenResumeAd?.apply {
            enableLoadingDialog = enableLoading
            if (timeoutLoading > 0) {
                this.timeoutLoading = timeoutLoading
            } else {
                // A timeout of 0 or less falls back to timeoutAppOpenResumeAd.
                this.timeoutLoading = adsRemoteConfig.timeoutAppOpenResumeAd()
            }
            statusListener = null
            this.adCallBack = adCallBack
            loadAd(activity)
        }
    }

    @JvmStatic
    fun loadAppOpenResumeAd(
        activity: Activity,
        placement: String,
        enableLoading: Boolean = true,
        adCallBack: AdCallBack? = null
    ) {
        loadAppOpenResumeAd(
            activity = activity,
            placement = placement,
            enableLoading = enableLoading,
            timeoutLoading = 0,
            adCallBack = adCallBack
        )
    }

    @JvmStatic
    fun loadAppOpenResumeAd(
        activity: Activity,
        placement: String,
        timeoutLoading: Long = 0,
        adCallBack: AdCallBack? = null
    ) {
        loadAppOpenResumeAd(
            activity = activity,
            placement = placement,
            enableLoading = true,
            timeoutLoading = timeoutLoading,
            adCallBack = adCallBack
        )
    }

    @JvmStatic
    fun loadAppOpenResumeAd(
        activity: Activity,
        placement: String,
        adCallBack: AdCallBack? = null
    ) {
        // Loading dialog on, and the timeout comes from remote config.
        loadAppOpenResumeAd(
            activity = activity,
            placement = placement,
            enableLoading = true,
            timeoutLoading = 0,
            adCallBack = adCallBack
        )
    }

    /**
     * Show app open resume ad
     */
    @JvmStatic
    fun showAppOpenResumeAd(
        activity: Activity,
        placement: String,
        enableLoading: Boolean = true,
        timeoutLoading: Long = 0,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        // The event is logged before validation, so blocked resume requests are still counted as
        // eligible.
        val adUnitId = adUnitIdPlace(placement)
        logAdEvent("af_app_open_resume_ad_eligible", adUnitId, placement)

        if (!validatePlacementEnabled(
                placement, "showAppOpenResumeAd",
                onError = {
                    onAdFail?.invoke()
                    onAdDismiss?.invoke()
                })
        ) return

        // Created on demand if no load has run yet, with this call's placement and ad unit ID.
        if (mAppOpenResumeAd == null) {
            mAppOpenResumeAd = AppOpenResumeAdHelper(placement, adUnitId)
        }
        mAppOpenResumeAd?.apply {
            enableLoadingDialog = enableLoading
            if (timeoutLoading > 0) {
                this.timeoutLoading = timeoutLoading
            } else {
                this.timeoutLoading = adsRemoteConfig.timeoutAppOpenResumeAd()
            }
            // Shown directly without checking canShowResumeAd. That gate lives in showResumeAd.
            showAd(
                activity = activity,
                onAdFail = onAdFail,
                onAdShow = onAdShow,
                onAdDismiss = onAdDismiss,
            )
        }
    }

    @JvmStatic
    fun showAppOpenResumeAd(
        activity: Activity,
        placement: String,
        enableLoading: Boolean = true,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        showAppOpenResumeAd(
            activity = activity,
            placement = placement,
            enableLoading = enableLoading,
            timeoutLoading = 0,
            onAdFail = onAdFail,
            onAdShow = onAdShow,
            onAdDismiss = onAdDismiss
        )
    }

    @JvmStatic
    fun showAppOpenResumeAd(
        activity: Activity,
        placement: String,
        timeoutLoading: Long = 0,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        showAppOpenResumeAd(
            activity = activity,
            placement = placement,
            enableLoading = true,
            timeoutLoading = timeoutLoading,
            onAdFail = onAdFail,
            onAdShow = onAdShow,
            onAdDismiss = onAdDismiss
        )
    }

    @JvmStatic
    fun showAppOpenResumeAd(
        activity: Activity,
        placement: String,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        showAppOpenResumeAd(
            activity = activity,
            placement = placement,
            enableLoading = true,
            timeoutLoading = 0,
            onAdFail = onAdFail,
            onAdShow = onAdShow,
            onAdDismiss = onAdDismiss
        )
    }

    /**
     * Show interstitial ad when click back
     *
     * @param activity Activity context
     * @param placement Ad placement ID. Use for [adUnitIdPlace] and [adPlaceEnable]
     * @param forceShow If true, ad is shown regardless of interval between ads
     * @param enableLoading Show/Hide loading dialog
     * @param onAdFail Callback on ad fail to show
     * @param onAdShow Callback on ad showed
     * @param onAdDismiss Callback on ad dismiss
     */
    @JvmStatic
    fun showInterstitialAdWhenClickBack(
        activity: Activity,
        placement: String,
        forceShow: Boolean = false,
        enableLoading: Boolean = true,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        // This config switch is checked first, so when back-press ads are off, no eligible event
        // is logged and both callbacks fire at once.
        if (!adsRemoteConfig.shouldShowInterstitialWhenBack()) {
            logDebug(TAG, "$placement showInterstitialAd: Not enable show ad when back")
            onAdFail?.invoke()
            onAdDismiss?.invoke()
            return
        }

        val adUnitId = adUnitIdPlace(placement)
        // Reuses the plain interstitial eligible event name, so back-press requests are counted
        // together with the others.
        logAdEvent("af_inters_ad_eligible", adUnitId, placement)

        if (!validatePlacementEnabled(
                placement, "showInterstitialAdWhenClickBack",
                onError = {
                    onAdFail?.invoke()
                    onAdDismiss?.invoke()
                })
        ) return

        // Block when interval constraint not satisfied (unless forced)
        if (!forceShow && !canShowInterstitialBasedOnInterval()) {
            logDebug(TAG, "$placement showInterstitialAd: Ad not show")
            onAdFail?.invoke()
            onAdDismiss?.invoke()
            return
        }

        // Get or create helper
        val helper = mInterstitialAd.getOrPut(placement) {
            InterstitialAdHelper(placement, adUnitId)
        }
        // clear() only drops this weak reference. It does not dismiss a dialog that is still on
        // screen.
        isShowNativeFullscreenAdDialog = false
        dialogNativeFullscreenAd?.clear()

        helper.apply {
            enableLoadingDialog = enableLoading
            // The timeout always comes from timeoutInterstitialAdWhenBack. This path has no
            // timeout parameter.
            timeoutLoading = adsRemoteConfig.timeoutInterstitialAdWhenBack()

            // Show the ad as soon as it is loaded, after the native fullscreen dialog where enabled
            adCallBack = InterstitialBackAdCallback(activity, helper, onAdFail, onAdShow, onAdDismiss)
            // Unlike showInterstitialAd, this path starts a fresh load and leaves showing to the
            // callback, so when the ad appears depends on when loadAd reports success.
            loadAd(activity)
        }
    }

    /**
     * Show interstitial ad when click back
     *
     * @param activity Activity context
     * @param placement Ad placement ID. Use for [adUnitIdPlace] and [adPlaceEnable]
     * @param enableLoading Show/Hide loading dialog
     * @param onAdFail Callback on ad fail to show
     * @param onAdShow Callback on ad showed
     * @param onAdDismiss Callback on ad dismiss
     */
    @JvmStatic
    fun showInterstitialAdWhenClickBack(
        activity: Activity,
        placement: String,
        enableLoading: Boolean = true,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        // Leaves forceShow false, so the interval can still block the back-press ad.
        showInterstitialAdWhenClickBack(
            activity = activity,
            placement = placement,
            forceShow = false,
            enableLoading = enableLoading,
            onAdFail = onAdFail,
            onAdShow = onAdShow,
            onAdDismiss = onAdDismiss
        )
    }

    @JvmStatic
    fun showInterstitialAdWhenClickBack(
        activity: Activity,
        placement: String,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        showInterstitialAdWhenClickBack(
            activity = activity,
            placement = placement,
            forceShow = false,
            enableLoading = true,
            onAdFail = onAdFail,
            onAdShow = onAdShow,
            onAdDismiss = onAdDismiss
        )
    }

    @JvmStatic
    fun forceShowInterstitialAdWhenClickBack(
        activity: Activity,
        placement: String,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        // Only the interval check is skipped. The back-press config switch and the enable flags
        // still apply.
        showInterstitialAdWhenClickBack(
            activity = activity,
            placement = placement,
            forceShow = true,
            enableLoading = true,
            onAdFail = onAdFail,
            onAdShow = onAdShow,
            onAdDismiss = onAdDismiss
        )
    }

    /**
     * Show splash ad, can use App Open Ad or Interstitial Ad for splash
     *
     * @param activity Activity context
     * @param enableLoading Show/Hide loading dialog
     * @param onAdFail Callback on ad fail to show
     * @param onAdShow Callback on ad showed
     * @param onAdDismiss Callback on ad dismiss
     */
    @JvmStatic
    fun showSplashAd(
        activity: Activity,
        enableLoading: Boolean = true,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        // Logged straight to logcat, whatever tracking manager is set.
        Log.e(TAG, "showSplashAd enableLoading: $enableLoading")
        // The chained mode is checked first and wins over shouldShowInterstitialAdOnSplash when
        // both are on.
        if (adsRemoteConfig.shouldShowAppOpenAfterInterstitialAdOnSplash()) {
            showSplashAdWithInterstitialThenAppOpen(activity, enableLoading, onAdFail, onAdShow, onAdDismiss)
            return
        }
        if (adsRemoteConfig.shouldShowInterstitialAdOnSplash()) {
            logDebug(TAG, "showSplashAd: showInterstitialAd")
            // forceShow = true means the time since the last interstitial never blocks the splash.
            // A timeoutSplashAd of 0 or less falls back to timeoutInterstitialAd.
            showInterstitialAd(
                activity = activity,
                placement = adsRemoteConfig.placementInterstitialAdSplash(),
                forceShow = true,
                enableLoading = enableLoading,
                timeoutLoading = adsRemoteConfig.timeoutSplashAd(),
                onAdFail = onAdFail,
                onAdShow = onAdShow,
                onAdDismiss = onAdDismiss
            )
        } else {
            logDebug(TAG, "showSplashAd: showAppOpenAd")
            // The app open splash uses the shared app open helper, so its placement from remote
            // config must match the one used for preloading.
            showAppOpenAd(
                activity = activity,
                placement = adsRemoteConfig.placementAppOpenAdSplash(),
                enableLoading = enableLoading,
                timeoutLoading = adsRemoteConfig.timeoutSplashAd(),
                onAdFail = onAdFail,
                onAdShow = onAdShow,
                onAdDismiss = onAdDismiss
            )
        }
    }

    /**
     * Show splash ad with loading dialog enabled
     */
    @JvmStatic
    fun showSplashAd(
        activity: Activity,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        // The loading dialog is always on here. Use the full overload to turn it off.
        showSplashAd(
            activity = activity,
            enableLoading = true,
            onAdFail = onAdFail,
            onAdShow = onAdShow,
            onAdDismiss = onAdDismiss
        )
    }

    @JvmStatic
    private fun showSplashAdWithInterstitialThenAppOpen(
        activity: Activity,
        enableLoading: Boolean = true,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        logDebug(TAG, "showSplashAdWithInterstitialThenAppOpen")
        // Reset on each call so that a failure left over from an earlier splash cannot suppress
        // this splash's dismiss callback.
        isShowIntersFailure = false
        showInterstitialAd(
            activity = activity,
            placement = adsRemoteConfig.placementInterstitialAdSplash(),
            forceShow = true,
            enableLoading = enableLoading,
            timeoutLoading = adsRemoteConfig.timeoutSplashAd(),
            onAdFail = {
                isShowIntersFailure = true
                logDebug(TAG, "showAppOpenAd when showInterstitialAd fail")
                showAppOpenAd(
                    activity = activity,
                    placement = adsRemoteConfig.placementAppOpenAdSplash(),
                    enableLoading = enableLoading,
                    timeoutLoading = adsRemoteConfig.timeoutSplashAd(),
                    onAdFail = onAdFail,
                    onAdShow = onAdShow,
                    onAdDismiss = onAdDismiss
                )
            },
            onAdShow = onAdShow,
            onAdDismiss = {
                if (!isShowIntersFailure) {
                    isShowIntersFailure = false
                    // Cleared before the caller's callback runs, so resume ads are not blocked
                    // right after the splash.
                    adFullScreenShowing = false
                    onAdDismiss?.invoke()
                }
            }
        )
    }

    /**
     * Show resume ad, depend on [AdsRemoteConfig.shouldShowInterstitialResumeAd] will load/show App Open Ad or Interstitial Ad for resume.
     * Must call [enableResumeAd] first, to show resume ad when back to app from background
     *
     * @param activity Activity context
     * @param forceShow If true, ad is shown regardless of interval between ads
     * @param enableLoading Show/Hide loading dialog
     * @param onAdFail Callback on ad fail to show
     * @param onAdShow Callback on ad showed
     * @param onAdDismiss Callback on ad dismiss
     */
    @JvmStatic
    fun showResumeAd(
        activity: Activity,
        forceShow: Boolean = true,
        enableLoading: Boolean = true,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        // Blocked when resume ads are disabled, an ad was clicked, or a fullscreen ad is showing.
        // Both callbacks fire so the caller can continue.
        if (!canShowResumeAd()) {
            logDebug(TAG, "showResumeAd: Resume ads disabled")
            onAdFail?.invoke()
            onAdDismiss?.invoke()
            return
        }
        // Picks the format from remote config on every call, so a config change takes effect on
        // the next resume.
        if (adsRemoteConfig.shouldShowInterstitialResumeAd()) {
            logDebug(TAG, "showResumeAd: showInterstitialResumeAd")
            // The interstitial resume path uses timeoutAppOpenResumeAd as its timeout. A value of
            // 0 or less there falls back to timeoutInterstitialAd.
            showInterstitialAd(
                activity = activity,
                placement = adsRemoteConfig.placementInterstitialResumeAd(),
                forceShow = forceShow,
                enableLoading = enableLoading,
                timeoutLoading = adsRemoteConfig.timeoutAppOpenResumeAd(),
                onAdFail = onAdFail,
                onAdShow = onAdShow,
                onAdDismiss = onAdDismiss
            )
        } else {
            logDebug(TAG, "showResumeAd: showAppOpenResumeAd")
            // The app open path ignores forceShow, since app open ads have no interval check, and
            // uses the config timeout.
            showAppOpenResumeAd(
                activity = activity,
                placement = adsRemoteConfig.placementAppOpenResumeAd(),
                enableLoading = enableLoading,
                onAdFail = onAdFail,
                onAdShow = onAdShow,
                onAdDismiss = onAdDismiss
            )
        }
    }

    @JvmStatic
    fun showResumeAd(
        activity: Activity,
        enableLoading: Boolean = true,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        // This overload passes forceShow = false, while the full overload defaults to true, so the
        // interstitial interval applies here.
        showResumeAd(
            activity = activity,
            forceShow = false,
            enableLoading = enableLoading,
            onAdFail = onAdFail,
            onAdShow = onAdShow,
            onAdDismiss = onAdDismiss
        )
    }

    @JvmStatic
    fun showResumeAd(
        activity: Activity,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        showResumeAd(
            activity = activity,
            forceShow = false,
            enableLoading = true,
            onAdFail = onAdFail,
            onAdShow = onAdShow,
            onAdDismiss = onAdDismiss
        )
    }

    @JvmStatic
    fun forceShowResumeAd(
        activity: Activity,
        onAdFail: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdDismiss: (() -> Unit)? = null
    ) {
        // Forces only the interstitial branch past its interval. The canShowResumeAd gate still
        // applies.
        showResumeAd(
            activity = activity,
            forceShow = true,
            enableLoading = true,
            onAdFail = onAdFail,
            onAdShow = onAdShow,
            onAdDismiss = onAdDismiss
        )
    }

    // ========== LIFECYCLE MANAGEMENT ==========

    /**
     * Dispose all ads and clear all cached ad helpers.
     */
    @Suppress("unused")
    @JvmStatic
    fun disposeAllAds() {
        // Runs inside one try block, so an exception from any dispose call skips every step after
        // it, and the remaining maps and app open helpers keep their entries.
        managerScope.launch {
            try {
                // Cleanup banner ads
                mBannerAd.values.forEach { it.dispose() }
                // Maps are cleared whatever each dispose returned, unlike disposeBannerAd and
                // disposeNativeAd, which keep an entry when dispose returns false.
                mBannerAd.clear()

                // Cleanup native ads
                mNativeAd.values.forEach { it.dispose() }
                mNativeAd.clear()

                // Cleanup interstitial ads
                mInterstitialAd.values.forEach { it.dispose() }
                mInterstitialAd.clear()

                // Cleanup rewarded ads
                mRewardedAd.values.forEach { it.dispose() }
                mRewardedAd.clear()

                // Cleanup app open ads
                mAppOpenAd?.dispose()
                // Set to null so that the next app open call creates a new helper with that call's
                // placement and ad unit ID.
                mAppOpenAd = null
                mAppOpenResumeAd?.dispose()
                mAppOpenResumeAd = null

                logDebug(TAG, "All ads disposed")
            } catch (e: Exception) {
                logDebug(TAG, "Error disposing ads: ${e.message}")
            }
        }
    }

    /**
     * Dispose banner and native ads for the given placements.
     */
    @Suppress("unused")
    @JvmStatic
    fun disposeAdsForPlacements(placements: List<String>) {
        // Only banner and native helpers are disposed. Interstitial, rewarded and app open helpers
        // for these placements stay cached.
        placements.forEach { placement ->
            disposeBannerAd(placement)
            disposeNativeAd(placement)
        }
    }

    /**
     * Pause auto-reload for all banner and native ads
     */
    @Suppress("unused")
    @JvmStatic
    fun pauseAllAutoReload() {
        // Only helpers already in the maps are affected. A helper created later starts with its
        // own reload settings.
        mBannerAd.values.forEach { it.pauseAutoReload() }
        mNativeAd.values.forEach { it.pauseAutoReload() }
        logDebug(TAG, "All auto-reload paused")
    }

    /**
     * Resume auto-reload for all banner and native ads
     */
    @Suppress("unused")
    @JvmStatic
    fun resumeAllAutoReload() {
        // Placements that were never loaded or shown have no helper, so nothing is resumed for
        // them.
        mBannerAd.values.forEach { it.resumeAutoReload() }
        mNativeAd.values.forEach { it.resumeAutoReload() }
        logDebug(TAG, "All auto-reload resumed")
    }

    // ========== HELPER METHODS ==========

    /**
     * Validate the ad placement enable configuration.
     *
     * @param placement Ad placement ID
     * @param operation Operation name for logging
     * @param adCallBack Optional callback to notify of failure
     * @param onError Optional action to handle validation failure
     */
    @JvmStatic
    private fun validatePlacement(
        placement: String,
        operation: String,
        adCallBack: AdCallBack? = null,
        onError: (() -> Unit)? = null
    ): Boolean {
        // On failure, the order is log, then adCallBack.onAdFailToLoad, then onError. Show paths
        // pass only onError, and load paths pass only adCallBack.
        if (!adPlaceEnable(placement)) {
            val error = CommonException("Ad not enabled for placement: $placement")
            logDebug(TAG, "$placement $operation: ${error.message}")
            adCallBack?.onAdFailToLoad(error)
            onError?.invoke()
            return false
        }
        return true
    }

    /**
     * Memory leak prevention utilities
     */
    @JvmStatic
    private fun getActivityRef(activity: Activity): WeakReference<Activity> {
        return WeakReference(activity)
    }

    @JvmStatic
    private fun isActivityValid(activityRef: WeakReference<Activity>?): Boolean {
        // False when the reference is null, its activity has been collected, or the activity is
        // finishing or destroyed.
        val activity = activityRef?.get()
        return activity != null && !activity.isDestroyed && !activity.isFinishing
    }

    /**
     * Reload all failed ads when network is available
     */
    @Suppress("unused")
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @JvmStatic
    fun reloadAllAdsWhenNetworkAvailable() {
        // Each key is looked up again through the per-placement method, so a placement removed in
        // the meantime is skipped by its safe call.
        mBannerAd.keys.forEach { reloadBannerAdWhenNetworkAvailable(it) }
        mNativeAd.keys.forEach { reloadNativeAdWhenNetworkAvailable(it) }
        logDebug(TAG, "Network available - reloading failed ads")
    }

    /**
     * Log ad event for tracking and analytics
     */
    @JvmStatic
    fun logAdEvent(
        event: String,
        adUnitId: String? = null,
        placement: String? = null,
        additionalParams: Map<String, Any> = emptyMap()
    ) {
        // Placement and ad unit ID are left out when null or empty. additionalParams go in last,
        // so a caller can override any of the standard keys, such as sdk_version.
        val combinedParams = mutableMapOf<String, Any>().apply {
            if (!placement.isNullOrEmpty()) put("ad_placement", placement)
            if (!adUnitId.isNullOrEmpty()) put("ad_unit_id", adUnitId)
            put("sdk_version", getLibraryVersion())
            // Reads the live flags at logging time, so events logged before the SDK callback
            // report sdk_initialized as false.
            put("sdk_initialized", isInitialized())
            put("fullscreen_showing", adFullScreenShowing)
            put("ad_clicked", adClicked)
            putAll(additionalParams)
        }

        // The whole event is dropped when no tracking manager is set.
        adsTrackingManager?.logAdEvent(event, combinedParams)
    }

    /**
     * Log ad revenue for tracking and analytics
     */
    @JvmStatic
    fun logAdRevenue(
        adType: AdType,
        adUnitId: String?,
        placement: String?,
        valueMicros: Long,
        currencyCode: String?,
        adSourceName: String?
    ) {
        // Null strings become empty strings, and the ad type is sent by its enum name, for example
        // AdType.BANNER becomes "BANNER".
        adsTrackingManager?.logAdRevenue(
            adType = adType.name,
            adUnitId = adUnitId ?: "",
            placement = placement ?: "",
            valueMicros = valueMicros,
            currencyCode = currencyCode ?: "",
            adSourceName = adSourceName ?: ""
        )
    }

    /**
     * Simple logging utility
     */
    @JvmStatic
    fun logDebug(key: String, value: String, isLogBackend: Boolean = true) {
        // Does nothing until setTrackingManager has been called, so early debug messages, such as
        // those from initialize, are lost if it is set later.
        adsTrackingManager?.logDebug(key, value, isLogBackend)
    }

    /**
     * Log KQI data for ad tracking and analytics
     *
     * @param adType Type/format of ad (see [AdType])
     * @param placement Ad placement ID where the KQI event happened
     * @param adUnitId Ad unit ID for the ad placement
     * @param action Action of the KQI event
     * @param content Content of the KQI event
     * @param executeTime Time taken for the operation in milliseconds
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @JvmStatic
    fun logKQI(
        adType: AdType,
        adUnitId: String?,
        placement: String?,
        action: String,
        content: String,
        executeTime: Long
    ) {
        // As with revenue, null IDs and placements are sent as empty strings and the type as its
        // enum name.
        adsTrackingManager?.logKQI(
            adType = adType.name,
            adUnitId = adUnitId ?: "",
            placement = placement ?: "",
            action = action,
            content = content,
            executeTime = executeTime
        )
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @JvmStatic
    fun getLastInterstitialTime(): Long = lastTimeShowInter.get()

    /**
     * Changes what canShowInterstitialBasedOnInterval measures from. For example, setting it to
     * the current time blocks non-forced interstitials for one full interval.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @JvmStatic
    fun setLastInterstitialTime(time: Long) = lastTimeShowInter.set(time)

    @JvmStatic
    fun getTimeoutNativeDialogFullscreenAd(): Long {
        // Read directly from the config, so it throws if setRemoteConfig has not run.
        return adsRemoteConfig.timeoutNativeDialogFullscreenAd()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @JvmStatic
    fun getLibraryVersion(): String = AdsLibVersion.getVersionInfo()

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @JvmStatic
    fun setRemoteConfig(remoteConfig: AdsRemoteConfig) {
        // Must be called before any load, show or splash call. Helpers created earlier keep the ad
        // unit IDs they were built with.
        this.adsRemoteConfig = remoteConfig
    }

    @JvmStatic
    fun setTrackingManager(trackingManager: AdsTrackingManager) {
        // Replaces the sink for all event, revenue, KQI and debug logging from this point on.
        // Earlier calls are not replayed.
        this.adsTrackingManager = trackingManager
    }
}
