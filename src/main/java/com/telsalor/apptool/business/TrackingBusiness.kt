/*
 * Collects app telemetry into string-keyed maps and sends each one to Firebase Analytics through
 * FirebaseAnalyticsUtil, to the debug server as Gson JSON, or to both. Every track method starts
 * from getDefaultEventValues, which stamps the time, session, device, locale and version fields;
 * some then add package install and update data before sending. Shared state lives in this
 * singleton: init must run first, since it records the launch time and builds sessionId. Before
 * init, sessionId is empty and launch-relative deltas are measured from 0.
 */
package com.telsalor.apptool.business

import android.content.Context
import android.text.TextUtils

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.crashlytics
import com.google.gson.Gson
import com.telsalor.apptool.BaseAdsApp
import com.telsalor.apptool.data.api.RetrofitInstance
import com.telsalor.apptool.firebase.FirebaseAnalyticsUtil
import com.telsalor.apptool.utils.SharedPrefs
import com.telsalor.apptool.utils.Utilities
import com.telsalor.apptool.utils.millis2StringTracking

import java.util.Currency
import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.HttpException

object TrackingBusiness {
    private val TAG = TrackingBusiness::class.java.canonicalName

    /**
     * Launch time in millis, set by init. trackAppLaunched uses it as its timestamp, and the
     * dialog events report elapsed millis since it.
     */
    private var timeLauncherApp: Long = 0
    private var isEnableAppsflyer = false

    /**
     * Built once in init, so all events sent after init share the same value; outside code can
     * read it but not set it.
     */
    var sessionId = ""
        private set
    /**
     * Copied from Utilities in init; the public setter lets other code replace it later.
     */
    var deviceInfoTracking = ""

    @JvmStatic
    fun init(context: Context) {
        timeLauncherApp = System.currentTimeMillis()
        // Result has the form "Android_<uuid>_<formatted launch time>".
        sessionId = "Android_" + BaseAdsApp.getInstance().uuid + "_" + timeLauncherApp.millis2StringTracking()
        deviceInfoTracking = Utilities.deviceInfoToTracking

        val afKey = ""
        if (!TextUtils.isEmpty(afKey)) {
            isEnableAppsflyer = true
            initAppsFlyerAdRevenue()
        }
    }

    @JvmStatic
    fun getDefaultEventValues(): MutableMap<String, Any> {
        // Each call returns a fresh map, so callers can add or overwrite keys without affecting
        // other events.
        val eventValues: MutableMap<String, Any> = HashMap()
        // Holds the call time; trackAppLaunched overwrites it with the launch time.
        eventValues["timestamp"] = System.currentTimeMillis().millis2StringTracking()
        eventValues["session_id"] = sessionId
        eventValues["device_id"] = BaseAdsApp.getInstance().androidID
        eventValues["device_info"] = deviceInfoTracking
        eventValues["country_code"] = BaseAdsApp.getInstance().countryCode
        eventValues["language_code"] = BaseAdsApp.getInstance().languageCode
        eventValues["version_code"] = 259
        eventValues["version_name"] = "2.0.6"

        return eventValues
    }

    @JvmStatic
    private fun addPackageInfo(eventValues: MutableMap<String, Any>) {
        // Exceptions are printed and swallowed, so a failure keeps whatever keys were already
        // written and the event is still sent.
        try {
            val pi = Utilities.getCurrentAppPackageInfo(BaseAdsApp.getInstance())
            // When package info is null, the time keys hold the Int 0 instead of a formatted
            // string, so one key can carry either type.
            eventValues["install_time"] = pi?.firstInstallTime?.millis2StringTracking() ?: 0
            eventValues["update_time"] = pi?.lastUpdateTime?.millis2StringTracking() ?: 0
            eventValues["version_name"] = pi?.versionName ?: ""
            eventValues["version_code"] = 259
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun logDebugServer(actionKey: String?, actionValue: String?, content: String) {
        // Starts a new scope on each call and keeps no handle, so callers never wait and get no
        // result or error back.
        CoroutineScope(Dispatchers.IO).launch {
            RetrofitInstance.logDebugServer(actionKey, actionValue, content)
        }
    }

    @JvmStatic
    fun trackFirstLaunched() {
        // The flag is cleared before anything is sent, so later calls skip this block even if the
        // send fails.
        if (SharedPrefs.getAfFirstLaunch()) {
            SharedPrefs.setAfFirstLaunch(false)

            val eventValues: MutableMap<String, Any> = getDefaultEventValues()
            addPackageInfo(eventValues)

            val eventName = "af_first_open"
            trackingEvent(eventName, eventValues)
            FirebaseAnalyticsUtil.logEvent(eventName, eventValues)

            val content = Gson().toJson(eventValues)
            logDebugServer(eventName, "", content)
        }
    }

    @JvmStatic
    fun trackAppLaunched() {
        val eventValues: MutableMap<String, Any> = getDefaultEventValues()
        // Replaces the call time with the launch time, so the event records when init ran.
        eventValues["timestamp"] = timeLauncherApp.millis2StringTracking()
        addPackageInfo(eventValues)

        val eventName = "af_app_open"
        trackingEvent(eventName, eventValues)
        FirebaseAnalyticsUtil.logEvent(eventName, eventValues)

        val content = Gson().toJson(eventValues)
        logDebugServer(eventName, "", content)
    }

    @JvmStatic
    private fun trackPaymentVerifyAppsflyerSuccess(productId: String?, type: String?, result: String?) {
        val eventValues: MutableMap<String, Any> = getDefaultEventValues()
        eventValues["product_id"] = productId.orEmpty()
        eventValues["type"] = type.orEmpty()
        eventValues["result"] = result.orEmpty()

        val eventName = "payment_verify_appsflyer_success"

        val content = Gson().toJson(eventValues)
        logDebugServer(eventName, "", content)
    }

    @JvmStatic
    private fun trackPaymentVerifyAppsflyerFail(productId: String?, type: String?, error: String?) {
        val eventValues: MutableMap<String, Any> = getDefaultEventValues()
        eventValues["product_id"] = productId.orEmpty()
        eventValues["type"] = type.orEmpty()
        eventValues["error"] = error.orEmpty()

        val eventName = "payment_verify_appsflyer_fail"

        val content = Gson().toJson(eventValues)
        logDebugServer(eventName, "", content)
    }

    @JvmStatic
    fun trackShowDialogForceUpdate() {
        val time = System.currentTimeMillis()
        val eventValues: MutableMap<String, Any> = getDefaultEventValues()
        // Example: init at 1_000 and a call at 6_500 give a delta of 5_500 ms. Without init,
        // timeLauncherApp is 0 and the delta is the whole epoch time.
        eventValues["delta"] = time - timeLauncherApp
        addPackageInfo(eventValues)

        val eventName = "show_dialog_force_update"
        // Dialog events go to Firebase and the debug server only; trackingEvent is not called for
        // them.
        FirebaseAnalyticsUtil.logEvent(eventName, eventValues)

        val content = Gson().toJson(eventValues)
        logDebugServer(eventName, "", content)
    }

    @JvmStatic
    fun trackShowDialogHasNewVersion() {
        val time = System.currentTimeMillis()
        val eventValues: MutableMap<String, Any> = getDefaultEventValues()
        eventValues["delta"] = time - timeLauncherApp
        addPackageInfo(eventValues)

        val eventName = "show_dialog_update_new_version"
        FirebaseAnalyticsUtil.logEvent(eventName, eventValues)

        val content = Gson().toJson(eventValues)
        logDebugServer(eventName, "", content)
    }

    @Suppress("unused")
    @JvmStatic
    private fun getProductInfo(productId: String?): String {
        var productInfo = ""
        if (TextUtils.isEmpty(productId)) return productInfo

        if (productId!!.contains(".inapp")) {
            productInfo = "inapp_" + productId.substringAfter(".inapp.")
        } else if (productId.contains(".sub")) {
            productInfo = "sub_" + productId.substringAfter(".sub.")
        } else {
            productInfo = productId.replace(".", "_")
        }

        return productInfo
    }

    @JvmStatic
    fun trackCustomerUserId(userId: String, source: String) {
        // Each Firebase call has its own try block, so a failure setting the user id does not skip
        // the language property, and neither failure stops the event.
        try {
            Firebase.analytics.setUserId(userId)
            Firebase.crashlytics.setUserId(userId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            Firebase.analytics.setUserProperty("app_language", BaseAdsApp.getInstance().languageCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val eventValues: MutableMap<String, Any> = getDefaultEventValues()

        eventValues["user_id"] = userId
        eventValues["appsflyer_id"] = BaseAdsApp.getInstance().appsflyerId
        // Lowercased with Locale.ROOT so the text does not change with the device locale.
        eventValues["source"] = source.lowercase(Locale.ROOT)

        val eventName = "update_user_info"
        trackingEvent(eventName, eventValues)

        val content = Gson().toJson(eventValues)
        logDebugServer(eventName, "", content)
    }

    @JvmStatic
    fun trackAdRevenue(
        adType: String?,
        adUnitId: String?,
        placement: String?,
        revenue: Double?,
        currencyIso4217Code: String?,
        mediationNetwork: String,
        monetizationNetwork: String,
    ) {
        var currencyCode: String? = currencyIso4217Code
        // Fallback order is the given code, then the default locale's currency, then "USD".
        // Example: a locale with no country makes Currency.getInstance throw, so the code becomes
        // "USD".
        if (null == currencyCode || currencyCode.isEmpty()) {
            try {
                currencyCode = Currency.getInstance(Locale.getDefault()).currencyCode
            } catch (e: Exception) {
                currencyCode = null
            }
            if (null == currencyCode || currencyCode.isEmpty()) currencyCode = "USD"
        }

        val eventValues: MutableMap<String, Any> = getDefaultEventValues()
        // A null revenue is sent as 0.0.
        eventValues["ad_revenue"] = revenue ?: 0.0
        eventValues["ad_currency"] = currencyCode
        eventValues["ad_mediation_network"] = mediationNetwork
        eventValues["ad_monetization_network"] = monetizationNetwork

        val content = Gson().toJson(eventValues)
        logDebugServer("ad_revenue", "", content)
    }

    @JvmStatic
    fun trackCallApiError(apiPath: String, deltaTime: Long, throwable: Throwable?) {
        // An empty path drops the event without logging anything.
        if (apiPath.isEmpty()) return

        var code: Int? = null
        var message: String? = throwable?.message
        try {
            // For HTTP errors the status code and error body replace the throwable's message. If
            // response() is null, message becomes null and is later sent as "unknown". If reading
            // the body throws, the throwable's own message is kept.
            if (throwable is HttpException) {
                code = throwable.code()
                try {
                    message = throwable.response()?.errorBody()?.string()
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }

        // Delegates to the overload that builds and sends the event.
        trackCallApiError(apiPath, deltaTime, code, message)
    }

    @JvmStatic
    fun trackCallApiError(apiPath: String, deltaTime: Long, code: Int?, message: String?) {
        if (apiPath.isEmpty()) return

        val eventName = "call_api_error"
        val eventValues: MutableMap<String, Any> = getDefaultEventValues()
        eventValues["api"] = apiPath
        eventValues["time"] = deltaTime
        // -1 means no HTTP status code was available.
        eventValues["code"] = code ?: -1
        eventValues["message"] = message ?: "unknown"

        val content = Gson().toJson(eventValues)
        // The debug server gets the full message first. The same map is then changed for Firebase,
        // so serializing before the truncation below is what keeps the full text.
        logDebugServer(eventName, "", content)

        try {
            var apiError = "error_api_$apiPath"
            // Example: "video/list/detail" becomes "error_api_video/list/detail", then
            // "error_api_list_detail".
            apiError = apiError.replace("video/", "")
                .replace("login/", "")
                .replace("payment/", "")
                .replace("/", "_")
            // A message of 100 or more chars is cut to 97 chars plus " *", which is 99 chars, and
            // only the Firebase copy gets this form.
            if (null != message && message.length >= 100) {
                eventValues["message"] = message.substring(0, 97) + " *"
            }
            FirebaseAnalyticsUtil.logEvent(apiError, eventValues)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    private fun initAppsFlyerAdRevenue() {
    }

    @JvmStatic
    fun trackingEvent(eventName: String?, eventValues: Map<String, Any>?) {
    }
}
