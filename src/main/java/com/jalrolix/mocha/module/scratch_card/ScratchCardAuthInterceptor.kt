/*
 * Stamps every request passing through this OkHttp interceptor with an Authorization token and an
 * Accept-language header, using the account's current language in lowercase, then continues the
 * chain.
 */
package com.jalrolix.mocha.module.scratch_card

import com.jalrolix.mocha.module.selfcare.network.WSSCRestful

import okhttp3.Interceptor
import okhttp3.Response

class ScratchCardAuthInterceptor(private val fragment: RequestScratchCardFragment) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .addHeader("Authorization", WSSCRestful.getToken())
            .addHeader(
                "Accept-language",
                fragment.myApp.reengAccountBusiness.currentLanguage.lowercase()
            ).build()
    )
}
