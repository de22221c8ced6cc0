package com.telsalor.ads.admob;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.telsalor.ads.admob";
  public static final Boolean ads_test = false;
  public static final String ADAPTIVE_BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/9214589741";
  public static final String COLLAPSIBLE_BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/2014213617";
  public static final String FIXED_SIZE_BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
  public static final String REWARDED_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";
  public static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
  public static final String APP_OPEN_AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";
  public static final String NATIVE_AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";
  public static final String NATIVE_VIDEO_AD_UNIT_ID = "ca-app-pub-3940256099942544/1044960115";
  public static final String REWARDED_INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/5354046379";
}
