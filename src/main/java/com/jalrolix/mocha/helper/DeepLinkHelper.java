package com.jalrolix.mocha.helper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;

/**
 * Opens the links that the backend hands to the app. A link that nothing on the device opens
 * answers false.
 */
public class DeepLinkHelper {
    private static DeepLinkHelper instance;

    public static synchronized DeepLinkHelper getInstance() {
        if (instance == null) instance = new DeepLinkHelper();
        return instance;
    }

    public boolean openSchemaLink(BaseSlidingFragmentActivity activity, String link) {
        if (activity == null || TextUtils.isEmpty(link)) return false;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
