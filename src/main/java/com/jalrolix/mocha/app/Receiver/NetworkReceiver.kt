/*
 * Reports connectivity changes from network broadcasts. It calls onNetworkChanged only when the
 * connected state differs from the last one seen.
 */
package com.jalrolix.mocha.app.Receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.telsalor.apptool.utils.Log
import com.telsalor.apptool.utils.isConnectedNetwork

class NetworkReceiver(private val onNetworkChanged: ((Boolean) -> Unit)?) : BroadcastReceiver() {

    /**
     * This starts false, so a first broadcast while disconnected raises no callback, and one while
     * connected reports true.
     */
    private var currentState = false

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val newState = context.isConnectedNetwork()
            Log.e("NetworkReceiver onReceive currentState: $currentState, newState: $newState")
            if (newState != currentState) {
                currentState = newState
                onNetworkChanged?.invoke(currentState)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
