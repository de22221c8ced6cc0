/*
 * A name/value string pair, defaulting to empty strings, whose toString gives Gson JSON keyed
 * "name" and "value".
 */
package com.telsalor.apptool.data.api.request

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

open class Param(
    @SerializedName("name") var name: String = "",
    @SerializedName("value") var value: String = "",
) {
    override fun toString(): String {
        return Gson().toJson(this@Param)
    }
}
