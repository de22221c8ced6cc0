/*
 * Holds string keys and two numeric settings as compile-time constants, grouped into nested
 * objects by kind: event names with their parameter names, ad placement names, and config keys,
 * plus top-level keys, a Long timeout and a Float ratio. It contains no logic and no mutable
 * state. Every member is a const val, so its literal value is copied into each call site when that
 * code is compiled. Many strings appear twice, once under PLACEMENT and once under CONFIG, as
 * separate declarations that happen to hold the same text.
 */
package com.telsalor.apptool.utils

/**
 * The nested objects only act as namespaces. Constants.PLACEMENT.ADS_INTER_SPLASH and
 * Constants.CONFIG.ADS_INTER_SPLASH read the same literal, but editing one declaration leaves the
 * other unchanged.
 */
object Constants {

    /**
     * Mixes two kinds of string. Most entries are event names ending in _view, _click or _play.
     * EVENT_PARAM_FUNCTION and EVENT_PARAM_SOUND_NAME are parameter names that label a value
     * carried with an event, not events themselves.
     */
    object EVENT_FIREBASE {
        /**
         * A parameter name, kept beside the events it can accompany rather than in an object of
         * its own.
         */
        const val EVENT_PARAM_FUNCTION = "function"

        const val OBD1_VIEW = "obd1_view"
        const val OBD2_VIEW = "obd2_view"
        const val OBD3_VIEW = "obd3_view"
        const val SPLASH_VIEW = "splash_view"
        const val HOME_VIEW = "home_view"
        const val HOME_ACTIVATE_CLICK = "home_activate_click"
        const val HOME_DEACTIVATE_CLICK = "home_deactivate_click"
        const val LFO_VIEW = "lfo_view"
        const val ACTIVE_SUCCESSFULLY_VIEW = "active_successfully_view"
        const val PERMISSION_VIEW = "permission_view"

        const val NATIVE_FULLSCREEN1_VIEW = "native_fulscreen1_view"
        const val NATIVE_FULLSCREEN2_VIEW = "native_fulscreen2_view"

        /**
         * The sound group: a home click, a detail view, a play and an apply click, with
         * EVENT_PARAM_SOUND_NAME declared among them as the parameter name.
         */
        const val HOME_SOUND_CLICK = "home_sound_click"
        const val EVENT_PARAM_SOUND_NAME = "sound_name"
        const val SOUND_DETAIL_VIEW = "sound_detail_view"
        const val SOUND_DETAIL_PLAY = "sound_detail_play"
        const val SOUND_APPLY_CLICK = "sound_apply_click"
    }

    /**
     * Placement names come in two styles: lower snake case starting with ads_, and mixed-case
     * names such as Network_Test_Interstitial. Case is part of each value, so Selfcare_Native and
     * selfcare_native would be different strings.
     */
    object PLACEMENT {

        const val ADS_INTER_SPLASH: String = "ads_inter_splash"
        const val ADS_INTER_RESUME: String = "ads_inter_resume"
        const val ADS_APP_OPEN: String = "ads_app_open"
        const val ADS_APP_OPEN_RESUME: String = "ads_app_open_resume"
        const val ADS_BANNER_HOME: String = "ads_banner_home"
        const val ADS_BANNER_SPLASH: String = "ads_banner_splash"
        const val ADS_NATIVE_SPLASH: String = "ads_native_splash"
        const val ADS_NATIVE_HOME: String = "ads_native_home"
        const val ADS_NATIVE_EXIT: String = "ads_native_exit"
        const val ADS_NATIVE_FULLSCREEN: String = "ads_native_fullscreen"
        const val ADS_NATIVE_FULLSCREEN_1: String = "ads_native_fullscreen_1"
        const val ADS_NATIVE_FULLSCREEN_2: String = "ads_native_fullscreen_2"
        const val ADS_NATIVE_FULLSCREEN_INTER: String = "ads_native_fullscreen_inter"
        const val ADS_NATIVE_COUNTDOWN: String = "ads_native_countdown"
        /**
         * The stored value is ads_native_obd, not a form of the constant's name. Code working from
         * the string sees obd, not intro.
         */
        const val ADS_NATIVE_INTRO: String = "ads_native_obd"

        /**
         * From here through ADS_INTER_WEBVIEW the values switch to the mixed-case style; they are
         * copied exactly, underscores and capitals included, in the CONFIG block below.
         */
        const val ADS_INTER_NETWORK_TEST: String = "Network_Test_Interstitial"
        const val ADS_NATIVE_NETWORK_TEST_START: String = "Networktest_Start_Native"
        const val ADS_NATIVE_NETWORK_TEST_RESULT: String = "Networktest_Result_Native"
        const val ADS_NATIVE_SELF_CARE: String = "Selfcare_Native"
        const val ADS_NATIVE_CALL_AUTIO: String = "Call_Audio_Mocha_Native"
        const val ADS_NATIVE_STRANGER: String = "Stranger_Native"
        const val ADS_NATIVE_CONTACT_DETAIL: String = "Contact_Detail_Native"
        const val ADS_NATIVE_AVATAR_DETAIL: String = "View_Image_Avatar_Native"
        const val ADS_NATIVE_CHAT_YES: String = "Chat_Yes_Native"
        const val ADS_NATIVE_CHAT_NO: String = "Chat_No_Native"
        const val ADS_INTER_CHAT_BACK: String = "Chat_Back_Interstital"
        const val ADS_REWARDED_DAILY: String = "Daily_Quest_Rewarded"
        const val ADS_INTER_DAILY: String = "Daily_Quest_Interstitial"
        const val ADS_INTER_WEBVIEW: String = "Webview_Interstitial"


        const val ADS_REWARDED: String = "ads_rewarded"

        const val ADS_BANNER_RINGTONE: String = "ads_banner_ringtone"
        const val ADS_INTER_RINGTONE: String = "ads_inter_ringtone"
        const val ADS_NATIVE_RINGTONE: String = "ads_native_ringtone"

        const val ADS_NATIVE_LANGUAGE: String = "ads_native_language"
        /**
         * The value is ads_native_click and contains no language part, unlike its neighbours
         * ADS_NATIVE_LANGUAGE and ADS_INTER_LANGUAGE.
         */
        const val ADS_NATIVE_LANGUAGE_CLICK: String = "ads_native_click"
        const val ADS_INTER_LANGUAGE: String = "ads_inter_language"

        const val ADS_NATIVE_GUIDE: String = "ads_native_guide"
        const val ADS_INTER_GUIDE: String = "ads_inter_guide"


        const val ADS_NATIVE_ACTIVE: String = "ads_native_active"
        const val ADS_INTER_ACTIVE: String = "ads_inter_active"

        const val ADS_NATIVE_PERMISSION: String = "ads_native_permission"

        const val ADS_INTER_HOME_CHANGE_TAB = "ads_inter_home_change_tab"
        const val ADS_INTER_VOICE_CREATE: String = "ads_inter_voice_create"
        const val ADS_NATIVE_VOICE_CREATE: String = "ads_native_voice_create"
        const val ADS_INTER_VOICE_TEXT: String = "ads_inter_voice_text"
        const val ADS_NATIVE_VOICE_TEXT: String = "ads_native_voice_text"
        const val ADS_INTER_VOICE_PASSCODE: String = "ads_inter_voice_passcode"
        const val ADS_NATIVE_VOICE_PASSCODE: String = "ads_native_voice_passcode"

        const val ADS_NATIVE_DEACTIVATE: String = "ads_native_deactivate"
        const val ADS_INTER_DEACTIVATE: String = "ads_inter_deactivate"

        const val ADS_INTER_SETTING: String = "ads_inter_setting"
        const val ADS_NATIVE_SETTING: String = "ads_native_setting"
    }

    /**
     * Config key names. From ADS_INTER_SPLASH to ADS_NATIVE_SETTING it repeats every PLACEMENT
     * entry with identical values, except ADS_NATIVE_FULLSCREEN_1 and ADS_NATIVE_FULLSCREEN_2. As
     * a result, a placement name and its config key are the same text only while both copies are
     * edited together.
     */
    object CONFIG {

        const val ENABLE_ALL_ADS = "enable_all_ads"
        const val INTERSTITIAL_INTERVAL = "interstitial_interval"

        /**
         * Key names only. The settings they name are supplied wherever these keys are looked up,
         * not here.
         */
        const val KEY_TIME_LOAD_CONFIG = "time_load_config"
        const val MIN_TIME_BACKGROUND = "min_time_background"

        const val LAST_VERSION_CODE = "last_version_code"
        const val KEY_LAST_TIME_UPDATE_CONFIG_APP = "last_time_update_config_app"
        const val CONFIG_UPDATE_APP_INFO = "config_update_app_info"
        const val FORCE_UPDATE_ALL = "force_update_all"

        const val KEY_TIME_LOAD_CONFIG_REVIEW = "time_load_config_review"
        const val VERSION_CODE_REVIEW = "version_code_review"
        const val VERSION_CODE_FORCE_UPDATE = "version_code_force_update"

        /**
         * Seven timeout keys, one per ad kind or case. Only TIMEOUT_LOADING_INTERSTITIAL_BACK has
         * a value shortened from its constant name (inter_back).
         */
        const val TIMEOUT_LOADING_APP_OPEN_RESUME_AD = "timeout_loading_app_open_resume_ad"
        const val TIMEOUT_LOADING_APP_OPEN_AD = "timeout_loading_app_open_ad"
        const val TIMEOUT_LOADING_INTERSTITIAL_AD = "timeout_loading_interstitial_ad"
        const val TIMEOUT_LOADING_NATIVE_AD = "timeout_loading_native_ad"
        const val TIMEOUT_LOADING_INTERSTITIAL_BACK = "timeout_loading_inter_back"
        const val TIMEOUT_LOADING_REWARDED_AD = "timeout_loading_rewarded_ad"
        const val TIMEOUT_NATIVE_DIALOG_FULLSCREEN_AD = "timeout_native_dialog_fullscreen_ad"

        const val COLLAPSIBLE_INTERVAL = "collapsible_interval"
        const val TIMEOUT_LOADING_AD_SPLASH = "timeout_loading_ad_splash"

        const val TIMEOUT_FETCH_FIREBASE_CONFIG = "timeout_fetch_firebase_config"
        const val KEY_API_LOG_DEBUG = "api_log_debug"

        /**
         * Reload and close-delay keys for banner, native and dialog ads. As with the other CONFIG
         * keys, no durations are stored in this file.
         */
        const val TIME_RELOAD_BANNER_AD = "time_reload_banner_ad"
        const val TIME_RELOAD_NATIVE_AD = "time_reload_native_ad"
        const val TIME_SHOW_CLOSE_NATIVE_DIALOG_AD = "time_show_close_native_dialog_ad"

        /**
         * The constant is named ENABLE_RATING_POPUP, but its key text is just rating_popup.
         */
        const val ENABLE_RATING_POPUP = "rating_popup"
        const val TIME_SHOW_CLOSE_NATIVE_COLLAPSIBLE_AD = "time_show_close_native_collapsible_ad"


        /**
         * The value show_inter_when_back is a shortened form of the constant name. The string, not
         * the Kotlin name, is the key.
         */
        const val SHOW_INTERSTITIAL_AD_WHEN_BACK = "show_inter_when_back"

        const val SHOW_INTER_SPLASH = "show_inter_splash"
        const val SHOW_NATIVE_AFTER_INTERSTITIAL_BACK = "show_native_after_inter_back"
        const val SHOW_COLLAPSIBLE_AD = "show_collapsible_ad"
        /**
         * The value ends in _after_inter_splash, a longer form than the constant name, which stops
         * at INTERSTITIAL.
         */
        const val SHOW_APP_OPEN_AFTER_INTERSTITIAL = "show_app_open_after_inter_splash"

        const val SHOW_INTER_RESUME = "show_inter_resume"

        /**
         * Start of the block that duplicates PLACEMENT. ADS_INTER_NETWORK_TEST sits earlier here
         * than in PLACEMENT, but its value is the same.
         */
        const val ADS_INTER_SPLASH: String = "ads_inter_splash"
        const val ADS_INTER_RESUME: String = "ads_inter_resume"
        const val ADS_APP_OPEN: String = "ads_app_open"
        const val ADS_APP_OPEN_RESUME: String = "ads_app_open_resume"
        const val ADS_BANNER_HOME: String = "ads_banner_home"
        const val ADS_BANNER_SPLASH: String = "ads_banner_splash"
        const val ADS_NATIVE_SPLASH: String = "ads_native_splash"
        const val ADS_NATIVE_HOME: String = "ads_native_home"
        const val ADS_NATIVE_EXIT: String = "ads_native_exit"
        const val ADS_NATIVE_FULLSCREEN: String = "ads_native_fullscreen"
        const val ADS_INTER_NETWORK_TEST: String = "Network_Test_Interstitial"

        const val ADS_NATIVE_FULLSCREEN_INTER: String = "ads_native_fullscreen_inter"
        const val ADS_NATIVE_COUNTDOWN: String = "ads_native_countdown"

        const val ADS_NATIVE_INTRO: String = "ads_native_obd"

        const val ADS_NATIVE_NETWORK_TEST_START: String = "Networktest_Start_Native"
        const val ADS_NATIVE_NETWORK_TEST_RESULT: String = "Networktest_Result_Native"
        const val ADS_NATIVE_SELF_CARE: String = "Selfcare_Native"
        const val ADS_NATIVE_CALL_AUTIO: String = "Call_Audio_Mocha_Native"
        const val ADS_NATIVE_STRANGER: String = "Stranger_Native"
        const val ADS_NATIVE_CONTACT_DETAIL: String = "Contact_Detail_Native"
        const val ADS_NATIVE_AVATAR_DETAIL: String = "View_Image_Avatar_Native"
        const val ADS_NATIVE_CHAT_YES: String = "Chat_Yes_Native"
        const val ADS_NATIVE_CHAT_NO: String = "Chat_No_Native"
        const val ADS_INTER_CHAT_BACK: String = "Chat_Back_Interstital"
        const val ADS_REWARDED_DAILY: String = "Daily_Quest_Rewarded"
        const val ADS_INTER_DAILY: String = "Daily_Quest_Interstitial"

        const val ADS_REWARDED: String = "ads_rewarded"

        const val ADS_INTER_WEBVIEW: String = "Webview_Interstitial"

        const val ADS_BANNER_RINGTONE: String = "ads_banner_ringtone"
        const val ADS_INTER_RINGTONE: String = "ads_inter_ringtone"
        const val ADS_NATIVE_RINGTONE: String = "ads_native_ringtone"

        const val ADS_NATIVE_LANGUAGE: String = "ads_native_language"
        const val ADS_NATIVE_LANGUAGE_CLICK: String = "ads_native_click"
        const val ADS_INTER_LANGUAGE: String = "ads_inter_language"

        const val ADS_NATIVE_GUIDE: String = "ads_native_guide"
        const val ADS_INTER_GUIDE: String = "ads_inter_guide"


        const val ADS_NATIVE_ACTIVE: String = "ads_native_active"
        const val ADS_INTER_ACTIVE: String = "ads_inter_active"

        const val ADS_NATIVE_PERMISSION: String = "ads_native_permission"

        const val ADS_INTER_HOME_CHANGE_TAB = "ads_inter_home_change_tab"

        const val ADS_INTER_VOICE_CREATE: String = "ads_inter_voice_create"
        const val ADS_NATIVE_VOICE_CREATE: String = "ads_native_voice_create"
        const val ADS_INTER_VOICE_TEXT: String = "ads_inter_voice_text"
        const val ADS_NATIVE_VOICE_TEXT: String = "ads_native_voice_text"
        const val ADS_INTER_VOICE_PASSCODE: String = "ads_inter_voice_passcode"
        const val ADS_NATIVE_VOICE_PASSCODE: String = "ads_native_voice_passcode"

        const val ADS_NATIVE_DEACTIVATE: String = "ads_native_deactivate"
        const val ADS_INTER_DEACTIVATE: String = "ads_inter_deactivate"

        const val ADS_INTER_SETTING: String = "ads_inter_setting"
        const val ADS_NATIVE_SETTING: String = "ads_native_setting"

        /**
         * Keys for contact and legal-page settings. POLICY_URL maps to privacy_url, not to a
         * policy-based name.
         */
        const val EMAIL_CONTACT = "contact_email"

        const val TERM_URL = "term_url"
        const val POLICY_URL = "privacy_url"
    }

    /**
     * All seven top-level keys start with _key_ followed by a lower-case form of their constant
     * name.
     */
    const val KEY_TITLE = "_key_title"
    const val KEY_URL = "_key_url"

    const val KEY_DATA = "_key_data"
    const val KEY_POSITION = "_key_position"
    const val KEY_INDEX = "_key_index"
    const val KEY_SOURCE = "_key_source"
    /**
     * The value is _key_open_setting, following the same _key_ pattern as the keys above.
     */
    const val KEY_OPEN_SETTING = "_key_open_setting"


    /**
     * Declared Long so it can be passed where a Long is expected without conversion. The value
     * 15000 carries no unit in this file.
     */
    const val TIMEOUT_SHOW_LOADING: Long = 15000

    /**
     * A Float fraction below 1. Multiplying it by a size of 1000 gives 700, so a dimension scaled
     * by it stays at 70 percent of the original.
     */
    const val ASPECT_HEIGHT_SCREEN_DIALOG: Float = 0.7f



}
