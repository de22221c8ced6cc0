package com.jalrolix.mocha.helper;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.helper.home.TabHomeHelper;

/**
 * Opens the app's own links (mytel://host/path?query) on their screen. mytel://home opens the
 * home screen on its home tab, mytel://home/selfcare on the self-care tab, mytel://account the
 * account page (SCAccountActivity).
 * A link whose screen is not in the app opens nothing and answers false.
 */
public class DeepLinkHelper {
    private static DeepLinkHelper instance;

    public static synchronized DeepLinkHelper getInstance() {
        if (instance == null) instance = new DeepLinkHelper();
        return instance;
    }

    public boolean openSchemaLink(BaseSlidingFragmentActivity activity, String link) {
        if (TextUtils.isEmpty(link)) return false;
        return openSchemaLink(activity, Uri.parse(link), null, null);
    }

    public boolean openSchemaLink(BaseSlidingFragmentActivity activity, String link, boolean fromHome) {
        return openSchemaLink(activity, link);
    }

    public boolean openSchemaLink(BaseSlidingFragmentActivity activity, Uri uri, String campaignId, String source) {
        if (activity == null || uri == null || !"mytel".equals(uri.getScheme())) return false;
        String host = uri.getHost();
        String path = uri.getPath() == null ? "" : uri.getPath();
        TabHomeHelper.HomeTab tab = null;
        if ("home".equals(host)) {
            if (path.isEmpty() || "/".equals(path)) tab = TabHomeHelper.HomeTab.tab_home;
            else if ("/selfcare".equals(path)) tab = TabHomeHelper.HomeTab.tab_selfcare;
        } else if ("account".equals(host)) {
            activity.startActivity(new Intent(activity, com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity.class)
                    .putExtra(com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity.FRAGMENT,
                            com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity.FRAGMENT_MY_ACCOUNT_V2));
            return true;
        }
        if (tab == null) return false;
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).setCurrentTabWithIndex(tab, 0);
        } else {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        return true;
    }

    /** A link of the app's web domains that opens a screen of the app (as its own scheme would). */
    public boolean openSchemaDeepLink(BaseSlidingFragmentActivity activity, Uri uri) {
        if (activity == null || uri == null) return false;
        String path = uri.getPath() == null ? "" : uri.getPath();
        Uri schema = Uri.parse("mytel://" + path.replaceFirst("^/", "") + (uri.getQuery() == null ? "" : "?" + uri.getQuery()));
        return openSchemaLink(activity, schema, null, null);
    }
}
