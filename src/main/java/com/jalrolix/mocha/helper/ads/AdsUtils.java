/*
 * Static helpers for the ad flow. KEY_FIREBASE collects key names for remote config and shared
 * preferences. checkShowAds decides from the current account whether ads apply, and getAdAppId
 * returns the app id while recording its type in static state that getAdAppIdType reads.
 * isWhiteList matches the account number against a remote list, checkTimeInDay tests whether a
 * timestamp falls on today, and checkShowRateAds makes a percentage draw against a remote rate.
 * AdsManager calls getAdAppId from initAds before initAdsBannerHome reads the type.
 */
package com.jalrolix.mocha.helper.ads;

import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.business.ReengAccountBusiness;
import com.jalrolix.mocha.util.Log;

import java.util.Calendar;
import java.util.Random;

public class AdsUtils {
    public static final int TYPE_APP_DEFAULT = 0;
    public static final int TYPE_APP_PRIMARY = 1;
    /**
     * Shared by the whole process. It starts at TYPE_APP_DEFAULT, and getAdAppId is the only code
     * here that changes it.
     */
    private static int adAppIdType = TYPE_APP_DEFAULT;

    /**
     * Several values differ from their constant names, for example MOCHA_ADS_GAME is
     * "ADS_VIDEO_INAPP" and AD_FULL_SHOW_TAB_CHAT is "AD_SHOW_CHAT_TEST". Match remote config
     * entries by value, not by name.
     */
    public final static class KEY_FIREBASE {
        /**
         * AdsManager uses AD_DISPLAY_TIME and AD_DISPLAY_FIRST as shared preference keys, not
         * remote config keys.
         */
        public static final String AD_DISPLAY_TIME = "AD_DISPLAY_TIME";
        public static final String AD_DISPLAY_FIRST = "AD_DISPLAY_FIRST";
        public static final String AD_DISPLAY_COUNT = "AD_DISPLAY_COUNT";

        public static final String MOCHA_AD_HOME_1 = "MOCHA_AD_HOME_1";
        public static final String MOCHA_AD_HOME_2 = "MOCHA_AD_HOME_2";

        public static final String MOCHA_ADS_GAME = "ADS_VIDEO_INAPP";

        public static final String MOCHA_AD_PERCENT = "MOCHA_AD_PERCENT";
        public static final String MYID_APP_ID = "MYID_APP_ID";
        public static final String MOCHA_APP_ID = "MOCHA_APP_ID";
        public static final String AD_APP_ID = "AD_APP_ID";

        public static final String AD_FULL_SHOW_HOME = "AD_FULL_SHOW_HOME";
        public static final String AD_FULL_SHOW_BACK = "AD_FULL_SHOW_BACK";
        public static final String AD_FULL_SHOW_FINISH = "AD_FULL_SHOW_FINISH";
        public static final String AD_FULL_SHOW_TAB = "AD_FULL_SHOW_TAB";
        public static final String AD_FULL_SHOW_TAB_CHAT = "AD_SHOW_CHAT_TEST";
        /**
         * These two hold the bounds for the random draws in AdsManager.showAdsFullScreenHome; a
         * value of 0 there falls back to 2 and 4.
         */
        public static final String AD_FULL_RAN_FIRST = "AD_FULL_RAN_FIRST";
        public static final String AD_FULL_RAN_SECOND = "AD_FULL_RAN_SECOND";

        public static final String ADS_MY_ZARTAR = "ADS_MY_ZARTAR_2";
        public static final String ADS_GOALY = "ADS_GOALY_2";
        public static final String ADS_ZFLIX = "ADS_ZFLIX_2";

        public static final String ADS_MY_TONE = "ADS_MY_TONE_2";

        public static final String ADS_LUCKY_QUIZ = "ADS_LUCKY_QUIZ_2";
        public static final String ADS_LUCKY_THADINGYUT = "ADS_LUCKY_THADINGYUT_2";

        public static final String ADS_NETWORK_TEST = "ADS_NETWORK_TEST_2";

        public static final String MOCHA_AD_FULLSCREEN = "MOCHA_AD_FULLSCREEN";


        public static final String ADS_DAILY_QUEST = "ADS_DAILY_QUEST_2";
        public static final String ADS_INTER_NETWORKTEST = "ADS_INTER_NETWORKTEST_2";

        public static final String ADS_BANNER_DATING = "ADS_BANNER_DATING_2";
        public static final String ADS_BANNER_LIVESTREAM = "ADS_BANNER_LIVESTREAM_2";
        public static final String ADS_BANNER_MOVIE = "ADS_BANNER_MOVIE_2";
        public static final String ADS_BANNER_VIDEO = "ADS_BANNER_VIDEO_2";

        public static final String AD_NATIVE = "AD_NATIVE";

        public static final String ADS_BANNER_MOVIE_DETAIL = "ADS_BANNER_MOVIE_DETAIL_2";
        public static final String ADS_BANNER_VIDEO_DETAIL = "ADS_BANNER_VIDEO_DETAIL_2";
        public static final String ADS_NATIVE_MOVIE = "ADS_NATIVE_MOVIE_2";
        public static final String ADS_NATIVE_VIDEO = "ADS_NATIVE_VIDEO_2";


        public static final String AD_REWARD = "AD_REWARD";
        public static final String AD_FULLSCREEN = "AD_FULLSCREEN";

        public static final String MYID_AD_FULLSCREEN = "MYID_AD_FULLSCREEN";

        public static final String AD_DEFAULT_HOME_1 = "AD_DEFAULT_HOME_1";
        public static final String AD_DEFAULT_HOME_2 = "AD_DEFAULT_HOME_2";
        public static final String AD_DEFAULT_INBOX = "AD_DEFAULT_INBOX";
        public static final String AD_DEFAULT_MUSIC_HOME = "AD_DEFAULT_MUSIC_HOME";
        public static final String AD_DEFAULT_MOVIES_HOME = "AD_DEFAULT_MOVIES_HOME";
        public static final String AD_DEFAULT_MOVIES_DETAIL = "AD_DEFAULT_MOVIES_DETAIL";
        public static final String AD_DEFAULT_TIIN_HOME = "AD_DEFAULT_TIIN_HOME";
        public static final String AD_DEFAULT_TIIN_DETAIL = "AD_DEFAULT_TIIN_DETAIL";
        public static final String AD_DEFAULT_VIDEO_HOME = "AD_DEFAULT_VIDEO_HOME";
        public static final String AD_DEFAULT_VIDEO_DETAIL = "AD_DEFAULT_VIDEO_DETAIL";
        public static final String AD_DEFAULT_NETNEWS_HOME = "AD_DEFAULT_NETNEWS_HOME";
        public static final String AD_DEFAULT_NETNEWS_DETAIL = "AD_DEFAULT_NETNEWS_DETAIL";

        public static final String ADS_INTER_MYID_CALL = "INTER_MYID_CALL";
        public static final String ADS_BANNER_MYID_VOICE_CALL = "BANNER_MYID_VOICE_CALL";

        public static final String ADS_DEEPLINK_MYLUCK = "ADS_DEEPLINK_MYLUCK";
        public static final String ADS_DEEPLINK_WEBGAME = "ADS_DEEPLINK_WEBGAME";
        public static final String ADS_BANNER_WEBGAME_MYID = "BANNER_WEBGAME_MYID";

        public static final String ADS_BANNER_HOME = "ADS_BANNER_HOME_2";
        public static final String ADS_INTERSTITIAL_RATE = "ADS_INTERSTITIAL_RATE";
        public static final String ADS_BANNER_RATE = "ADS_BANNER_RATE";


        public static final String REVISION_REVIEW = "revision_review";
        public static final String NETWORKTEST_INTERVAL_IN_MINUTE = "NETWORKTEST_INTERVAL_IN_MINUTE";

        public static final String ADS_BANNER_HOME_NEW = "BANNER_HOME_NEW"; //banner home (new ads)

        public static final String ADS_PROMOTION_HOME = "promote_home"; // promotion fullscreen home
        public static final String ADS_PROMOTION_BANNER_HOME = "promote_banner_home"; // promotion banner home
        public static final String ADS_PROMOTION_SHORT_VIDEO = "promote_shortvideo"; // promotion short video

        public static final String ADS_INTER_GAME_ZONE = "INTER_GAME_ZONE"; //Ads  Game Zone
        public static final String ADS_VIDEO_REWARD = "ADS_VIDEO_REWARD"; //Ads Video Reward

        public static final String ADS_INTER_NETWORK_TEST = "INTER_NETWORK_TEST"; //inter Network test
        public static final String ADS_BANNER_NETWORK_TEST = "BANNER_NETWORK_TEST"; //banner Network test

        public static final String ADS_BANNER_MUSIC_PLAYER = "BANNER_MUSIC_PLAYER"; //Music player
        public static final String ADS_BANNER_MUSIC_HOME = "BANNER_MUSIC_HOME"; //Music home

        public static final String ADS_BANNER_VIDEO_PLAYER = "BANNER_VIDEO_PLAYER"; //video player
        public static final String ADS_BANNER_MOVIE_PLAYER = "BANNER_MOVIE_PLAYER"; //movie player

        public static final String ADS_BANNER_LIVESTREAM_PLAYER = "BANNER_LIVESTREAM_PLAYER"; //livestream player

        public static final String ADS_BANNER_SURVEY = "BANNER_SURVEY"; //survey

        public static final String ITEM_LOGIN_BIO = "ITEM_LOGIN_BIO";
        public static final String MOCHA_AD_BANNER = "MOCHA_AD_BANNER";

        public static final String ADS_DEEPLINK_SURVEY = "ADS_DEEPLINK_SURVEY";


        public static final String MOCHA_INTRO = "MOCHA_INTRO";
        /**
         * Holds phone numbers separated by "|", which isWhiteList splits and compares exactly.
         */
        public static final String WHITE_LIST_PHONE = "WHITE_LIST_PHONE";
        public static final String INTRO_MOVIE = "INTRO_MOVIE";
        public static final String INTRO_VIDEO = "INTRO_VIDEO";
        public static final String INTRO_KEENG = "INTRO_KEENG";

        public static final String MOCHA_AD_NETNEWS_HOME = "MOCHA_AD_NETNEWS_HOME";
        public static final String MOCHA_AD_NETNEWS_DETAIL = "MOCHA_AD_NETNEWS_DETAIL";
        public static final String MOCHA_AD_TIIN_HOME = "MOCHA_AD_TIIN_HOME";
        public static final String MOCHA_AD_TIIN_DETAIL = "MOCHA_AD_TIIN_DETAIL";
        public static final String MOCHA_AD_VIDEO_HOME = "MOCHA_AD_VIDEO_HOME";
        public static final String MOCHA_AD_VIDEO_DETAIL = "MOCHA_AD_VIDEO_DETAIL";
        public static final String MOCHA_AD_MUSIC_HOME = "MOCHA_AD_MUSIC_HOME";
        public static final String MOCHA_AD_MOVIES_HOME = "MOCHA_AD_MOVIES_HOME";
        public static final String MOCHA_AD_MOVIES_DETAIL = "MOCHA_AD_MOVIES_DETAIL";
        public static final String MOCHA_AD_INBOX = "MOCHA_AD_INBOX";
    }

    /**
     * False when the account business is not yet available, so no ads are set up before an account
     * exists; otherwise false only for sub users.
     */
    public static boolean checkShowAds() {
        return ApplicationController.self().getReengAccountBusiness() != null && !ApplicationController.self().getReengAccountBusiness().isSubUser();
    }

    /**
     * The only value returned is MYID_APP_ID from remote config, which is an empty string when the
     * key is missing. Every call sets the type to TYPE_APP_PRIMARY, so after the first call
     * getAdAppIdType reports primary for the rest of the process.
     */
    public static String getAdAppId() {
        FirebaseRemoteConfig.getInstance().getLong(KEY_FIREBASE.MOCHA_AD_PERCENT);
        new Random().nextInt(100);
        String adAppIdPrimary = FirebaseRemoteConfig.getInstance().getString(KEY_FIREBASE.MYID_APP_ID);
        adAppIdType = TYPE_APP_PRIMARY;
        return adAppIdPrimary;
    }

    /**
     * Returns TYPE_APP_DEFAULT until getAdAppId has run at least once.
     */
    public static int getAdAppIdType() {
        return adAppIdType;
    }

    /**
     * Reads the VIP flag straight from the account business.
     */
    private static boolean isVip() {
        return ApplicationController.self().getReengAccountBusiness().isVip();
    }

    /**
     * The rules are checked in order: the fixed number first, then isCBNV, then anonymous login,
     * then the remote list. Any exception, such as a null account or number, gives false.
     */
    public static boolean isWhiteList() {
        try {
            ReengAccountBusiness reengAccountBusiness = ApplicationController.self().getReengAccountBusiness();
            // Because this check runs first, this number is never whitelisted, even for CBNV or
            // anonymous accounts.
            if (reengAccountBusiness.getJidNumber().equals("0123456789")) {
                return false;
            }
            if (reengAccountBusiness.isCBNV()) {
                return true;
            }
            if (reengAccountBusiness.isAnonymousLogin()) {
                return true;
            }
            // The pipe is escaped because split takes a regular expression, where a bare | means
            // alternation. "111|222" gives ["111", "222"]. Entries are not trimmed, so in "111|
            // 222" the number "222" does not match " 222".
            String[] whiteList = FirebaseRemoteConfig.getInstance().getString(AdsUtils.KEY_FIREBASE.WHITE_LIST_PHONE).split("\\|");
            String number = reengAccountBusiness.getJidNumber();
            for (int i = 0; i < whiteList.length; i++) {
                if (number.equals(whiteList[i])) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Compares YEAR and DAY_OF_YEAR in the default time zone, so 10 March of two different years
     * does not match.
     */
    public static boolean checkTimeInDay(long time) {
        Calendar calendarNow = Calendar.getInstance();
        int dayNow = calendarNow.get(Calendar.DAY_OF_YEAR);
        Calendar calendarSave = Calendar.getInstance();
        // A stored time of 0, the default AdsManager passes when nothing is saved, falls in 1970,
        // so the result is false and the daily flag is reset.
        calendarSave.setTimeInMillis(time);
        int daySave = calendarSave.get(Calendar.DAY_OF_YEAR);
        return dayNow == daySave && calendarNow.get(Calendar.YEAR) == calendarSave.get(Calendar.YEAR);
    }

    /**
     * The remote value is a percentage; an empty string means 30, and a non-numeric string throws
     * NumberFormatException to the caller. Values of 0 or less never pass the draw, and 100 or
     * more always pass it.
     */
    public static boolean checkShowRateAds(String adId, String adKey) {
        String valueString = FirebaseRemoteConfig.getInstance().getString(adKey);
        int adValue = TextUtils.isEmpty(valueString) ? 30 : Integer.parseInt(valueString);
        // randomInt ranges from 1 to 100, so "<= adValue" passes for exactly adValue of the 100
        // outcomes. With 30, draws 1 to 30 pass, a 30% chance.
        int randomInt = new Random().nextInt(100) + 1;
        Log.i("AdsUtils", "key = " + adKey + " rate: " + adValue + " random: " + randomInt);
        // An empty adId gives false even when the draw passes.
        return randomInt <= adValue && !TextUtils.isEmpty(adId);
    }

    private static long isEnableAds() {
        // Always 1, so any caller sees ads as enabled.
        return 1;
    }
}
