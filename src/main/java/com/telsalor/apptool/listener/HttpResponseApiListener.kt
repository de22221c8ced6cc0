/*
 * Callback receiving an OkHttp request with its status code, message and body text.
 */
package com.telsalor.apptool.listener

import okhttp3.Request

interface HttpResponseApiListener : Listener {
    fun onHttpResponse(request: Request?, httpCode: Int, httpMessage: String?, response: String?)
}
