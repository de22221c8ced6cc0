/*
 * Reads the ad settings from Firebase Remote Config, with no local cache, so each call sees the
 * values active at that moment. getAdUnitIdFrom turns a placement name into an ad unit id.
 * checkAdEnable decides whether a placement may show ads, using a per-placement flag and falling
 * back to the global enableAllAds switch. The timers are stored in seconds and returned in
 * milliseconds. The placement getters return fixed names, and each of them is also a branch that
 * getAdUnitIdFrom handles.
 */
package com.telsalor.apptool.ads

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.telsalor.ads.AdsRemoteConfig
import java.util.concurrent.TimeUnit

class AdsRemoteConfigImpl : AdsRemoteConfig() {
    /**
     * Global switch, and also the fallback for checkAdEnable when a placement has no flag of its
     * own; a key with no value reads as false.
     */
    override fun enableAllAds(): Boolean {
        return Firebase.remoteConfig.getBoolean("enable_all_ads")
    }

    /**
     * For almost every branch the Remote Config key is the placement name itself, so a new
     * placement needs a new branch here and a matching key in Remote Config. An unknown placement
     * returns "", for example "ads_native_foo" gives "", and "ads_native_fullscreen_2" gives the
     * value stored under "ads_native_fullscreen".
     */
    override fun getAdUnitIdFrom(placement: String): String {
        return when (placement) {
            "ads_inter_resume" -> Firebase.remoteConfig.getString("ads_inter_resume")
            "ads_inter_ringtone" -> Firebase.remoteConfig.getString("ads_inter_ringtone")
            "ads_inter_splash" -> Firebase.remoteConfig.getString("ads_inter_splash")
            "ads_native_active" -> Firebase.remoteConfig.getString("ads_native_active")
            "ads_native_countdown" -> Firebase.remoteConfig.getString("ads_native_countdown")
            "ads_inter_voice_passcode" -> Firebase.remoteConfig.getString("ads_inter_voice_passcode")
            "ads_native_ringtone" -> Firebase.remoteConfig.getString("ads_native_ringtone")
            "ads_native_fullscreen" -> Firebase.remoteConfig.getString("ads_native_fullscreen")
            // Both numbered fullscreen placements share the "ads_native_fullscreen" unit id
            "ads_native_fullscreen_1" -> Firebase.remoteConfig.getString("ads_native_fullscreen")
            "ads_native_fullscreen_2" -> Firebase.remoteConfig.getString("ads_native_fullscreen")
            "ads_native_guide" -> Firebase.remoteConfig.getString("ads_native_guide")
            "ads_app_open_resume" -> Firebase.remoteConfig.getString("ads_app_open_resume")
            "ads_native_home" -> Firebase.remoteConfig.getString("ads_native_home")
            "ads_native_language" -> Firebase.remoteConfig.getString("ads_native_language")
            "ads_native_fullscreen_inter" -> Firebase.remoteConfig.getString("ads_native_fullscreen_inter")
            "ads_inter_voice_text" -> Firebase.remoteConfig.getString("ads_inter_voice_text")
            "ads_rewarded" -> Firebase.remoteConfig.getString("ads_rewarded")
            "ads_native_splash" -> Firebase.remoteConfig.getString("ads_native_splash")
            "ads_banner_splash" -> Firebase.remoteConfig.getString("ads_banner_splash")
            "ads_banner_home" -> Firebase.remoteConfig.getString("ads_banner_home")
            "ads_banner_ringtone" -> Firebase.remoteConfig.getString("ads_banner_ringtone")
            "ads_inter_home_change_tab" -> Firebase.remoteConfig.getString("ads_inter_home_change_tab")
            "ads_native_click" -> Firebase.remoteConfig.getString("ads_native_click")
            "ads_native_exit" -> Firebase.remoteConfig.getString("ads_native_exit")
            "ads_native_permission" -> Firebase.remoteConfig.getString("ads_native_permission")
            "ads_native_setting" -> Firebase.remoteConfig.getString("ads_native_setting")
            "ads_inter_guide" -> Firebase.remoteConfig.getString("ads_inter_guide")
            "ads_native_deactivate" -> Firebase.remoteConfig.getString("ads_native_deactivate")
            "ads_inter_deactivate" -> Firebase.remoteConfig.getString("ads_inter_deactivate")
            "ads_inter_active" -> Firebase.remoteConfig.getString("ads_inter_active")
            "ads_inter_language" -> Firebase.remoteConfig.getString("ads_inter_language")
            "ads_native_obd" -> Firebase.remoteConfig.getString("ads_native_obd")
            "ads_native_voice_passcode" -> Firebase.remoteConfig.getString("ads_native_voice_passcode")
            "ads_native_voice_create" -> Firebase.remoteConfig.getString("ads_native_voice_create")
            "ads_inter_voice_create" -> Firebase.remoteConfig.getString("ads_inter_voice_create")
            "ads_inter_setting" -> Firebase.remoteConfig.getString("ads_inter_setting")
            "ads_app_open" -> Firebase.remoteConfig.getString("ads_app_open")
            "ads_native_voice_text" -> Firebase.remoteConfig.getString("ads_native_voice_text")
            "Chat_Yes_Native" -> Firebase.remoteConfig.getString("Chat_Yes_Native")
            "Chat_No_Native" -> Firebase.remoteConfig.getString("Chat_No_Native")
            "Selfcare_Native" -> Firebase.remoteConfig.getString("Selfcare_Native")
            "Contact_Detail_Native" -> Firebase.remoteConfig.getString("Contact_Detail_Native")
            "View_Image_Avatar_Native" -> Firebase.remoteConfig.getString("View_Image_Avatar_Native")
            "Network_Test_Interstitial" -> Firebase.remoteConfig.getString("Network_Test_Interstitial")
            "Networktest_Start_Native" -> Firebase.remoteConfig.getString("Networktest_Start_Native")
            "Networktest_Result_Native" -> Firebase.remoteConfig.getString("Networktest_Result_Native")
            "Stranger_Native" -> Firebase.remoteConfig.getString("Stranger_Native")
            "Chat_Back_Interstital" -> Firebase.remoteConfig.getString("Chat_Back_Interstital")
            "Call_Audio_Mocha_Native" -> Firebase.remoteConfig.getString("Call_Audio_Mocha_Native")
            "Daily_Quest_Interstitial" -> Firebase.remoteConfig.getString("Daily_Quest_Interstitial")
            "Daily_Quest_Rewarded" -> Firebase.remoteConfig.getString("Daily_Quest_Rewarded")
            "Webview_Interstitial" -> Firebase.remoteConfig.getString("Webview_Interstitial")
            else -> ""
        }
    }

    /**
     * A per-placement flag overrides the global one in both directions: enable_x=false turns off x
     * while enable_all_ads is true, and enable_x=true turns x on while enable_all_ads is false.
     */
    override fun checkAdEnable(placement: String): Boolean {
        // Builds the flag key from the placement, for example "ads_native_home" gives
        // "enable_ads_native_home".
        val enablePlacement = "enable_$placement"
        // Tests whether the key exists, not what it holds, so a key set to false still wins over
        // enableAllAds.
        return if (Firebase.remoteConfig.all.keys.contains(enablePlacement)) {
            Firebase.remoteConfig.getBoolean(enablePlacement)
        } else {
            enableAllAds()
        }
    }

    /**
     * Remote value in seconds converted to milliseconds, for example 30 gives 30000; a key with no
     * value reads as 0, which gives 0 ms.
     */
    override fun interstitialInterval(): Long {
        return TimeUnit.SECONDS.toMillis(
            Firebase.remoteConfig.getLong("interstitial_interval")
        )
    }

    /**
     * Same seconds-to-milliseconds conversion, for example 60 gives 60000.
     */
    override fun timeReloadBannerAd(): Long {
        return TimeUnit.SECONDS.toMillis(
            Firebase.remoteConfig.getLong("time_reload_banner_ad")
        )
    }

    /**
     * Same seconds-to-milliseconds conversion, read from "time_reload_native_ad".
     */
    override fun timeReloadNativeAd(): Long {
        return TimeUnit.SECONDS.toMillis(
            Firebase.remoteConfig.getLong("time_reload_native_ad")
        )
    }

    // ====================== Preload Ad ================================
    override fun timeoutSplashAd(): Long {
        // The key name does not follow the method name, so renaming either side must keep
        // "timeout_loading_ad_splash" in step with Remote Config.
        return TimeUnit.SECONDS.toMillis(
            Firebase.remoteConfig.getLong("timeout_loading_ad_splash")
        )
    }

    /**
     * Kept apart from timeoutAppOpenResumeAd, so the first app-open ad and the resume ad can have
     * different load timeouts.
     */
    override fun timeoutAppOpenAd(): Long {
        return TimeUnit.SECONDS.toMillis(
            Firebase.remoteConfig.getLong("timeout_loading_app_open_ad")
        )
    }

    override fun timeoutAppOpenResumeAd(): Long {
        return TimeUnit.SECONDS.toMillis(
            Firebase.remoteConfig.getLong("timeout_loading_app_open_resume_ad")
        )
    }

    /**
     * Seconds to milliseconds, for example 5 gives 5000.
     */
    override fun timeoutInterstitialAd(): Long {
        return TimeUnit.SECONDS.toMillis(
            Firebase.remoteConfig.getLong("timeout_loading_interstitial_ad")
        )
    }

    override fun timeoutRewardedAd(): Long {
        return TimeUnit.SECONDS.toMillis(
            Firebase.remoteConfig.getLong("timeout_loading_rewarded_ad")
        )
    }

    override fun timeoutNativeAd(): Long {
        return TimeUnit.SECONDS.toMillis(
            Firebase.remoteConfig.getLong("timeout_loading_native_ad")
        )
    }
    // ================================================

    // ======================= Show Ad ===========================
    override fun timeoutInterstitialAdWhenBack(): Long {
        // Separate from timeoutInterstitialAd, so the interstitial shown on back navigation has
        // its own timeout key.
        return TimeUnit.SECONDS.toMillis(
            Firebase.remoteConfig.getLong("timeout_loading_inter_back")
        )
    }

    /**
     * Unlike the timers above, this value is not converted to milliseconds; the stored number is
     * returned as is and narrowed to Int, for example 3 gives 3.
     */
    override fun timeShowCloseNativeDialogFullscreenAd(): Int {
        return Firebase.remoteConfig.getLong("time_show_close_native_dialog_ad").toInt()
    }

    /**
     * Same raw read and Int narrowing as timeShowCloseNativeDialogFullscreenAd, under its own key.
     */
    override fun timeShowCloseNativeCollapsibleAd(): Int {
        return Firebase.remoteConfig.getLong("time_show_close_native_collapsible_ad").toInt()
    }

    override fun shouldShowInterstitialWhenBack(): Boolean {
        return Firebase.remoteConfig.getBoolean("show_inter_when_back")
    }

    /**
     * Reads "show_native_after_inter_back", whose name differs from the method's.
     */
    override fun shouldShowNativeDialogOnInterstitialBack(): Boolean {
        return Firebase.remoteConfig.getBoolean("show_native_after_inter_back")
    }

    override fun shouldShowInterstitialAdOnSplash(): Boolean {
        // Reads "show_inter_splash"; it reads false when the key has no value.
        return Firebase.remoteConfig.getBoolean("show_inter_splash")
    }

    override fun shouldShowAppOpenAfterInterstitialAdOnSplash(): Boolean {
        // Reads "show_app_open_after_inter_splash", a separate flag from show_inter_splash.
        return Firebase.remoteConfig.getBoolean("show_app_open_after_inter_splash")
    }

    override fun shouldShowInterstitialResumeAd(): Boolean {
        return Firebase.remoteConfig.getBoolean("show_inter_resume")
    }

    /**
     * Seconds to milliseconds, for example 10 gives 10000.
     */
    override fun timeoutNativeDialogFullscreenAd(): Long {
        return TimeUnit.SECONDS.toMillis(
            Firebase.remoteConfig.getLong("timeout_native_dialog_fullscreen_ad")
        )
    }

    override fun shouldShowBannerCollapsibleAd(): Boolean {
        return Firebase.remoteConfig.getBoolean("show_collapsible_ad")
    }

    /**
     * Seconds to milliseconds, for example 120 gives 120000.
     */
    override fun collapsibleInterval(): Long {
        return TimeUnit.SECONDS.toMillis(
            Firebase.remoteConfig.getLong("collapsible_interval")
        )
    }

    /**
     * Hard-coded placement names; passing this one to checkAdEnable looks up
     * "enable_ads_app_open", and passing it to getAdUnitIdFrom reads "ads_app_open".
     */
    override fun placementAppOpenAdSplash(): String {
        return "ads_app_open"
    }

    override fun placementAppOpenResumeAd(): String {
        return "ads_app_open_resume"
    }

    override fun placementInterstitialAdSplash(): String {
        return "ads_inter_splash"
    }

    override fun placementInterstitialResumeAd(): String {
        return "ads_inter_resume"
    }

    /**
     * Its unit id comes from its own key "ads_native_fullscreen_inter", not from
     * "ads_native_fullscreen".
     */
    override fun placementNativeFullInterstitial(): String {
        return "ads_native_fullscreen_inter"
    }
    // ================================================
}
