/*
 * Shows one web page in a WebView and layers feed actions, sponsor rewards and payment replies on
 * top of it. onCreate reads its settings from saved state or intent extras, finds a matching feed
 * item, builds the views and WebView, and then either loads the URL (after an optional data-fee
 * prompt) or renders a handed-in HTML payment page. The web clients keep currentUrl in step with
 * navigation and refresh the like title when each page finishes. Like, comment and share calls go
 * through rest.logAppV6 and attach to mFeed only while currentUrl still equals parentUrl. Payment
 * pages answer through a custom-scheme link that sets the activity result and closes the screen.
 */
package com.jalrolix.mocha.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.jalrolix.mocha.adapter.TagOnMediaAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.FeedBusiness;
import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.model.ItemContextMenu;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.UserInfo;
import com.jalrolix.mocha.database.model.onmedia.FeedContent;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;
import com.jalrolix.mocha.database.model.onmedia.RestAllFeedAction;
import com.jalrolix.mocha.helper.AccumulatePointHelper;
import com.jalrolix.mocha.helper.DeepLinkHelper;
import com.jalrolix.mocha.helper.DeviceHelper;
import com.jalrolix.mocha.helper.EventOnMediaHelper;
import com.jalrolix.mocha.helper.InputMethodUtils;
import com.jalrolix.mocha.helper.NavigateActivityHelper;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.helper.OnMediaHelper;
import com.jalrolix.mocha.helper.TextHelper;
import com.jalrolix.mocha.helper.TimeHelper;
import com.jalrolix.mocha.helper.httprequest.HttpHelper;
import com.jalrolix.mocha.helper.images.ImageLoaderManager;
import com.jalrolix.mocha.listeners.ClickListener;
import com.jalrolix.mocha.listeners.OnMediaInterfaceListener;
import com.jalrolix.mocha.module.selfcare.network.SCAccountCallback;
import com.jalrolix.mocha.module.selfcare.network.SelfCareAccountApi;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.restful.WSOnMedia;
import com.jalrolix.mocha.ui.ProgressLoading;
import com.jalrolix.mocha.ui.SwipyRefresh.SwipyRefreshLayout;
import com.jalrolix.mocha.ui.SwipyRefresh.SwipyRefreshLayoutDirection;
import com.jalrolix.mocha.ui.dialog.BottomSheetListener;
import com.jalrolix.mocha.ui.dialog.BottomSheetMenu;
import com.jalrolix.mocha.ui.dialog.DialogConfirm;
import com.jalrolix.mocha.ui.dialog.NegativeListener;
import com.jalrolix.mocha.ui.dialog.PositiveListener;
import com.jalrolix.mocha.ui.tokenautocomplete.FilteredArrayAdapter;
import com.jalrolix.mocha.ui.tokenautocomplete.TagsCompletionView;
import com.jalrolix.mocha.util.Log;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseSlidingFragmentActivity implements ClickListener.IconListener {
    /**
     * Used both as an intent extra and as a saved-state key; when the extra is true, getData
     * builds the page URL from the account's email and full name instead of reading "data".
     */
    public static final String IS_OPEN_COMIC_KEY = "is open comic";
    /**
     * Codes compared with the "webview_orientation" extra in getData; "1" forces portrait, "2"
     * forces landscape, and "0" or any other value leaves the requested orientation unchanged.
     */
    public static final String ORIENTATION_AUTO = "0";
    public static final String ORIENTATION_PORTRAIT = "1";
    public static final String ORIENTATION_LANDSCAPE = "2";
    private static final String TAG = "WebViewActivity";
    private static final String URL_PUTET_COMIC_FULL_KEY = "url_putet_comic_full";
    /**
     * Base address for the comic page; buildUrlComic appends the encoded name, phone, email and id
     * as query parameters.
     */
    private static final String URL_PUTET_COMIC = "http://putetcomics.com/web/content_types";
    /**
     * The fee dialog is only considered while the stored show count is at most this value; each
     * showing adds one, so counts 0 through 3 still qualify and the dialog can appear at most four
     * times.
     */
    private static final int COUNT_SHOW_DIALOG = 3;
    /**
     * Request code that links the chooser started in onShowFileChooser to the branch in
     * onActivityResult that answers mUploadMessage.
     */
    private static final int FILECHOOSER_RESULTCODE = 123;
    private Resources mRes;
    private ProgressBar mLoadingBar;
    private WebView mWebView;
    private RelativeLayout mContentView;
    private TextView mTitle;
    private FrameLayout customViewContainer;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private MyWebChromeClient mWebChromeClient = null;
    private ReengAccount mAccount;
    private FeedBusiness mFeedBusiness;
    private TagsCompletionView mEditText;
    /**
     * URL-level like count used when the page is not tied to mFeed; getTitleLike sets it from the
     * server and setLikeFeed(boolean) moves it by one.
     */
    private long totalLike;
    /**
     * Users named in the like title; the like handlers keep at most two entries, with the current
     * user inserted first after a like.
     */
    private ArrayList<UserInfo> userLikesInComment = new ArrayList<>();
    /**
     * Whether the current user likes currentUrl, as last reported by getTitleLike or set
     * optimistically by setLikeFeed(boolean).
     */
    private boolean isLikeUrl = false;
    /**
     * Normalized URL of the last like-title request; getTitleLike skips a repeat request for the
     * same link, and it is reset to empty when a second blacklist warning is suppressed so the
     * next page finish asks again.
     */
    private String preUrlGetTitleLike = "";
    /**
     * Ad target and image URLs taken from the like-title response; drawAds uses them only once the
     * image URL is non-empty.
     */
    private String mAdsUrl = "";
    private String mAdsImageUrl = "";
    /**
     * Feed item matched in onCreate, or null; likes and comments are attached to it only while
     * currentUrl equals parentUrl.
     */
    private FeedModelOnMedia mFeed;
    private View mTopAdsView;
    private View mBottomAdsView;
    private ImageView mBtnCloseTop;
    private ImageView mBtnCloseBottom;
    private ImageView mAdsImgBottom;
    /**
     * Read from config in onCreate; when false the chat footer is hidden, only the copy-link menu
     * item is built and getTitleLike returns early.
     */
    private boolean webViewOnMedia = true;
    private LinearLayout layoutChat;
    private ImageButton mSend;
    private ImageView imgBtnLike;
    /**
     * File chooser callback held between onShowFileChooser and onActivityResult; it is answered
     * once and then cleared.
     */
    private ValueCallback<Uri[]> mUploadMessage;
    private ArrayList<ItemContextMenu> mOverFlowItems;
    private EventOnMediaHelper eventOnMediaHelper;
    private int gaCategoryId;
    private int gaActionId;
    private int feedType;
    /**
     * parentUrl is the URL the screen was opened for, while currentUrl follows navigation through
     * onProgressChanged; comparing the two decides whether an action belongs to mFeed.
     */
    private String parentUrl;
    private String currentUrl;
    /**
     * Shared by the blacklist warning and the SSL warning so that only one of these blocking
     * dialogs is open at a time.
     */
    private boolean isShowingDialog = false;
    private ApplicationController mApplication;
    private SharedPreferences mPref;
    private WSOnMedia rest;
    private boolean isWebViewFullscreen = false;
    /**
     * When true, leaving the last history entry first asks for confirmation through
     * showDialogConfirmBack.
     */
    private boolean showConfirmBack;
    private boolean isAds = false;
    private boolean isSurvey;
    private boolean isWebViewPayment = false;
    /**
     * Ad mode from the intent; onCreate calls loadAds only for the values 1 and 2.
     */
    private int adsBanner;
    private boolean isWebViewSponsor;
    private String sponsorId;
    /**
     * Seconds left before the sponsor reward can be claimed; it defaults to 1 when absent and is
     * counted down on the timer thread.
     */
    private int sponsorTimeout;
    private int sponsorAmount;
    /**
     * Set after the sponsor claim succeeds so drawStateSponsor keeps the claim button disabled.
     */
    private boolean requestSponsorComplete = false;
    //contro layout sponsor
    private Button mBtnSponsor;
    private TextView mTvwSponsorTimeOut;
    private LinearLayout mLayoutSponsor;
    private Timer mTimeoutTimer;
    private TimerTask mTimeoutTimerTask;
    private boolean isOpenWebComic;
    private SwipyRefreshLayout mSwipyRefreshLayout;
    private FrameLayout layoutAdsTop;
    private FrameLayout layoutAdsBottom;
    private View viewLineAdsTop;
    private View viewLineAdsBottom;
    /**
     * Payment action type; -1 means a normal page, any larger value loads bodyString, ignores back
     * presses and reports the outcome through setResult, and the value 2 also returns a
     * transaction id.
     */
    private int actionMytelPayType = -1;
    private View viewPayment, viewFakeTitle;
    protected TagOnMediaAdapter adapterUserTag;
    /**
     * When true, loadUrl sends account token, language, user name, phone number and avatar as
     * request headers.
     */
    private boolean webGameMyID;
    /**
     * HTML body of the payment page, read from the "data" extra only on the payment path.
     */
    private String bodyString;

    @Override

    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("data", parentUrl);
        outState.putInt("feed_type", feedType);
        outState.putBoolean("webview_fullscreen", isWebViewFullscreen);
        outState.putBoolean("webview_fullscreen_ads", isAds);
        outState.putInt("webview_fullscreen_ads_banner", adsBanner);
        outState.putBoolean("webview_survey", isSurvey);
        outState.putBoolean("webview_sponsor", isWebViewSponsor);
        outState.putBoolean(IS_OPEN_COMIC_KEY, isOpenWebComic);
        outState.putString("sponsor_id", sponsorId);
        outState.putInt("sponsor_time_out", sponsorTimeout);
        outState.putInt("sponsor_amount", sponsorAmount);
        outState.putInt("action_type_key", actionMytelPayType);
        outState.putBoolean("webview_payment", isWebViewPayment);
        outState.putBoolean("webview_confirm_back", showConfirmBack);
        outState.putBoolean("webgame_myid", webGameMyID);
        outState.putString("body_string", bodyString);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPref = getSharedPreferences("com.jalrolix.reeng.app", MODE_PRIVATE);
        eventOnMediaHelper = new EventOnMediaHelper(this);
        mApplication = (ApplicationController) getApplication();
        mRes = getResources();
        mFeedBusiness = mApplication.getFeedBusiness();
        mAccount = mApplication.getReengAccountBusiness().getCurrentAccount();
        rest = new WSOnMedia(mApplication);
        // getData runs before the layout is set because the flags it fills (fullscreen, payment,
        // sponsor, feed type) decide how the views below are configured.
        getData(savedInstanceState);
        setContentView(R.layout.fragment_webview);
        changeStatusBar(true);
        gaCategoryId = R.string.ga_category_onmedia;
        gaActionId = R.string.ga_onmedia_action_web;
        webViewOnMedia = mApplication.getConfigBusiness().isEnableOnMedia();
        changeStatusBar(true);
        // Falls back to a default portal address when no URL came in, so the feed lookup below
        // always has a value to match.
        if (TextUtils.isEmpty(parentUrl)) {
            parentUrl = "http://portal.example";
        }
        // feedType selects the lookup: 2 takes the feed being processed on a profile, 1 searches
        // profile feeds by URL, and any other value searches the main feed by URL.
        if (feedType == 2) {
            mFeed = mFeedBusiness.getFeedProfileProcess();
        } else if (feedType == 1) {
            mFeed = mFeedBusiness.getFeedProfileFromUrl(parentUrl);
        } else {
            mFeed = mFeedBusiness.getFeedModelFromUrl(parentUrl);
        }

        // A feed of item type "total" is a wrapper whose open link is the real page, so parentUrl
        // is swapped for it before currentUrl is copied.
        if (mFeed != null && mFeed.getFeedContent().getItemType().equals("total")) {
            parentUrl = mFeed.getFeedContent().getOpenLink();
        }
        currentUrl = parentUrl;
        // finish() only schedules the close, so the remaining setup in onCreate still runs for
        // this pass.
        if (TextUtils.isEmpty(currentUrl)) {
            showToast(R.string.e601_error_but_undefined);
            finish();
        }
        initViewComponent();
        initWebView();
        setActionBar();
        setViewListener();
        // Normal pages may pass through the data-fee prompt; a payment page is rendered straight
        // from the handed-in HTML with no base URL.
        if (actionMytelPayType == -1) {
            // When the prompt is not needed the page loads at once; otherwise showDialogFeeData
            // disables sending and its positive button performs the same four steps.
            if (checkNotShowDialogFeeData(parentUrl)) {
                loadUrl();
                logOpenWebview();
                getTitleLike(parentUrl);
                mSend.setClickable(true);
            } else {
                showDialogFeeData();
            }
        } else {
            // A payment: the page is the body handed in, and it answers through a mytel:// link.
            mWebView.loadDataWithBaseURL(null, bodyString, "text/html", "UTF-8", null);
        }
        initDataView();
        // The like icon starts from the feed's own flag; getTitleLike may later replace it with
        // the server's URL-level state.
        if (mFeed != null) {
            if (mFeed.getIsLike() == 1) {
                imgBtnLike.setImageResource(R.drawable.ic_onmedia_like_press);
            } else {
                imgBtnLike.setImageResource(R.drawable.ic_onmedia_like);
            }
        }
        trackingEvent(gaCategoryId, gaActionId, R.string.ga_onmedia_label_click_news);
        // Tablets get IME_FLAG_NO_FULLSCREEN so the keyboard does not take over the screen while
        // commenting; phones use IME_ACTION_NONE.
        if (DeviceHelper.isTablet(this)) {
            mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        } else {
            mEditText.setImeOptions(EditorInfo.IME_ACTION_NONE);
        }

        if (webViewOnMedia) {
            layoutChat.setVisibility(View.VISIBLE);
        } else {
            layoutChat.setVisibility(View.GONE);
        }

        // Sponsor mode replaces the chat footer with the countdown bar and starts the one-second
        // timer.
        if (isWebViewSponsor) {
            layoutChat.setVisibility(View.GONE);
            mLayoutSponsor.setVisibility(View.VISIBLE);
            startTimerTimeout();
        } else {
            mLayoutSponsor.setVisibility(View.GONE);
        }

        // Fullscreen mode hides the title, chat and sponsor bars and disables pull-to-refresh;
        // payment pages keep the payment bar instead of window fullscreen flags, and the loading
        // dialog shown here is hidden in onPageFinished.
        if (isWebViewFullscreen) {
            viewFakeTitle.setVisibility(View.GONE);
            if (isWebViewPayment) {
                viewPayment.setVisibility(View.VISIBLE);
            } else {
                makeWebviewFullScreen();
            }
            mSwipyRefreshLayout.setCanTouch(false);
            layoutChat.setVisibility(View.GONE);
            mLayoutSponsor.setVisibility(View.GONE);
            showLoadingDialog("", mRes.getString(R.string.loading), true);
        } else {
            mSwipyRefreshLayout.setCanTouch(true);
            viewFakeTitle.setVisibility(View.VISIBLE);
        }

        if (adsBanner == 1 || adsBanner == 2) {
            loadAds();
        }
    }

    /**
     * Saved state takes precedence over the intent; the orientation request is applied only on the
     * intent path.
     */
    private void getData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            isOpenWebComic = savedInstanceState.getBoolean(IS_OPEN_COMIC_KEY, false);
            parentUrl = savedInstanceState.getString("data");
            feedType = savedInstanceState.getInt("feed_type", 0);
            isWebViewFullscreen = savedInstanceState.getBoolean("webview_fullscreen", false);
            isAds = savedInstanceState.getBoolean("webview_fullscreen_ads", false);
            adsBanner = savedInstanceState.getInt("webview_fullscreen_ads_banner", 0);
            isSurvey = savedInstanceState.getBoolean("webview_survey", false);
            isWebViewPayment = savedInstanceState.getBoolean("webview_payment", false);
            isWebViewSponsor = savedInstanceState.getBoolean("webview_sponsor", false);
            sponsorId = savedInstanceState.getString("sponsor_id");
            sponsorTimeout = savedInstanceState.getInt("sponsor_time_out", 1);
            sponsorAmount = savedInstanceState.getInt("sponsor_amount", 0);
            showConfirmBack = savedInstanceState.getBoolean("webview_confirm_back", false);
            webGameMyID = savedInstanceState.getBoolean("webgame_myid", false);
            String orientation = savedInstanceState.getString("webview_orientation", ORIENTATION_AUTO);
            actionMytelPayType = savedInstanceState.getInt("action_type_key", -1);
            bodyString = savedInstanceState.getString("body_string");
        } else if (getIntent() != null) {
            String orientation = ORIENTATION_AUTO;
            // The payment path reads only the action type and the HTML body, so every other
            // setting keeps its field default.
            if (getIntent().hasExtra("action_type_key")) {
                actionMytelPayType = getIntent().getIntExtra("action_type_key", -1);
                bodyString = getIntent().getStringExtra("data");
            } else {
                // The comic path shows a loading dialog and starts handleComic, which fills
                // parentUrl itself, so "data" is not read.
                if (getIntent().getBooleanExtra(WebViewActivity.IS_OPEN_COMIC_KEY, false)) {
                    isOpenWebComic = true;
                    showLoadingDialog(getString(R.string.loading), "");
                    handleComic();
                } else {
                    parentUrl = getIntent().getStringExtra("data");
                }
                feedType = getIntent().getIntExtra("feed_type", 0);
                isWebViewFullscreen = getIntent().getBooleanExtra("webview_fullscreen", false);
                isAds = getIntent().getBooleanExtra("webview_fullscreen_ads", false);
                adsBanner = getIntent().getIntExtra("webview_fullscreen_ads_banner", 0);
                isSurvey = getIntent().getBooleanExtra("webview_survey", false);
                isWebViewPayment = getIntent().getBooleanExtra("webview_payment", false);
                isWebViewSponsor = getIntent().getBooleanExtra("webview_sponsor", false);
                sponsorId = getIntent().getStringExtra("sponsor_id");
                sponsorTimeout = getIntent().getIntExtra("sponsor_time_out", 1);
                sponsorAmount = getIntent().getIntExtra("sponsor_amount", 0);
                showConfirmBack = getIntent().getBooleanExtra("webview_confirm_back", false);
                webGameMyID = getIntent().getBooleanExtra("webgame_myid", false);
                String orientationConfig = getIntent().getStringExtra("webview_orientation");
                if (!TextUtils.isEmpty(orientationConfig)) {
                    orientation = orientationConfig;
                }
            }
            // Only the two explicit codes change orientation; the automatic code leaves the
            // activity's default in place.
            if (ORIENTATION_PORTRAIT.equals(orientation)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (ORIENTATION_LANDSCAPE.equals(orientation)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Builds the comic URL from cached account details when both are present; otherwise asks the
     * account API and builds it from the response.
     */
    private void handleComic() {
        String email = mPref.getString("SC_EMAIL", "");
        String fullName = mPref.getString("SC_FULL_NAME", "");
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(fullName)) {
            parentUrl = buildUrlComic(email, fullName);
            currentUrl = parentUrl;
            loadUrl();
        } else {
            // The response is read from "result": the full name, then every contact medium whose
            // type is "Email"; each match builds the URL and posts loadUrl to the UI thread, so
            // with several email entries the last one wins.
            SelfCareAccountApi.getInstant(mApplication).getInfoAccount(new SCAccountCallback.SCAccountApiListener() {
                @Override
                public void onSuccess(String responseBody) throws JSONException {
                    // Closes the loading dialog opened in getData whether or not an email is
                    // found.
                    hideLoadingDialog();
                    JSONObject response = new JSONObject(responseBody);
                    JSONObject result = response.optJSONObject("result");
                    String fullName = result.optString("fullName");
                    JSONArray contactMediums = result.optJSONArray("contactMediums");
                    if (contactMediums != null) {
                        for (int i = 0; i < contactMediums.length(); i++) {
                            JSONObject contactMedium = contactMediums.getJSONObject(i);
                            if (contactMedium != null) {
                                if (contactMedium.optString("type").equals("Email")) {
                                    JSONObject medium = contactMedium.optJSONObject("medium");
                                    String email = medium.optString("emailAddress");
                                    if (email != null) {
                                        parentUrl = buildUrlComic(email, fullName);
                                        currentUrl = parentUrl;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadUrl();
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    hideLoadingDialog();
                }
            });
        }
    }

    /**
     * Each value is percent-encoded with Uri.encode, so a name "An Le" becomes "An%20Le"; my_id is
     * empty when there is no current account.
     */
    private String buildUrlComic(String email, String fullName) {
        StringBuilder comic = new StringBuilder();
        comic.append(URL_PUTET_COMIC);
        comic.append("?name=").append(Uri.encode(fullName));
        comic.append("&phone=").append(Uri.encode(SCUtils.getPhoneNumber()));
        comic.append("&email=").append(Uri.encode(email));
        comic.append("&my_id=").append(Uri.encode(String.valueOf(SCUtils.getCurrentAccount() == null ? "" : SCUtils.getCurrentAccount().getId())));
        return comic.toString();
    }

    /**
     * The negative button backs out of the screen and the positive one loads and logs the page;
     * the show time and count are stored as soon as the dialog appears, not when it is answered.
     */
    private void showDialogFeeData() {
        new DialogConfirm(this, true)
                .setLabel(mRes.getString(R.string.note_title))
                .setMessage(mRes.getString(R.string.notification_fee_data))
                .setNegativeLabel(mRes.getString(R.string.skip))
                .setPositiveLabel(mRes.getString(R.string.cont))
                .setNegativeListener(new NegativeListener() {
                    @Override
                    public void onNegative(Object result) {
                        onBackPressed();
                    }
                })
                .setPositiveListener(new PositiveListener<Object>() {
                    @Override
                    public void onPositive(Object result) {
                        loadUrl();
                        logOpenWebview();
                        getTitleLike(currentUrl);
                        mSend.setClickable(true);
                    }
                })
                .show();
        // Sending stays blocked until the user accepts, because no page is loaded yet.
        mSend.setClickable(false);
        mPref.edit().putLong("PREF_LAST_TIME_SHOW_DIALOG_WEB",
                System.currentTimeMillis()).apply();
        int countDialog = mPref.getInt("PREF_COUNT_SHOW_DIALOG_WEB", 0);
        mPref.edit().putInt("PREF_COUNT_SHOW_DIALOG_WEB", countDialog + 1).apply();
    }

    /**
     * Returns true when the prompt can be skipped: free-data domains always skip it, and outside
     * the isVip() case on connection type 0 with a count of at most three, every user skips it;
     * inside that case the result comes from TimeHelper.checkTimeInDay on the last show time.
     */
    private boolean checkNotShowDialogFeeData(String url) {
        boolean isFreeDomain = isFreeDataDomain(url);
        if (isFreeDomain) return true;
        //check enough a special day
        int countDialog = mPref.getInt("PREF_COUNT_SHOW_DIALOG_WEB", 0);
        if (mApplication.getReengAccountBusiness().isVip() &&
                NetworkHelper.checkTypeConnection(this) == 0
                && countDialog <= COUNT_SHOW_DIALOG) {
            long time = mPref.getLong("PREF_LAST_TIME_SHOW_DIALOG_WEB", 0);
            return TimeHelper.checkTimeInDay(time);
        } else {
            return true;
        }
    }

    /**
     * Matches the URL's domain exactly against the semicolon-separated "domain.free.data" config
     * value; any exception, such as a null config string on split, is logged and yields false.
     */
    private boolean isFreeDataDomain(String url) {
        try {
            String baseDomain = HttpHelper.getDomainName(url);
            Log.d(TAG, "isFreeDataDomain: " + baseDomain);
            String baseString = mApplication.getConfigBusiness().getContentConfigByKey("domain.free.data");
            String[] domainArray = baseString.split(";");
            for (String domain : domainArray) {
                if (baseDomain.equals(domain)) return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }
        return false;
    }

    /**
     * Fetches the like count, liker names and ad URLs for the page and redraws the title; it
     * returns early in fullscreen, payment or non-OnMedia mode and when the normalized link equals
     * the previous request.
     */
    private void getTitleLike(String url) {
        // khong load like duoi cung webview de cho gon
        if (!webViewOnMedia || isWebViewFullscreen || isWebViewPayment) {
            return;
        }

        String link = TextHelper.replaceUrl(url);
        if (!TextUtils.isEmpty(preUrlGetTitleLike)) {
            if (link.equals(preUrlGetTitleLike)) {
                return;
            }
        }
        preUrlGetTitleLike = link;
        rest.getLikeTitle(link, new OnMediaInterfaceListener.GetListFeedActionListener() {
            @Override
            public void onGetListFeedAction(RestAllFeedAction response) {
                // Only a 200 response is used; other codes and network errors leave the title
                // unchanged.
                if (response.getCode() == 200) {
                    // blacklisted url: warn and close
                    int isBlackList = response.getIsBlackList();
                    if (isBlackList == 1) {
                        // A second blacklist hit while a dialog is already open is dropped, and
                        // the cached link is cleared so a later page finish requests it again.
                        if (isShowingDialog) {
                            preUrlGetTitleLike = "";
                            return;
                        }
                        new AlertDialog.Builder(new ContextThemeWrapper(WebViewActivity.this, R.style.DialogWebView))
                                .setTitle(mRes.getString(R.string.warning))
                                .setCancelable(false)
                                .setMessage(R.string.content_fishing_wap)
                                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        isShowingDialog = false;
                                        finish();
                                    }
                                })
                                .show();
                        isShowingDialog = true;
                        return;
                    }

                    // Any nonzero isLike counts as liked; the icon is reset to match the server
                    // instead of any optimistic change.
                    isLikeUrl = response.getIsLike() != 0;
                    userLikesInComment = response.getUserLikes();
                    //reset lai icon like
                    if (isLikeUrl)
                        imgBtnLike.setImageResource(R.drawable.ic_onmedia_like_press);
                    else
                        imgBtnLike.setImageResource(R.drawable.ic_onmedia_like);

                    if (response.getAdsImageUrl() != null) {
                        Log.d(TAG, response.getAdsImageUrl());
                        mAdsImageUrl = response.getAdsImageUrl();
                    }
                    if (response.getAdsUrl() != null) {
                        Log.d(TAG, response.getAdsUrl());
                        mAdsUrl = response.getAdsUrl();
                    }
                    totalLike = response.getTotalLike();

                    // The title is built as HTML from the total count and up to two named likers,
                    // then rendered with TextHelper.fromHtml.
                    String title = OnMediaHelper.getTitleLikeInHtml(response.getTotalLike(), userLikesInComment, mApplication, null);
                    mTitle.setText(TextHelper.fromHtml(title));
                    drawAds();

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "getTitleLike onErrorResponse: " + error.toString());
            }
        });
    }

    /**
     * Loads the ad image into the bottom ad view only when the like-title response supplied an
     * image URL.
     */
    private void drawAds() {
        if (!TextUtils.isEmpty(mAdsImageUrl)) {
            ImageLoaderManager.getInstance(mApplication.getApplicationContext()).loadAdsImage(mBottomAdsView, mAdsImgBottom, mWebView, mAdsImageUrl, mAdsUrl);
        }
    }

    /**
     * Builds the overflow menu; the ids 192, 193, 217, 215 and 240 are added only when OnMedia is
     * enabled, while copy link (102) is always present, and setActionBar's switch dispatches on
     * the same ids.
     */
    private void initDataView() {
        mOverFlowItems = new ArrayList<>();
        if (webViewOnMedia) {
            ItemContextMenu send_msg = new ItemContextMenu(mApplication, mRes.getString(R.string.profile_chat), R.drawable.ic_bottom_send_msg, mFeed, 192);
            ItemContextMenu write_status = new ItemContextMenu(mApplication, mRes.getString(R.string.onmedia_write_status), R.drawable.ic_bottom_write_status, mFeed, 193);
            ItemContextMenu list_like = new ItemContextMenu(mApplication, mRes.getString(R.string.onmedia_title_user_likes), R.drawable.ic_bottom_list_like, mFeed, 217);
            ItemContextMenu list_share = new ItemContextMenu(mApplication, mRes.getString(R.string.onmedia_title_user_share), R.drawable.ic_bottom_list_share, mFeed, 215);
            ItemContextMenu open_in_browser = new ItemContextMenu(mApplication, mRes.getString(R.string.onmedia_open_url_by_browser), R.drawable.ic_bottom_open_in_browser, mFeed, 240);
            mOverFlowItems.add(send_msg);
            mOverFlowItems.add(write_status);
            mOverFlowItems.add(list_like);
            mOverFlowItems.add(list_share);
            mOverFlowItems.add(open_in_browser);
        }

        ItemContextMenu copy = new ItemContextMenu(mApplication, mRes.getString(R.string.web_pop_copylink), R.drawable.ic_bottom_copy_link, mFeed, 102);
        mOverFlowItems.add(copy);
    }

    /**
     * Wires the ad close buttons, pull-to-refresh, comment box, send and like buttons, and the
     * sponsor claim button.
     */
    private void setViewListener() {
        mBtnCloseBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomAdsView.setVisibility(View.GONE);
            }
        });
        mBtnCloseTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTopAdsView.setVisibility(View.GONE);

            }
        });

        // Pull-to-refresh reloads currentUrl; the spinner is stopped in onPageFinished.
        mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                loadUrl();
            }
        });

        // Typing swaps the like button for the send button; clearing the text swaps them back.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i(TAG, "link: " + s.toString());
                String strInput = s.toString();
                if (!strInput.isEmpty()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSend.setVisibility(View.VISIBLE);
                            imgBtnLike.setVisibility(View.GONE);
                            mSend.setClickable(true);
                        }
                    });

                } else if (strInput.isEmpty()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSend.setVisibility(View.GONE);
                            imgBtnLike.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Anonymous sessions are sent to the login dialog instead of posting a comment.
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    showDialogLogin();
                } else {
                    sendComment();
                }
            }
        });

        imgBtnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackingEvent(gaCategoryId, gaActionId, R.string.ga_onmedia_label_click_like);
                if (mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    showDialogLogin();
                } else {
                    //action trong feed
                    if (mFeed != null && currentUrl.equals(parentUrl) && !mFeed.getFeedContent().getItemType
                            ().equals("total")) {
                        onClickLikeFeed(mFeed);
                    } else {
                        onClickLike(isLikeUrl);
                    }
                }
            }
        });

        mBtnSponsor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSponsorComplete();
            }
        });
    }

    /**
     * Toggles the feed's like optimistically, then logs the action; a non-200 code, a missing
     * code, a parse error or a network error calls setLikeFeed with the old value to roll the
     * change back and shows an error toast.
     */
    public void onClickLikeFeed(final FeedModelOnMedia feed) {
        if (!NetworkHelper.isConnectInternet(this)) {   // khong co mang
            showToast(R.string.no_connectivity_check_again);
            return;
        }
        final boolean is_liked = feed.getIsLike() == 1;
        FeedModelOnMedia.ActionLogApp actionType;
        if (is_liked) { //da like roi
            actionType = FeedModelOnMedia.ActionLogApp.UNLIKE;
        } else {
            actionType = FeedModelOnMedia.ActionLogApp.LIKE;
        }
        //action
        setLikeFeed(feed, !is_liked);
        rest.logAppV6(feed.getFeedContent().getUrl(), "", feed.getFeedContent(), actionType, "", feed.getBase64RowId(), "",
                null, new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, "actionLike: onresponse: " + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.has("code")) {
                                int code = object.getInt("code");
                                if (code == 200) {
                                    // like thanh cong -
                                    if (!is_liked) { // neu la like
                                        // After a like the current user is placed first and the
                                        // list is cut to two: [A, B] becomes [me, A, B] and then
                                        // [me, A].
                                        userLikesInComment.add(0, new UserInfo(mAccount.getJidNumber(), mAccount.getName()));
                                        if (userLikesInComment.size() > 2) {
                                            ArrayList<UserInfo> temp = new ArrayList<>();
                                            temp.add(0, userLikesInComment.get(0));
                                            temp.add(1, userLikesInComment.get(1));
                                            userLikesInComment = temp;
                                        }

                                    } else {// neu la unlike
                                        // After an unlike, a single entry is cleared, and with two
                                        // entries the one whose msisdn matches the account's jid
                                        // number is removed; other sizes are only logged.
                                        if (userLikesInComment.size() == 0) {
                                            Log.i(TAG, "Loi roi, size phai khac 0");
                                        } else if (userLikesInComment.size() == 1) {
                                            userLikesInComment.clear();
                                        } else if (userLikesInComment.size() == 2) {
                                            // find the current user's index to remove
                                            int indexDelete = -1;
                                            for (int index = 0; index < userLikesInComment.size(); index++) {
                                                if (userLikesInComment.get(index).getMsisdn().equals(mAccount.getJidNumber())) {
                                                    indexDelete = index;
                                                    break;
                                                }
                                            }
                                            if (indexDelete != -1)
                                                userLikesInComment.remove(indexDelete);
                                        } else {
                                            Log.i(TAG, "Loi roi, size phai < 3");
                                        }
                                    }
                                    // The redrawn title uses the feed's own like count, which
                                    // setLikeFeed has already adjusted.
                                    String title = OnMediaHelper.getTitleLikeInHtml(feed.getFeedContent().getCountLike(),
                                            userLikesInComment,
                                            mApplication, null);

                                    mTitle.setText(TextHelper.fromHtml(title));
                                } else {
                                    setLikeFeed(feed, is_liked);
                                    showToast(R.string.e601_error_but_undefined);
                                }
                            } else { //response khong trar ve code?
                                setLikeFeed(feed, is_liked);
                                showToast(R.string.e601_error_but_undefined);
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "Exception", e);
                            setLikeFeed(feed, is_liked);
                            showToast(R.string.e601_error_but_undefined);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setLikeFeed(feed, is_liked);
                        showToast(R.string.e601_error_but_undefined);
                    }
                });
    }

    /**
     * action like
     */
    public void onClickLike(final boolean is_liked) {
        if (!NetworkHelper.isConnectInternet(this)) {   // khong co mang
            showToast(R.string.no_connectivity_check_again);
            return;
        }
        FeedModelOnMedia.ActionLogApp actionType;
        if (is_liked) { //da like roi
            actionType = FeedModelOnMedia.ActionLogApp.UNLIKE;
        } else {
            actionType = FeedModelOnMedia.ActionLogApp.LIKE;
        }

        //action
        setLikeFeed(!is_liked);
        rest.logAppV6(currentUrl, "", null, actionType, "", "", "", null, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "actionLike: onresponse: " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("code")) {
                        int code = object.getInt("code");
                        if (code == 200) {
                            // like thanh cong -
                            if (!is_liked) { // neu la like
                                userLikesInComment.add(0, new UserInfo(mAccount.getJidNumber(), mAccount.getName()));
                                if (userLikesInComment.size() > 2) {
                                    ArrayList<UserInfo> temp = new ArrayList<>();
                                    temp.add(0, userLikesInComment.get(0));
                                    temp.add(1, userLikesInComment.get(1));
                                    userLikesInComment = temp;
                                }

                            } else {// neu la unlike
                                if (userLikesInComment.size() == 0) {
                                    Log.i(TAG, "Loi roi, size phai khac 0");
                                } else if (userLikesInComment.size() == 1) {
                                    userLikesInComment.clear();
                                } else if (userLikesInComment.size() == 2) {
                                    // find the current user's index to remove
                                    int indexDelete = -1;
                                    for (int index = 0; index < userLikesInComment.size(); index++) {
                                        if (userLikesInComment.get(index).getMsisdn().equals(mAccount.getJidNumber())) {
                                            indexDelete = index;
                                            break;
                                        }
                                    }
                                    if (indexDelete != -1)
                                        userLikesInComment.remove(indexDelete);
                                } else {
                                    Log.i(TAG, "Loi roi, size phai < 3");
                                }
                            }
                            String title = OnMediaHelper.getTitleLikeInHtml(totalLike, userLikesInComment,
                                    mApplication, null);

                            mTitle.setText(TextHelper.fromHtml(title));
                        } else {
                            setLikeFeed(is_liked);
                            showToast(R.string.e601_error_but_undefined);
                        }
                    } else { //response khong trar ve code?
                        setLikeFeed(is_liked);
                        showToast(R.string.e601_error_but_undefined);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Exception", e);
                    setLikeFeed(is_liked);
                    showToast(R.string.e601_error_but_undefined);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setLikeFeed(is_liked);
                showToast(R.string.e601_error_but_undefined);
            }
        });

    }

    /**
     * set like va count like tren giao dien
     */
    private void setLikeFeed(FeedModelOnMedia feed, boolean is_liked) {
        int changeIsLike;
        if (is_liked) {
            changeIsLike = +1;
            feed.setIsLike(1);// tam xet is like = 1
            imgBtnLike.setImageResource(R.drawable.ic_onmedia_like_press);
        } else {
            changeIsLike = -1;
            feed.setIsLike(0);// tam xet is like = 0
            imgBtnLike.setImageResource(R.drawable.ic_onmedia_like);
        }

        long curLike = feed.getFeedContent().getCountLike();
        feed.getFeedContent().setCountLike(curLike + changeIsLike);
    }

    /**
     * URL-level counterpart of the feed version; it updates isLikeUrl, the icon and totalLike by
     * plus or minus one.
     */
    private void setLikeFeed(boolean is_liked) {
        int changeIsLike;
        if (is_liked) {
            changeIsLike = +1;
            isLikeUrl = true;
            imgBtnLike.setImageResource(R.drawable.ic_onmedia_like_press);
        } else {
            changeIsLike = -1;
            isLikeUrl = false;
            imgBtnLike.setImageResource(R.drawable.ic_onmedia_like);
        }
        totalLike += changeIsLike;
    }

    /**
     * Installs both clients and enables JavaScript, DOM storage, zoom without on-screen controls,
     * wide viewport and file and content access for pages.
     */
    private void initWebView() {
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(mWebChromeClient);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // enable cookies, including third-party cookies
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(mWebView, true);
    }

    /**
     * Must run after setContentView because every view is looked up in that layout; the later
     * setup steps use these fields.
     */
    private void initViewComponent() {
        mContentView = findViewById(R.id.view_content_webview);
        customViewContainer = findViewById(R.id.custom_view_container);
        mWebView = findViewById(R.id.webview);
        ProgressLoading mProgress = findViewById(R.id.progress_loading_onmedia);
        mProgress.setVisibility(View.GONE);
        mSwipyRefreshLayout = findViewById(R.id.webview_swipy_layout);
        mSend = findViewById(R.id.person_chat_detail_send_reeng_text);

        //edittext view at bottom
        mEditText = findViewById(R.id.person_chat_detail_input_text);
        // A null contact list becomes an empty one so the tag adapter always has a list to filter.
        ArrayList<PhoneNumber> listPhoneNumbers = mApplication.getContactBusiness().getListNumberUseMocha();
        if (listPhoneNumbers == null) {
            listPhoneNumbers = new ArrayList<>();
        }
        adapterUserTag = new TagOnMediaAdapter(mApplication, listPhoneNumbers, mEditText);
        mEditText.setAdapter(adapterUserTag);
        mEditText.setHint(R.string.onmedia_hint_enter_comment);
        // A threshold of zero lets the tag suggestions open without a minimum number of typed
        // characters.
        mEditText.setThreshold(0);
        adapterUserTag.setListener(new FilteredArrayAdapter.OnChangeItem() {
            @Override
            public void onChangeItem(int sizeItems) {
                Log.i(TAG, "onChangeItem: " + sizeItems);
                // With more than two suggestions the drop-down is capped at a fixed height; with
                // two or fewer it wraps its content.
                if (sizeItems > 2) {// more than 2 items: limit drop-down height
                    int heightVisible = mRes.getDimensionPixelOffset(R.dimen.max_height_drop_down_tag);
                    mEditText.setDropDownHeight(heightVisible);
                } else {
                    mEditText.setDropDownHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        });
        imgBtnLike = findViewById(R.id.img_like_content);
        mTopAdsView = findViewById(R.id.top_ads);
        mBottomAdsView = findViewById(R.id.bottom_ads);
        // Both ad views start hidden; the bottom one is filled by drawAds once an image URL
        // arrives.
        mTopAdsView.setVisibility(View.GONE);
        mBottomAdsView.setVisibility(View.GONE);

        // Both ad layouts use the same child ids, so each close button and the ad image are looked
        // up inside their own container.
        mBtnCloseBottom = mBottomAdsView.findViewById(R.id.ic_close);
        mBtnCloseTop = mTopAdsView.findViewById(R.id.ic_close);
        mAdsImgBottom = mBottomAdsView.findViewById(R.id.img_ad);
        layoutChat = findViewById(R.id.person_chat_detail_footer);
        viewFakeTitle = findViewById(R.id.rltitle);

        //init view sponsor
        mLayoutSponsor = findViewById(R.id.webview_sponsor_layout);
        mTvwSponsorTimeOut = findViewById(R.id.webview_sponsor_timeout);
        mBtnSponsor = findViewById(R.id.webview_sponsor_button);
        layoutAdsTop = findViewById(R.id.layout_ads_top);
        layoutAdsBottom = findViewById(R.id.layout_ads_bottom);
        viewLineAdsTop = findViewById(R.id.viewLineAdsTop);
        viewLineAdsBottom = findViewById(R.id.viewLineAdsBottom);
    }

    /**
     * Binds the close, overflow menu, title and payment-bar controls in the action bar.
     */
    public void setActionBar() {
        View btnMore = findViewById(R.id.ab_more_btn);

        View btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodUtils.hideSoftKeyboard(WebViewActivity.this);
                    }
                });
                // finish() runs only when the interstitial helper invokes this callback.
                loadAndShowAdsInter("Webview_Interstitial", false, true, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        finish();
                        return null;
                    }
                });
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }
        });

        mTitle = findViewById(R.id.ab_title);
        mLoadingBar = findViewById(R.id.progress_web_loading);
        // Opens the bottom sheet built in initDataView and dispatches on the same item ids added
        // there.
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetMenu menu = new BottomSheetMenu(WebViewActivity.this, true);
                menu.setListItem(mOverFlowItems);
                menu.setListener(new BottomSheetListener() {
                    @Override
                    public void onItemClick(int menuId, Object object) {
                        switch (menuId) {
                            case 215: // list share
                                navigateToListUserShare();
                                break;
                            case 217: // list like
                                navigateToListUserLike();
                                break;
                            case 102: // copy link
                                TextHelper.copyToClipboard(mApplication, currentUrl);
                                showToast(R.string.copy_to_clipboard);
                                trackingEvent(gaCategoryId, gaActionId, R.string.ga_onmedia_label_opt_copy);
                                break;
                            case 240: // open in browser
                                if (!TextUtils.isEmpty(currentUrl)) {
                                    NavigateActivityHelper.navigateToActionView(WebViewActivity.this,
                                            Uri.parse(currentUrl));
                                }
                                break;
                            case 193: // write status
                                eventOnMediaHelper.getPreviewUrl(currentUrl, gaCategoryId,
                                        gaActionId,
                                        FeedModelOnMedia.ActionFrom.onmedia);
                                trackingEvent(gaCategoryId, gaActionId, R.string
                                        .ga_onmedia_label_click_write_status);
                                break;
                            case 192: // send message
                                trackingEvent(gaCategoryId, gaActionId, R.string
                                        .ga_onmedia_label_click_share_now);
                                dispatchForwardContentIntent(currentUrl);
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
            }
        });
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On payment pages tapping the title does nothing; elsewhere it opens the list of
                // users who liked currentUrl.
                if (!isWebViewPayment)
                    navigateToListUserLike();
            }
        });

        viewPayment = findViewById(R.id.ab_payment);
        // The payment bar's close control always asks for confirmation before leaving.
        findViewById(R.id.tvw_close_webview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogConfirmBack();
            }
        });
    }

    /**
     * Wraps the given text in a single text message and opens the contact picker to forward it.
     */
    public void dispatchForwardContentIntent(String content) {
        ReengMessage forwardingMessage = new ReengMessage();
        forwardingMessage.setContent(content);
        forwardingMessage.setMessageType(ReengMessageConstant.MessageType.text);
        ArrayList<ReengMessage> list = new ArrayList<>();
        list.add(forwardingMessage);
        NavigateActivityHelper.navigateToChooseContact(this, 29, null, null, list, false, false, -1, false);
    }

    /**
     * log click webview
     */
    private void logOpenWebview() {
        rest.logClickLink(parentUrl, "wapview", new com.android.volley.Response.Listener<String>
                () {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "logOpenWebview response: " + response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "VolleyError", error);
            }
        });

    }

    /**
     * Does nothing for empty input or no connection; it builds the tag string from tagged users,
     * trims the text, resets the input and raises the local comment count before the request, and
     * the response only chooses which toast appears.
     */
    private void sendComment() {
        if (mEditText.getText().toString().length() == 0)
            return;
        if (!NetworkHelper.isConnectInternet(this)) {   // khong co mang
            showToast(R.string.no_connectivity_check_again);
            return;
        }

        Log.i(TAG, "send text: " + mEditText.getText().toString());
        //getTagText
        String tag = FeedBusiness.getTextTag(FeedBusiness.getListTagFromListPhoneNumber(mEditText.getUserInfo()));
        // get raw text
        String textContent = mEditText.getTextTag();
        String rawText = TextHelper.trimTextOnMedia(textContent);
        mEditText.resetObject();
        Log.i(TAG, "text after getRaw: " + rawText);
        // increase comment count locally, then call the comment action
        increaseCommentCount();
        String rowId = "";
        FeedContent feedContent = null;
        // Feed row id and content are sent only while the page is still the original URL;
        // otherwise the comment is logged against the bare URL.
        if (mFeed != null && currentUrl.equals(parentUrl)) {
            rowId = mFeed.getBase64RowId();
            feedContent = mFeed.getFeedContent();
        }
        //action comment
        rest.logAppV6(currentUrl, "", feedContent, FeedModelOnMedia.ActionLogApp.COMMENT, rawText,
                rowId, tag, null, new
                        com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.i(TAG, "actionComment: onresponse: " + response);
                                try {
                                    JSONObject object = new JSONObject(response);
                                    if (object.has("code")) {
                                        int code = object.getInt("code");
                                        if (code == 200) {
                                            showToast(R.string.comment_success);
                                        } else {//code != 200
                                            showToast(R.string.e601_error_but_undefined);
                                        }
                                    } else { // response khong trar ve code?
                                        showToast(R.string.e601_error_but_undefined);
                                    }
                                } catch (JSONException e) {
                                    Log.e(TAG, "Exception", e);
                                    showToast(R.string.e601_error_but_undefined);
                                }
                            }
                        },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i(TAG, "Response error" + error.getMessage());
                        showToast(R.string.e601_error_but_undefined);
                    }
                });
        trackingEvent(gaCategoryId, gaActionId, R.string.ga_onmedia_label_comment);
    }

    // increase the comment count of the current feed

    private void increaseCommentCount() {
        if (currentUrl.equals(parentUrl) && mFeed != null) {
            long countComment = mFeed.getFeedContent().getCountComment();
            mFeed.getFeedContent().setCountComment(countComment + 1);
        }
    }

    /**
     * Asks the server to share currentUrl; the reply is decrypted with the account token, its
     * "code" string is parsed, and on 200 the "content" JSON is mapped with Gson to FeedContent
     * and added locally.
     */
    private void handleShareCurrentUrl() {
        rest.getMetaDataWithAction(currentUrl, FeedModelOnMedia.ActionLogApp.SHARE, new com.android
                .volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                String realData = HttpHelper.decryptResponse(response, mApplication
                        .getReengAccountBusiness().getToken());
                Log.i(TAG, " handleShareCurrentUrl response: " + realData);

                try {
                    JSONObject objResponse = new JSONObject(realData);
                    if (objResponse.has("code")) {
                        String code = objResponse.getString("code");
                        if (Integer.parseInt(code) == 200) {
                            showToast(R.string.onmedia_share_success);
                            if (objResponse.has("content")) {
                                String data = objResponse.getString("content");
                                FeedContent feedContent = new Gson().fromJson(data,
                                        FeedContent.class);
                                if (feedContent != null) {
                                    processFeedContentResponse(feedContent);
                                } else {
                                    // Each failure branch throws so control reaches the shared
                                    // catch below, which only logs.
                                    throw new Exception();
                                }
                            } else {
                                throw new Exception();
                            }
                        } else {
                            // A non-200 reply with a "desc" field shows that text to the user.
                            if (objResponse.has("desc")) {
                                String desc = objResponse.getString("desc");
                                showToast(desc, Toast.LENGTH_SHORT);
                            } else {
                                throw new Exception();
                            }
                        }
                    } else {
                        throw new Exception();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getMetaDataFromServer parse error", e);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "handleShareCurrentUrl err: " + error.toString());

            }
        });
    }

    /**
     * For main-feed pages (type 0) an existing feed for currentUrl is moved to the front of the
     * list, or a new one is built from the reply; either way the share count rises by one and the
     * model is also added to the post list.
     */
    private void processFeedContentResponse(FeedContent feedContent) {
        FeedModelOnMedia feedModel = new FeedModelOnMedia();
        if (feedType == 0) {
            FeedModelOnMedia curFeed = mFeedBusiness.getFeedModelFromUrl(currentUrl);
            if (curFeed != null) {
                mFeedBusiness.getListFeed().remove(curFeed);
                feedModel = curFeed;
            } else {
                feedModel.setFeedContent(feedContent);
                feedModel.setIsLike(0);
                feedModel.setIsShare(0);
            }
            long curShare = feedModel.getFeedContent().getCountShare();
            feedModel.getFeedContent().setCountShare(curShare + 1);
            feedModel.setIsShare(1);
            feedModel.setUserInfo(new UserInfo(mAccount.getJidNumber(), mAccount.getName()));
            feedModel.setTimeStamp(System.currentTimeMillis());
            feedModel.setTimeServer(System.currentTimeMillis());
            feedModel.setActionType(FeedModelOnMedia.ActionLogApp.SHARE);
            mFeedBusiness.getListFeed().add(0, feedModel);
            mFeedBusiness.getListPost().add(feedModel);

        } else {
            feedModel.setFeedContent(feedContent);
            feedModel.setIsLike(0);
            feedModel.setIsShare(0);
            long curShare = feedModel.getFeedContent().getCountShare();
            feedModel.getFeedContent().setCountShare(curShare + 1);
            feedModel.setUserInfo(new UserInfo(mAccount.getJidNumber(), mAccount.getName()));
            feedModel.setTimeStamp(System.currentTimeMillis());
            feedModel.setTimeServer(System.currentTimeMillis());
            feedModel.setActionType(FeedModelOnMedia.ActionLogApp.SHARE);
            // Profile pages (type 1) prepend the new model to the profile list; any other type
            // builds it without adding it anywhere.
            if (feedType == 1) {
                mFeedBusiness.getListFeedProfile().add(0, feedModel);
            }
        }
        showToast(R.string.onmedia_share_success);
    }

    /**
     * Payment pages ignore back so they can only close through their result link or the confirm
     * dialog; otherwise a fullscreen custom view closes first, then web history is walked back,
     * and only then does the screen close.
     */
    @Override
    public void onBackPressed() {
        if (actionMytelPayType > -1) return;
        if (customViewContainer != null && mCustomView != null) {
            Log.i(TAG, "mCustomViewContainer !null");
            mWebChromeClient.onHideCustomView();
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                if (showConfirmBack) {
                    showDialogConfirmBack();
                } else {
                    loadAndShowAdsInter("Webview_Interstitial", false, true, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            finish();
                            return null;
                        }
                    });
                }
            }
        }
    }

    /**
     * The positive button closes through the interstitial helper, like the other exit paths.
     */
    private void showDialogConfirmBack() {
        DialogConfirm dialogConfirm = new DialogConfirm(this, true);
        dialogConfirm.setTitle(R.string.note_title);
        dialogConfirm.setMessage(mRes.getString(R.string.msg_exit_survey));
        dialogConfirm.setPositiveLabel(mRes.getString(mascom.liveness.R.string.ok));
        dialogConfirm.setNegativeLabel(mRes.getString(R.string.cancel));
        dialogConfirm.setPositiveListener(new PositiveListener<Object>() {
            @Override
            public void onPositive(Object result) {
                loadAndShowAdsInter("Webview_Interstitial", false, true, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        finish();
                        return null;
                    }
                });
            }
        });
        dialogConfirm.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming the WebView with the activity suspends and restarts its page
        // activity while the screen is not in front.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStop() {
        // Notifies the feed business on every stop so other screens can pick up likes, comments
        // and shares made here.
        mFeedBusiness.notifyNewFeed(true, false);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed and the field nulled, so loadUrl's null check skips any late
        // call; the sponsor timer is cancelled as well.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        stopTimerTimeout();
        super.onDestroy();
    }

    /**
     * Handles the same menu ids as the overflow sheet, except that 192 shares the URL rather than
     * forwarding it in a chat.
     */
    @Override
    public void onIconClickListener(View view, Object entry, int menuId) {
        switch (menuId) {
            case 215: // list share
                navigateToListUserShare();
                break;
            case 217: // list like
                navigateToListUserLike();
                break;
            case 102: // copy link
                TextHelper.copyToClipboard(this, currentUrl);
                showToast(R.string.copy_to_clipboard);
                trackingEvent(gaCategoryId, gaActionId, R.string.ga_onmedia_label_opt_copy);
                break;
            case 193: // write status
                eventOnMediaHelper.getPreviewUrl(currentUrl, gaCategoryId,
                        gaActionId,
                        FeedModelOnMedia.ActionFrom.onmedia);
                trackingEvent(gaCategoryId, gaActionId, R.string
                        .ga_onmedia_label_click_write_status);
                break;
            case 192: // send message
                trackingEvent(gaCategoryId, gaActionId, R.string.ga_onmedia_label_click_share_now);
                // On the original URL the entry is used as the feed model; on another URL the feed
                // is looked up by currentUrl, and with no model the server builds one through
                // handleShareCurrentUrl.
                if (currentUrl.equals(parentUrl)) {
                    FeedModelOnMedia feedModel = (FeedModelOnMedia) entry;
                    if (feedModel == null) {//==null ==> khong co feedModel tra ve
                        handleShareCurrentUrl();
                    } else {
                        handleShareNow(feedModel);
                    }
                } else {
                    FeedModelOnMedia feedModel = mFeedBusiness.getFeedModelFromUrl(currentUrl);
                    if (feedModel == null) {
                        handleShareCurrentUrl();
                    } else {
                        handleShareNow(feedModel);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void navigateToListUserLike() {
        NavigateActivityHelper.navigateToOnMediaLikeOrShare(this, currentUrl, true);
        trackingEvent(gaCategoryId, gaActionId, R.string.ga_onmedia_label_click_list_like);
    }

    private void navigateToListUserShare() {
        NavigateActivityHelper.navigateToOnMediaLikeOrShare(this, currentUrl, false);
        trackingEvent(gaCategoryId, gaActionId, R.string.ga_onmedia_label_click_list_share);
    }

    /**
     * share current url
     */
    private void handleShareNow(FeedModelOnMedia feedModel) {
        if (feedModel.getIsShare() == 1) {
            showToast(R.string.onmedia_already_shared);
            return;
        }
        if (!NetworkHelper.isConnectInternet(this)) {// khong co mang
            showToast(R.string.no_connectivity_check_again);
            return;
        }
        final String url = feedModel.getFeedContent().getUrl();
        final FeedContent sharedContent = feedModel.getFeedContent();
        rest.logAppV6(url, "", feedModel.getFeedContent(), FeedModelOnMedia.ActionLogApp.SHARE,
                "", feedModel.getBase64RowId(), "", null, new
                        com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.i(TAG, "handleShareNow: onresponse: " + response);
                                try {
                                    JSONObject object = new JSONObject(response);
                                    if (object.has("code")) {
                                        switch (object.getInt("code")) {
                                            case 200:
                                                showToast(R.string.onmedia_share_success);
                                                //tang count share,is share,
                                                FeedModelOnMedia feedModel = new FeedModelOnMedia();
                                                // An existing feed for the URL is taken out of the
                                                // list and reinserted at the front after its share
                                                // state is updated; otherwise a new model is built
                                                // from the shared content.
                                                FeedModelOnMedia curFeed = mFeedBusiness.getFeedModelFromUrl(url);
                                                if (curFeed != null) {
                                                    mFeedBusiness.getListFeed().remove(curFeed);
                                                    feedModel = curFeed;
                                                } else {
                                                    feedModel.setFeedContent(sharedContent);
                                                    feedModel.setIsLike(0);
                                                }

                                                feedModel.setIsShare(1);
                                                long curShare = feedModel.getFeedContent().getCountShare();
                                                feedModel.getFeedContent().setCountShare(curShare + 1);
                                                feedModel.setUserStatus("");
                                                feedModel.setUserInfo(new UserInfo(mAccount.getJidNumber(),
                                                        mAccount.getName()));
                                                feedModel.setTimeStamp(System.currentTimeMillis());
                                                feedModel.setTimeServer(System.currentTimeMillis());
                                                feedModel.setActionType(FeedModelOnMedia.ActionLogApp.SHARE);

                                                mFeedBusiness.getListFeed().add(0, feedModel);
                                                mFeedBusiness.notifyNewFeed(true, true);
                                                mFeedBusiness.getListPost().add(feedModel);

                                                break;
                                            case 206:
                                                showToast(R.string.onmedia_already_shared);
                                                break;
                                            default:
                                                showToast(R.string.e601_error_but_undefined);
                                                break;
                                        }

                                    } else { // response khong trar ve code?
                                        showToast(R.string.e601_error_but_undefined);
                                    }
                                } catch (JSONException e) {
                                    Log.e(TAG, "Exception", e);
                                    showToast(R.string.e601_error_but_undefined);
                                }
                            }
                        },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showToast(R.string.e601_error_but_undefined);
                    }
                });
    }

    /**
     * The pending chooser callback must receive a value once, so a cancelled or empty pick sends
     * an empty array and the callback is cleared after use.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            try {
                if (mUploadMessage == null) {
                    return;
                }
                Uri result = (data != null && resultCode == RESULT_OK) ? data.getData() : null;
                if (result != null) {
                    Log.v(TAG, TAG + " # result.getPath()=" + result.getPath());
                    mUploadMessage.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadMessage.onReceiveValue(new Uri[0]);
                }
                mUploadMessage = null;
            } catch (Exception e) {
                Log.e(TAG, "Exception", e);
            }
        }
    }

    // uploaddata
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Only images are offered; returning true means the activity takes charge of answering
            // filePathCallback, and an exception returns false.
            try {
                WebViewActivity.this.mUploadMessage = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                WebViewActivity.this.startActivityForResult(
                        Intent.createChooser(intent, "Image Browser"),
                        FILECHOOSER_RESULTCODE, false);
                return true;

            } catch (Exception e) {
                Log.e(TAG, "Exception", e);
                return false;
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress below 20 is shown as 20 so the bar is always visible; past 50 currentUrl is
            // refreshed from the view, normalized with replaceUrl and getOriginalUrl.
            if (newProgress < 20) {
                newProgress = 20;
            }
            if (newProgress > 50) {
                if (!TextUtils.isEmpty(view.getUrl())) {
                    currentUrl = Utilities.getOriginalUrl(TextHelper.replaceUrl(view.getUrl()));
                }
                // The page's own title is shown only on plain pages, since OnMedia pages show the
                // like title and fullscreen or payment pages hide the title.
                if (!isWebViewFullscreen && !isWebViewPayment && !webViewOnMedia) {
                    mTitle.setText(mWebView.getTitle());
                }
            }
            mLoadingBar.setProgress(newProgress);
            // The bar hides at 95 or more, so a page at 97 shows no bar even before
            // onPageFinished.
            if (newProgress >= 95) {
                mLoadingBar.setVisibility(View.INVISIBLE);
            } else {
                mLoadingBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback
                callback) {
            // The orientation argument is ignored and the request goes through the two-argument
            // version.
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            // Only one custom view can be shown; a second request is dismissed at once through its
            // own callback.
            if (mCustomView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }
            Log.i(TAG, "onshowcustomview");
            mCustomView = view;
            mContentView.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);
            WebViewActivity.this.customViewCallback = customViewCallback;
        }

        @Override
        public void onHideCustomView() {
            // Puts the normal content back, detaches the video view and tells the WebView it is
            // hidden; mCustomView returns to null so back presses go to the WebView again.
            if (mCustomView == null) {
                return;
            }
            mContentView.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);

            // Hide the custom view.
            mCustomView.setVisibility(View.GONE);

            // Remove the custom view from its container.
            customViewContainer.removeView(mCustomView);
            customViewCallback.onCustomViewHidden();

            mCustomView = null;
        }
    }

    /**
     * Restarts the countdown: any old timer is cancelled, the current state is drawn, and with
     * time left a task ticks once per second after a one-second delay; from 3 it shows 2, 1 and
     * then 0, where the timer is cancelled and the claim button appears.
     */
    private void startTimerTimeout() {
        stopTimerTimeout();
        drawStateSponsor();
        if (sponsorTimeout > 0) {
            mTimeoutTimer = new Timer();
            mTimeoutTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The decrement runs on the Timer's background thread, which is why
                    // drawStateSponsor posts its view changes to the UI thread.
                    sponsorTimeout--;
                    Log.d(TAG, "mTimeoutTimerTask run: " + sponsorTimeout);
                    if (sponsorTimeout <= 0) {
                        stopTimerTimeout();
                    }
                    drawStateSponsor();
                }
            };
            mTimeoutTimer.schedule(mTimeoutTimerTask, 1000, 1000);
        }
    }

    private void stopTimerTimeout() {
        if (mTimeoutTimer != null) {
            mTimeoutTimer.cancel();
            mTimeoutTimer = null;
        }
    }

    /**
     * While time remains it shows the countdown text with seconds and amount; at zero it shows the
     * claim button, enabled until a claim has succeeded.
     */
    private void drawStateSponsor() {
        runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                if (sponsorTimeout > 0) {
                    mBtnSponsor.setVisibility(View.GONE);
                    mTvwSponsorTimeOut.setVisibility(View.VISIBLE);
                    mTvwSponsorTimeOut.setText(String.format(mRes.getString(R.string.sponsor_timeout), sponsorTimeout, sponsorAmount));
                } else {
                    mBtnSponsor.setVisibility(View.VISIBLE);
                    mTvwSponsorTimeOut.setVisibility(View.GONE);
                    mBtnSponsor.setEnabled(!requestSponsorComplete);
                    mBtnSponsor.setText(String.format(mRes.getString(R.string.sponsor_button), sponsorAmount));
                }
            }
        });
    }

    /**
     * Shows a waiting dialog while the claim is sent; success marks the claim done and redraws,
     * and either outcome toasts the server message.
     */
    private void handleSponsorComplete() {
        Log.d(TAG, "handleSponsorComplete: ");
        showLoadingDialog(null, R.string.waiting);
        AccumulatePointHelper.getInstance(mApplication).requestReadSponsorSuccess(sponsorId, new AccumulatePointHelper.ReadSponsorSuccessListener() {
            @Override
            public void onSuccess(String message) {
                hideLoadingDialog();
                showToast(message, Toast.LENGTH_LONG);
                requestSponsorComplete = true;
                drawStateSponsor();
            }

            @Override
            public void onError(int errorCode, String message) {
                hideLoadingDialog();
                showToast(message, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Swaps the force-not-fullscreen flag for the fullscreen flag so the status bar is hidden.
     */
    private void makeWebviewFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Formats currentUrl before loading; in webGameMyID mode the account details travel as request
     * headers instead of in the URL.
     */
    private void loadUrl() {
        String formatUrl = Utilities.formatUrl(currentUrl, false);
        Log.i(TAG, "currentUrl: " + currentUrl);
        Log.d(TAG, "WebView.loadUrl: " + formatUrl);
        if (mWebView != null) {
            if (webGameMyID) {
                Map<String, String> mapParam = new HashMap<>();
                mapParam.put("access-token", SelfCareAccountApi.getInstant(mApplication).getAccessToken());
                mapParam.put("lang", mApplication.getReengAccountBusiness().getCurrentLanguage());
                mapParam.put("username", mApplication.getReengAccountBusiness().getUserName());
                mapParam.put("phone-number", SCUtils.getSelectedPhoneNumber());
                mapParam.put("avatar", mApplication.getPref().getString("SC_AVATAR", ""));
                mWebView.loadUrl(formatUrl, mapParam);
            } else {
                mWebView.loadUrl(formatUrl);
            }
        }
    }

    /**
     * Web client that refreshes the like title when pages finish and routes special links to other
     * apps, deep links or the payment result.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i(TAG, "onPageStarted: " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Uses currentUrl, already updated by onProgressChanged, instead of the url argument;
            // the fullscreen loading dialog from onCreate is closed here.
            getTitleLike(currentUrl);
            if (mSwipyRefreshLayout.isRefreshing()) {
                mSwipyRefreshLayout.setRefreshing(false);
            }
            if (isWebViewFullscreen) {
                hideLoadingDialog();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String strUrl) {
            Log.i(TAG, "shouldOverrideUrlLoading currentUrl: " + currentUrl);
            if (strUrl.startsWith("market://") || strUrl.startsWith("vnd:youtube") ||
                    strUrl.startsWith("tel:") || strUrl.startsWith("mailto:") ||
                    strUrl.startsWith("https://www.facebook.com") || strUrl.startsWith("https://m" +
                    ".facebook.com")) {
                try {
                    Log.i(TAG, "url: " + strUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(strUrl));
                    startActivity(intent);
                    return true;

                } catch (Exception e) {
                    Log.e(TAG, "Exception", e);
                    return false;
                }
            } else if (strUrl.startsWith("intent://")) {
                try {
                    Context context = view.getContext();
                    Intent intent = Intent.parseUri(strUrl, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        view.stopLoading();

                        PackageManager packageManager = context.getPackageManager();
                        ResolveInfo info = packageManager.resolveActivity(intent, PackageManager
                                .MATCH_DEFAULT_ONLY);
                        if (info != null) {
                            context.startActivity(intent);
                        } else {
                            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                            view.loadUrl(fallbackUrl);
                        }
                        return true;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Can't resolve intent://", e);
                }
            } else if (strUrl.startsWith("mytel://")) {
                try {
                    if (actionMytelPayType > -1) {
                        Uri uri = Uri.parse(strUrl);
                        if (uri != null && "mytel".equals(uri.getScheme())) {
                            String ref = uri.getQueryParameter("ref");
                            if (!ref.equals("null")) {
                                JSONObject response = new JSONObject(ref);
                                int errorCode = response.optInt("errorCode");
                                String message = response.optString("message");
                                if (errorCode == 200) {
                                    Intent intent = new Intent();
                                    intent.putExtra("is_success", true);
                                    if (actionMytelPayType == 2) {
                                        JSONObject resultObject = response.optJSONObject("result");
                                        String transactionId = resultObject.optString("id");
                                        intent.putExtra("transaction_id", transactionId);
                                    }
                                    intent.putExtra("action_type_key", actionMytelPayType);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("is_success", false);
                                    intent.putExtra("action_type_key", actionMytelPayType);
                                    setResult(RESULT_CANCELED, intent);
                                    finish();
                                }
                            } else {
                                setResult(RESULT_CANCELED);
                                finish();
                            }
                        }
                    } else {
                        DeepLinkHelper.getInstance().openSchemaLink(WebViewActivity.this, strUrl);
                    }
                    return true;
                } catch (Exception e) {
                    Log.e(TAG, "Exception", e);
                    return false;
                }
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError
                error) {
            if (isShowingDialog) {
                handler.cancel();
                return;
            }
            new AlertDialog.Builder(new ContextThemeWrapper(WebViewActivity.this, R.style
                    .DialogWebView))
                    .setTitle(mRes.getString(R.string.warning))
                    .setCancelable(false)
                    .setMessage(mRes.getString(R.string.notification_error_ssl_cert_invalid))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            isShowingDialog = false;
                            handler.cancel();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            isShowingDialog = false;
                            handler.cancel();
                            onBackPressed();
                        }
                    })
                    .show();
            isShowingDialog = true;
        }
    }

    /**
     * ads
     */
    private void loadAds() {
    }

    private void bindAds() {
    }
}
