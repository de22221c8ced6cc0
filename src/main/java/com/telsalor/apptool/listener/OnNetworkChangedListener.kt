/*
 * Callback told whether the network is connected after a change.
 */
package com.telsalor.apptool.listener

interface OnNetworkChangedListener : Listener {
    fun onNetworkStateChanged(isConnected: Boolean)
}
