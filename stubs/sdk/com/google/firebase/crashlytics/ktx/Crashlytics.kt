// Stand-in for the KTX Crashlytics entry point (the real artifacts are not served here): the same in-memory instance as FirebaseCrashlytics.getInstance().
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
