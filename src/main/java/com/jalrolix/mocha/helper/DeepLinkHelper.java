package com.jalrolix.mocha.helper;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;

/**
 * Opens the app's own links (mytel://host/path?query): the link is handed to the screen that
 * declares it. Answers false for an empty link or when no screen takes it.
 */
public class DeepLinkHelper {
    private static DeepLinkHelper instance;

    public static synchronized DeepLinkHelper getInstance() {
        if (instance == null) instance = new DeepLinkHelper();
        return instance;
    }

    public boolean openSchemaLink(BaseSlidingFragmentActivity activity, String link) {
        if (activity == null || TextUtils.isEmpty(link)) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setPackage(activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) == null) return false;
        activity.startActivity(intent);
        return true;
    }
}
