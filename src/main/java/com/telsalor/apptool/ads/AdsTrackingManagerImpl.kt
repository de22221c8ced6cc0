/*
 * Forwards ad events to TrackingBusiness and Firebase Analytics, converts ad revenue from micros
 * into currency units, and writes debug and KQI lines to the local log and to the server log.
 * Generic events get the default values from TrackingBusiness merged into their parameters before
 * they are sent.
 */
package com.telsalor.apptool.ads

import com.telsalor.ads.AdsTrackingManager
import com.telsalor.apptool.business.TrackingBusiness
import com.telsalor.apptool.firebase.FirebaseAnalyticsUtil
import com.telsalor.apptool.utils.Log

class AdsTrackingManagerImpl : AdsTrackingManager() {

    override fun logAdEvent(eventName: String, params: Map<String, Any>) {
        val paramsWithDefault = TrackingBusiness.getDefaultEventValues()
        // The defaults are added first and the caller's params after them, so a caller key with
        // the same name replaces the default value.
        paramsWithDefault.putAll(params)

        // Both sinks receive the same merged map.
        TrackingBusiness.trackingEvent(eventName, paramsWithDefault)
        FirebaseAnalyticsUtil.logEvent(eventName, paramsWithDefault)
    }

    override fun logAdRevenue(
        adType: String,
        adUnitId: String,
        placement: String,
        valueMicros: Long,
        currencyCode: String,
        adSourceName: String
    ) {
        // Dividing by 1,000,000.0 turns micros into units, for example 1500000 gives 1.5; the
        // mediation network is fixed and the monetization network is the ad source name.
        TrackingBusiness.trackAdRevenue(
            adType = adType,
            placement = placement,
            adUnitId = adUnitId,
            revenue = valueMicros / 1000000.0,
            currencyIso4217Code = currencyCode,
            mediationNetwork = "GOOGLE_ADMOB",
            monetizationNetwork = adSourceName
        )
    }

    override fun logDebug(key: String, value: String, isLogBackend: Boolean) {
        // Any value containing "failed" in any case, such as "Load FAILED", is logged at error
        // level.
        if (value.contains(other = "failed", ignoreCase = true))
            Log.e("logDebug: $key, $value")
        else
            Log.d("logDebug: $key, $value")
        if (isLogBackend)
            // Sent to the server only when isLogBackend is true.
            TrackingBusiness.logDebugServer("logDebug", key, value)
    }

    override fun logKQI(
        adType: String,
        adUnitId: String,
        placement: String,
        action: String,
        content: String,
        executeTime: Long
    ) {
        // Always logged at error level; the server copy sends action as its key and puts
        // executeTime before content, unlike the local line.
        Log.e("logKQI: $adType|$adUnitId|$placement|$action|$content|$executeTime ms")
        TrackingBusiness.logDebugServer("logKQI", action, "$adType|$adUnitId|$placement|$executeTime|$content")
    }
}
