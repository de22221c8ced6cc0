package com.jalrolix.mocha.module.scratch_card

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The scratch-card API (Retrofit, on the base URL RequestScratchCardFragment gives): check a
 * card's serial, send a claim. Both take and answer JSON.
 */
interface Api {
    @POST("checkPage/check-serial-card")
    fun checkScratchCard(@Body body: RequestBody): Call<ResponseBody>

    @POST("submitPage/create/complain")
    fun createComplain(@Body body: RequestBody): Call<ResponseBody>
}
