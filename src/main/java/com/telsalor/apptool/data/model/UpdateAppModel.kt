/*
 * Update prompt settings filled by Gson from snake_case JSON keys, with integer flags read as
 * booleans.
 */
package com.telsalor.apptool.data.model

import com.google.gson.annotations.SerializedName

class UpdateAppModel : BaseModel() {
    var isBackend = false

    @SerializedName("title")
    var title: String? = ""

    @SerializedName("message")
    var message: String? = ""

    @SerializedName("link")
    var link: String? = ""

    @SerializedName("button_positive")
    var buttonPositive: String? = ""

    @SerializedName("button_negative")
    var buttonNegative: String? = ""

    @SerializedName("is_force_update")
    var forceUpdate: Int? = 0

    @SerializedName("is_show")
    var isShow: Int? = 0

    /**
     * True only for the value 1, so null, 0 or 2 all give false.
     */
    fun isForceUpdate(): Boolean {
        return forceUpdate != null && 1 == forceUpdate
    }

    /**
     * Same rule as isForceUpdate: only 1 shows the update.
     */
    fun isShowUpdate(): Boolean {
        return isShow != null && 1 == isShow
    }
}
