/*
 * Registry contract for listeners that can be notified of network changes.
 */
package com.telsalor.apptool.listener

interface ListenerUtils {
    fun addListener(listener: Listener?)
    fun removerListener(listener: Listener?)
    fun notifyNetworkChanged(isConnected: Boolean)
}
