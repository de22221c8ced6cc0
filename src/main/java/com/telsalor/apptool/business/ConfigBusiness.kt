/*
 * Reads app settings from Firebase Remote Config and SharedPrefs on every property access, with no
 * caching. It decides whether values stored from the backend override Firebase ones by comparing
 * their update timestamps.
 */
package com.telsalor.apptool.business

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.telsalor.apptool.utils.SharedPrefs

import java.util.concurrent.TimeUnit

object ConfigBusiness {

    val timeoutLoadingAdSplash: Long
        get() = Firebase.remoteConfig.getLong("timeout_loading_ad_splash").let {
            // Seconds become milliseconds only when positive, so 5 gives 5000, while zero or
            // negative values pass through unchanged.
            if (it > 0) TimeUnit.SECONDS.toMillis(it) else it
        }

    val timeoutFetchFirebaseConfig: Long
        get() = SharedPrefs.getLong("timeout_fetch_firebase_config", def = 5L).let {
            if (it > 0) TimeUnit.SECONDS.toMillis(it) else it
        }

    val minTimeBackground: Long get() = SharedPrefs.getLong("min_time_background", def = 1000L)

    val apiLogDebug: String get() = Firebase.remoteConfig.getString("api_log_debug")

    val privacyPolicyUrl: String get() = Firebase.remoteConfig.getString("privacy_url")

    val termsOfServiceUrl: String get() = Firebase.remoteConfig.getString("term_url")

    val emailContact: String get() = Firebase.remoteConfig.getString("contact_email")

    val timeLoadConfig: Long get() = Firebase.remoteConfig.getLong("time_load_config")

    val timeLoadConfigReview: Long get() = Firebase.remoteConfig.getLong("time_load_config_review")

    private val lastTimeUpdateConfigBackend: Long
        get() {
            val storedValue = SharedPrefs.getString("last_time_update_config_app")
            if (storedValue.isNotEmpty()) {
                try {
                    return storedValue.toLong()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // Empty or unparsable stored text counts as 0, so isGetConfigBackend is false whenever
            // the Firebase stamp is 0 or more.
            return 0
        }

    private val lastTimeUpdateConfigFirebase: Long
        get() = Firebase.remoteConfig.getLong("last_time_update_config_app")

    val isGetConfigBackend: Boolean
        get() = lastTimeUpdateConfigBackend > lastTimeUpdateConfigFirebase

    val lastRevisionFirebase get() = Firebase.remoteConfig.getLong("last_version_code").toInt()

    val revisionReviewFirebase get() = Firebase.remoteConfig.getLong("version_code_review").toInt()

    val lastRevisionBackend: Int
        get() {
            val storedValue = SharedPrefs.getString("last_version_code")
            if (storedValue.isNotEmpty()) {
                try {
                    return storedValue.toInt()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // -1 marks an empty or unparsable stored value, which lastRevision skips because it is
            // not positive.
            return -1
        }

    val lastRevision: Int
        get() {
            val lastRevisionBackend = lastRevisionBackend
            val lastRevisionFirebase = lastRevisionFirebase
            // For example, a backend revision of 42 with a backend stamp of 200 against a Firebase
            // stamp of 100 gives 42. A backend revision of -1, or stamps of 100 and 100, fall back
            // to the Firebase revision.
            return if (lastRevisionBackend > 0 && isGetConfigBackend) lastRevisionBackend else lastRevisionFirebase
        }

    val isForceUpdate: Boolean get() = Firebase.remoteConfig.getBoolean("force_update_all")

    val isEnableRatingPopup: Boolean get() = Firebase.remoteConfig.getBoolean("rating_popup")

}
