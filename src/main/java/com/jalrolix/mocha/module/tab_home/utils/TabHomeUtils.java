package com.jalrolix.mocha.module.tab_home.utils;

import android.content.res.Resources;

import com.jalrolix.mocha.util.Utilities;

/**
 * Sizes of the home and video grids' cells, from the screen's width.
 */
public class TabHomeUtils {

    /** A cell of a three-column grid of short videos, less its margins. */
    public static int getWidthShortSubmitVideo() {
        return (Resources.getSystem().getDisplayMetrics().widthPixels - Utilities.dpToPx(16)) / 3;
    }

    /** A cell of a two-column grid of videos, less its margins. */
    public static int getWidthVideoLibrary() {
        return (Resources.getSystem().getDisplayMetrics().widthPixels - Utilities.dpToPx(48)) / 2;
    }

    /** A package card of a horizontal row: a bit under half the screen, less its margins. */
    public static int getWidthSCPackage() {
        return (Resources.getSystem().getDisplayMetrics().widthPixels - Utilities.dpToPx(32)) * 5 / 11;
    }

    /**
     * Opens a feature tile: its app link; the "more" tile (function 30) the app library.
     */
    public static void openFeature(com.jalrolix.mocha.activity.BaseSlidingFragmentActivity activity, com.jalrolix.mocha.model.home.ItemMoreHome item) {
        if (item != null && item.getFunction() == 30) {
            new com.jalrolix.mocha.module.tab_home.ui.BottomSheetGroupIcon(activity).show();
        } else if (item != null && item.getDeepLink() != null && !item.getDeepLink().isEmpty()) {
            com.jalrolix.mocha.helper.DeepLinkHelper.getInstance().openSchemaLink(activity, item.getDeepLink());
        }
    }


    /** A cell of the home tab's video row: two and a bit per screen width. */
    public static int getWidthVideo() {
        return (Resources.getSystem().getDisplayMetrics().widthPixels - Utilities.dpToPx(24)) * 10 / 23;
    }

    /**
     * The count of new notifications. The notification server is not in the build: the count
     * is the one the app keeps (FeedBusiness), handed on as loaded.
     */
    public static void loadNumberNewNotify(com.jalrolix.mocha.module.tab_home.listener.TabHomeListener.OnLoadNumberNotify listener) {
        if (listener != null) listener.onLoaded(com.jalrolix.mocha.app.ApplicationController.self().getFeedBusiness().getTotalNotify());
    }

    /** A song plays at once; an album, playlist or chart opens its page in the music screens. */
    public static void openMusicKeeng(com.jalrolix.mocha.module.keeng.base.BaseActivity activity, com.jalrolix.mocha.module.keeng.model.AllModel music) {
        if (activity == null || music == null) return;
        if (!android.text.TextUtils.isEmpty(music.getMediaUrl()) || music.getType() == 0 || music.getType() == 1) {
            java.util.ArrayList<com.jalrolix.mocha.module.keeng.model.AllModel> songs = new java.util.ArrayList<>();
            songs.add(music);
            activity.setMediaPlayingAudio(new com.jalrolix.mocha.module.keeng.model.PlayingList(songs, 0), 0);
        } else {
            activity.gotoAlbumDetail(music);
        }
    }

    /** The news tab is not in the build: the home tab's news box opens the news deep link. */
    public static void openTabNews(com.jalrolix.mocha.module.keeng.base.BaseActivity activity) {
        com.jalrolix.mocha.helper.DeepLinkHelper.getInstance().openSchemaLink(activity, "mytel://home/news");
    }

    /** The live streams (module host TYPE 12: the video tab) on the given channel type. */
    public static void openTabVideo(com.jalrolix.mocha.module.keeng.base.BaseActivity activity, int typeChannel) {
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(activity, "com.jalrolix.mocha.module.ModuleActivity");
        intent.putExtra("TYPE", 12);
        intent.putExtra("POSITION", typeChannel);
        activity.startActivity(intent);
    }
}
