/*
 * Callbacks for one API request's states: loading, success with a typed response, failure, no info
 * and no network.
 */
package com.telsalor.apptool.listener

import android.util.Log
import android.widget.Toast
import com.telsalor.apptool.BaseAdsApp
import com.telsalor.apptool.data.model.CommonException

interface CallbackApiListener<T> : Listener {
    fun onLoading()
    fun onLoadedSuccess(response: T)
    fun onLoadedFailure(error: CommonException)
    fun onLoadedNoInfo()

    /**
     * Default logs the event and shows a short toast using the BaseAdsApp instance.
     */
    fun onLoadedNoNetwork() {
        Log.e("CallbackApiListener", "onLoadedNoNetwork")
        Toast.makeText(BaseAdsApp.getInstance(), "Network is unavailable!", Toast.LENGTH_SHORT)
                .show()
    }
}
