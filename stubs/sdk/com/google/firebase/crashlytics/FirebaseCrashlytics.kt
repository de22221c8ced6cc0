// Stand-in for Firebase Crashlytics (the real artifacts are not served here): keeps what it is given in memory; nothing is sent.
package com.google.firebase.crashlytics

import com.google.firebase.Firebase

class FirebaseCrashlytics private constructor() {
    @Volatile
    var currentUserId: String? = null
        private set

    @Volatile
    var isCrashlyticsCollectionEnabled: Boolean = true

    fun setUserId(id: String?) {
        currentUserId = id
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
