/*
 * Builds and queues the self-care HTTP calls: balances, loyalty, vouchers, packages, quick
 * settings, stores, wallets and home-tab content. Each public method turns its target into a URL
 * with url(), which keeps only the path and puts the configured domain in front of it. It then
 * wraps the URL in a GsonRequest, which adds the Bearer header from getToken(), sends any body as
 * UTF-8 JSON and parses the answer with Gson into the requested type. Every request except those
 * from getStores goes to one static Volley queue that the first constructor call creates, so an
 * instance must exist before any request is added. Some methods unwrap the answer into
 * VoucherListener, AppListener or ApiCallbackV2 calls instead of handing it on.
 */
package com.jalrolix.mocha.module.selfcare.network;

import com.google.gson.reflect.TypeToken;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.module.selfcare.event.AppListener;
import com.jalrolix.mocha.module.selfcare.event.VoucherListener;
import com.jalrolix.mocha.module.selfcare.model.voucher.Voucher;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCPackage;
import android.content.Context;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.module.selfcare.model.TopupDetailResponse;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCLoyaltyModel;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCNewRank;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCProvince;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCStore;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCPackageDetail;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCRecommendPackageNew;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCPointHistoryModel;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCScratchCardHistory;
import com.jalrolix.mocha.response.BaseResponse;

import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.jalrolix.mocha.module.selfcare.event.VoucherListener;
import com.jalrolix.mocha.module.flashsale.model.ListDealsResponse;
import com.jalrolix.mocha.module.flashsale.restpaser.RestFSCampaign;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCJustForYou;
import com.jalrolix.mocha.module.selfcare.network.restpaser.SCCardInquiryModel;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCLatestVersionAppModel;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCGameApp;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCPinnedApp;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCAllIconApp;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.model.PlanInfo;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;
import com.jalrolix.mocha.module.selfcare.model.voucher.Voucher;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCAccountBalance;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCBanner;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCCheckEkyc;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCSubContentModel;
import com.jalrolix.mocha.module.selfcare.model.HistoryResponse;
import com.jalrolix.mocha.module.selfcare.model.ServiceType;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

/**
 * The self-care API: balances, loyalty, the quick settings (data-saving services, roaming, data
 * roaming) and the self-care functions. Every call goes to the app's domain (UrlConfigHelper)
 * with the stored self-care access token; a full URL that a caller hands in keeps only its path.
 */
public class WSSCRestful {
    /**
     * Path prefix of the roaming and data-roaming calls; postService passes it through url(),
     * which puts the domain in front.
     */
    private static final String PATH_QUICK_SETTING = "/myid/quick-setting/api/";
    /**
     * Shared by every instance and by the static add(); it is set once in the constructor and
     * never replaced, so at least one WSSCRestful must be built before any request is queued or
     * cancelled.
     */
    private static RequestQueue requestQueue;

    /**
     * Always an application-level context (see the constructor); url() and checkLatestVersion read
     * from it.
     */
    private final Context context;

    public WSSCRestful(Context context) {
        // A null context falls back to the application singleton; any other is swapped for its
        // application context, so an instance never holds on to the caller's own context.
        this.context = context == null ? ApplicationController.self() : context.getApplicationContext();
        // The class lock makes concurrent first constructions create and start a single queue;
        // later instances skip the block and reuse it.
        synchronized (WSSCRestful.class) {
            if (requestQueue == null) {
                // GET answers can be cached on disk in a selfcare folder under the app's cache
                // dir, as the response cache headers allow; HurlStack sends over
                // HttpURLConnection.
                requestQueue = new RequestQueue(new DiskBasedCache(new File(this.context.getCacheDir(), "selfcare")),
                        new BasicNetwork(new HurlStack()));
                // Starts the queue's cache and network dispatcher threads; nothing here ever stops
                // them.
                requestQueue.start();
            }
        }
    }

    /**
     * "Bearer " and the access token that sign-in stored (empty before any sign-in).
     */
    public static String getToken() {
        // The token is read from preferences on every call, so one saved or removed by
        // SelfCareAccountApi applies to the next request. With nothing stored, the value ends
        // right after the prefix.
        return "Bearer " + ApplicationController.self().getPref().getString("SC_KEY_ACCESS_TOKEN", "");
    }

    public void getBalance(Response.Listener<RestSCLoyaltyBalanceModel> listener, Response.ErrorListener errorListener) {
        // The body is parsed into RestSCLoyaltyBalanceModel; a body that Gson cannot read reaches
        // errorListener as a ParseError.
        add(new GsonRequest<>(Request.Method.GET, url("/myid/account/api/balance"), null, RestSCLoyaltyBalanceModel.class, listener, errorListener));
    }

    /**
     * Same pattern as getBalance: an authenticated GET parsed into the given model.
     */
    public void getLoyalty(Response.Listener<RestSCLoyaltyModel> listener, Response.ErrorListener errorListener) {
        add(new GsonRequest<>(Request.Method.GET, url("/myid/loyalty/api/account"), null, RestSCLoyaltyModel.class, listener, errorListener));
    }

    /**
     * Same pattern as getBalance, parsed into RestSCNewRank.
     */
    public void getNewRank(Response.Listener<RestSCNewRank> listener, Response.ErrorListener errorListener) {
        add(new GsonRequest<>(Request.Method.GET, url("/myid/loyalty/api/rank"), null, RestSCNewRank.class, listener, errorListener));
    }

    /**
     * The networks that can be topped up, with their discounts.
     */
    public void getTopupDetail(Response.Listener<TopupDetailResponse> listener, Response.ErrorListener errorListener) {
        // The parsed TopupDetailResponse reaches the listener with each Service's selected flag
        // false, since that flag is transient and never read from the body.
        add(new GsonRequest<>(Request.Method.GET, url("/myid/topup/api/detail"), null, TopupDetailResponse.class, listener, errorListener));
    }

    /**
     * The given page (limit items per page) of the number's point history of the given type.
     */
    public void getPointHistory(String msisdn, String type, int limit, int page, Response.Listener<RestSCPointHistoryModel> listener, Response.ErrorListener errorListener) {
        // Uri.Builder encodes each query value, and a null msisdn or type is sent as an empty
        // value. For example, limit 20 and page 2 append "&limit=20&page=2" after msisdn and type.
        String url = Uri.parse(url("/myid/loyalty/api/point-history")).buildUpon()
                .appendQueryParameter("msisdn", msisdn == null ? "" : msisdn)
                .appendQueryParameter("type", type == null ? "" : type)
                .appendQueryParameter("limit", String.valueOf(limit))
                .appendQueryParameter("page", String.valueOf(page)).build().toString();
        add(new GsonRequest<>(Request.Method.GET, url, null, RestSCPointHistoryModel.class, listener, errorListener));
    }

    /**
     * The self-care functions and the services, as the raw JSON text.
     */
    public void getSelfCareFunc(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // A plain StringRequest, so the listener gets the body unparsed; the anonymous subclass
        // adds the same Authorization header that GsonRequest sends.
        StringRequest request = new StringRequest(Request.Method.GET, url("/myid/home/api/self-care-func"), listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                return headers();
            }
        };
        add(request);
    }

    /**
     * Unlike the roaming calls, the target comes from the caller; url() drops its host and query,
     * so only its path is posted to, with msisdn and servicePackage in the body.
     */
    public void checkDataService(String msisdn, String servicePackage, String url, Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener) {
        postService(url, msisdn, servicePackage, listener, errorListener);
    }

    /**
     * Same body and target rule as checkDataService, but url is the first argument here and the
     * third there. Whether the call registers or unregisters depends only on the path passed in.
     */
    public void registerAndUnregisterDataService(String url, String msisdn, String servicePackage, Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener) {
        postService(url, msisdn, servicePackage, listener, errorListener);
    }

    /**
     * servicePackage is passed as null, so postService leaves that key out and the body carries
     * only msisdn.
     */
    public void checkRoaming(String msisdn, Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener) {
        postService(PATH_QUICK_SETTING + "roaming/check-status", msisdn, null, listener, errorListener);
    }

    public void registerRoaming(String msisdn, Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener) {
        postService(PATH_QUICK_SETTING + "roaming/register", msisdn, null, listener, errorListener);
    }

    public void unregisterRoaming(String msisdn, Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener) {
        postService(PATH_QUICK_SETTING + "roaming/unregister", msisdn, null, listener, errorListener);
    }

    /**
     * The data-roaming trio mirrors the roaming one under its own sub-path, with the same
     * msisdn-only body.
     */
    public void checkDataRoaming(String msisdn, Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener) {
        postService(PATH_QUICK_SETTING + "data-roaming/check-status", msisdn, null, listener, errorListener);
    }

    public void registerDataRoaming(String msisdn, Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener) {
        postService(PATH_QUICK_SETTING + "data-roaming/register", msisdn, null, listener, errorListener);
    }

    public void unregisterDataRoaming(String msisdn, Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener) {
        postService(PATH_QUICK_SETTING + "data-roaming/unregister", msisdn, null, listener, errorListener);
    }

    /** A page of the mobile packages whose name or code holds the key. */
    public void searchPackage(String key, int page, int limit, Response.Listener<RestSCPackage> listener, Response.ErrorListener errorListener) {
        // query() appends q, page and limit; for example, key "abc", page 1 and limit 10 give
        // "?q=abc&page=1&limit=10".
        add(new GsonRequest<>(Request.Method.GET, url("/myid/package/api/search") + query(key, page, limit), null, RestSCPackage.class, listener, errorListener));
    }

    /** A page of the vouchers whose title or shop holds the key. */
    public void searchVoucher(String key, int page, int limit, VoucherListener listener) {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson builds a
        // VoucherAnswer whose data is a list of Voucher rather than untyped maps.
        Type type = new TypeToken<VoucherAnswer<ArrayList<Voucher>>>() {}.getType();
        add(new GsonRequest<VoucherAnswer<ArrayList<Voucher>>>(Request.Method.GET, url("/myid/voucher/api/search") + query(key, page, limit), null, type,
                answer -> {
                    // Only errorCode 0 reaches onGetListVoucherDone; any other code goes to onFail
                    // with the server's message. A Volley or parse error goes to onFail with -1.
                    if (answer.errorCode == 0) listener.onGetListVoucherDone(answer.data);
                    else listener.onFail(answer.errorCode, answer.message);
                }, error -> listener.onFail(-1, error.getMessage())));
    }

    /** Buys the voucher with the account's exchange points (free ones for nothing). */
    public void redeemVoucher(String voucherId, VoucherListener listener) {
        Map<String, String> body = new HashMap<>();
        // A null id is sent as an empty string; JSONObject turns the one-entry map into
        // {"voucherId": ...}.
        body.put("voucherId", voucherId == null ? "" : voucherId);
        // data is read as a plain Object because only errorCode and message decide the outcome.
        Type type = new TypeToken<VoucherAnswer<Object>>() {}.getType();
        add(new GsonRequest<VoucherAnswer<Object>>(Request.Method.POST, url("/myid/voucher/api/redeem"), new JSONObject(body).toString(), type,
                answer -> {
                    // Success carries no payload; a non-zero errorCode goes to onFail with the
                    // server's code and message.
                    if (answer.errorCode == 0) listener.onRedeemVoucherSuccess();
                    else listener.onFail(answer.errorCode, answer.message);
                }, error -> listener.onFail(-1, error.getMessage())));
    }

    /** The app's features whose name holds the key. */
    public void searchApp(String key, AppListener listener) {
        // Feature search reuses the VoucherAnswer envelope, with a list of ItemMoreHome as its
        // data.
        Type type = new TypeToken<VoucherAnswer<ArrayList<ItemMoreHome>>>() {}.getType();
        // Always asks for page 0 with a limit of 20, so a caller gets no paging beyond the first
        // 20 features.
        add(new GsonRequest<VoucherAnswer<ArrayList<ItemMoreHome>>>(Request.Method.GET, url("/myid/home/api/search-feature") + query(key, 0, 20), null, type,
                answer -> {
                    if (answer.errorCode == 0) listener.onGetListApp(answer.data);
                    else listener.onFail(answer.errorCode, answer.message);
                }, error -> listener.onFail(-1, error.getMessage())));
    }

    /**
     * key is percent-encoded and null becomes empty; page and limit go in as given. For example,
     * key "a b", page 0 and limit 20 give "?q=a%20b&page=0&limit=20".
     */
    private static String query(String key, int page, int limit) {
        return "?q=" + Uri.encode(key == null ? "" : key) + "&page=" + page + "&limit=" + limit;
    }

    /** The voucher and feature answers: errorCode (0 done), message, data. */
    private static class VoucherAnswer<T> {
        /**
         * An answer without errorCode leaves this at 0, which the callers treat as success.
         */
        int errorCode;
        String message;
        /**
         * Typed by T through the TypeToken the caller builds; Gson leaves it null when the body
         * has no data.
         */
        T data;
    }

    /**
     * Posts {"msisdn": ..., "servicePackage": ...}; a null msisdn becomes an empty string, and
     * servicePackage is left out when null. The listener gets the BaseResponse whatever its
     * errorCode, so the caller has to check the outcome.
     */
    private void postService(String url, String msisdn, String servicePackage, Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener) {
        Map<String, String> body = new HashMap<>();
        body.put("msisdn", msisdn == null ? "" : msisdn);
        if (servicePackage != null) {
            body.put("servicePackage", servicePackage);
        }
        add(new GsonRequest<>(Request.Method.POST, url(url), new JSONObject(body).toString(), BaseResponse.class, listener, errorListener));
    }

    /**
     * The app's domain and the path of the given path or URL.
     */
    private String url(String pathOrUrl) {
        Uri uri = Uri.parse(pathOrUrl);
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        // The domain is looked up on each call, so later requests pick up whatever UrlConfigHelper
        // returns at that time.
        return UrlConfigHelper.getInstance(context).getDomainFile() + path;
    }

    /**
     * A fresh map per request, carrying the token as it is stored at the moment Volley asks for
     * headers.
     */
    private static Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", getToken());
        return headers;
    }

    /**
     * Static so the nested classes and lambdas can queue; it relies on the queue the constructor
     * created.
     */
    private static void add(Request<?> request) {
        requestQueue.add(request);
    }

    /**
     * Posted when a number's balance changed; the self-care home reloads the balances.
     */
    public static class BalanceChangeEvent {
    }

    /**
     * Volley request that sends an optional JSON body with the Bearer header and turns the answer
     * into T with Gson; every call here except getSelfCareFunc goes through it.
     */
    private static class GsonRequest<T> extends Request<T> {
        /**
         * Null for GET calls, which then send no body.
         */
        private final String body;
        /**
         * A Type rather than a Class, so generic envelopes such as
         * VoucherAnswer<ArrayList<Voucher>> can be parsed.
         */
        private final Type type;
        private final Response.Listener<T> listener;

        /**
         * The error listener is kept by Volley's base class and gets network, HTTP-status and
         * parse errors.
         */
        GsonRequest(int method, String url, String body, Type type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.body = body;
            this.type = type;
            this.listener = listener;
        }

        /**
         * Headers are built per attempt, so a retry carries the token that is stored at that
         * moment.
         */
        @Override
        public Map<String, String> getHeaders() {
            return headers();
        }

        /**
         * The JSON content type is declared even for GETs, which send no body.
         */
        @Override
        public String getBodyContentType() {
            return "application/json; charset=utf-8";
        }

        /**
         * Returning null makes Volley write no body.
         */
        @Override
        public byte[] getBody() {
            return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                // Decoded as UTF-8 whatever charset the response headers name.
                String json = new String(response.data, StandardCharsets.UTF_8);
                // Gson returns null for an empty body, and that null reaches the listener as a
                // success.
                T result = new Gson().fromJson(json, type);
                // Passing the parsed cache headers lets the disk cache serve repeated GETs when
                // the server allows it.
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            } catch (RuntimeException e) {
                // JsonSyntaxException and other runtime failures become a ParseError for the error
                // listener instead of escaping on the network thread.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            // Volley delivers on the main thread by default, so listeners can update views
            // directly.
            listener.onResponse(response);
        }
    }

    /**
     * The scratch-card claims sent from the account's number, newest first.
     */
    public void getListScratchCardHistory(Response.Listener<RestSCScratchCardHistory> listener, Response.ErrorListener errorListener) {
        // The isdn comes from the signed-in messaging account, not from an argument; a null one is
        // sent as an empty value.
        String isdn = ApplicationController.self().getReengAccountBusiness().getJidNumber();
        add(new GsonRequest<>(Request.Method.GET, url("/selfcare/scratch-card/history") + "?isdn=" + Uri.encode(isdn == null ? "" : isdn),
                null, RestSCScratchCardHistory.class, listener, errorListener));
    }

    /**
     * The account's numbers (and fixed lines), each with its charging account.
     */
    public void getSubList(Response.Listener<com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCSubContentModel> listener, Response.ErrorListener errorListener) {
        // An authenticated GET parsed into RestSCSubContentModel.
        add(new GsonRequest<>(Request.Method.GET, url("/myid/account/api/sub-list"), null,
                com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCSubContentModel.class, listener, errorListener));
    }

    /**
     * One number's balances now (main, data, promotion, voice), by its subId.
     */
    public void getAccountBalanceNew(String subId, Response.Listener<com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCAccountBalance> listener, Response.ErrorListener errorListener) {
        // subId is URL-encoded and a null one becomes empty.
        add(new GsonRequest<>(Request.Method.GET, url("/myid/account/api/balance-detail") + "?subId=" + Uri.encode(subId == null ? "" : subId), null,
                com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCAccountBalance.class, listener, errorListener));
    }

    /**
     * The subscription plans and whether the account bought each; the callback gets the list, or
     * the error's text.
     */
    public void loadSubscribePlan(com.jalrolix.mocha.common.api.base.ApiCallbackV2<java.util.ArrayList<com.jalrolix.mocha.model.PlanInfo>> callback) {
        // The explicit parameter type on the lambda fixes T as PlanInfo.Result.
        add(new GsonRequest<>(Request.Method.GET, url("/myid/account/api/subscribe-plan"), null,
                com.jalrolix.mocha.model.PlanInfo.Result.class, (com.jalrolix.mocha.model.PlanInfo.Result result) -> {
            try {
                // Success needs errorCode 0 and a non-null list; otherwise onError gets the
                // server's message. A JSONException thrown by onSuccess is turned into onError.
                if (result.errorCode == 0 && result.data != null) callback.onSuccess(result.message, result.data);
                else callback.onError(result.message);
            } catch (org.json.JSONException e) {
                callback.onError(e.getMessage());
            }
            // Runs after either branch, so each answered request ends with one onComplete.
            callback.onComplete();
        }, error -> {
            // Network and parse errors pass Volley's error text and then complete the same way.
            callback.onError(error.toString());
            callback.onComplete();
        }));
    }

    /**
     * Posted when one number's balance was loaded anew.
     */
    public static class BalanceAccountChangeEvent {
        /**
         * The subscription whose balance was reloaded, fixed when the event is built.
         */
        private final com.jalrolix.mocha.module.selfcare.model.SCSubListModel model;

        public BalanceAccountChangeEvent(com.jalrolix.mocha.module.selfcare.model.SCSubListModel model) {
            this.model = model;
        }
    }


    // Home tab ------------------------------------------------------------------------------

    /** All the home apps, by group. */
    public void getAllIconApp(Response.Listener<RestSCAllIconApp> listener, Response.ErrorListener errorListener) {
        // Home-tab reads (all, pinned and game apps) are plain authenticated GETs parsed into
        // their models.
        add(new GsonRequest<>(Request.Method.GET, url("/myid/home/api/all-icon-app"), null, RestSCAllIconApp.class, listener, errorListener));
    }

    /** The apps the user pinned. */
    public void getPinnedApp(Response.Listener<RestSCPinnedApp> listener, Response.ErrorListener errorListener) {
        add(new GsonRequest<>(Request.Method.GET, url("/myid/home/api/pinned-app"), null, RestSCPinnedApp.class, listener, errorListener));
    }

    public void getGameApp(Response.Listener<RestSCGameApp> listener, Response.ErrorListener errorListener) {
        add(new GsonRequest<>(Request.Method.GET, url("/myid/home/api/game-app"), null, RestSCGameApp.class, listener, errorListener));
    }

    /** Whether this version of the app is the latest. */
    public void checkLatestVersion(Response.Listener<RestSCLatestVersionAppModel> listener, Response.ErrorListener errorListener) {
        String version;
        try {
            // versionName of this installed package.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // If the package can't be found, the version is sent empty rather than failing the
            // call.
            version = "";
        }
        // appendQueryParameter encodes the version, and a null versionName becomes empty.
        String url = Uri.parse(url("/myid/home/api/latest-version")).buildUpon()
                .appendQueryParameter("version", version == null ? "" : version).build().toString();
        add(new GsonRequest<>(Request.Method.GET, url, null, RestSCLatestVersionAppModel.class, listener, errorListener));
    }

    /** The loyalty card of the number (its rank). */
    public void getCardInquiry(Response.Listener<SCCardInquiryModel> listener, Response.ErrorListener errorListener) {
        // An authenticated GET parsed into SCCardInquiryModel.
        add(new GsonRequest<>(Request.Method.GET, url("/myid/loyalty/api/card"), null, SCCardInquiryModel.class, listener, errorListener));
    }

    /** The packages the server suggests for the number. */
    public void getListJustForYou(Response.Listener<RestSCJustForYou> listener, Response.ErrorListener errorListener) {
        // An authenticated GET parsed into RestSCJustForYou; the guest variant is
        // getListJustForYouNoLogin.
        add(new GsonRequest<>(Request.Method.GET, url("/myid/package/api/just-for-you"), null, RestSCJustForYou.class, listener, errorListener));
    }

    public void getCampaign(Response.Listener<RestFSCampaign> listener, Response.ErrorListener errorListener) {
        // A flash-sale path on the same domain and with the same token as the self-care calls.
        add(new GsonRequest<>(Request.Method.GET, url("/flash-sale/api/campaign"), null, RestFSCampaign.class, listener, errorListener));
    }

    public void getListFlashDealsAvailable(Long campaignId, Response.Listener<ListDealsResponse> listener, Response.ErrorListener errorListener) {
        // campaignId is joined in by string concatenation, so a null Long is sent as the text
        // "null".
        add(new GsonRequest<>(Request.Method.GET, url("/flash-sale/api/deals") + "?campaignId=" + campaignId, null,
                ListDealsResponse.class, listener, errorListener));
    }

    /** The voucher store's categories ({data: {categories, idCateSpecial}}). */
    public void getListCategories(VoucherListener listener) {
        // The local VoucherCategories envelope matches the {data: {categories, idCateSpecial}}
        // shape.
        add(new GsonRequest<VoucherCategories>(Request.Method.GET, url("/myid/voucher/api/categories"), null, VoucherCategories.class,
                r -> {
                    // A null answer or a missing data object goes to onFail(-1, "no data");
                    // missing categories become an empty list, so the listener never gets null for
                    // them.
                    if (r == null || r.data == null) listener.onFail(-1, "no data");
                    else listener.onGetListCategoriesDone(r.data.categories == null ? new java.util.ArrayList<>() : r.data.categories, r.data.idCateSpecial);
                }, e -> listener.onFail(-1, e.getMessage())));
    }

    /** A page of the vouchers of a category, filtered by name, sort and price as given. */
    public void getListVoucher(int page, String categoryId, String name, String sort, String price, VoucherListener listener) {
        // Each filter is appended under its own key and encoded by Uri.Builder, in the order page,
        // categoryId, name, sort, price.
        String url = Uri.parse(url("/myid/voucher/api/list")).buildUpon()
                .appendQueryParameter("page", String.valueOf(page)).appendQueryParameter("categoryId", categoryId)
                .appendQueryParameter("name", name).appendQueryParameter("sort", sort).appendQueryParameter("price", price)
                .build().toString();
        // Here data is the voucher list itself, unlike the VoucherAnswer envelope used by
        // searchVoucher.
        add(new GsonRequest<VoucherList>(Request.Method.GET, url, null, VoucherList.class,
                r -> {
                    // A null answer or missing data goes to onFail(-1, "no data"); an empty list
                    // is passed on as is.
                    if (r == null || r.data == null) listener.onFail(-1, "no data");
                    else listener.onGetListVoucherDone(r.data);
                }, e -> listener.onFail(-1, e.getMessage())));
    }

    /** Logs a tap on the full-screen banner. */
    public void logClickFullBanner(String bannerId, Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener) {
        // The body is {"bannerId": id}, with a null id sent as an empty string.
        add(new GsonRequest<>(Request.Method.POST, url("/myid/home/api/log-click-banner"),
                new JSONObject(java.util.Collections.singletonMap("bannerId", bannerId == null ? "" : bannerId)).toString(),
                BaseResponse.class, listener, errorListener));
    }

    /** Logs that the user used a service (a monthly active user of it). */
    public void logMAU(String service, Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener) {
        // service goes into the body as given, with no null guard, unlike bannerId.
        add(new GsonRequest<>(Request.Method.POST, url("/myid/home/api/log-mau"),
                new JSONObject(java.util.Collections.singletonMap("service", service)).toString(), BaseResponse.class, listener, errorListener));
    }

    /**
     * Gson-only envelope for the categories call; the fields are package-private because only
     * reflection fills them.
     */
    private static class VoucherCategories {
        Data data;

        /**
         * Holds the category list and the id of the special category that getListCategories passes
         * on.
         */
        static class Data {
            java.util.ArrayList<com.jalrolix.mocha.module.selfcare.model.voucher.Category> categories;
            String idCateSpecial;
        }
    }

    /**
     * Envelope whose data is read straight as a list of Voucher.
     */
    private static class VoucherList {
        java.util.ArrayList<com.jalrolix.mocha.module.selfcare.model.voucher.Voucher> data;
    }


    /**
     * The packages shown to a guest.
     */
    public void getListJustForYouNoLogin(Response.Listener<RestSCJustForYou> listener, Response.ErrorListener errorListener) {
        // Guest variant: the same model under the public path, though GsonRequest still adds the
        // Authorization header with whatever token is stored.
        add(new GsonRequest<>(Request.Method.GET, url("/myid/public/package/just-for-you"), null, RestSCJustForYou.class, listener, errorListener));
    }

    public void getBanners(String type, Response.Listener<RestSCBanner> listener, Response.ErrorListener errorListener) {
        // The type is URL-encoded before it is appended.
        add(new GsonRequest<>(Request.Method.GET, url("/myid/home/api/banners") + "?type=" + Uri.encode(type), null, RestSCBanner.class, listener, errorListener));
    }

    public void getBannersNoLogin(String type, Response.Listener<RestSCBanner> listener, Response.ErrorListener errorListener) {
        // Guest variant of getBanners under the public path.
        add(new GsonRequest<>(Request.Method.GET, url("/myid/public/banners") + "?type=" + Uri.encode(type), null, RestSCBanner.class, listener, errorListener));
    }

    public void checkEKYCUser(Response.Listener<RestSCCheckEkyc> listener, Response.ErrorListener errorListener) {
        // An authenticated GET parsed into RestSCCheckEkyc.
        add(new GsonRequest<>(Request.Method.GET, url("/myid/account/api/ekyc/check"), null, RestSCCheckEkyc.class, listener, errorListener));
    }

    private static class RestVoucherList {
        int status;
        String message;
        java.util.ArrayList<Voucher> data;
    }




    private static class RestPlanList {
        String message;
        java.util.ArrayList<PlanInfo> data;
    }

    /**
     * A request of another API on the self-care domain and session (the wallet API), its answer
     * read as the given type.
     */
    public <T> void request(int method, String path, String body, Class<T> type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // path may be a full URL, of which only the path is kept. type is a Class, so a generic
        // answer cannot be requested through this method.
        add(new GsonRequest<>(method, url(path), body, type, listener, errorListener));
    }


    /** The subscription API; its requests carry it as their tag (see cancelRequest). */
    private static final String PATH_SUBSCRIPTION = "https://apis.selfcare.example/csm/v1.0/api/individual/subscription/";

    /**
     * The current number's usages of one service type between two days ("yyyy-MM-dd").
     */
    public void getUseHistory(String fromDate, String toDate, ServiceType type, Response.Listener<HistoryResponse> listener, Response.ErrorListener errorListener) {
        // Only the path of PATH_SUBSCRIPTION survives url(). msisdn comes from
        // SCUtils.getPhoneNumber(), and the dates go in as given. type is the enum's server value,
        // so DATA sends 3.
        String url = Uri.parse(url(PATH_SUBSCRIPTION + "use-history")).buildUpon()
                .appendQueryParameter("msisdn", SCUtils.getPhoneNumber() == null ? "" : SCUtils.getPhoneNumber())
                .appendQueryParameter("fromDate", fromDate)
                .appendQueryParameter("toDate", toDate)
                .appendQueryParameter("type", String.valueOf(type.getValue())).build().toString();
        GsonRequest<HistoryResponse> request = new GsonRequest<>(Request.Method.GET, url, null, HistoryResponse.class, listener, errorListener);
        // Tagging with the constant lets cancelRequest(PATH_SUBSCRIPTION) drop pending history
        // calls.
        request.setTag(PATH_SUBSCRIPTION);
        add(request);
    }

    /** Drops the pending requests with this tag: their answers are not delivered. */
    public void cancelRequest(String tag) {
        // Cancelled requests never reach their listeners. Only the shared queue is searched, so
        // store-search requests, which go to another queue, are not touched.
        requestQueue.cancelAll(tag);
    }

    // Packages: a group's packages, a package's detail, the balance reload after a purchase

    /**
     * The packages of one group (its code), as data.data.
     */
    public void getRecommentPackage(String groupCode, Response.Listener<RestSCRecommendPackageNew> listener, Response.ErrorListener errorListener) {
        // The group code is URL-encoded, and a null code becomes empty.
        add(new GsonRequest<>(Request.Method.GET, url("/myid/package/api/group") + "?code=" + Uri.encode(groupCode == null ? "" : groupCode),
                null, RestSCRecommendPackageNew.class, listener, errorListener));
    }

    public void getPackageDetail(String code, Response.Listener<RestSCPackageDetail> listener, Response.ErrorListener errorListener) {
        // Same encoding rule as getRecommentPackage, for one package's code.
        add(new GsonRequest<>(Request.Method.GET, url("/myid/package/api/detail") + "?code=" + Uri.encode(code == null ? "" : code),
                null, RestSCPackageDetail.class, listener, errorListener));
    }

    /**
     * The numbers' balances changed (a package was bought): the balances are loaded again and
     * BalanceChangeEvent is posted once they are in.
     */
    public void changeInfoBalance() {
        // The parsed balance is thrown away and only the event is posted; the error listener is
        // empty, so a failed reload posts nothing and reports nothing.
        getBalance(response -> org.greenrobot.eventbus.EventBus.getDefault().post(new BalanceChangeEvent()), error -> {
        });
    }

    // Stores: the states, a state's townships, the store search

    /** The store search's requests carry it as their tag (SCStoreFragment cancels them by it). */
    private static final String PATH_STORE_SEARCH = "https://api.example/csm/v1.0/api/store/search";

    public void getProvince(Response.Listener<RestSCProvince> listener, Response.ErrorListener errorListener) {
        // The store calls also go through url(), so they use the app's domain and the self-care
        // token.
        add(new GsonRequest<>(Request.Method.GET, url("/csm/v1.0/api/store/provinces"), null, RestSCProvince.class, listener, errorListener));
    }

    public void getDistrict(String province, Response.Listener<RestSCProvince> listener, Response.ErrorListener errorListener) {
        // The state name is URL-encoded, and a null one becomes empty.
        add(new GsonRequest<>(Request.Method.GET, url("/csm/v1.0/api/store/districts") + "?province=" + Uri.encode(province == null ? "" : province),
                null, RestSCProvince.class, listener, errorListener));
    }

    /**
     * The stores of a state (and township, when given), nearest first when a position (latitude,
     * longitude, may be empty) is given.
     */
    public void getStores(String province, String district, String latitude, String longitude, Response.Listener<RestSCStore> listener, Response.ErrorListener errorListener) {
        // The scheme and host of PATH_STORE_SEARCH are dropped by url(). Every part of the
        // position may be empty, and a null one is sent as an empty value.
        String url = Uri.parse(url(PATH_STORE_SEARCH)).buildUpon()
                .appendQueryParameter("province", province == null ? "" : province)
                .appendQueryParameter("district", district == null ? "" : district)
                .appendQueryParameter("latitude", latitude == null ? "" : latitude)
                .appendQueryParameter("longitude", longitude == null ? "" : longitude).build().toString();
        // Goes to another app-wide queue tagged with PATH_STORE_SEARCH, so cancelRequest here
        // cannot drop it; GsonRequest still supplies the headers and parsing.
        com.jalrolix.mocha.module.keeng.App.getInstance().addToRequestQueue(
                new GsonRequest<>(Request.Method.GET, url, null, RestSCStore.class, listener, errorListener), PATH_STORE_SEARCH);
    }

    // The account's numbers, wallets and fixed lines (the profile screen)

    public void getListPhoneNumber(Response.Listener<com.jalrolix.mocha.module.selfcare.fragment.model.PhoneNumberResponse> listener, Response.ErrorListener errorListener) {
        // Profile-screen reads: authenticated GETs parsed into the fragment's response models.
        add(new GsonRequest<>(Request.Method.GET, url("/myid/account/api/phone-numbers"), null,
                com.jalrolix.mocha.module.selfcare.fragment.model.PhoneNumberResponse.class, listener, errorListener));
    }

    public void getListWallet(Response.Listener<com.jalrolix.mocha.module.selfcare.fragment.model.WalletResponse> listener, Response.ErrorListener errorListener) {
        // An authenticated GET parsed into WalletResponse.
        add(new GsonRequest<>(Request.Method.GET, url("/myid/account/api/wallets"), null,
                com.jalrolix.mocha.module.selfcare.fragment.model.WalletResponse.class, listener, errorListener));
    }

    public void getFTTHAccount(Response.Listener<com.jalrolix.mocha.module.selfcare.fragment.model.FTTHResponse> listener, Response.ErrorListener errorListener) {
        // An authenticated GET parsed into FTTHResponse.
        add(new GsonRequest<>(Request.Method.GET, url("/myid/account/api/ftth-accounts"), null,
                com.jalrolix.mocha.module.selfcare.fragment.model.FTTHResponse.class, listener, errorListener));
    }

    /** Unlinks the wallet of walletNumber from the account of msisdn, confirmed with the dialog's entry; errorCode 200 when done. */
    public void doUnlinkWallet(Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener, String msisdn, String walletNumber, String confirm) {
        // Posts to the unlink action with the three values in the body; the listener gets the
        // BaseResponse whatever its errorCode.
        walletCall("unlink", listener, errorListener, msisdn, walletNumber, confirm);
    }

    /** Makes the wallet of walletNumber the account's default; errorCode 200 when done. */
    public void doSetDefaultWallet(Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener, String msisdn, String walletNumber, String confirm) {
        // Same body and rules as doUnlinkWallet, posted to the set-default action.
        walletCall("set-default", listener, errorListener, msisdn, walletNumber, confirm);
    }

    private void walletCall(String action, Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener, String msisdn, String walletNumber, String confirm) {
        // Gson's JsonObject writes a null argument as JSON null, while the other bodies here turn
        // nulls into empty strings.
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("msisdn", msisdn);
        body.addProperty("walletNumber", walletNumber);
        body.addProperty("confirm", confirm);
        // The action is appended to the path, so "set-default" posts to
        // /myid/account/api/wallet/set-default on the app's domain.
        add(new GsonRequest<>(Request.Method.POST, url("/myid/account/api/wallet/" + action), body.toString(), BaseResponse.class, listener, errorListener));
    }
}
