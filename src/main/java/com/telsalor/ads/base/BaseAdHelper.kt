package com.telsalor.ads.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.telsalor.ads.dialog.LoadingAdsDialog
import com.telsalor.ads.enums.AdStatus
import com.telsalor.ads.listener.AdCallBack
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Base class cho tất cả ad helpers
 * Chứa common logic để tránh code duplication
 */
abstract class BaseAdHelper(placement: String, val adUnitId: String) {

    companion object {
        const val DEFAULT_TIMEOUT_MS = 30_000L
        const val DEFAULT_RETRY_INTERVAL_MS = 5_000L
    }

    // Callback for ad events
    var adCallBack: AdCallBack? = null

    // Loading dialog management
    private var loadingDialog: WeakReference<Dialog?>? = null

    // Status listener
    var statusListener: ((AdStatus) -> Unit)? = null

    // Timing metrics
    var timeEndLoadAd: Long = 0
        protected set
    var timeEndShowAd: Long = 0
        protected set
    var timeStartLoadAd: Long = 0
        protected set
    var timeStartShowAd: Long = 0
        protected set

    // Ad identification
    var placement: String = placement

    // Protected properties for subclass access
    protected val TAG: String by lazy { this.javaClass.simpleName }

    /**
     * Volatile, so a status written on one thread is seen by reads on others.
     */
    @Volatile
    var status: AdStatus = AdStatus.NONE
        protected set

    // Handler for main thread operations
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    // Dialog state tracking
    private val isDialogShowing = AtomicBoolean(false)

    // Configuration
    var enableLoadingDialog: Boolean = true

    /**
     * SupervisorJob keeps one failed child from cancelling the others. Main.immediate runs a
     * launched block at once when already on the main thread.
     */
    protected var adScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun checkOrInitScope() {
        // dispose() cancels adScope, and a cancelled scope never runs new launches, so this swaps
        // in a fresh scope before reuse.
        if (!adScope.isActive) {
            adScope.cancel()
            adScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        }
    }

    /**
     * Check if ad is currently loading
     */
    fun isLoading(): Boolean = status == AdStatus.LOADING

    /**
     * Check if ad is loaded and ready to show
     */
    fun isLoaded(): Boolean = status == AdStatus.LOADED

    /**
     * Check if ad is currently showing
     */
    open fun isShowing(): Boolean = status == AdStatus.SHOWING

    /**
     * Check if ad failed to load
     */
    fun isFailed(): Boolean = status == AdStatus.FAILED

    /**
     * Check if ad is in initial state
     */
    fun isNone(): Boolean = status == AdStatus.NONE

    /**
     * Check if ad load can be retried
     */
    fun isCanLoadAd(): Boolean = status == AdStatus.FAILED || status == AdStatus.NONE

    /**
     * True for every state except LOADING.
     */
    fun isCanReloadAd(): Boolean = status == AdStatus.FAILED || status == AdStatus.NONE || status == AdStatus.LOADED || status == AdStatus.SHOWING

    /**
     * Update status và notify listeners
     */
    protected fun updateStatus(newStatus: AdStatus) {
        // Listeners fire only on a real change. Setting the same status twice notifies nobody.
        if (status != newStatus) {
            status = newStatus
            statusListener?.invoke(status)
        }
    }

    /**
     * Show loading dialog
     */
    fun showLoadingDialog(context: Context) {
        // Skips when dialogs are turned off or one is already tracked as showing. The flag becomes
        // true only after show() succeeds on the main thread.
        if (!enableLoadingDialog || isDialogShowing.get()) return
        adScope.launch {
            // Drops any earlier dialog first so only one reference is held.
            dismissLoadingDialog() // Dismiss any existing dialog first

            updateUI {
                try {
                    val dialog = createLoadingDialog(context)

                    if (dialog != null) {
                        Log.d(TAG, "$placement Showing loading dialog")
                        dialog.show()
                        // Held weakly so a dialog that is never dismissed does not keep its
                        // context reachable.
                        loadingDialog = WeakReference(dialog)
                        isDialogShowing.set(true)
                    } else {
                        isDialogShowing.set(false)
                    }
                } catch (e: Exception) {
                    handleDialogError("Error showing loading dialog", e)
                }
            }
        }
    }

    /**
     * Create loading dialog instance
     */
    private fun createLoadingDialog(context: Context): Dialog? {
        return try {
            Log.d(TAG, "$placement Creating loading dialog")
            LoadingAdsDialog(context)
        } catch (e: Exception) {
            handleDialogError("Error creating loading dialog", e)
            null
        }
    }

    /**
     * Dismiss loading dialog safely
     */
    fun dismissLoadingDialog() {
        // Only dismiss if we believe there's a dialog showing
        if (!isDialogShowing.get()) return

        Log.d(TAG, "$placement Dismissing loading dialog")
        val dialog = loadingDialog?.get()
        updateUI {
            try {
                Log.d(TAG, "$placement updateUI dialog.dismiss")
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }

                // State is cleared whether or not dismiss() ran, including when the dialog was
                // already collected.
                loadingDialog?.clear()
                loadingDialog = null
                isDialogShowing.set(false)
            } catch (e: Exception) {
                handleDialogError("Error dismissing loading dialog", e)
                // Reset state even if error occurs
                loadingDialog?.clear()
                loadingDialog = null
                isDialogShowing.set(false)
            }
        }
    }

    /**
     * Handle dialog-related errors
     */
    protected fun handleDialogError(message: String, exception: Exception) {
        // Every error routed here clears the dialog flag, even errors from a helper's load or show
        // call that have nothing to do with dialogs.
        isDialogShowing.set(false)
        Log.e(TAG, "$message - ${exception.message}")
    }

    /**
     * Reset timing metrics
     */
    protected fun resetTimingMetrics() {
        timeStartLoadAd = 0
        timeEndLoadAd = 0
        timeStartShowAd = 0
        timeEndShowAd = 0
    }

    /**
     * Get load duration
     */
    val loadDuration: Long get() {
        // Zero means the timestamp was never set. For example, start 1_000 and end 3_500 give
        // 2_500.
        return if (timeStartLoadAd != 0L && timeEndLoadAd != 0L) {
            timeEndLoadAd - timeStartLoadAd
        } else 0L
    }

    /**
     * Get show duration
     */
    val showDuration: Long get() {
        return if (timeStartShowAd != 0L && timeEndShowAd != 0L) {
            timeEndShowAd - timeStartShowAd
        } else 0L
    }

    /**
     * Get total ad preparation time (load to show ready)
     */
    val preparationDuration: Long get() {
        // Gap between load finishing and show starting. For example, loaded at 10_000 and shown at
        // 14_000 gives 4_000.
        return if (timeEndLoadAd != 0L && timeStartShowAd != 0L) {
            timeStartShowAd - timeEndLoadAd
        } else 0L
    }

    /**
     * Check if context is valid and not destroyed
     */
    protected fun isContextValid(context: Context?): Boolean {
        return context != null && !isContextDestroyed(context)
    }

    /**
     * Check if context is destroyed
     */
    private fun isContextDestroyed(context: Context): Boolean {
        // A context that is not an Activity always counts as alive.
        return when (context) {
            is Activity -> context.isDestroyed || context.isFinishing
            else -> false
        }
    }

    /**
     * Safe context operation wrapper
     */
    protected fun <R> safeContextOperation(context: Context?, operation: (Context) -> R): R? {
        if (!isContextValid(context)) return null

        return try {
            // Non-null here because isContextValid rejected null.
            operation(context!!)
        } catch (e: Exception) {
            Log.e(TAG, "Error in context operation - ${e.message}")
            null
        }
    }

    /**
     * Release listeners, dialog, scope and ad-specific resources
     */
    open fun dispose(): Boolean {
        return try {
            statusListener = null
            adCallBack = null

            // Clean up dialog
            dismissLoadingDialog()
            // After this, launches on adScope do nothing until checkOrInitScope() replaces the
            // scope.
            adScope.cancel()
            // Clear dialog reference
            loadingDialog?.clear()
            loadingDialog = null
            isDialogShowing.set(false)

            // Reset metrics
            resetTimingMetrics()
            val disposeAdSpecificResources = disposeAdSpecificResources()
            // Status goes back to NONE only when the subclass reports its cleanup succeeded. That
            // same result is returned.
            if (disposeAdSpecificResources) {
                status = AdStatus.NONE
            }
            disposeAdSpecificResources
        } catch (e: Exception) {
            handleDialogError("Error during disposal", e)
            false
        }
    }

    /**
     * Abstract method for ad-specific disposal logic
     */
    @Throws(InterruptedException::class)
    protected abstract fun disposeAdSpecificResources(): Boolean

    /**
     * Has some ad unit id
     */
    protected fun isAdUnitIdValid() = adUnitId.isNotEmpty() && adUnitId.trim().isNotEmpty()

    /**
     * Get placement safely
     */
    protected val safePlacement: String
        get() = if (placement.isNotEmpty()) placement else "unknown_placement"

    /**
     * Set up timing metrics
     */
    protected fun markLoadStart() {
        timeStartLoadAd = System.currentTimeMillis()
        // Clears the previous end, so getLoadDuration() returns 0 until this load finishes.
        timeEndLoadAd = 0
    }

    protected fun markLoadEnd() {
        timeEndLoadAd = System.currentTimeMillis()
    }

    protected fun markShowStart() {
        timeStartShowAd = System.currentTimeMillis()
        // Clears the previous end, so getShowDuration() returns 0 until this show ends.
        timeEndShowAd = 0
    }

    protected fun markShowEnd() {
        timeEndShowAd = System.currentTimeMillis()
    }

    /**
     * Check if enough time has passed for retry
     */
    protected fun canRetryLoad(minIntervalMs: Long = DEFAULT_RETRY_INTERVAL_MS): Boolean {
        // A load that never started always passes. With the 5_000 default and a start at 100_000,
        // a call at 103_000 gives false and one at 105_000 gives true.
        return timeStartLoadAd == 0L || (System.currentTimeMillis() - timeStartLoadAd) >= minIntervalMs
    }

    /**
     * Run the operation on the main thread
     */
    protected fun updateUI(operation: () -> Unit) {
        // Runs synchronously on the main thread. Otherwise it is posted and may run after this
        // call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Already on main thread
            operation()
        } else {
            // Post to main thread
            mainHandler.post(operation)
        }
    }
}
