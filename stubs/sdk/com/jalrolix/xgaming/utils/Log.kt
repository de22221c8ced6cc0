// Stand-in for the xgaming SDK's Log (the SDK is served by no registry here): debug lines to
// Android's log under one tag.
package com.jalrolix.xgaming.utils

object Log {
    private const val TAG = "xgaming"

    @JvmStatic
    fun d(message: String?) {
        android.util.Log.d(TAG, message ?: "null")
    }
}
