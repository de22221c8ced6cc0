/*
 * Sends Firebase Analytics events, turning a parameter map into a Bundle with typed values and
 * capping string values below 100 characters. Values of other types become Gson JSON text before
 * the same cap.
 */
package com.telsalor.apptool.firebase

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.gson.Gson
import kotlin.jvm.JvmStatic

object FirebaseAnalyticsUtil {
    @JvmStatic
    fun putStringToBundle(bundle: Bundle, key: String, value: String?) {
        var value = value
        if (value == null) value = ""
        // Values of 100 or more characters keep their first 97 and gain " *", so a 150-character
        // value is stored as 99 characters.
        if (value.length < 100) bundle.putString(key, value)
        else bundle.putString(key, value.substring(0, 97) + " *")
    }

    @JvmStatic
    fun logEvent(eventName: String?, mapParams: Map<String, *>) {
        if (eventName == null) return
        val bundle = Bundle()
        if (!mapParams.isEmpty()) {
            val iterator: Iterator<String> = mapParams.keys.iterator()
            while (iterator.hasNext()) {
                val key: String = iterator.next()
                // Null map values are skipped, so their keys never reach the bundle.
                val value = mapParams[key] ?: continue
                if (value is String) putStringToBundle(bundle, key, value)
                else if (value is Boolean) bundle.putBoolean(key, value)
                else if (value is Float) bundle.putFloat(key, value)
                else if (value is Int) bundle.putInt(key, value)
                else if (value is Long) bundle.putLong(key, value)
                else {
                    // Any type not listed above, including Double, is stored as JSON text.
                    var s: String? = Gson().toJson(value)
                    if (s == null) s = ""
                    if (s.length >= 100) bundle.putString(key, s.substring(0, 97) + " *")
                    else bundle.putString(key, s)
                }
            }
        }
        // Dots become underscores, so "screen.open" is logged as "screen_open", while
        // logEventWithBundle sends names unchanged.
        Firebase.analytics.logEvent(eventName.replace(".", "_"), bundle)
    }

    @JvmStatic
    fun logEventWithBundle(eventName: String?, bundle: Bundle? = null) {
        if (eventName == null) return
        Firebase.analytics.logEvent(eventName, bundle)
    }
}
