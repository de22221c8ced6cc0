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
     * The configured file domain (where sticker icons and previews live): the same domain.
     */
    public String getConfigDomainFile() {
        return domainFile;
    }

    public String getConfigDomainImage() {
        String image = serviceDomains.get("image");
        return android.text.TextUtils.isEmpty(image) ? domainFile : image;
    }

    /**
     * The community socket's address: the backend's host, on its port + 1000, over ws.
     */
    public String getSocketCommunity() {
        android.net.Uri uri = android.net.Uri.parse(domainFile);
        return "ws://" + uri.getHost() + ":" + (uri.getPort() + 1000) + "/community";
    }


    public String getUrlConfigOfFile(Config.UrlEnum urlEnum) {
        return domainFile + urlEnum.path;
    }

    /**
     * The service domains the backend hands out at login (packageInfo), by service name.
     */
    private final java.util.Map<String, String> serviceDomains = new java.util.HashMap<>();
    private String subscription = "";

    public String getServiceDomain(String service) {
        return serviceDomains.get(service);
    }

    public void updateDomainImageV1(String domain) {
        serviceDomains.put("image_v1", domain);
    }

    public void updateDomainMochaVideo(String domain) {
        serviceDomains.put("mocha_video", domain);
    }

    public void updateDomainMocha(String file, String msg, String onMedia, String image, String kmusic) {
        serviceDomains.put("file", file);
        serviceDomains.put("msg", msg);
        serviceDomains.put("on_media", onMedia);
        serviceDomains.put("image", image);
        serviceDomains.put("kmusic", kmusic);
    }

    public void changeDomainKeeng(String service, String media, String image) {
        serviceDomains.put("keeng_service", service);
        serviceDomains.put("keeng_media", media);
        serviceDomains.put("keeng_image", image);
    }

    public void updateDomainKeengMovies(String domain) {
        serviceDomains.put("kmovies", domain);
    }

    public void updateDomainApiCommunity(String domain) {
        serviceDomains.put("api_community", domain);
    }

    public void updateDomainUploadCommunity(String domain) {
        serviceDomains.put("upload_community", domain);
    }

    public void updateDomainSocketCommunity(String domain) {
        serviceDomains.put("socket_community", domain);
    }

    /**
     * Keeps the subscription the login answer names (its "subscription" field), "" without one.
     */
    public void detectSubscription(String data) {
        try {
            subscription = new org.json.JSONObject(data).optString("subscription");
        } catch (org.json.JSONException e) {
            subscription = "";
        }
    }

    public String getSubscription() {
        return subscription;
    }

    /** Opens the web page in the app's web view, as an OnMedia page (likes, comments, shares). */
    public static void gotoWebViewOnMedia(android.content.Context app, android.app.Activity activity, String url) {
        if (activity == null || android.text.TextUtils.isEmpty(url)) return;
        activity.startActivity(new android.content.Intent(activity, com.jalrolix.mocha.activity.WebViewNewActivity.class)
                .putExtra("data", url).putExtra("webview_on_media", true));
    }

    /** The address images are served from. */
    public String getDomainImage() {
        return getConfigDomainImage();
    }
}
