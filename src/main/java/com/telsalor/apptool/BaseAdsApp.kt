/*
 * Sets up the process-wide Application. In onCreate it records device identifiers and starts
 * Firebase and tracking on the main thread, then runs Remote Config fetching and ad SDK setup in a
 * background coroutine. Two CompletableDeferred flags are awaited together before a single result
 * is emitted on initializationCompleteEvent: one is settled by the Remote Config fetch or its
 * timeout, the other by the ad SDK path or a consent refusal. Consent needs an activity, so ad
 * setup reads the resumed activity tracked by AppLifecycleCallbacks and retries every second while
 * none is resumed. On reconnect it refreshes the IP, refetches stale Remote Config and reloads
 * ads.
 */
package com.telsalor.apptool

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.telsalor.ads.AdsManager
import com.telsalor.ads.consentmanagement.GoogleMobileAdsConsentManager
import com.telsalor.apptool.ads.AdsRemoteConfigImpl
import com.telsalor.apptool.ads.AdsTrackingManagerImpl
import com.telsalor.apptool.base.BaseActivity
import com.telsalor.apptool.business.ConfigBusiness
import com.telsalor.apptool.business.TrackingBusiness
import com.telsalor.apptool.listener.ListenerUtils
import com.telsalor.apptool.listener.ListenerUtilsImpl
import com.telsalor.apptool.utils.Log
import com.telsalor.apptool.utils.SharedPrefs
import com.telsalor.apptool.utils.Utilities
import com.jalrolix.mocha.activity.HomeActivity
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.Receiver.NetworkManager
import com.jalrolix.xgaming.App
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

open class BaseAdsApp : App() {
    /**
     * Wall-clock timestamps taken in attachBaseContext and onCreate; logPerformanceMetrics
     * subtracts them to report startup phases.
     */
    private var timeAttach = 0L
    private var timeCreate = 0L

    /**
     * These device and locale fields are filled once by initializeDeviceInfo during onCreate and
     * are empty strings before that; currentClientIp is also rewritten on network reconnects.
     */
    var androidID = ""
    var uuid = ""
    var deviceName = ""
    var appsflyerId = ""
    var countryCode = ""
    var languageCode = ""
    var currentClientIp = ""
    var timeShowInterstitialChat: Long = 0L
    var currentTabSelected: Int = 0

    /**
     * The same instance is registered in onCreate, updated by the Remote Config handlers through
     * minBackgroundTimeMs and read by getTopActivity, so all three must share it.
     */
    private val appLifecycleCallbacks = AppLifecycleCallbacks()

    // Create a scope for APP initialization
    private val initScope = CoroutineScope(
        Dispatchers.Default +
                SupervisorJob() +
                CoroutineName("AppInitScope")
    )

    companion object {
        private const val TAG = "App"

        // Written once in onCreate; @Volatile makes the reference visible to background threads
        // that later call getInstance.
        @Volatile
        private var instance: BaseAdsApp? = null

        // Created on first use with the main dispatcher and a SupervisorJob, so one failed child
        // does not cancel others launched through it.
        val activityScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

        @JvmStatic
        fun getInstance(): BaseAdsApp {
            // Precondition: onCreate must have run; before that instance is null and the !! throws
            // NullPointerException.
            return instance!!
        }
    }

    /**
     * Created lazily on first access; listenerUtilsV2 exposes the same instance, so network-change
     * notifications and their listeners meet in one object.
     */
    private val mListenerUtils: ListenerUtils by lazy { ListenerUtilsImpl() }
    val listenerUtilsV2: ListenerUtils get() = mListenerUtils

    // AdMob consent management
    internal val googleMobileAdsConsentManager: GoogleMobileAdsConsentManager by lazy {
        GoogleMobileAdsConsentManager.getInstance(applicationContext)
    }

    /**
     * Guard for initializeMobileAdsSdk: getAndSet(true) there lets only the first caller proceed,
     * even if both the direct path and the consent path reach it.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    /**
     * Set while a consent attempt runs, so concurrent initializeAdsAsync calls do not start a
     * second gatherConsent. It is cleared when consent ends or when no activity was found.
     */
    internal val isInitializationInProgress = AtomicBoolean(false)

    // Add a flag to track initialization state
    private val adInitCompleted = CompletableDeferred<Boolean>()
    /**
     * Completed by whichever comes first, the fetch completion or the fetch timeout; later
     * complete calls return false and leave the value unchanged.
     */
    private val firebaseConfigCompleted = CompletableDeferred<Boolean>()

    // Add a flow to notify initialize complete
    private val _initializationCompleteEvent = MutableSharedFlow<Boolean>()
    /**
     * Emits one Boolean after both deferreds settle: true when waiting succeeded, false if
     * awaiting threw. The flow has no replay, so a collector that subscribes after the emit misses
     * it; getInitializationState answers the same question by polling.
     */
    val initializationCompleteEvent: SharedFlow<Boolean> = _initializationCompleteEvent.asSharedFlow()

    /**
     * Records the attach time before delegating, so the attach-to-create span in
     * logPerformanceMetrics includes the superclass work.
     */
    override fun attachBaseContext(base: Context) {
        timeAttach = System.currentTimeMillis()
        super.attachBaseContext(base)
        Log.d(TAG, "attachBaseContext")
    }

    /**
     * Order matters here. Device info is read before tracking uses androidID, Firebase is
     * initialized before Remote Config is touched, and the lifecycle callbacks are registered
     * before consent looks for a top activity. The minimum background time first comes from
     * ConfigBusiness and is replaced later when Remote Config delivers min_time_background.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        timeCreate = System.currentTimeMillis()

        // Initialize basic components first
        initializeDeviceInfo()
        registerActivityLifecycleCallbacks(appLifecycleCallbacks)
        Log.setEnableLog(false)

        // Initialize Firebase
        initializeFirebase()

        // Initialize tracking SDK immediately
        initializeTracking()

        // Configure lifecycle after basic initialization
        appLifecycleCallbacks.minBackgroundTimeMs = ConfigBusiness.minTimeBackground

        // Launch coroutine for heavy initialization tasks
        initScope.launch {
            // Initialize Firebase Remote Config
            initializeFirebaseConfig()

            // Initialize Ads SDK
            initializeAds()

            // Wait for ads and Firebase config initialization to complete
            try {
                // This suspends until both deferreds are completed. adInitCompleted is completed
                // with false when consent gathering ends without allowing ads.
                val adResult = adInitCompleted.await()
                // Ads are awaited first, so this line runs only after the ad path settles; the
                // Firebase result may already be complete by then.
                val firebaseResult = firebaseConfigCompleted.await()
                Log.d("Initialization completed - Ads: $adResult, Firebase: $firebaseResult")
                // Emitted with true whenever both awaits return, including when the ad result
                // itself is false.
                _initializationCompleteEvent.emit(true)
            } catch (e: Exception) {
                Log.e("Error waiting for initialization", e)
                _initializationCompleteEvent.emit(false)
            }
        }

        // Setup network handling
        setupNetworkReceiver()

        // Log performance metrics
        logPerformanceMetrics()
    }

    /**
     * Runs synchronously on the main thread during onCreate, writing each field once.
     */
    private fun initializeDeviceInfo() {
        androidID = Utilities.getAndroidID(this)
        deviceName = Utilities.getDeviceName()
        uuid = Utilities.getUniqueDeviceId(this)
        countryCode = Utilities.getCountryCode(this)
        languageCode = SharedPrefs.getAppLanguage()
    }

    /**
     * Depends on androidID already being set by initializeDeviceInfo, since it is passed as the
     * customer user id.
     */
    private fun initializeTracking() {
        TrackingBusiness.init(this)
        TrackingBusiness.trackFirstLaunched()
        TrackingBusiness.trackAppLaunched()
        TrackingBusiness.trackCustomerUserId(androidID, "onCreate application")
    }

    /**
     * Initializes the default FirebaseApp explicitly before enabling analytics, performance and
     * crash collection.
     */
    private fun initializeFirebase() {
        FirebaseApp.initializeApp(this@BaseAdsApp)
        Firebase.analytics.setAnalyticsCollectionEnabled(true)
        Firebase.performance.isPerformanceCollectionEnabled = true
        Firebase.crashlytics.isCrashlyticsCollectionEnabled = true
    }

    // Initialize Firebase Config
    private fun initializeFirebaseConfig() {
        // A fetch aborts after 30 seconds, and a fetch attempted within 10 seconds of the last one
        // may be served from cache instead of the network.
        val configSetting = FirebaseRemoteConfigSettings.Builder()
            .setFetchTimeoutInSeconds(30L)
            .setMinimumFetchIntervalInSeconds(10)
            .build()
        // Bundled defaults let getLong return a value for keys the server has not sent yet.
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        Firebase.remoteConfig.setConfigSettingsAsync(configSetting)
        // Real-time updates can arrive after the initial fetch. The updated values are activated
        // before saveFirebaseConfig reads them; otherwise getLong would still return the old
        // active values.
        Firebase.remoteConfig.addOnConfigUpdateListener(object :
            ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                val keys = configUpdate.updatedKeys
                Log.d("FirebaseRemoteConfig onUpdate", "onUpdate keys: $keys")
                Firebase.remoteConfig.activate().addOnCompleteListener {
                    saveFirebaseConfig(keys)
                }
            }

            override fun onError(error: FirebaseRemoteConfigException) {
                Log.e("FirebaseRemoteConfig onError: ${error.message}")
            }
        })

        fetchAndActiveFirebaseConfig()
    }

    // Save Firebase Config
    private fun saveFirebaseConfig(keys: Set<String>) {
        // Copies only two known keys into SharedPrefs, ignores all other keys and does nothing for
        // an empty set. For example, an update carrying only min_time_background writes that value
        // and also changes the live background threshold, while timeout_fetch_firebase_config is
        // only stored.
        if (keys.isNotEmpty()) {
            if (keys.contains("timeout_fetch_firebase_config")) {
                val timeout = Firebase.remoteConfig.getLong("timeout_fetch_firebase_config")
                SharedPrefs.put("timeout_fetch_firebase_config", timeout)
            }
            if (keys.contains("min_time_background")) {
                val timeMinBackground = Firebase.remoteConfig.getLong("min_time_background")
                SharedPrefs.put("min_time_background", timeMinBackground)
                // Pushes the new threshold into the registered callbacks at once, without waiting
                // for the next launch.
                appLifecycleCallbacks.minBackgroundTimeMs = timeMinBackground
            }
        }
    }

    // Fetch and Active Firebase Config
    private fun fetchAndActiveFirebaseConfig() {
        // Firebase Config
        fetchFirebaseConfig {
            // Passes every known key, so both tracked values are saved on the first fetch even
            // though no update listener has fired yet.
            val map = Firebase.remoteConfig.all
            Log.e("fetchFirebaseConfig when initFirebase mapConfigs size: ${map.keys.size}")
            saveFirebaseConfig(map.keys)
            // Reached from either the completion listener or the timeout, whichever runs first.
            firebaseConfigCompleted.complete(true)
        }
    }

    // Fetch Firebase Config
    fun fetchFirebaseConfig(callback: (() -> Unit)? = null) {
        // Starts a combined fetch and activate. The callback runs when the task completes, and
        // also from the timeout if the task is still running when it fires, so one fetch can
        // invoke it twice.
        Log.d("fetchFirebaseConfig start")
        val time = System.currentTimeMillis()
        // Task listeners added without an executor run on the main thread, as does the delayed
        // timeout handler, so the callback always runs on the main thread.
        val task = Firebase.remoteConfig.fetchAndActivate()
        task.addOnSuccessListener {
            val timeFetch = System.currentTimeMillis() - time
            Log.d("fetchFirebaseConfig success: $timeFetch ms")
            // Only a successful fetch restarts the 30 minute window used on reconnect.
            SharedPrefs.setLastTimeFetchFirebaseConfig(System.currentTimeMillis())
        }.addOnFailureListener {
            val timeFetch = System.currentTimeMillis() - time
            Log.e("fetchFirebaseConfig error: $timeFetch ms", it)
        }.addOnCanceledListener {
            val timeFetch = System.currentTimeMillis() - time
            Log.e("fetchFirebaseConfig canceled: $timeFetch ms")
        }.addOnCompleteListener {
            val timeFetch = System.currentTimeMillis() - time
            Log.d("fetchFirebaseConfig complete: $timeFetch ms")
            // Runs after success, failure or cancellation alike, so the caller continues even when
            // the fetch fails.
            callback?.invoke()
            TrackingBusiness.logDebugServer(
                "logPerformance",
                "FirebaseConfig",
                "fetchFirebaseConfig complete: $timeFetch ms"
            )
        }
        // A timeout of zero or less disables the fallback, leaving completion as the only path to
        // the callback. postDelayed treats the value as milliseconds: 3000, for example, fires
        // three seconds after the fetch starts.
        val timeout = ConfigBusiness.timeoutFetchFirebaseConfig
        if (timeout > 0) {
            // Invoke the callback if fetch and activate has not completed in time.
            Handler(Looper.getMainLooper()).postDelayed({
                // Skipped when the task already finished, since the completion listener has then
                // run the callback.
                if (!task.isComplete) {
                    val timeFetch = System.currentTimeMillis() - time
                    Log.d("fetchFirebaseConfig timeout: $timeFetch ms")
                    callback?.invoke()
                    TrackingBusiness.logDebugServer(
                        "logPerformance",
                        "FirebaseConfig",
                        "fetchFirebaseConfig timeout: $timeFetch ms"
                    )
                }
            }, timeout)
        }
    }

    private fun initializeAds() {
        // Set remote configuration and tracking first
        AdsManager.setRemoteConfig(AdsRemoteConfigImpl())
        AdsManager.setTrackingManager(AdsTrackingManagerImpl())

        // Start async ad initialization
        initializeAdsAsync()
    }

    /**
     * Takes one of two paths. If consent already allows ad requests and the SDK has not been
     * started, it starts the SDK directly. Otherwise a coroutine asks for consent on the main
     * thread, which needs a resumed activity; with none, it clears the in-progress flag, waits one
     * second and calls itself again.
     */
    internal fun initializeAdsAsync() {
        // Initialize directly when ads can already be requested
        if (googleMobileAdsConsentManager.canRequestAds && !isMobileAdsInitializeCalled.get()) {
            initializeMobileAdsSdk()
            return
        }

        // Launch in coroutine scope
        initScope.launch {
            // getAndSet lets only one caller at a time enter the consent flow; the others return
            // without doing anything.
            if (!isInitializationInProgress.getAndSet(true)) {
                // Need to switch back to main thread to show consent UI
                withContext(Dispatchers.Main) {
                    // Consent needs an Activity, which may not be available yet
                    val activity = getTopActivity()
                    // getTopActivity returns null before the first resume and between an
                    // activity's pause and the next resume.
                    if (activity != null) {
                        googleMobileAdsConsentManager.gatherConsent(
                            activity,
                            { consentError ->
                                if (consentError != null) {
                                    Log.e("Consent error: ${consentError.errorCode} - ${consentError.message}")
                                } else {
                                    Log.d("Consent success")
                                }

                                // Consent has been gathered
                                if (googleMobileAdsConsentManager.canRequestAds) {
                                    initializeMobileAdsSdk()
                                } else {
                                    // A refusal completes the ad deferred with false here; without
                                    // this, the await in onCreate would never return.
                                    adInitCompleted.complete(false)
                                }

                                // Cleared only inside the consent callback, so another attempt can
                                // start once this one has finished.
                                isInitializationInProgress.set(false)
                            },
                            true
                        )
                    } else {
                        // No activity available yet, set flag to retry later
                        isInitializationInProgress.set(false)

                        // Try again after a short delay
                        delay(1000)
                        // The retry launches a fresh coroutine, and the current one ends after
                        // this call returns.
                        initializeAdsAsync()
                    }
                }
            }
        }
    }

    internal fun initializeMobileAdsSdk() {
        // Returns at once on every call after the first.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }

        Log.d("Starting AdMob initialization")

        // Configure RequestConfiguration for MobileAds
        val requestConfiguration = RequestConfiguration.Builder()
            .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED)
            .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED)
            .build()
        // Applied before initialization, with both tags left unspecified.
        MobileAds.setRequestConfiguration(requestConfiguration)

        // Launch AdMob initialization on IO dispatcher
        initScope.launch(Dispatchers.IO) {
            // Any exception thrown by the setup below completes the ad deferred with false.
            try {
                // Initialize AdsManager
                AdsManager.initialize(applicationContext) { status ->
                    Log.e(TAG, "AdMob initialization completed")
                }

                // Check adapter statuses within a 5 second limit
                withTimeout(5000) { // 5 seconds
                    try {
                        // Waits 100 ms and then only logs adapter states, with the whole check
                        // bounded by 5 seconds. The deferred is completed after this check, not
                        // inside the initialize callback.
                        delay(100)

                        // Just check if we can get status - don't generate statuses map manually
                        val initStatus = MobileAds.getInitializationStatus()
                        initStatus?.adapterStatusMap?.forEach { (adapter, status) ->
                            Log.d("Adapter: $adapter Status: ${status.initializationState}")
                        }
                    } catch (e: Exception) {
                        Log.e("Error checking initialization status", e)
                    }
                }

                // AdMob initialization completed
                Log.d("AdMob initialization process completed")

                // Notify that ad initialization is complete
                adInitCompleted.complete(true)

            } catch (e: Exception) {
                Log.e("AdMob initialization error", e)
                // Keeps the wait in onCreate from hanging when setup throws.
                adInitCompleted.complete(false)
            }
        }
    }

    private fun setupNetworkReceiver() {
        // Every connectivity change is forwarded to listeners, but only a change to connected
        // triggers the refresh steps.
        NetworkManager.registerNetworkCallback(this) { isConnected ->
            Log.d(TAG, "Network state changed: $isConnected")
            listenerUtilsV2.notifyNetworkChanged(isConnected)
            if (isConnected) {
                handleNetworkConnected()
            }
        }

        // Set initial network state
        currentClientIp = Utilities.getIPAddress(true)
        // Reads the initial IP directly instead of waiting for the first callback, so
        // currentClientIp has a value from startup.
        Log.d(TAG, "Initial network state - IP: $currentClientIp, Connected: ${NetworkManager.isConnected}")
    }

    private fun handleNetworkConnected() {
        // Update IP if changed
        val newIp = Utilities.getIPAddress(true)
        // Writes and logs the address only when it changed.
        if (newIp != currentClientIp) {
            currentClientIp = newIp
            Log.d(TAG, "IP changed: $newIp")
        }

        // Check if need to refresh remote config
        val lastTimestampFetchConfig = SharedPrefs.getLastTimeFetchFirebaseConfig()
        // Refetches only when the last successful fetch is over 30 minutes old. For example, a
        // fetch ending 20 minutes ago is skipped, but one ending 31 minutes ago triggers a new
        // fetch.
        if (System.currentTimeMillis() - lastTimestampFetchConfig > TimeUnit.MINUTES.toMillis(30)) {
            fetchFirebaseConfig()
        }
        // Runs on every reconnect, whether or not Remote Config was refetched.
        AdsManager.reloadAllAdsWhenNetworkAvailable()
    }

    /**
     * Called at the end of onCreate, so it measures only the synchronous part and leaves out the
     * work launched in initScope. For example, attach at 1000, create at 1040 and end at 1300 give
     * 40 ms, 260 ms and 300 ms.
     */
    private fun logPerformanceMetrics() {
        val timeEnd = System.currentTimeMillis()
        val startupMetrics = """
            App startup metrics:
            - Attach duration: ${timeCreate - timeAttach}ms
            - Create duration: ${timeEnd - timeCreate}ms
            - Total duration: ${timeEnd - timeAttach}ms
        """.trimIndent()

        Log.d(TAG, startupMetrics)
        TrackingBusiness.logDebugServer(
            "logPerformance",
            "PerformanceMetrics",
            startupMetrics
        )
    }

    /**
     * Tracks the resumed activity and whether the app has gone to the background, and resets ad
     * state at certain lifecycle points.
     */
    internal class AppLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        private var appInBackground = false
        private var backgroundStartTime = 0L
        /**
         * Held weakly so the callbacks do not keep a finished activity alive; only this class can
         * change it.
         */
        var topActivity: WeakReference<Activity>? = null
            private set
        /**
         * Defaults to one second until onCreate copies ConfigBusiness.minTimeBackground or Remote
         * Config supplies min_time_background.
         */
        var minBackgroundTimeMs = 1000L

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            Log.v(TAG, "onActivityCreated: ${activity.javaClass.simpleName}")
        }

        override fun onActivityStarted(activity: Activity) {
            Log.v(TAG, "onActivityStarted: ${activity.javaClass.simpleName}")
            if (appInBackground) {
                appInBackground = false
                val backgroundDuration = System.currentTimeMillis() - backgroundStartTime
            }
        }

        override fun onActivityResumed(activity: Activity) {
            Log.v(TAG, "onActivityResumed: ${activity.javaClass.simpleName}")

            // Reset ad click flag when resuming BaseActivity
            if (activity is BaseActivity<*>) {
                // Resuming any BaseActivity resets the ad click flag in AdsManager.
                AdsManager.adClicked = false
            }

            // Replaced on every resume, so it points at the most recently resumed activity.
            topActivity = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            Log.v(TAG, "onActivityPaused: ${activity.javaClass.simpleName}")
            // Clears the reference only when the pausing activity is the tracked one; a reference
            // to a different, newer activity is kept.
            if (activity == topActivity?.get()) {
                topActivity?.clear()
                topActivity = null
            }
        }

        override fun onActivityStopped(activity: Activity) {
            Log.v(TAG, "onActivityStopped: ${activity.javaClass.simpleName}")

            // Stopping one activity while the process is still foreground leaves the flag
            // unchanged. Only when the process is no longer foreground is the background start
            // time recorded.
            if (!isAppInForeground()) {
                appInBackground = true
                backgroundStartTime = System.currentTimeMillis()
                Log.d(TAG, "App went to background")
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            Log.v(TAG, "onActivityDestroyed: ${activity.javaClass.simpleName}")

            // Destroying HomeActivity re-enables the resume ad in AdsManager.
            if (activity is HomeActivity) {
                // Reset resume ad state when HomeActivity is destroyed
                AdsManager.enableResumeAd()
            }
        }

        /**
         * Looks for this package's process among running processes with foreground importance. A
         * missing ActivityManager, a null process list or any exception all count as not in the
         * foreground.
         */
        private fun isAppInForeground(): Boolean {
            return try {
                val activityManager = getInstance().getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                activityManager?.let {
                    val tasks = it.runningAppProcesses ?: return false
                    val packageName = getInstance().packageName
                    tasks.any { task ->
                        task.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                                task.processName.equals(packageName)
                    }
                } ?: false
            } catch (e: Exception) {
                Log.e(TAG, "Error checking foreground state", e)
                false
            }
        }

        private fun shouldShowResumeAd(activity: Activity): Boolean {
            // Don't show resume ad in HomeActivity
            return !(activity is HomeActivity) && AdsManager.canShowResumeAd()
        }

        private fun showResumeAd(activity: Activity) {
            // Launch in coroutine scope to avoid blocking
            activityScope.launch {
                try {
                    Log.d(TAG, "Showing resume ad")
                    AdsManager.showResumeAd(activity, true, true,
                        {
                            // Failed to show ad
                            Log.d(TAG, "Resume ad failed")
                        },
                        {
                            // Ad shown
                            Log.d(TAG, "Resume ad shown")
                        },
                        {
                            // Ad closed
                            Log.d(TAG, "Resume ad dismissed")
                        }
                    )
                } catch (e: Exception) {
                    Log.e(TAG, "Error showing resume ad", e)
                }
            }
        }
    }

    /**
     * Returns null when no activity is resumed or when the tracked activity has been garbage
     * collected.
     */
    fun getTopActivity(): Activity? {
        return appLifecycleCallbacks.topActivity?.get()
    }

    override fun onTerminate() {
        super.onTerminate()
        Log.d(TAG, "onTerminate")
        // Cancels all work in initScope, including a pending consent retry.
        initScope.cancel() // Cancel all coroutines when app terminates
    }

    /**
     * Checks isCompleted before getCompleted on each deferred, and && short-circuits, so
     * getCompleted never runs on an unfinished deferred, where it would throw. Returns true only
     * when both have finished and both reported true.
     */
    fun getInitializationState(): Boolean {
        return adInitCompleted.isCompleted && firebaseConfigCompleted.isCompleted &&
                (adInitCompleted.getCompleted() && firebaseConfigCompleted.getCompleted())
    }

    fun isShowOnBoardAds(): Boolean {
        return "dev" == "international"
    }
}
