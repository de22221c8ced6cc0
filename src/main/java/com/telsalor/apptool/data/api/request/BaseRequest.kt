/*
 * Collects request parameters and headers as strings in two hash maps. Overloaded add methods
 * convert each value to a string and ignore null or empty keys. initDefault pre-fills device and
 * app fields. The parameters then go out as a form map (toMap), a JSON body (toBody) or a Gson
 * string (toString). Companion helpers build the text and file parts that uploadApi expects.
 */
package com.telsalor.apptool.data.api.request

import android.os.Build
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.telsalor.apptool.BaseAdsApp
import com.telsalor.apptool.utils.encryptMD5
import com.telsalor.apptool.utils.urlEncode
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.File

/**
 * Gson writes params under "param" and headers under their field name.
 */
open class BaseRequest(
    @SerializedName("param") private val params: HashMap<String, String> = HashMap(),
    private val headers: HashMap<String, String> = HashMap()
) {
    companion object {
        /**
         * Several fields are added twice under snake_case and camelCase keys, for example
         * client_type and clientType, so both spellings are sent.
         */
        fun initDefault(): BaseRequest {
            val baseRequest = BaseRequest()
            baseRequest.addParam("client_type", "Android")
            val revisionInt: Int = 259
            val bundleId = "com.myentertainment.oneid"
            baseRequest.addParam("bundle_id", bundleId)
            // Int values take the Any? overload and are stored through toString.
            baseRequest.addParam("revision", revisionInt)
            baseRequest.addParam("device_id", BaseAdsApp.getInstance().androidID)
            baseRequest.addParam("device_name", BaseAdsApp.getInstance().deviceName)
            baseRequest.addParam("language", BaseAdsApp.getInstance().languageCode)
            baseRequest.addParam("country", BaseAdsApp.getInstance().countryCode)
            baseRequest.addParam("os_version", Build.VERSION.SDK_INT)
            baseRequest.addParam("appsflyer_id", BaseAdsApp.getInstance().appsflyerId)
            baseRequest.addParam("clientType", "Android")
            baseRequest.addParam("uuid", BaseAdsApp.getInstance().uuid)
            baseRequest.addParam("deviceId", BaseAdsApp.getInstance().androidID)
            baseRequest.addParam("deviceName", BaseAdsApp.getInstance().deviceName)
            val token = ""
            if (!TextUtils.isEmpty(token)) {
                baseRequest.addHeader("Authorization", "Bearer $token")
            }
            return baseRequest
        }

        /**
         * Produces a plain-text part body for use as a PartMap value.
         */
        fun createRequestBody(value: String): RequestBody = value.toRequestBody("text/plain".toMediaTypeOrNull())
        /**
         * The part is named "upload_file" with the file's own name. The body reads the file when
         * the request is written, so the file must still exist at send time.
         */
        fun createMultipartBody(file: File): MultipartBody.Part {
            val requestBody = file.absoluteFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            return MultipartBody.Part.createFormData("upload_file", file.name, requestBody)
        }
    }

    /**
     * An empty or null key is ignored, a null value becomes "", and a repeated key overwrites the
     * earlier value.
     */
    fun addParam(key: String?, value: String?) {
        if (key.isNullOrEmpty()) return
        params[key] = value ?: ""
    }

    /**
     * A null value is stored as "0.0".
     */
    fun addParam(key: String?, value: Double?) {
        if (key.isNullOrEmpty()) return
        params[key] = (value ?: 0.0).toString()
    }

    /**
     * A null value is stored as "0".
     */
    fun addParam(key: String?, value: Long?) {
        if (key.isNullOrEmpty()) return
        params[key] = (value ?: 0L).toString()
    }

    /**
     * Handles any other type, such as Int or Boolean, through toString. Null becomes "".
     */
    fun addParam(key: String?, value: Any?) {
        if (key.isNullOrEmpty()) return
        params[key] = (value ?: "").toString()
    }

    /**
     * The header overloads follow the same null and empty rules as addParam.
     */
    fun addHeader(key: String?, value: String?) {
        if (key.isNullOrEmpty()) return
        headers[key] = value ?: ""
    }

    fun addHeader(key: String?, value: Double?) {
        if (key.isNullOrEmpty()) return
        headers[key] = (value ?: 0.0).toString()
    }

    fun addHeader(key: String?, value: Long?) {
        if (key.isNullOrEmpty()) return
        headers[key] = (value ?: 0L).toString()
    }

    fun addHeader(key: String?, value: Any?) {
        if (key.isNullOrEmpty()) return
        headers[key] = (value ?: "").toString()
    }

    /**
     * Any "+" produced by url-encoding becomes "%20". If urlEncode yields null, the param is
     * stored as "".
     */
    fun addData(value: String?) { // Adds the url-encoded "data" param
        addParam("data", value.urlEncode()?.replace("+", "%20"))
    }

    fun addSign(value: String?) {
        // The value is MD5-hashed, then url-encoded. A null value skips hashing and reaches
        // urlEncode as null.
        addParam("sign", value?.let { it.encryptMD5() }.urlEncode())
    }

    /**
     * Each param becomes a string property of one JSON object. Any exception yields null instead
     * of a body.
     */
    fun toBody(): RequestBody? {
        return try {
            val jsonObject = JSONObject()
            for (key in params.keys) {
                jsonObject.put(key, params[key])
            }
            jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun toMap(): HashMap<String, String> {
        // Returns the live map, not a copy, so later addParam calls change what a caller holds.
        return params
    }

    fun toHeaders(): HashMap<String, String> {
        return headers
    }

    override fun toString(): String {
        // Serializes both the param and header maps.
        return Gson().toJson(this@BaseRequest)
    }
}
