// Stand-in for Firebase Performance Monitoring (the real artifacts are not served here): only keeps the collection flag in memory; nothing is measured or sent.
package com.google.firebase.perf

class FirebasePerformance internal constructor() {
    @Volatile
    var isPerformanceCollectionEnabled: Boolean = true

    internal companion object {
        val instance = FirebasePerformance()
    }
}
