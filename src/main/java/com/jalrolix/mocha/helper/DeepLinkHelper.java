package com.jalrolix.mocha.helper;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;

/**
 * Opens the app's links.
 */
public class DeepLinkHelper {
    private static DeepLinkHelper instance;

    public static synchronized DeepLinkHelper getInstance() {
        if (instance == null) instance = new DeepLinkHelper();
        return instance;
    }

    /**
     * Hands the link to the screen that handles it; false for an empty link.
     */
    public boolean openSchemaLink(BaseSlidingFragmentActivity activity, String link) {
        if (TextUtils.isEmpty(link)) return false;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        return true;
    }
}
