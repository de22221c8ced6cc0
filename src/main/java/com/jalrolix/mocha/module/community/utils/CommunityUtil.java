package com.jalrolix.mocha.module.community.utils;

import com.jalrolix.mocha.module.community.model.CommunityProvisional;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the community screens share: the cache of opened communities (by id), the file upload
 * API, and the formatting of a video's duration.
 */
public class CommunityUtil {
    public static final Map<String, CommunityProvisional> mapCacheCommunity = new ConcurrentHashMap<>();
    public static final UploadFileApi uploadFileApi = new UploadFileApi();

    private CommunityUtil() {
    }

    public static Map<String, CommunityProvisional> getMapCacheCommunity() {
        return mapCacheCommunity;
    }

    public static UploadFileApi getUploadFileApi() {
        return uploadFileApi;
    }

    /**
     * Seconds as "m:ss", or "h:mm:ss" from an hour on; "" when there is no length.
     */
    public static String getDuration(long seconds) {
        if (seconds <= 0) return "";
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }
}
