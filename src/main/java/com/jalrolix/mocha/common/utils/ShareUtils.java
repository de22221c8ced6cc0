package com.jalrolix.mocha.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.jalrolix.mocha.model.tab_video.Video;

/**
 * Sharing the app's content with other apps.
 */
public class ShareUtils {

    /**
     * The system's share sheet with the video's title and link; showInApp is for the in-app
     * targets (share to a chat), which the build has not yet.
     */
    public static void openShareMenu(Activity activity, Video video, boolean showInApp) {
        if (activity == null || video == null) return;
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, video.getTitle())
                .putExtra(Intent.EXTRA_TEXT, video.getTitle() + "\n" + video.getLink());
        activity.startActivity(Intent.createChooser(send, video.getTitle()));
    }

    /** The system's share sheet inviting to a community: its name and its link. */
    public static void openShareMenu(Activity activity, com.jalrolix.mocha.module.community.model.CommunityModel community,
                                     boolean showInApp) {
        if (activity == null || community == null) return;
        String link = com.jalrolix.mocha.helper.UrlConfigHelper.getInstance(activity).getDomainFile()
                + "/community/join?id=" + community.getId();
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, community.getName())
                .putExtra(Intent.EXTRA_TEXT, community.getName() + "\n" + link);
        activity.startActivity(Intent.createChooser(send, community.getName()));
    }
}
