package com.jalrolix.mocha.module.selfcare.helpcc.util;

import android.net.Uri;

/**
 * Help-center helpers.
 */
public class Utils {

    /**
     * The still image of a YouTube video (youtube.com/watch?v=ID, youtu.be/ID or youtube.com/embed/ID);
     * any other link is returned as it is (it is taken as the image itself).
     */
    public static String getYoutubeThumbnailUrlFromVideoUrl(String videoUrl) {
        if (videoUrl == null) return null;
        Uri uri = Uri.parse(videoUrl);
        String host = uri.getHost() == null ? "" : uri.getHost();
        String id = null;
        if (host.endsWith("youtu.be")) {
            id = uri.getLastPathSegment();
        } else if (host.endsWith("youtube.com")) {
            id = uri.getQueryParameter("v");
            if (id == null && uri.getPathSegments().size() == 2 && "embed".equals(uri.getPathSegments().get(0))) {
                id = uri.getPathSegments().get(1);
            }
        }
        return id == null || id.isEmpty() ? videoUrl : "https://img.youtube.com/vi/" + id + "/0.jpg";
    }
}
