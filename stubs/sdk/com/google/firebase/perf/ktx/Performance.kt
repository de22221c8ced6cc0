// Stand-in for the KTX Performance entry point (the real artifacts are not served here): a per-process in-memory instance.
package com.google.firebase.perf.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.FirebasePerformance

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.instance
