// Stand-in for the KTX Remote Config entry point (the real artifacts are not served here): the same instance as FirebaseRemoteConfig.getInstance().
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
