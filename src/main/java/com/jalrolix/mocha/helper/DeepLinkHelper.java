/*
 * Turns a link into one screen to start, one home tab to select, or a false answer when nothing
 * matches. The mocha onmedia link is tried first. Every other link must use the mytel scheme, and
 * its host and path pick either an Intent or a HomeTab. An Intent is started from the given
 * activity. A tab is selected in place when that activity is already the home screen; otherwise
 * the home screen is brought up with the link as its data.
 */
package com.jalrolix.mocha.helper;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.activity.OnMediaActivityNew;
import com.jalrolix.mocha.helper.home.TabHomeHelper;
import com.jalrolix.mocha.module.ModuleActivity;
import com.jalrolix.mocha.module.livestream_ringme.LiveVideoRingMeActivity;
import com.jalrolix.mocha.module.search.activity.SearchAllActivity;
import com.jalrolix.mocha.module.selfcare.TabSelfCareActivity;
import com.jalrolix.mocha.module.selfcare.activity.ClaimScratchCardActivity;
import com.jalrolix.mocha.module.utilities.networkTest.main.MainNetworkTestActivity;

/**
 * Opens the app's own links (mytel://host/path?query) on their screen. mytel://home opens the
 * home screen on its home tab, mytel://home/selfcare on the self-care tab, mytel://home/onmedia the
 * OnMedia feed (ModuleActivity TYPE 14), mytel://account the account page (SCAccountActivity),
 * mytel://search?type= the search, mytel://livestream the live streams, mytel://selfcare/topup
 * self-care's top up (TabSelfCareActivity TYPE 4), mytel://scratchcard/history the scratch-card
 * claims on their history tab, mytel://networktest the network speed test; mocha://onmedia?ref=
 * a page's comments (OnMediaActivityNew).
 * A link whose screen is not in the app (mytel://home/news: the news tab) opens nothing and answers false.
 */
public class DeepLinkHelper {
    /**
     * Created lazily under the class lock; it holds no state.
     */
    private static DeepLinkHelper instance;

    public static synchronized DeepLinkHelper getInstance() {
        if (instance == null) instance = new DeepLinkHelper();
        return instance;
    }

    public boolean openSchemaLink(BaseSlidingFragmentActivity activity, String link) {
        // A null or empty link answers false without being parsed; campaign and source are passed
        // on as null.
        if (TextUtils.isEmpty(link)) return false;
        return openSchemaLink(activity, Uri.parse(link), null, null);
    }

    public boolean openSchemaLink(BaseSlidingFragmentActivity activity, String link, boolean fromHome) {
        return openSchemaLink(activity, link);
    }

    public boolean openSchemaLink(BaseSlidingFragmentActivity activity, Uri uri, String campaignId, String source) {
        if (activity == null || uri == null) return false;
        String host = uri.getHost();
        String path = uri.getPath() == null ? "" : uri.getPath();
        // Checked before the scheme test below, because that test turns away every non-mytel link.
        // A mocha link without a ref falls through to false.
        if ("mocha".equals(uri.getScheme()) && "onmedia".equals(host) && !TextUtils.isEmpty(uri.getQueryParameter("ref"))) {
            NavigateActivityHelper.navigateToOnMediaDetail(activity, uri.getQueryParameter("ref"), OnMediaActivityNew.TYPE_COMMENT, 0, false);
            return true;
        }
        if (!"mytel".equals(uri.getScheme())) return false;
        TabHomeHelper.HomeTab tab = null;
        Intent screen = null;
        if ("home".equals(host)) {
            if (path.isEmpty() || "/".equals(path)) tab = TabHomeHelper.HomeTab.tab_home;
            else if ("/selfcare".equals(path)) tab = TabHomeHelper.HomeTab.tab_selfcare;
            else if ("/onmedia".equals(path)) screen = new Intent(activity, ModuleActivity.class).putExtra("TYPE", 14);
        } else if ("account".equals(host)) {
            screen = new Intent(activity, com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity.class)
                    .putExtra(com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity.FRAGMENT,
                            com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity.FRAGMENT_MY_ACCOUNT_V2);
        } else if ("search".equals(host)) {
            String type = uri.getQueryParameter("type");
            // A type that is absent or not all digits becomes 0: type=3 passes 3, type=x passes 0.
            screen = new Intent(activity, SearchAllActivity.class)
                    .putExtra(SearchAllActivity.EXTRA_SOURCE, type == null || !type.matches("\\d+") ? 0 : Integer.parseInt(type));
        } else if ("livestream".equals(host)) {
            screen = new Intent(activity, LiveVideoRingMeActivity.class);
        } else if ("selfcare".equals(host) && "/topup".equals(path)) {
            screen = new Intent(activity, TabSelfCareActivity.class).putExtra("TYPE", 4);
        } else if ("scratchcard".equals(host) && "/history".equals(path)) {
            // When the user is already on the claim screen, its history tab opens there instead of
            // stacking a second copy.
            if (activity instanceof ClaimScratchCardActivity) {
                ((ClaimScratchCardActivity) activity).openPosition(1);
                return true;
            }
            screen = new Intent(activity, ClaimScratchCardActivity.class).putExtra(ClaimScratchCardActivity.POSITION, 1);
        } else if ("networktest".equals(host)) {
            screen = new Intent(activity, MainNetworkTestActivity.class);
        }
        // A screen takes precedence over a tab; only the home host sets a tab, and it never sets
        // both.
        if (screen != null) {
            activity.startActivity(screen);
            return true;
        }
        // Reaching here without a tab means neither the host nor the path matched anything.
        if (tab == null) return false;
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).setCurrentTabWithIndex(tab, 0);
        } else {
            // Outside the home screen the tab is not set directly. The link travels as the
            // intent's data, and CLEAR_TOP with SINGLE_TOP reuses a home screen already in the
            // task and drops the screens above it.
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
