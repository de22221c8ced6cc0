/*
 * Wraps the Google User Messaging Platform consent SDK in one process-wide instance that refreshes
 * consent info, shows the consent form when the SDK requires it, and reports the outcome through a
 * listener. gatherConsent first checks for a run already in progress and for a recent check, then
 * requests a consent info update on the main thread. On success it records the time and loads the
 * form if needed; every completion path clears the in-progress flag before calling the listener.
 * initialize also registers the instance for process lifecycle callbacks, and dispose undoes that
 * and drops the singleton. The status getters catch exceptions and fall back to false or UNKNOWN.
 */
package com.telsalor.ads.consentmanagement

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.telsalor.ads.AdsManager
import com.telsalor.ads.AdsManager.logDebug

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.text.trimIndent

/**
 * Manages user consent for ads according to privacy regulations
 */
class GoogleMobileAdsConsentManager private constructor(context: Context) : DefaultLifecycleObserver {

    /**
     * The context arrives here already converted to the application context by getInstance.
     */
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)
    private val appContext: Context = context.applicationContext

    // State management
    private val isConsentGatheringInProgress = AtomicBoolean(false)
    /**
     * Zero means there has been no successful check yet, or the last one was invalidated. Info
     * update success sets it, while a form error or resetConsentInformation puts it back to zero
     * so shouldCheckConsent reports a check as due.
     */
    private val lastConsentCheckTime = AtomicLong(0L)
    /**
     * Set only in init, so the guard at the top of gatherConsent passes for every constructed
     * instance, including one that has been disposed.
     */
    private val isInitialized = AtomicBoolean(false)
    
    // Coroutine management
    private val consentScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Written by gatherConsent and showPrivacyOptionsForm and read only by onStart; the weak
     * reference yields null once the activity has been collected.
     */
    private var currentActivity: WeakReference<Activity>? = null

    companion object {
        private const val TAG = "ConsentManager"
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 ms.
         */
        private const val CONSENT_CHECK_INTERVAL_MS = 24 * 60 * 60 * 1000L // 24 hours

        /**
         * Volatile makes an instance published inside the synchronized block visible to the
         * lock-free first read in getInstance.
         */
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null

        /**
         * Double-checked locking: the first read skips the lock once an instance exists, and the
         * second check inside synchronized keeps two racing threads from both constructing one.
         */
        fun getInstance(context: Context): GoogleMobileAdsConsentManager {
            return instance ?: synchronized(this) {
                instance ?: GoogleMobileAdsConsentManager(context.applicationContext).also {
                    instance = it
                }
            }
        }

        /**
         * getInstance alone never registers the lifecycle observer, so onStart and onStop only run
         * for an instance obtained through this method.
         */
        fun initialize(context: Context): GoogleMobileAdsConsentManager {
            val manager = getInstance(context)
            ProcessLifecycleOwner.get().lifecycle.addObserver(manager)
            return manager
        }
    }

    /**
     * Runs after the property initializers above, so consentInformation and the atomics already
     * exist here.
     */
    init {
        logDebug(TAG, "ConsentManager initialized")
        isInitialized.set(true)
    }

    /**
     * Checks if ads can be requested based on current consent status
     */
    val canRequestAds: Boolean
        get() = try {
            // Any exception from the SDK is treated as "no ads", so callers fail closed.
            consentInformation.canRequestAds()
        } catch (e: Exception) {
            logDebug(TAG, "Error checking canRequestAds: ${e.message}")
            false
        }

    /**
     * Checks if privacy options need to be presented to user
     */
    val isPrivacyOptionsRequired: Boolean
        get() = try {
            consentInformation.privacyOptionsRequirementStatus == 
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        } catch (e: Exception) {
            logDebug(TAG, "Error checking privacy options requirement: ${e.message}")
            false
        }

    /**
     * Gets the current consent status
     */
    val consentStatus: Int
        get() = try {
            // UNKNOWN is returned on error, matching the SDK value used before any update has
            // completed.
            consentInformation.consentStatus
        } catch (e: Exception) {
            logDebug(TAG, "Error getting consent status: ${e.message}")
            ConsentInformation.ConsentStatus.UNKNOWN
        }

    /**
     * Gets whether a consent form is required
     */
    val isConsentFormRequired: Boolean
        get() = try {
            // Reports form availability from the SDK, which is not the same as consentStatus being
            // REQUIRED.
            consentInformation.isConsentFormAvailable
        } catch (e: Exception) {
            logDebug(TAG, "Error checking consent form availability: ${e.message}")
            false
        }

    /**
     * Data class to represent consent state
     */
    data class ConsentState(
        val canRequestAds: Boolean,
        val consentStatus: Int,
        val isPrivacyOptionsRequired: Boolean,
        val isConsentRequired: Boolean,
        val lastUpdateTime: Long = System.currentTimeMillis()
    )

    /**
     * Gets current consent state
     */
    fun getConsentState(): ConsentState {
        /**
         * Each field goes through the guarded getters, and lastUpdateTime takes its default from
         * the moment this snapshot is built.
         */
        return ConsentState(
            canRequestAds = canRequestAds,
            consentStatus = consentStatus,
            isPrivacyOptionsRequired = isPrivacyOptionsRequired,
            isConsentRequired = isConsentFormRequired
        )
    }

    /**
     * Interface for consent gathering completion
     */
    fun interface OnConsentGatheringCompleteListener {
        /**
         * A null error covers real success and also the early returns in gatherConsent where
         * nothing was requested.
         */
        fun consentGatheringComplete(error: FormError?)
    }

    /**
     * Initiates consent gathering process
     * @param activity The activity to show consent form
     * @param onConsentGatheringCompleteListener Callback for when consent process completes
     * @param forceRefresh Force refresh consent info even if recently checked
     */
    fun gatherConsent(
        activity: Activity,
        onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener,
        forceRefresh: Boolean = false
    ) {
        Log.d(TAG, "gatherConsent")
        
        // The remaining early returns all call the listener synchronously, before gatherConsent
        // returns.
        if (!isInitialized.get()) {
            logDebug(TAG, "ConsentManager not initialized")
            onConsentGatheringCompleteListener.consentGatheringComplete(createFormError("ConsentManager not initialized"))
            return
        }

        // Check if consent gathering is already in progress
        if (isConsentGatheringInProgress.get() && !forceRefresh) {
            // A skipped call gets a null error, just like a finished one. forceRefresh bypasses
            // this check, so a second update can start while the first is still pending.
            logDebug(TAG, "Consent gathering already in progress")
            onConsentGatheringCompleteListener.consentGatheringComplete(null)
            return
        }

        // Check if we need to refresh consent info
        if (!forceRefresh && !shouldCheckConsent()) {
            // Example: the last successful check was at time T. A call at T + 1 hour is skipped
            // with null, while a call at T + 24 hours goes ahead.
            logDebug(TAG, "Recent consent check performed, skipping")
            onConsentGatheringCompleteListener.consentGatheringComplete(null)
            return
        }

        // Store weak reference to avoid memory leaks
        currentActivity = WeakReference(activity)

        // With Main.immediate, a call made on the main thread runs this body at once rather than
        // posting it.
        consentScope.launch {
            try {
                isConsentGatheringInProgress.set(true)

                // requestConsentInfoUpdate is callback-based and returns immediately, so the
                // surrounding catch only sees synchronous throws. Asynchronous failures arrive
                // through the error callback instead.
                withContext(Dispatchers.Main) {
                    logDebug(TAG, "Starting consent gathering process")

                    // Create consent request parameters
                    val params = ConsentRequestParameters.Builder()
                        .setConsentDebugSettings(createConsentDebugSettings(activity))
                        .build()

                    // Request consent info update
                    consentInformation.requestConsentInfoUpdate(
                        activity,
                        params,
                        { 
                            // Success callback
                            handleConsentInfoUpdateSuccess(activity, onConsentGatheringCompleteListener)
                        },
                        { error ->
                            // Error callback
                            handleConsentInfoUpdateError(error, onConsentGatheringCompleteListener)
                        }
                    )
                }
            } catch (e: Exception) {
                // Clearing the flag here keeps a synchronous failure from blocking every later
                // call.
                logDebug(TAG, "Error during consent gathering: ${e.message}")
                isConsentGatheringInProgress.set(false)
                onConsentGatheringCompleteListener.consentGatheringComplete(createFormError("Consent gathering failed: ${e.message}"))
            }
        }
    }

    /**
     * Handles successful consent info update and shows form if required
     */
    private fun handleConsentInfoUpdateSuccess(
        activity: Activity,
        listener: OnConsentGatheringCompleteListener
    ) {
        // The time is recorded before the form is shown, so a form failure afterwards must undo
        // it.
        lastConsentCheckTime.set(System.currentTimeMillis())
        logDebug(TAG, "Consent info update successful: $consentInfo")

        // Show consent form if required
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
            handleConsentFormResult(formError, listener)
        }
    }

    /**
     * Handles consent info update error
     */
    private fun handleConsentInfoUpdateError(
        error: FormError,
        listener: OnConsentGatheringCompleteListener
    ) {
        logDebug(TAG, "Consent info update failed: ${error.message}")
        // lastConsentCheckTime is left untouched, so if it was zero the next call retries without
        // waiting.
        isConsentGatheringInProgress.set(false)
        listener.consentGatheringComplete(error)
    }

    /**
     * Handles consent form result
     */
    private fun handleConsentFormResult(
        formError: FormError?,
        listener: OnConsentGatheringCompleteListener
    ) {
        if (formError != null) {
            logDebug(TAG, "Consent form error: ${formError.message}")
            // Zeroing the time makes the next non-forced gatherConsent try again instead of
            // waiting 24 hours.
            lastConsentCheckTime.set(0)
        } else {
            logDebug(TAG, "Consent gathering completed successfully: $consentInfo")
        }
        // The flag is cleared before the listener runs, so the listener may start another
        // gatherConsent.
        isConsentGatheringInProgress.set(false)
        listener.consentGatheringComplete(formError)
    }

    /**
     * Shows privacy options form
     * @param activity The activity to show privacy options form
     * @param onConsentFormDismissedListener Callback for when form is dismissed
     */
    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        // When options aren't required, this returns without ever calling the dismissed listener.
        if (!isPrivacyOptionsRequired) {
            logDebug(TAG, "Privacy options form not required")
            return
        }

        // Kept only so onStart can look at the activity later.
        currentActivity = WeakReference(activity)

        try {
            logDebug(TAG, "Showing privacy options form")
            UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError ->
                if (formError != null) {
                    logDebug(TAG, "Privacy options form error: ${formError.message}")
                } else {
                    logDebug(TAG, "Privacy options form dismissed: $consentInfo")
                }
                onConsentFormDismissedListener.onConsentFormDismissed(formError)
            }
        } catch (e: Exception) {
            // Covers only synchronous throws; errors that happen while the form is shown come
            // through the callback above.
            logDebug(TAG, "Error showing privacy options form: ${e.message}")
            onConsentFormDismissedListener.onConsentFormDismissed(
                createFormError("Failed to show privacy options form: ${e.message}")
            )
        }
    }

    /**
     * Resets consent information
     */
    fun resetConsentInformation() {
        try {
            logDebug(TAG, "Resetting consent information")
            // reset clears the SDK's stored consent, and the zeroed time keeps the next
            // gatherConsent from being skipped as recent.
            consentInformation.reset()
            lastConsentCheckTime.set(0)
        } catch (e: Exception) {
            logDebug(TAG, "Error resetting consent information: ${e.message}")
        }
    }

    /**
     * Checks if consent should be refreshed based on time interval
     */
    private fun shouldCheckConsent(): Boolean {
        val lastCheck = lastConsentCheckTime.get()
        val currentTime = System.currentTimeMillis()
        // Examples: lastCheck 0 gives true. lastCheck 1,000,000 with now 87,400,000 gives a
        // difference of 86,400,000, which is not below the interval, so true. A clock set back
        // before lastCheck gives a negative difference and false.
        return lastCheck == 0L || (currentTime - lastCheck) >= CONSENT_CHECK_INTERVAL_MS
    }

    /**
     * Creates debug settings for consent (for testing)
     */
    private fun createConsentDebugSettings(activity: Activity): ConsentDebugSettings {
        // The test device is added only when AdsManager supplies a non-null hashed id.
        val builder = ConsentDebugSettings.Builder(activity)

        // Add test device if available
        AdsManager.testDeviceHashedId?.let { hashedId ->
            builder.addTestDeviceHashedId(hashedId)
            logDebug(TAG, "Added test device: $hashedId")
        }

        return builder.build()
    }

    /**
     * Logs current consent status for debugging
     */
    private fun logConsentStatus() {
        // Takes one snapshot so all four logged values come from the same set of getter reads.
        val state = getConsentState()
        logDebug(TAG, """
            Consent Status:
            - Can Request Ads: ${state.canRequestAds}
            - Consent Status: ${getConsentStatusString(state.consentStatus)}
            - Privacy Options Required: ${state.isPrivacyOptionsRequired}
            - Consent Form Required: ${state.isConsentRequired}
        """.trimIndent())
    }

    /**
     * Comma-joined for one-line logs, for example "true,OBTAINED,false,true".
     */
    private val consentInfo: String
        get() {
        val canRequestAds = canRequestAds
        val consentStatus = getConsentStatusString(consentStatus)
        val isPrivacyOptionsRequired = isPrivacyOptionsRequired
        val isConsentFormRequired = isConsentFormRequired

        return "$canRequestAds,$consentStatus,$isPrivacyOptionsRequired,$isConsentFormRequired"
        }

    /**
     * Converts consent status to readable string
     */
    private fun getConsentStatusString(status: Int): String {
        // The else branch keeps unexpected codes visible, so 7 becomes "INVALID_STATUS(7)".
        return when (status) {
            ConsentInformation.ConsentStatus.UNKNOWN -> "UNKNOWN"
            ConsentInformation.ConsentStatus.NOT_REQUIRED -> "NOT_REQUIRED"
            ConsentInformation.ConsentStatus.REQUIRED -> "REQUIRED"
            ConsentInformation.ConsentStatus.OBTAINED -> "OBTAINED"
            else -> "INVALID_STATUS($status)"
        }
    }

    /**
     * Creates a FormError with given message
     */
    private fun createFormError(message: String, errorCode: Int = -1): FormError {
        // Anonymous subclass so locally created failures can go through the same FormError-typed
        // callbacks as SDK errors. Every error made here uses code -1 unless one is passed in.
        return object : FormError(errorCode, message) {
            override fun getErrorCode(): Int = errorCode
            override fun getMessage(): String = message
        }
    }

    /**
     * Checks if activity is still valid
     */
    private fun isActivityValid(activity: Activity?): Boolean {
        // A null, finishing or destroyed activity counts as invalid.
        return activity != null && !activity.isDestroyed && !activity.isFinishing
    }

    // Lifecycle management
    override fun onStart(owner: LifecycleOwner) {
        // Fires when the whole process comes to the foreground, not for each activity. It reads
        // the stored weak reference and, as the comment below notes, only logs.
        super.onStart(owner)
        logDebug(TAG, "App moved to foreground")
        
        // Check if we need to refresh consent when app starts
        currentActivity?.get()?.let { activity ->
            if (isActivityValid(activity) && shouldCheckConsent()) {
                // Only logged; no consent form is shown from here
                logDebug(TAG, "Checking consent on app foreground")
            }
        }
    }

    /**
     * Only logs the move to the background; no state changes.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        logDebug(TAG, "App moved to background")
    }

    /**
     * Disposes of resources and cleans up
     * Call this when the manager is no longer needed
     */
    fun dispose() {
        logDebug(TAG, "Disposing ConsentManager")
        // After cancellation, coroutines launched in this scope don't run their body. Callbacks
        // already handed to the SDK are not affected and can still reach listeners.
        consentScope.cancel()
        currentActivity?.clear()
        currentActivity = null
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        
        synchronized(GoogleMobileAdsConsentManager::class.java) {
            // Clearing the field lets the next getInstance construct a fresh manager with a new
            // scope.
            instance = null
        }
    }

    /**
     * Gathers consent and reports whether ads can be requested
     */
    fun checkConsentAndInitializeAds(
        activity: Activity,
        onComplete: (Boolean, FormError?) -> Unit
    ) {
        // Uses the default forceRefresh = false. canRequestAds is read after completion, so a
        // skipped or failed gathering still reports whatever the SDK currently allows, possibly
        // true from an earlier consent.
        gatherConsent(activity, object : OnConsentGatheringCompleteListener {
            override fun consentGatheringComplete(error: FormError?) {
                val canRequestAds = canRequestAds
                logDebug(TAG, "Consent gathering complete. Can request ads: $canRequestAds")
                onComplete(canRequestAds, error)
            }
        })
    }
}
