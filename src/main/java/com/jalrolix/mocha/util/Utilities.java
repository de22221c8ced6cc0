package com.jalrolix.mocha.util;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.helper.DeepLinkHelper;

import java.util.Collection;

/**
 * Small helpers shared by the app's screens.
 */
public class Utilities {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean notEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /**
     * A view count in short: 999, 1.2K, 3.4M, 1.2B.
     */
    public static String getTotalView(long total) {
        if (total < 1000) return String.valueOf(total);
        String[] units = {"K", "M", "B"};
        double value = total;
        int unit = -1;
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        String text = String.format(java.util.Locale.US, "%.1f", Math.floor(value * 10) / 10);
        if (text.endsWith(".0")) text = text.substring(0, text.length() - 2);
        return text + units[unit];
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Items change in place without the default fade.
     */
    public static void disableAnimationRecyclerView(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * An app link (mytel://) goes through the deep-link handler; a web link opens in a browser.
     */
    public static void processOpenLink(ApplicationController app, BaseSlidingFragmentActivity activity, String link) {
        if (TextUtils.isEmpty(link)) return;
        if (link.startsWith("mytel://")) {
            DeepLinkHelper.getInstance().openSchemaLink(activity, link);
        } else if (link.startsWith("http://") || link.startsWith("https://")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }

    /** The same, for a link of an OnMedia feed (the flag's caller passes true); it opens the same way. */
    public static void processOpenLink(ApplicationController app, BaseSlidingFragmentActivity activity, String link, boolean fromFeed) {
        processOpenLink(app, activity, link);
    }

    /**
     * PendingIntent flags that replace an earlier intent's extras; immutable, as Android 12 and
     * later require a mutability flag.
     */
    public static int getFlagUpdateCurrentNew() {
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }

    /**
     * The width of one of numberItem items across totalWidth, less the outer margin on both sides
     * and the spacing on both sides of each item.
     */
    public static int calculateWidthItem(int totalWidth, float numberItem, int margin, int spacing) {
        return Math.round((totalWidth - 2 * margin) / numberItem - 2 * spacing);
    }

    /**
     * A dimension resource in pixels.
     */
    public static int dpToPixel(int dimenRes, Resources resources) {
        return resources.getDimensionPixelSize(dimenRes);
    }

    public static int dpToPixels(int dp, Resources resources) {
        return Math.round(dp * resources.getDisplayMetrics().density);
    }

    /**
     * This install's id, made on first use and kept until the app's data is cleared.
     */
    public static String getUuidApp() {
        return com.telsalor.apptool.utils.Utilities.getUniqueDeviceId(ApplicationController.self());
    }

    /**
     * A link ready to load: with a scheme ("http://" when it has none) and, when asked, its blanks encoded.
     */
    public static String formatUrl(String url, boolean encodeSpace) {
        String link = com.jalrolix.mocha.helper.TextHelper.replaceUrl(url);
        return encodeSpace ? link.replace(" ", "%20") : link;
    }

    /**
     * The page a redirect link leads to (its "url" parameter), or the link itself.
     */
    public static String getOriginalUrl(String url) {
        try {
            String target = Uri.parse(url).getQueryParameter("url");
            return TextUtils.isEmpty(target) ? url : target;
        } catch (UnsupportedOperationException e) {
            return url;
        }
    }

    public static String formatUrl(String url) {
        return formatUrl(url, false);
    }

    /**
     * A link tapped in a page that the app handles itself instead of the page: the app's own deep links
     * ("mytel://", "mocha://") and the phone, SMS and mail links. Answers whether it was handled.
     */
    public static boolean processOnShouldOverrideUrlLoading(BaseSlidingFragmentActivity activity,
                                                            android.webkit.WebView view, String url) {
        if (TextUtils.isEmpty(url)) return false;
        if (url.startsWith("mytel://") || url.startsWith("mocha://")) {
            DeepLinkHelper.getInstance().openSchemaLink(activity, url);
            return true;
        }
        if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:") || url.startsWith("mailto:")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        return false;
    }

    /**
     * A count in short form: 999 stays "999", 1500 gives "1.5K", 2000000 "2M", 3100000000 "3.1B".
     */
    public static String shortenLongNumber(long number) {
        String sign = number < 0 ? "-" : "";
        long n = Math.abs(number);
        if (n < 1000) return sign + n;
        String[] units = {"K", "M", "B"};
        double value = n;
        int unit = -1;
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        double rounded = Math.floor(value * 10) / 10;
        String text = rounded == Math.floor(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
        return sign + text + units[unit];
    }

    public static String shortenLongNumber(int number) {
        return shortenLongNumber((long) number);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean notEmpty(String text) {
        return !isEmpty(text);
    }

    /** Two texts are equal, or both are null. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Opens the search (its type: where it was opened from) through the app's link.
     */
    public static void openSearch(com.jalrolix.mocha.activity.BaseSlidingFragmentActivity activity, int type) {
        com.jalrolix.mocha.helper.DeepLinkHelper.getInstance().openSchemaLink(activity, "mytel://search?type=" + type);
    }

    /**
     * Opens the installed app of that package, else its page in the app store.
     */
    public static void openApp(android.content.Context context, String packageName) {
        android.content.Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + packageName));
        }
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    /**
     * A number with its middle hidden, for one who is not in the contacts: the first four and the last three
     * digits stay ("0987654321" gives "0987***321"); a number of seven digits or fewer stays as it is.
     */
    public static String hidenPhoneNumber(String number) {
        if (number == null || number.length() <= 7) return number;
        StringBuilder masked = new StringBuilder(number.substring(0, 4));
        for (int i = 4; i < number.length() - 3; i++) masked.append('*');
        return masked.append(number.substring(number.length() - 3)).toString();
    }

    /** Registers a receiver of system broadcasts, not exported to other apps. */
    public static void registerReceiver(android.content.Context context, android.content.BroadcastReceiver receiver, android.content.IntentFilter filter) {
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

}
