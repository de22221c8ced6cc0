// Stand-in for Firebase Analytics (the real artifacts are not served here): keeps what it is given in memory; nothing is sent.
package com.google.firebase.analytics

import android.os.Bundle
import com.google.firebase.Firebase
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ConcurrentHashMap

class FirebaseAnalytics internal constructor() {
    val loggedEvents: MutableList<Pair<String, Bundle?>> = CopyOnWriteArrayList()
    val userProperties: MutableMap<String, String> = ConcurrentHashMap()

    @Volatile
    var currentUserId: String? = null
        private set

    @Volatile
    var collectionEnabled: Boolean = true
        private set

    /**
     * Records the event, copying the bundle, even after collection is switched off; the library
     * collects nothing while collection is disabled.
     */
    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(name to params?.let { Bundle(it) })
    }

    fun setUserProperty(name: String, value: String?) {
        if (value == null) userProperties.remove(name) else userProperties[name] = value
    }

    fun setUserId(id: String?) {
        currentUserId = id
    }

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    internal companion object {
        val instance = FirebaseAnalytics()
    }
}

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
