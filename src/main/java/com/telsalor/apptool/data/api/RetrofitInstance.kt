/*
 * Builds ApiService instances, each over a fresh OkHttp client with fixed timeouts and a chain of
 * interceptors, and all clients share one disk cache. getApiService picks the base URL and
 * delegates client assembly to createOkHttpClient. logDebugServer sends a fire-and-forget form
 * POST through postApi. Its parameters start from the defaults in BaseRequest.initDefault plus
 * logging fields. The cache and the base-URL fallback both read BaseAdsApp.getInstance(), so the
 * app instance must exist before the first call.
 */
package com.telsalor.apptool.data.api

import android.os.Build
import android.text.TextUtils
import android.webkit.URLUtil
import com.telsalor.apptool.BaseAdsApp
import com.telsalor.apptool.business.ConfigBusiness
import com.telsalor.apptool.data.api.request.BaseRequest
import com.telsalor.apptool.listener.HttpResponseApiListener
import com.telsalor.apptool.utils.Log
import com.telsalor.apptool.utils.millis2StringLogDebug
import com.jalrolix.mocha.app.Receiver.NetworkManager
import com.jalrolix.mocha.helper.UrlConfigHelper
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitInstance {

    /**
     * Value in seconds, applied to connect, read and write alike.
     */
    private const val timeOutDefault : Long = 30

    /**
     * Created once, on the first client build. Later clients reuse it, so they share one cache
     * directory.
     */
    private val sharedCache: Cache by lazy {
        // 50 × 1024 × 1024 = 52,428,800 bytes.
        val cacheSize = 50L * 1024L * 1024L
        Cache(BaseAdsApp.getInstance().cacheDir, cacheSize)
    }

    /**
     * A baseUrl is used only when URLUtil.isNetworkUrl accepts it, which rejects null, so the `!!`
     * cannot throw. Otherwise domainFile is used. Retrofit throws if the chosen base URL's path
     * does not end in "/".
     */
    @JvmStatic
    fun getApiService(
        baseUrl: String? = null,
        listener: HttpResponseApiListener? = null,
        timeOut: Long = timeOutDefault,
        converterFactory: Converter.Factory = GsonConverterFactory.create()
    ): ApiService {
        // Each call builds a new Retrofit and OkHttp client, all sharing one cache instance.
        return Retrofit.Builder()
            .addConverterFactory(converterFactory)
            .baseUrl(if (URLUtil.isNetworkUrl(baseUrl)) baseUrl!! else UrlConfigHelper.getInstance(BaseAdsApp.getInstance()).domainFile)
            .client(createOkHttpClient(timeOut = timeOut, listener = listener))
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Application interceptors run in the order added: header, logging, the optional caller
     * interceptor, then the status reporter, which sits closest to the network.
     */
    internal fun createOkHttpClient(
        requestInterceptor: Interceptor? = null,
        timeOut: Long = timeOutDefault,
        listener: HttpResponseApiListener? = null
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .cache(sharedCache)
            .connectTimeout(timeOut, TimeUnit.SECONDS)
            .readTimeout(timeOut, TimeUnit.SECONDS)
            .writeTimeout(timeOut, TimeUnit.SECONDS)
        builder.addInterceptor(createHeaderInterceptor())
        builder.addInterceptor(createLoggingInterceptor())
        builder.followRedirects(true)
        requestInterceptor?.let { builder.addInterceptor(it) }
        // Reports each response's status to the listener; the body itself is not forwarded
        builder.addInterceptor(Interceptor { chain ->
            val request = chain.request()
            // Everything after this line runs once the response, or an exception from proceed,
            // comes back.
            val response = chain.proceed(request)
            try {
                // peekBody copies up to 5 × 1024 × 1024 bytes without consuming the body, so
                // Retrofit can still read it afterwards. Read errors are caught so the call is not
                // aborted.
                response.peekBody(5L * 1024 * 1024).string()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Called for every response, including error statuses, with an empty string in place
            // of the body. A null listener is skipped.
            listener?.onHttpResponse(request, response.code, response.message, "")
            // The original response is returned unchanged to the earlier interceptors.
            response
        })
        return builder.build()
    }

    /**
     * Formatted request and response lines go to Log.logInterceptor. The level set below decides
     * how much of each exchange is produced.
     */
    private fun createLoggingInterceptor(): Interceptor {
        val interceptor = HttpLoggingInterceptor { message ->
            Log.logInterceptor(message)
        }
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        return interceptor
    }

    /**
     * Rebuilds each request and adds a Bearer Authorization header only when the token is
     * non-empty. Otherwise the request passes through as built.
     */
    private fun createHeaderInterceptor(): Interceptor {
        return Interceptor { chain ->
            val builder = chain.request().newBuilder()
            val token = ""
            if (!TextUtils.isEmpty(token)) {
                builder.header("Authorization", "Bearer $token")
            }
            chain.proceed(builder.build())
        }
    }

    /**
     * Joins brand, model, fixed segments, country code and language code with underscores, in that
     * order.
     */
    private fun deviceInfoLog(): String {
        val countryCode = BaseAdsApp.getInstance().countryCode
        return "${Build.BRAND}_${Build.MODEL}_2.0.6_259_${countryCode}_${BaseAdsApp.getInstance().languageCode}"
    }

    @JvmStatic
    fun logDebugServer(actionKey : String?, actionValue: String?, content: String?) {
        // The method returns early, sending nothing, when offline, when there is no action key or
        // when no log endpoint is configured.
        if (!NetworkManager.isConnected) return
        if (actionKey.isNullOrEmpty()) return
        val api = ConfigBusiness.apiLogDebug
        if (api.isEmpty()) return

        // initDefault already sets device_id. The addParam below rewrites that key with the same
        // value.
        val request = BaseRequest.initDefault()
        request.addParam("app-code", "MyID")
        request.addParam("client-type", "Android")
        request.addParam("device_id", BaseAdsApp.getInstance().androidID)
        request.addParam("device_info", deviceInfoLog())
        request.addParam("tv_info", "")
        request.addParam("action_key", actionKey)
        request.addParam("action_value", actionValue ?: "")
        val millis = System.currentTimeMillis()
        // Content is the formatted timestamp alone, or "timestamp|content" when content is given.
        request.addParam("content", if (content.isNullOrEmpty()) millis.millis2StringLogDebug() else "${millis.millis2StringLogDebug()}|${content}")
        val headers = HashMap<String, String>()
        // The configured endpoint goes in as @Url, so an absolute endpoint overrides the
        // domainFile base. Both callbacks are empty, so the result and any failure are dropped.
        getApiService(UrlConfigHelper.getInstance(BaseAdsApp.getInstance()).domainFile).postApi(api, request.toMap(), headers).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            }
        })
    }

}
