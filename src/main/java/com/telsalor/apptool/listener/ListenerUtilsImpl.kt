/*
 * Keeps registered listeners in a copy-on-write list and forwards network state changes only to
 * those implementing OnNetworkChangedListener. Listeners of other types stay registered but are
 * skipped.
 */
package com.telsalor.apptool.listener

import com.telsalor.apptool.utils.Log
import java.util.concurrent.CopyOnWriteArrayList

class ListenerUtilsImpl : ListenerUtils {
    /**
     * Iteration works on a snapshot, so adding or removing during notification is allowed.
     */
    private val listenerArrayList = CopyOnWriteArrayList<Listener>()

    override fun addListener(listener: Listener?) {
        // Null is ignored, and a listener added twice is stored twice and notified twice.
        if (listener != null) listenerArrayList.add(listener)
    }

    override fun removerListener(listener: Listener?) {
        if (listener != null) listenerArrayList.remove(listener)
    }

    override fun notifyNetworkChanged(isConnected: Boolean) {
        Log.e("notifyNetworkChanged $isConnected")
        synchronized(listenerArrayList) {
            val iterator: Iterator<Listener> = listenerArrayList.iterator()
            while (iterator.hasNext()) {
                val listener: Listener = iterator.next()
                if (listener is OnNetworkChangedListener) listener.onNetworkStateChanged(
                        isConnected
                )
            }
        }
    }
}
