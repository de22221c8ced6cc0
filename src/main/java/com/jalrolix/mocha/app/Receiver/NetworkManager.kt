package com.jalrolix.mocha.app.Receiver

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.telsalor.apptool.utils.Log
import com.telsalor.apptool.utils.isConnectedNetwork

/**
 * Follows the default network through ConnectivityManager and reports each change of the
 * connected state once; isConnected holds the last known state.
 */
object NetworkManager {
    @Volatile
    var isConnected = false
        private set

    private var callback: ConnectivityManager.NetworkCallback? = null

    /**
     * Registers once per process; a second call only replaces the listener.
     */
    @JvmStatic
    fun registerNetworkCallback(context: Context, onNetworkChanged: (Boolean) -> Unit) {
        val appContext = context.applicationContext ?: context
        isConnected = appContext.isConnectedNetwork()
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        callback?.let { runCatching { cm.unregisterNetworkCallback(it) } }
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = update(true)

            override fun onLost(network: Network) = update(appContext.isConnectedNetwork())

            private fun update(connected: Boolean) {
                if (connected == isConnected) return
                isConnected = connected
                Log.d("NetworkManager", "connected: $connected")
                onNetworkChanged(connected)
            }
        }
        try {
            cm.registerDefaultNetworkCallback(networkCallback)
            callback = networkCallback
        } catch (e: Exception) {
            Log.e("NetworkManager", e)
        }
    }
}
