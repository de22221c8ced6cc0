/*
 * Declares the Retrofit endpoints that take a full or relative URL on every call, so one service
 * can reach any path. Each method returns an unparsed ResponseBody call, leaving decoding to the
 * caller.
 */
package com.telsalor.apptool.data.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiService {

    /**
     * Each map entry becomes a query parameter. An absolute url replaces the base URL, and a
     * relative one is resolved against it.
     */
    @GET
    fun getApi(
        @Url url: String,
        @QueryMap body: HashMap<String, String>,
        @HeaderMap headers: HashMap<String, String>
    ): Call<ResponseBody>


    /**
     * Map entries are sent as a form-encoded body rather than in the query string.
     */
    @FormUrlEncoded
    @POST
    fun postApi(
        @Url url: String,
        @FieldMap body: HashMap<String, String>,
        @HeaderMap headers: HashMap<String, String>
    ): Call<ResponseBody>

    /**
     * Each PartMap key names its own part. The file part is sent alongside those parts in the same
     * multipart body.
     */
    @POST
    @Multipart
    fun uploadApi(
        @Url url: String,
        @PartMap body: Map<String, RequestBody>,
        @HeaderMap headers: Map<String, String>,
        @Part file: MultipartBody.Part,
    ): Call<ResponseBody>


}
