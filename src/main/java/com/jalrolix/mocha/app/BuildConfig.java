package com.jalrolix.mocha.app;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.myentertainment.oneid";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "international";
    public static final String KEY_XXTEA = "YOUR_XXTEA_KEY";
    public static final String KEY_XXTEA_5DMAX_MOVIES = "YOUR_XXTEA_MOVIES_KEY";
    public static final String APP_CODE_LOG_DEBUG = "MyID";
    public static final int VERSION_CODE = 259;
    public static final String VERSION_NAME = "2.0.6";
    public static final String INSIDER_PARTNER = "myid";
    public static final String APPS_FLYER_KEY = "";
    public static final boolean IS_TIMOR = false;
}
