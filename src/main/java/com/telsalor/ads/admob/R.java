package com.telsalor.ads.admob;

/** Application-specific resources. */
public final class R {
  private R() {}

  public static final class color {
    public static final int adButtonColor = 2131099691;

    public static final int ad_primary_color = 2131099692;

    public static final int adbgcolor = 2131099693;

    public static final int black = 2131099799;

    public static final int cardbgcolor = 2131099840;

    public static final int colorMainAds = 2131099871;

    public static final int darkGray = 2131100195;

    public static final int gray = 2131100271;

    public static final int inactive = 2131100326;

    public static final int lightTransparent = 2131100342;

    public static final int lightgray = 2131100344;

    public static final int nativeSmallAd2ButtonColor = 2131101038;

    public static final int nativeSmallAd2ButtonTextColor = 2131101039;

    public static final int nativeSmallAd2TextColor = 2131101040;

    public static final int nativeSmallAd2bgcolor = 2131101041;

    public static final int primaryAds = 2131101062;

    public static final int purple_500 = 2131101072;

    public static final int purple_700 = 2131101073;

    public static final int red = 2131101076;

    public static final int shimmer_holder_color = 2131101122;

    public static final int startcolor = 2131101126;

    public static final int teal_200 = 2131101144;

    public static final int teal_700 = 2131101145;

    public static final int txtColor = 2131101231;

    public static final int white = 2131101319;

    private color() {}
  }

  public static final class dimen {
    public static final int size_icon_close_ad = 2131167291;

    private dimen() {}
  }

  public static final class drawable {
    public static final int ads_icon = 2131231025;

    public static final int background_button_ads_primary = 2131231031;

    public static final int background_common_ads = 2131231032;

    public static final int bg_close_native = 2131231174;

    public static final int ic_close_ad = 2131232050;

    public static final int ic_collapse_ad = 2131232077;

    public static final int primary_button_text_color = 2131233672;

    private drawable() {}
  }

  public static final class id {
    public static final int ad_advertiser = 2131361931;

    public static final int ad_app_icon = 2131361932;

    public static final int ad_attribution = 2131361933;

    public static final int ad_body = 2131361934;

    public static final int ad_call_to_action = 2131361935;

    public static final int ad_container = 2131361936;

    public static final int ad_headline = 2131361937;

    public static final int ad_media = 2131361938;

    public static final int ad_price = 2131361939;

    public static final int ad_star_rating = 2131361940;

    public static final int ad_title_view = 2131361941;

    public static final int btn_close_ad = 2131362344;

    public static final int click_through_frame = 2131362645;

    public static final int layout_banner_ad = 2131364400;

    public static final int layout_native_ad = 2131364576;

    public static final int layout_root = 2131364644;

    public static final int loading_view = 2131364997;

    public static final int native_ad_view = 2131365210;

    public static final int shimmer_ad_advertiser = 2131366028;

    public static final int shimmer_ad_app_icon = 2131366029;

    public static final int shimmer_ad_attribution = 2131366030;

    public static final int shimmer_ad_body = 2131366031;

    public static final int shimmer_ad_call_to_action = 2131366032;

    public static final int shimmer_ad_headline = 2131366033;

    public static final int shimmer_ad_media = 2131366034;

    public static final int shimmer_ad_title_view = 2131366035;

    public static final int shimmer_container_ad = 2131366036;

    public static final int tv_count_down = 2131367255;

    public static final int viewContent = 2131368002;

    private id() {}
  }

  public static final class layout {
    public static final int custom_native_admob_collap_medium = 2131558580;

    public static final int custom_native_admob_fullscreen = 2131558581;

    public static final int custom_native_admob_medium = 2131558582;

    public static final int custom_native_admob_small = 2131558583;

    public static final int custom_native_fullscreen_dialog = 2131558584;

    public static final int dialog_loading_ads = 2131558687;

    public static final int dialog_native_ads_fullscreen = 2131558694;

    public static final int shimmer_banner_ad_view = 2131560050;

    public static final int shimmer_native_ad_view_fullscreen = 2131560051;

    public static final int shimmer_native_ad_view_medium = 2131560052;

    public static final int shimmer_native_ad_view_small = 2131560053;

    private layout() {}
  }

  public static final class raw {
    public static final int loading_dialog = 2131886092;

    private raw() {}
  }

  public static final class style {
    public static final int AdAttribution = 2132017153;

    public static final int Ads = 2132017155;

    public static final int ButtonPrimary = 2132017489;

    public static final int FullScreenDialog = 2132017563;

    public static final int FullScreenDialogTheme = 2132017564;

    public static final int Theme_GoogleAdsSdk = 2132017997;

    private style() {}
  }
}
