package com.jalrolix.mocha.helper;

import android.content.Context;

import com.jalrolix.mocha.app.R;

/**
 * The backend domains. They come from the server_domain setting, which the build writes from
 * its server.port property (see README).
 */
public class UrlConfigHelper {
    private static UrlConfigHelper mInstance;
    private final String domainFile;

    private UrlConfigHelper(Context context) {
        domainFile = context.getString(R.string.server_domain);
    }

    public static synchronized UrlConfigHelper getInstance(Context context) {
        if (mInstance == null) mInstance = new UrlConfigHelper(context.getApplicationContext());
        return mInstance;
    }

    /**
     * The domain of the file and backend APIs, without a trailing slash.
     */
    public String getDomainFile() {
        return domainFile;
    }

    /**
     * The community socket's address: the backend's host, on its port + 1000, over ws.
     */
    public String getSocketCommunity() {
        android.net.Uri uri = android.net.Uri.parse(domainFile);
        return "ws://" + uri.getHost() + ":" + (uri.getPort() + 1000) + "/community";
    }
}
