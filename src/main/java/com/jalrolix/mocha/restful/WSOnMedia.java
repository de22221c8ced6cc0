/*
 * Builds Volley string requests against one base address, the file domain with /onMedia/ appended,
 * and queues each under the tag TAG through VolleyHelper. Reads go out as GET with their inputs in
 * the query string, and writes go out as POST form fields; both add the account's number as
 * msisdn. Two calls parse the JSON body with Gson into a typed result before the listener hears
 * it; the rest hand the raw string to the caller's listener.
 */
package com.jalrolix.mocha.restful;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.onmedia.FeedContent;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;
import com.jalrolix.mocha.database.model.onmedia.RestAllFeedAction;
import com.jalrolix.mocha.database.model.onmedia.RestAllFeedContent;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.helper.VolleyHelper;
import com.jalrolix.mocha.listeners.OnMediaInterfaceListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The OnMedia backend: a link's likes, the actions the user takes on a link (like, unlike, comment, share),
 * the opening of a link and a link's metadata. Each call is signed by the account's number.
 */
public class WSOnMedia {
    private static final String TAG = "WSOnMedia";
    private final ApplicationController mApplication;
    private final String domain;

    public WSOnMedia(ApplicationController application) {
        mApplication = application;
        // Computed once at construction, so a later domain change is not picked up by this
        // instance.
        domain = UrlConfigHelper.getInstance(application).getDomainFile() + "/onMedia/";
    }

    private String msisdn() {
        String number = mApplication.getReengAccountBusiness().getJidNumber();
        // Empty when the account has no number, so query and form values are never null.
        return number == null ? "" : number;
    }

    private String queryUrl(String path, String url) {
        // Uri.Builder percent-encodes each value, so a link with its own ? or & survives as one
        // parameter; for example, path comments gives domain + comments?url=<encoded
        // link>&msisdn=<number>.
        return Uri.parse(domain + path).buildUpon().appendQueryParameter("url", url)
                .appendQueryParameter("msisdn", msisdn()).build().toString();
    }

    private void post(String path, Map<String, String> params, Response.Listener<String> listener,
                      Response.ErrorListener errorListener) {
        // Adds the number to the caller's map, which each caller builds fresh for each request.
        params.put("msisdn", msisdn());
        StringRequest request = new StringRequest(Request.Method.POST, domain + path, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body.
                return params;
            }
        };
        VolleyHelper.getInstance(mApplication).addRequestToQueue(request, TAG, false);
    }

    public void getLikeTitle(String url, OnMediaInterfaceListener.GetListFeedActionListener listener,
                             Response.ErrorListener errorListener) {
        // The response is parsed into a RestAllFeedAction before the listener hears it, so the
        // listener gets an object, not JSON text.
        StringRequest request = new StringRequest(Request.Method.GET, queryUrl("getLikeTitle", url),
                response -> listener.onGetListFeedAction(new Gson().fromJson(response, RestAllFeedAction.class)),
                errorListener);
        VolleyHelper.getInstance(mApplication).addRequestToQueue(request, TAG, false);
    }

    public void logAppV6(String url, String urlSubComment, FeedContent feedContent, FeedModelOnMedia.ActionLogApp action,
                         String content, String rowId, String tags, String userStatus,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        // The action is sent as its enum constant's name. Content, rowId, tags and the user's name
        // turn null into empty strings, so every field is sent with a value.
        params.put("action", action.name());
        params.put("content", content == null ? "" : content);
        params.put("rowId", rowId == null ? "" : rowId);
        params.put("tags", tags == null ? "" : tags);
        // The display name comes from the account, not from the caller.
        String name = mApplication.getReengAccountBusiness().getUserName();
        params.put("name", name == null ? "" : name);
        post("logAppV6", params, listener, errorListener);
    }

    public void logClickLink(String url, String source, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("source", source);
        post("logClickLink", params, listener, errorListener);
    }

    /** The comments on a link, oldest first, with their likes as the user sees them. */
    public void getListComment(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // A plain GET; the raw JSON string goes to the listener unparsed.
        VolleyHelper.getInstance(mApplication).addRequestToQueue(
                new StringRequest(Request.Method.GET, queryUrl("comments", url), listener, errorListener), TAG, false);
    }

    public void postComment(String url, String content, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("content", content);
        post("comment", params, listener, errorListener);
    }

    public void likeComment(String commentId, boolean like, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("id", commentId);
        // The like state is sent as 1 for like and 0 for unlike.
        params.put("value", like ? "1" : "0");
        post("like-comment", params, listener, errorListener);
    }

    /** As above, for a link opened from a campaign (campId, empty when none). */
    public void logClickLink(String url, String source, String campId, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("source", source);
        // Posts to the same logClickLink path as the two-argument form, with campId as one more
        // field.
        params.put("campId", campId);
        post("logClickLink", params, listener, errorListener);
    }

    public void getMetaDataWithAction(String url, FeedModelOnMedia.ActionLogApp action,
                                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Reuses queryUrl and appends action last, giving
        // getMetaData?url=...&msisdn=...&action=<name>.
        String address = Uri.parse(queryUrl("getMetaData", url)).buildUpon()
                .appendQueryParameter("action", action.name()).build().toString();
        VolleyHelper.getInstance(mApplication).addRequestToQueue(
                new StringRequest(Request.Method.GET, address, listener, errorListener), TAG, false);
    }

    /**
     * An image of a profile as an OnMedia item: its link, counts and first likers, for the asking number.
     */
    public void getImageDetail(String imageId, String msisdnOwner, String itemType,
                               OnMediaInterfaceListener.GetListFeedContentListener listener,
                               Response.ErrorListener errorListener) {
        // Built by hand rather than with queryUrl because it has no url field. A null id, owner or
        // type becomes an empty parameter, and msisdn is the asker's number, separate from the
        // owner.
        String address = Uri.parse(domain + "getImageDetail").buildUpon()
                .appendQueryParameter("id", imageId == null ? "" : imageId)
                .appendQueryParameter("owner", msisdnOwner == null ? "" : msisdnOwner)
                .appendQueryParameter("itemType", itemType == null ? "" : itemType)
                .appendQueryParameter("msisdn", msisdn()).build().toString();
        // As in getLikeTitle, the body is parsed before the listener runs, here into a
        // RestAllFeedContent.
        StringRequest request = new StringRequest(Request.Method.GET, address,
                response -> listener.onGetListFeedContent(new Gson().fromJson(response, RestAllFeedContent.class)),
                errorListener);
        VolleyHelper.getInstance(mApplication).addRequestToQueue(request, TAG, false);
    }

    /** The home feed for the account's number: the posts, newest first, with their counts and the user's likes. */
    public void getListFeed(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Only msisdn is sent, so the feed depends on the account's number alone.
        String address = Uri.parse(domain + "getFeeds").buildUpon().appendQueryParameter("msisdn", msisdn()).build().toString();
        VolleyHelper.getInstance(mApplication).addRequestToQueue(
                new StringRequest(Request.Method.GET, address, listener, errorListener), TAG, false);
    }
}
