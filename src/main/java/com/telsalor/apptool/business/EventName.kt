/*
 * Names of analytics events as string constants, covering first and regular launch, update
 * dialogs, user info updates, API errors, payment verification results and ad revenue.
 */
package com.telsalor.apptool.business

object EventName {
    const val FIRST_LAUNCHED = "af_first_open"
    const val APP_LAUNCHED = "af_app_open"

    const val SHOW_DIALOG_HAS_NEW_VERSION = "show_dialog_update_new_version"
    const val SHOW_DIALOG_FORCE_UPDATE = "show_dialog_force_update"

    const val EVENT_UPDATE_USER_INFO = "update_user_info"

    const val CALL_API_ERROR = "call_api_error"

    const val PAYMENT_VERIFY_APPSFLYER_SUCCESS = "payment_verify_appsflyer_success"
    const val PAYMENT_VERIFY_APPSFLYER_FAIL = "payment_verify_appsflyer_fail"

    const val EVENT_AD_REVENUE = "ad_revenue"
}
