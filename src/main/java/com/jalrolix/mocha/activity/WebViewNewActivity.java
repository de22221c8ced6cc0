/*
 * Shows a web page in an in-app WebView and wraps it in one of three layouts picked from launch
 * flags: a fullscreen or payment layout with floating close buttons and expand areas, a toolbar
 * layout that can add a like, comment and share bar for feed links, and a sponsor layout with a
 * countdown before a reward button appears. onCreate reads the options in getData, binds views,
 * resolves the feed model from FeedBusiness, then runs initWebView, initListener and initView
 * before the first load, which can wait on a data-fee dialog. After each page finishes,
 * getTitleLike fetches like state, likers and ad data for the normalized URL. Likes and comments
 * go through WSOnMedia.logAppV6, with the like shown at once and undone if the server does not
 * confirm it. Closing plays an interstitial ad before finish.
 */
package com.jalrolix.mocha.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.adapter.TagOnMediaAdapter;
import com.jalrolix.mocha.adapter.dialog.BottomSheetMenuAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.FeedBusiness;
import com.jalrolix.mocha.common.utils.SharedPrefs;
import com.jalrolix.mocha.database.model.ItemContextMenu;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.database.model.UserInfo;
import com.jalrolix.mocha.database.model.onmedia.FeedContent;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;
import com.jalrolix.mocha.database.model.onmedia.RestAllFeedAction;
import com.jalrolix.mocha.helper.AccumulatePointHelper;
import com.jalrolix.mocha.helper.DeepLinkHelper;
import com.jalrolix.mocha.helper.DeviceHelper;
import com.jalrolix.mocha.helper.InputMethodUtils;
import com.jalrolix.mocha.helper.NavigateActivityHelper;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.helper.TextHelper;
import com.jalrolix.mocha.helper.TimeHelper;
import com.jalrolix.mocha.helper.httprequest.HttpHelper;
import com.jalrolix.mocha.helper.images.ImageLoaderManager;
import com.jalrolix.mocha.listeners.OnMediaInterfaceListener;
import com.jalrolix.mocha.listeners.OnSingleClickListener;
import com.jalrolix.mocha.module.share.ShareBottomDialog;
import com.jalrolix.mocha.module.share.ShareContentBusiness;
import com.jalrolix.mocha.restful.WSOnMedia;
import com.jalrolix.mocha.ui.SwipyRefresh.SwipyRefreshLayout;
import com.jalrolix.mocha.ui.SwipyRefresh.SwipyRefreshLayoutDirection;
import com.jalrolix.mocha.ui.dialog.DialogConfirm;
import com.jalrolix.mocha.ui.dialog.NegativeListener;
import com.jalrolix.mocha.ui.dialog.PositiveListener;
import com.jalrolix.mocha.ui.recyclerview.RecyclerClickListener;
import com.jalrolix.mocha.ui.tokenautocomplete.FilteredArrayAdapter;
import com.jalrolix.mocha.ui.tokenautocomplete.TagsCompletionView;
import com.jalrolix.mocha.util.Log;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * The helpers called without a receiver, such as showLoadingDialog, showToast, trackingEvent,
 * showDialogLogin and loadAndShowAdsInter, are not declared here, so they come from
 * BaseSlidingFragmentActivity or its ancestors.
 */
public class WebViewNewActivity extends BaseSlidingFragmentActivity {
    /**
     * Codes matched against closeState (extra "webview_close") only in fullscreen mode: codes 1
     * and 2 show the floating close icon on the left or right, 3 and 4 show the plain close icon
     * on the left or right, and any other value hides both buttons.
     */
    private static final String BUTTON_CLOSE_TOP_LEFT_FLOATING = "1";
    private static final String BUTTON_CLOSE_TOP_RIGHT_FLOATING = "2";
    private static final String BUTTON_CLOSE_TOP_LEFT = "3";
    private static final String BUTTON_CLOSE_TOP_RIGHT = "4";
    /**
     * Orientation codes read from "webview_orientation". getData locks the screen for "1" or "2"
     * and leaves "0", null or an unknown value alone. onSaveInstanceState turns the requested
     * orientation back into one of these codes.
     */
    public static final String ORIENTATION_AUTO = "0";
    public static final String ORIENTATION_PORTRAIT = "1";
    public static final String ORIENTATION_LANDSCAPE = "2";
    /**
     * Codes matched against expandState (extra "webview_expand") in fullscreen mode to show the
     * top, left or right expand view. Any other value hides all three.
     */
    private static final String VIEW_EXPAND_TOP = "1";
    private static final String VIEW_EXPAND_LEFT = "2";
    private static final String VIEW_EXPAND_RIGHT = "3";
    /**
     * checkNotShowDialogFeeData skips the fee dialog once the stored show count is above this.
     * Each showing adds one, so with the other checks passing the dialog can appear at counts 0
     * through 3, which is four times, and not at count 4.
     */
    private static final int COUNT_SHOW_DIALOG = 3;
    private static final String TAG = WebViewNewActivity.class.getSimpleName();
    /**
     * Request code for the image chooser started from onShowFileChooser. onActivityResult uses it
     * to pass the chosen file back to mUploadMessage.
     */
    private static final int RESULT_CODE_FILE_CHOOSER = 123;
    protected TagOnMediaAdapter adapterUserTag;
    /**
     * The URL the activity opened with, or the feed's open link for "total" items. Comparing it
     * with currentUrl tells whether the user is still on the page that mFeed describes.
     */
    private String parentUrl;
    /**
     * Starts equal to parentUrl and afterwards changes only in onProgressChanged, so like,
     * comment, share, copy and reload all act on the last page that passed 80% progress.
     */
    private String currentUrl;
    /**
     * Picks how onCreate finds mFeed: 2 uses the profile feed in process, 1 looks up a profile
     * feed by URL, and any other value looks up a feed model by URL.
     */
    private int feedType;
    private WebView webView;
    private RelativeLayout viewContent;
    private FrameLayout viewContainer;
    private View viewPayment;
    private View btnClosePayment;
    private View viewToolbar;
    private ImageView btnClose;
    private ImageView btnBack;
    private TextView tvTitle;
    private ImageView btnCloseTopLeft;
    private ImageView btnCloseTopRight;
    private ProgressBar progressLoading;
    private SwipyRefreshLayout swipyRefreshLayout;
    /**
     * Can be null when FeedBusiness has no match. Every use checks for null, and then the
     * URL-based like path and a plain comment without feed content are used.
     */
    private FeedModelOnMedia mFeed;
    private FeedBusiness mFeedBusiness;
    /**
     * Like count for the URL-based path. setLikeFeed(boolean) moves it by one each way, and each
     * getTitleLike success replaces it with the server total.
     */
    private long totalLike;
    private Resources mRes;
    /**
     * Non-null while a fullscreen custom view, such as HTML5 video, sits in viewContainer.
     * onShowCustomView refuses a second view and onBackPressed hides this one first.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private ApplicationController mApplication;
    private View viewBoxComment;
    private TagsCompletionView editComment;
    private View btnSendComment;
    private View btnOpenComment;
    private ImageView btnLikeContent;
    private View btnShareContent;
    private View btnOption;
    private ReengAccount mAccount;
    private ArrayList<ItemContextMenu> mOverFlowItems;
    private WSOnMedia rest;
    private MyWebChromeClient mWebChromeClient = null;
    /**
     * Users who liked the current content. It is replaced by the server list in getTitleLike and
     * trimmed to at most two entries after a confirmed like.
     */
    private ArrayList<UserInfo> userLikesInComment = new ArrayList<>();
    /**
     * Like state of a page that has no matching feed model. getTitleLike sets it from the server
     * and setLikeFeed(boolean) flips it optimistically.
     */
    private boolean isLikeUrl = false;
    /**
     * Last normalized URL sent to getLikeTitle. getTitleLike uses it to avoid asking twice for the
     * same page.
     */
    private String preUrlGetTitleLike = "";
    /**
     * Click target and image of the bottom ad. Both come from the getTitleLike response and keep
     * their earlier values when the response leaves them null.
     */
    private String mAdsUrl = "";
    private String mAdsImageUrl = "";
    /**
     * True while the SSL warning or the blacklist warning is showing. It keeps either flow from
     * stacking a second dialog on top of the first.
     */
    private boolean isShowingDialog = false;
    /**
     * Listener object to handle file upload callback in >= 5.0
     */
    private ValueCallback<Uri[]> mUploadMessage;
    private View viewExpandTop;
    private View viewExpandLeft;
    private View viewExpandRight;
    private View viewTopAd;
    private View btnCloseTopAd;
    private View viewBottomAd;
    private View btnCloseBottomAd;
    private ImageView ivBottomAd;
    /**
     * Raw close and expand codes from the launch extras, compared in initView against the
     * BUTTON_CLOSE_* and VIEW_EXPAND_* constants.
     */
    private String closeState;
    private String expandState;
    private LinearLayout viewSponsor;  //  hiển thị layout sponsor
    private TextView tvSponsorTimeOut;  //  hiển thị mô tả thời gian còn lại để xác nhận sponsor
    private Button btnSponsor;   //  button xác nhận sponsor
    private boolean isWebViewFullscreen = false; //  cờ xác định WebView đang hiển thị fullscreen hay thu nhỏ
    private boolean isWebViewPayment = false;   //  # WebView động dùng trong payment
    private boolean isWebViewSponsor = false;   //  cờ xác định WebView có phải đang dùng để sponsor ko
    private String sponsorId;   //  id của sponsorActionBonus dùng để bắn action sponsor
    private int sponsorTimeout; //  thời gian đếm ngược của sponsor button
    private int sponsorAmount;  //  số điểm tích lũy nhận được gắn với từng loại sponsor
    private Timer mTimeoutTimer; //  timer dùng để đếm ngược thời gian sponsor
    /**
     * Set only after a successful reward request. drawStateSponsor then keeps the sponsor button
     * disabled so the reward cannot be claimed again from this screen.
     */
    private boolean requestSponsorComplete = false;
    /**
     * When true and the WebView has no history left, back shows a confirmation dialog instead of
     * closing straight away.
     */
    private boolean showConfirmBack;
    /**
     * Webview xử lý tiêu đề hay các tương tác cần phân biệt vs dùng cho onmedia hay ko
     */
    private boolean isWebViewOnMedia = false;
    private String webTitle = "";
    /**
     * Read once in initListener to decide whether the title gets a click listener that opens the
     * list of likers. initView sets it afterwards according to the on-media flag.
     */
    private boolean isClickableTitle = false;
    /**
     * True only when no title was passed in. The page domain then replaces the title on each page
     * start and finish, unless on-media mode has set it back to false.
     */
    private boolean canUpdateTitle = false;
    /**
     * The bottom sheet from onClickOption. It is kept so that a sheet still showing is dismissed
     * before a new one is built.
     */
    private ShareBottomDialog dialogOption;
    /**
     * String resource ids for the analytics category and action, sent with every trackingEvent
     * call in this activity.
     */
    private int gaCategoryId;
    private int gaActionId;

    /**
     * Keeps the title and back button in step with navigation, starts the like and ad lookup when
     * a page finishes, and decides which links the WebView may load.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i(TAG, "onPageStarted: " + url);

            // Shows only the domain of the loading URL, and only when no fixed title was given.
            if (canUpdateTitle && tvTitle != null) tvTitle.setText(TextHelper.getDomain(url));
            if (btnBack != null) {
                // The toolbar back arrow is visible only in on-media mode and only when the
                // WebView has history to go back to.
                btnBack.setVisibility(view != null && view.canGoBack() && isWebViewOnMedia
                        ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "onPageFinished"
                    + " currentUrl: " + currentUrl
                    + "\nactionUrl: " + parentUrl
                    + "\nurl: " + url);
            // Passes currentUrl rather than the url argument. currentUrl was already moved forward
            // in onProgressChanged, and getTitleLike returns early for a URL it has already
            // requested.
            getTitleLike(currentUrl);
            if (swipyRefreshLayout.isRefreshing()) {
                swipyRefreshLayout.setRefreshing(false);
            }
            // The fullscreen layout shows a loading dialog in initView, and this is where it is
            // hidden. Other layouts rely on the progress bar instead.
            if (isWebViewFullscreen) {
                hideLoadingDialog();
            }

            if (canUpdateTitle && tvTitle != null) tvTitle.setText(TextHelper.getDomain(url));
            if (btnBack != null) {
                btnBack.setVisibility(view != null && view.canGoBack() && isWebViewOnMedia
                        ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "shouldOverrideUrlLoading"
                    + " currentUrl: " + currentUrl
                    + "\nurl: " + url);
            // Links that Utilities handles itself, or that use a scheme other than http or https,
            // are consumed by returning true, so the WebView does not try to load them. Network
            // URLs return false and load in place.
            if (Utilities.processOnShouldOverrideUrlLoading(WebViewNewActivity.this, view, url)) {
                return true;
            } else if (!URLUtil.isNetworkUrl(url)) {
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // isShowingDialog is shared with the blacklist warning in getTitleLike; while either
            // dialog is up, this cancels the load without opening another.
            if (isShowingDialog) {
                handler.cancel();
                return;
            }
            new AlertDialog.Builder(new ContextThemeWrapper(WebViewNewActivity.this, R.style.DialogWebView))
                    .setTitle(mRes.getString(R.string.warning))
                    .setCancelable(false)
                    .setMessage(mRes.getString(R.string.notification_error_ssl_cert_invalid))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            isShowingDialog = false;
                            handler.cancel();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            isShowingDialog = false;
                            handler.cancel();
                            onBackPressed();
                        }
                    })
                    .show();
            // Set after show() so that any further SSL error, or a blacklist result, during this
            // dialog cancels quietly instead of opening another dialog.
            isShowingDialog = true;
        }
    }

    /**
     * Handles image picking for file inputs, the top progress bar with URL tracking, and
     * fullscreen custom views.
     */
    private class MyWebChromeClient extends WebChromeClient {
        // Android >= 5.0
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            try {
                mUploadMessage = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Image Browser"), RESULT_CODE_FILE_CHOOSER, false);
                return true;
            } catch (Exception e) {
                Log.e(TAG, "Exception", e);
            }
            return false;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Clamps low progress so the bar never looks empty. For example, progress 5 is drawn
            // as 20, while 45 is drawn as 45.
            if (newProgress < 20) newProgress = 20;
            //  đổi url khi progress >= 80
            if (newProgress >= 80) {
                if (!TextUtils.isEmpty(view.getUrl())) {
                    // The WebView URL is first rewritten by TextHelper.replaceUrl and then mapped
                    // by Utilities.getOriginalUrl before it is stored.
                    currentUrl = Utilities.getOriginalUrl(TextHelper.replaceUrl(view.getUrl()));
                }
            }
            if (progressLoading != null) {
                progressLoading.setProgress(newProgress);
                // The bar hides from 90% onward, before the page is fully loaded, and shows again
                // whenever a new load reports less than 90.
                progressLoading.setVisibility(newProgress >= 90 ? View.INVISIBLE : View.VISIBLE);
            }
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            // The orientation hint is dropped, and the request is handled like the two-argument
            // version.
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only one custom view is allowed at a time. A second request is refused at once by
            // reporting it hidden to its own callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            Log.i(TAG, "onShowCustomView");
            // Hides the normal content and puts the custom view into viewContainer. The callback
            // is kept so that onHideCustomView can tell the WebView when the view is gone.
            customView = view;
            if (viewContent != null) {
                viewContent.setVisibility(View.GONE);
            }
            if (viewContainer != null) {
                viewContainer.setVisibility(View.VISIBLE);
                viewContainer.addView(customView);
            }
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            // Undoes onShowCustomView in reverse and clears customView, so onBackPressed goes back
            // to normal history navigation. Calls made while no view is shown do nothing.
            if (customView != null) {
                customView.setVisibility(View.GONE);
                if (viewContent != null) {
                    viewContent.setVisibility(View.VISIBLE);
                }
                if (viewContainer != null) {
                    viewContainer.setVisibility(View.GONE);
                    viewContainer.removeView(customView);
                }
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                }
                customView = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getData runs before setContentView because it may lock the screen orientation, and it
        // sets the flags that initView reads later.
        getData(bundle);
        setContentView(R.layout.activity_webview_new);
        changeStatusBar(true);
        initViewComponent();
        // These fields are set after initViewComponent but before initListener, which needs
        // mApplication for the contact list and mFeed for the first like icon.
        mApplication = (ApplicationController) getApplication();
        mRes = getResources();
        mFeedBusiness = mApplication.getFeedBusiness();
        mAccount = mApplication.getReengAccountBusiness().getCurrentAccount();
        rest = new WSOnMedia(mApplication);

        gaCategoryId = R.string.ga_category_onmedia;
        gaActionId = R.string.ga_onmedia_action_web;

        // With no URL from the launch extras or saved state, a fixed default home page is loaded.
        if (TextUtils.isEmpty(parentUrl)) {
            parentUrl = "http://home.example";
        }
        if (feedType == 2) {
            mFeed = mFeedBusiness.getFeedProfileProcess();
        } else if (feedType == 1) {
            mFeed = mFeedBusiness.getFeedProfileFromUrl(parentUrl);
        } else {
            mFeed = mFeedBusiness.getFeedModelFromUrl(parentUrl);
        }
        // For a feed of item type "total", the open link is loaded instead. Because the type is
        // "total", the like button uses the URL-based path and not the feed path.
        if (mFeed != null && mFeed.getFeedContent().getItemType().equals("total")) {
            parentUrl = mFeed.getFeedContent().getOpenLink();
        }
        // Starting with equal URLs makes like and comment use mFeed until the user navigates to
        // another page.
        currentUrl = parentUrl;
        initWebView();
        initListener();
        initView();

        // Loads at once unless the fee dialog must be shown. In that case loading, the like lookup
        // and re-enabling send wait for the dialog's continue button.
        if (checkNotShowDialogFeeData(parentUrl)) {
            loadUrl();
            logOpenWebview();
            getTitleLike(parentUrl);
            btnSendComment.setClickable(true);
        } else {
            showDialogFeeData();
        }
        // The open event is tracked even when the fee dialog holds back the page load.
        trackingEvent(gaCategoryId, gaActionId, R.string.ga_onmedia_label_click_news);
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void initView() {
        if (isWebViewFullscreen) {
            viewToolbar.setVisibility(View.GONE);
            viewBoxComment.setVisibility(View.GONE);
            swipyRefreshLayout.setCanTouch(false);
            viewSponsor.setVisibility(View.GONE);

            if (BUTTON_CLOSE_TOP_LEFT_FLOATING.equals(closeState)) {
                btnCloseTopLeft.setVisibility(View.VISIBLE);
                btnCloseTopRight.setVisibility(View.GONE);
                btnCloseTopLeft.setImageDrawable(getResources().getDrawable(R.drawable.webview_icon_close));
            } else if (BUTTON_CLOSE_TOP_RIGHT_FLOATING.equals(closeState)) {
                btnCloseTopLeft.setVisibility(View.GONE);
                btnCloseTopRight.setVisibility(View.VISIBLE);
                btnCloseTopRight.setImageDrawable(getResources().getDrawable(R.drawable.webview_icon_close));
            } else if (BUTTON_CLOSE_TOP_LEFT.equals(closeState)) {
                btnCloseTopLeft.setVisibility(View.VISIBLE);
                btnCloseTopRight.setVisibility(View.GONE);
                btnCloseTopLeft.setImageDrawable(getResources().getDrawable(R.drawable.webview_ic_close));
            } else if (BUTTON_CLOSE_TOP_RIGHT.equals(closeState)) {
                btnCloseTopLeft.setVisibility(View.GONE);
                btnCloseTopRight.setVisibility(View.VISIBLE);
                btnCloseTopRight.setImageDrawable(getResources().getDrawable(R.drawable.webview_ic_close));
            } else {
                btnCloseTopLeft.setVisibility(View.GONE);
                btnCloseTopRight.setVisibility(View.GONE);
            }

            // Payment pages keep the close bar and the status bar. Other fullscreen pages hide the
            // status bar through the window flags.
            if (isWebViewPayment) {
                viewPayment.setVisibility(View.VISIBLE);
            } else {
                viewPayment.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            if (VIEW_EXPAND_TOP.equals(expandState)) {
                viewExpandTop.setVisibility(View.VISIBLE);
                viewExpandLeft.setVisibility(View.GONE);
                viewExpandRight.setVisibility(View.GONE);
            } else if (VIEW_EXPAND_LEFT.equals(expandState)) {
                viewExpandTop.setVisibility(View.GONE);
                viewExpandLeft.setVisibility(View.VISIBLE);
                viewExpandRight.setVisibility(View.GONE);
            } else if (VIEW_EXPAND_RIGHT.equals(expandState)) {
                viewExpandTop.setVisibility(View.GONE);
                viewExpandLeft.setVisibility(View.GONE);
                viewExpandRight.setVisibility(View.VISIBLE);
            } else {
                viewExpandTop.setVisibility(View.GONE);
                viewExpandLeft.setVisibility(View.GONE);
                viewExpandRight.setVisibility(View.GONE);
            }
            // Stays up until MyWebViewClient.onPageFinished, which hides it only because
            // isWebViewFullscreen is true.
            showLoadingDialog("", mRes.getString(R.string.loading), true);   //  hien thi loading
        } else {
            viewToolbar.setVisibility(View.VISIBLE);
            swipyRefreshLayout.setCanTouch(true);

            viewPayment.setVisibility(View.GONE);
            btnCloseTopLeft.setVisibility(View.GONE);
            btnCloseTopRight.setVisibility(View.GONE);
            viewExpandTop.setVisibility(View.GONE);
            viewExpandLeft.setVisibility(View.GONE);
            viewExpandRight.setVisibility(View.GONE);

            // On-media pages keep the title the user passed in or the initial domain, because
            // canUpdateTitle is forced to false, and they get the option menu and comment bar.
            // Other pages show a single-line title with neither.
            if (isWebViewOnMedia) {
                canUpdateTitle = false;
                isClickableTitle = true;
                btnOption.setVisibility(View.VISIBLE);
                viewBoxComment.setVisibility(View.VISIBLE);
                tvTitle.setMaxLines(3);
            } else {
                isClickableTitle = false;
                btnOption.setVisibility(View.GONE);
                viewBoxComment.setVisibility(View.GONE);
                tvTitle.setMaxLines(1);
            }
            tvTitle.setSelected(true);

            // A sponsor page swaps the comment bar for the sponsor bar and starts the countdown.
            // The countdown must end before the reward button appears.
            if (isWebViewSponsor) {    //  hien thi layout sponsor
                viewSponsor.setVisibility(View.VISIBLE);
                viewBoxComment.setVisibility(View.GONE);
                startTimerTimeout();  //  khoi tao timeout cho sponsor
            } else {
                viewSponsor.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.setWebViewClient(new MyWebViewClient());
        mWebChromeClient = new MyWebChromeClient();
        webView.setWebChromeClient(mWebChromeClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDisplayZoomControls(false);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        /*
         * Khi người dùng chọn để tải tập tin download from webview
         */
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            try {
                Log.d(TAG, "onDownloadStart"
                        + " url: " + url
                        + "\nuserAgent: " + userAgent
                        + "\ncontentDisposition: " + contentDisposition
                        + "\nmimetype: " + mimetype
                        + "\ncontentLength: " + contentLength);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Binds all views from activity_webview_new. Both ad bars start hidden, and drawAds can show
     * the bottom one later.
     */
    private void initViewComponent() {
        viewContent = findViewById(R.id.layout_content);
        viewContainer = findViewById(R.id.layout_container);
        viewPayment = findViewById(R.id.layout_payment);
        btnClosePayment = findViewById(R.id.button_close_payment);
        viewToolbar = findViewById(R.id.layout_toolbar);
        btnClose = findViewById(R.id.button_close);
        btnBack = findViewById(R.id.button_back);
        tvTitle = findViewById(R.id.tv_title);
        btnOption = findViewById(R.id.button_option);
        progressLoading = findViewById(R.id.progress_loading);
        btnCloseTopLeft = findViewById(R.id.button_close_top_left);
        btnCloseTopRight = findViewById(R.id.button_close_top_right);
        viewExpandTop = findViewById(R.id.layout_expand_top);
        viewExpandLeft = findViewById(R.id.layout_expand_left);
        viewExpandRight = findViewById(R.id.layout_expand_right);
        swipyRefreshLayout = findViewById(R.id.refresh_layout);
        webView = findViewById(R.id.web_view);
        viewTopAd = findViewById(R.id.layout_top_ads);
        viewTopAd.setVisibility(View.GONE);
        // Both ad layouts use the id ic_close for their close button, so each lookup is limited to
        // its own parent layout.
        btnCloseTopAd = viewTopAd.findViewById(R.id.ic_close);

        viewBottomAd = findViewById(R.id.layout_bottom_ads);
        viewBottomAd.setVisibility(View.GONE);
        btnCloseBottomAd = viewBottomAd.findViewById(R.id.ic_close);
        ivBottomAd = viewBottomAd.findViewById(R.id.img_ad);

        viewSponsor = findViewById(R.id.layout_sponsor);
        tvSponsorTimeOut = findViewById(R.id.tv_sponsor_timeout);
        btnSponsor = findViewById(R.id.button_sponsor);

        viewBoxComment = findViewById(R.id.layout_box_comment);
        editComment = findViewById(R.id.edit_comment);
        btnSendComment = findViewById(R.id.button_send_comment);
        btnOpenComment = findViewById(R.id.button_open_comment);
        btnLikeContent = findViewById(R.id.button_like_content);
        btnShareContent = findViewById(R.id.button_share_content);
    }

    @SuppressLint("WrongConstant")
    private void initListener() {
        // The first like icon comes from mFeed when there is one. Otherwise it keeps the layout
        // default until getTitleLike answers.
        if (mFeed != null) {
            if (mFeed.getIsLike() == 1) {
                btnLikeContent.setImageResource(R.drawable.ic_onmedia_like_press);
            } else {
                btnLikeContent.setImageResource(R.drawable.ic_onmedia_like);
            }
        }
        // Tablets get IME_FLAG_NO_FULLSCREEN so the page stays visible while typing, and phones
        // get IME_ACTION_NONE.
        if (DeviceHelper.isTablet(this)) {
            editComment.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        } else {
            editComment.setImeOptions(EditorInfo.IME_ACTION_NONE);
        }
        ArrayList<PhoneNumber> listNumberUseMocha = mApplication.getContactBusiness().getListNumberUseMocha();
        // A null contact list is replaced with an empty one so the tag adapter always gets a list.
        if (listNumberUseMocha == null) {
            listNumberUseMocha = new ArrayList<>();
        }
        adapterUserTag = new TagOnMediaAdapter(mApplication, listNumberUseMocha, editComment);
        editComment.setAdapter(adapterUserTag);
        editComment.setHint(R.string.onmedia_hint_enter_comment);
        editComment.setThreshold(0);
        adapterUserTag.setListener(new FilteredArrayAdapter.OnChangeItem() {
            @Override
            public void onChangeItem(int sizeItems) {
                Log.i(TAG, "onChangeItem: " + sizeItems);
                // More than two suggestions cap the dropdown at max_height_drop_down_tag. For
                // example, three matches use the fixed height, and two or fewer let the list wrap
                // its content.
                if (sizeItems > 2) {
                    int max_height = mRes.getDimensionPixelOffset(R.dimen.max_height_drop_down_tag);
                    editComment.setDropDownHeight(max_height);
                } else {
                    editComment.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });

        btnClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onClickClose();
            }
        });

        btnBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackPressed();
            }
        });

        btnOption.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onClickOption();
            }
        });
        // Uses the title passed in, or else the domain of the first URL. Later updates depend on
        // canUpdateTitle.
        if (TextUtils.isEmpty(webTitle)) {
            tvTitle.setText(TextHelper.getDomain(currentUrl));
        } else {
            tvTitle.setText(webTitle);
        }
        // The listener is attached only if the flag is already true at this point, and the click
        // checks the flag again when it happens.
        if (isClickableTitle) {
            tvTitle.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (isClickableTitle) {
                        navigateToListUserLike();
                    }
                }
            });
        }
        // Leaving a payment page through its close bar always asks first, whatever showConfirmBack
        // is.
        btnClosePayment.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showDialogConfirmBack();
            }
        });

        btnCloseBottomAd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (viewBottomAd != null) viewBottomAd.setVisibility(View.GONE);
            }
        });

        btnCloseTopAd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (viewTopAd != null) viewTopAd.setVisibility(View.GONE);
            }
        });

        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Reloads by loading currentUrl again through loadUrl and formatUrl, not through
                // webView.reload. onPageFinished then stops the spinner.
                loadUrl();
            }
        });
        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i(TAG, "link: " + s.toString());
                // Empty text shows the open-comments and share buttons. Any text shows the send
                // button instead and makes it clickable again.
                if (TextUtils.isEmpty(s.toString())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnSendComment.setVisibility(View.GONE);
                            btnOpenComment.setVisibility(View.VISIBLE);
                            btnShareContent.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnSendComment.setVisibility(View.VISIBLE);
                            btnOpenComment.setVisibility(View.GONE);
                            btnShareContent.setVisibility(View.GONE);
                            btnSendComment.setClickable(true);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnSendComment.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Anonymous users get the login dialog instead of sending, and the same gate
                // guards opening comments, liking and sharing.
                if (mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    showDialogLogin();
                } else {
                    sendComment();
                }
            }
        });
        btnOpenComment.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    showDialogLogin();
                } else {
                    Log.e(TAG, "open comment");
                    // Opens the comment screen through an app deep link whose ref parameter is the
                    // URL-encoded currentUrl.
                    String deeplink = "mocha://onmedia?ref=" + HttpHelper.EncoderUrl(currentUrl);
                    DeepLinkHelper.getInstance().openSchemaLink(WebViewNewActivity.this, deeplink);
                }
            }
        });

        btnLikeContent.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                trackingEvent(gaCategoryId, gaActionId, R.string.ga_onmedia_label_click_like);
                if (mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    showDialogLogin();
                } else {
                    // The feed path is used only when a feed exists, the user is still on the
                    // opening URL, and the item is not "total". Every other case toggles the URL
                    // like, starting from isLikeUrl.
                    if (mFeed != null && currentUrl.equals(parentUrl) &&
                            !mFeed.getFeedContent().getItemType().equals("total")) {
                        onClickLikeFeed(mFeed);
                    } else {
                        onClickLike(isLikeUrl);
                    }
                }
            }
        });
        btnShareContent.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                trackingEvent(gaCategoryId, gaActionId, R.string.ga_onmedia_label_click_share);
                if (mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    showDialogLogin();
                } else {
                    // Shares currentUrl, meaning the page being viewed, not necessarily the one
                    // the activity opened with.
                    ShareContentBusiness shareContentBusiness = new ShareContentBusiness(WebViewNewActivity.this, currentUrl);
                    shareContentBusiness.setTypeSharing(1);
                    shareContentBusiness.showPopupShareContent();
                }
            }
        });
        //  xu ly nut confirm xac nhan sponsor
        btnSponsor.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleSponsorComplete();
            }
        });

        // Both floating close buttons behave like the toolbar close: hide the keyboard, run the
        // interstitial, then finish.
        btnCloseTopLeft.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onClickClose();
            }
        });

        btnCloseTopRight.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onClickClose();
            }
        });
    }

    /**
     * The keyboard is hidden first. finish runs only from the ad callback, so the activity stays
     * open until the interstitial flow calls back.
     */
    private void onClickClose() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.hideSoftKeyboard(WebViewNewActivity.this);
            }
        });
        loadAndShowAdsInter("Webview_Interstitial", false, true, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                finish();
                return null;
            }
        });
    }

    /**
     * Flips the feed like in the UI at once, then logs LIKE or UNLIKE. Only a JSON reply with code
     * 200 keeps the change. Any other code, a missing code, a parse failure or a network error
     * puts oldLike back and shows a generic error toast.
     */
    public void onClickLikeFeed(final FeedModelOnMedia feedModelOnMedia) {
        if (!NetworkHelper.isConnectInternet(this)) {
            showToast(R.string.no_connectivity_check_again);
            return;
        }
        // The starting state is taken before anything changes, so every rollback restores exactly
        // this value.
        final boolean oldLike = feedModelOnMedia.getIsLike() == 1;
        FeedModelOnMedia.ActionLogApp actionLogApp;
        if (oldLike) {
            actionLogApp = FeedModelOnMedia.ActionLogApp.UNLIKE;
        } else {
            actionLogApp = FeedModelOnMedia.ActionLogApp.LIKE;
        }
        setLikeFeed(feedModelOnMedia, !oldLike);
        rest.logAppV6(feedModelOnMedia.getFeedContent().getUrl(), "", feedModelOnMedia.getFeedContent(),
                actionLogApp, "", feedModelOnMedia.getBase64RowId(), "", null, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i(TAG, "actionLike: onresponse: " + s);
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.has("code")) {
                        int code = object.getInt("code");
                        if (code != 200) {
                            setLikeFeed(feedModelOnMedia, oldLike);
                            showToast(R.string.e601_error_but_undefined);
                        } else {
                            if (!oldLike) {
                                // The current user is put first and the list is cut to two. For
                                // example, [A, B] becomes [me, A, B] and then [me, A].
                                userLikesInComment.add(0, new UserInfo(mAccount.getJidNumber(), mAccount.getName()));
                                if (userLikesInComment.size() > 2) {
                                    ArrayList<UserInfo> newArr = new ArrayList<>();
                                    newArr.add(0, userLikesInComment.get(0));
                                    newArr.add(1, userLikesInComment.get(1));
                                    userLikesInComment = newArr;
                                }
                            } else {
                                // When unliking: one entry is cleared without checking whose it
                                // is, two entries lose the one whose number matches the account,
                                // and zero or more than two are only logged.
                                if (userLikesInComment.size() == 0) {
                                    Log.i(TAG, "Loi roi, size phai khac 0");
                                } else if (userLikesInComment.size() == 1) {
                                    userLikesInComment.clear();
                                } else if (userLikesInComment.size() == 2) {
                                    int index = -1;
                                    for (int i = 0; i < userLikesInComment.size(); i++) {
                                        if (userLikesInComment.get(i).getMsisdn().equals(mAccount.getJidNumber())) {
                                            index = i;
                                            break;
                                        }
                                    }
                                    if (index != -1) {
                                        userLikesInComment.remove(index);
                                    }
                                } else {
                                    Log.i(TAG, "Loi roi, size phai < 3");
                                }
                            }
                        }
                    } else {
                        setLikeFeed(feedModelOnMedia, oldLike);
                        showToast(R.string.e601_error_but_undefined);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e);
                    setLikeFeed(feedModelOnMedia, oldLike);
                    showToast(R.string.e601_error_but_undefined);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                setLikeFeed(feedModelOnMedia, oldLike);
                showToast(R.string.e601_error_but_undefined);
            }
        });
    }

    /**
     * Works like onClickLikeFeed, but for a page with no feed model: it sends only currentUrl, and
     * the state lives in isLikeUrl and totalLike instead of a feed.
     */
    public void onClickLike(final boolean oldLike) {
        if (!NetworkHelper.isConnectInternet(this)) {
            showToast(R.string.no_connectivity_check_again);
            return;
        }
        FeedModelOnMedia.ActionLogApp actionLogApp;
        if (oldLike) {
            actionLogApp = FeedModelOnMedia.ActionLogApp.UNLIKE;
        } else {
            actionLogApp = FeedModelOnMedia.ActionLogApp.LIKE;
        }
        setLikeFeed(!oldLike);
        rest.logAppV6(currentUrl, "", null, actionLogApp, "", "", "", null, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i(TAG, "actionLike: onresponse: " + s);
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.has("code")) {
                        int code = object.getInt("code");
                        if (code != 200) {
                            setLikeFeed(oldLike);
                            showToast(R.string.e601_error_but_undefined);
                        } else {
                            if (!oldLike) {
                                userLikesInComment.add(0, new UserInfo(mAccount.getJidNumber(), mAccount.getName()));
                                if (userLikesInComment.size() > 2) {
                                    ArrayList<UserInfo> newArr = new ArrayList<>();
                                    newArr.add(0, userLikesInComment.get(0));
                                    newArr.add(1, userLikesInComment.get(1));
                                    userLikesInComment = newArr;
                                }
                            } else {
                                if (userLikesInComment.size() == 0) {
                                    Log.i(TAG, "Loi roi, size phai khac 0");
                                } else if (userLikesInComment.size() == 1) {
                                    userLikesInComment.clear();
                                } else if (userLikesInComment.size() == 2) {
                                    int index = -1;
                                    for (int i = 0; i < userLikesInComment.size(); i++) {
                                        if (userLikesInComment.get(i).getMsisdn().equals(mAccount.getJidNumber())) {
                                            index = i;
                                            break;
                                        }
                                    }
                                    if (index != -1) {
                                        userLikesInComment.remove(index);
                                    }
                                } else {
                                    Log.i(TAG, "Loi roi, size phai < 3");
                                }
                            }
                        }
                    } else {
                        setLikeFeed(oldLike);
                        showToast(R.string.e601_error_but_undefined);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e);
                    setLikeFeed(oldLike);
                    showToast(R.string.e601_error_but_undefined);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                setLikeFeed(oldLike);
                showToast(R.string.e601_error_but_undefined);
            }
        });
    }

    /**
     * Sets the feed flag and icon and moves the count by one. A rollback calls it with the old
     * value, so a count of 10 goes to 11 on like and back to 10 if the server rejects it.
     */
    private void setLikeFeed(FeedModelOnMedia feed, boolean isLike) {
        long amount = 1;
        if (isLike) {
            feed.setIsLike(1);
            btnLikeContent.setImageResource(R.drawable.ic_onmedia_like_press);
        } else {
            feed.setIsLike(0);
            btnLikeContent.setImageResource(R.drawable.ic_onmedia_like);
            amount = -1;
        }
        long countLike = feed.getFeedContent().getCountLike();
        feed.getFeedContent().setCountLike(countLike + amount);
    }

    /**
     * URL version: flips isLikeUrl and the icon and moves totalLike by one in the same direction.
     */
    private void setLikeFeed(boolean isLike) {
        long amount = 1;
        if (isLike) {
            btnLikeContent.setImageResource(R.drawable.ic_onmedia_like_press);
            isLikeUrl = true;
        } else {
            isLikeUrl = false;
            btnLikeContent.setImageResource(R.drawable.ic_onmedia_like);
            amount = -1;
        }
        totalLike += amount;
    }

    /**
     * Blank input does nothing. Otherwise the tagged users become a tag string, the tagged text is
     * read and trimmed, the input box is reset before the request, and the comment is logged with
     * the feed's row id and content only while still on the opening URL.
     */
    private void sendComment() {
        String comment = editComment.getText().toString();
        if (comment.length() == 0) return;
        if (!NetworkHelper.isConnectInternet(this)) {
            showToast(R.string.no_connectivity_check_again);
            return;
        }
        Log.i(TAG, "send text: " + editComment.getText().toString());
        String tag = FeedBusiness.getTextTag(FeedBusiness.getListTagFromListPhoneNumber(editComment.getUserInfo()));
        String text = editComment.getTextTag();
        editComment.resetObject();
        text = TextHelper.trimTextOnMedia(text);
        Log.i(TAG, "text after getRaw: " + text);
        // The local comment count goes up before the request is sent. A failed request only shows
        // a toast.
        increaseCommentCount();
        String            rowId   = "";
        FeedContent feedContent = null;
        if (mFeed != null && currentUrl.equals(parentUrl)) {
            rowId = mFeed.getBase64RowId();
            feedContent = mFeed.getFeedContent();
        }
        rest.logAppV6(currentUrl, "", feedContent, FeedModelOnMedia.ActionLogApp.COMMENT,
                text, rowId, tag, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i(TAG, "actionComment: onresponse: " + s);
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.has("code")) {
                        int code = object.getInt("code");
                        if (code == 200) {
                            showToast(R.string.comment_success);
                        } else {
                            showToast(R.string.e601_error_but_undefined);
                        }
                    } else {
                        showToast(R.string.e601_error_but_undefined);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e);
                    showToast(R.string.e601_error_but_undefined);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i(TAG, "Response error" + volleyError.getMessage());
                showToast(R.string.e601_error_but_undefined);
            }
        });
        // Tracked as soon as the request is sent, whatever the server answers.
        trackingEvent(gaCategoryId, gaActionId, R.string.ga_onmedia_label_comment);
    }

    /**
     * Only the feed that matches the opening URL holds a comment count, so comments on pages
     * reached later change no count.
     */
    private void increaseCommentCount() {      //  update ui
        if (currentUrl.equals(parentUrl) && mFeed != null) {
            long totalComment = mFeed.getFeedContent().getCountComment();
            totalComment++;
            mFeed.getFeedContent().setCountComment(totalComment);
        }
    }

    @Override
    public void onBackPressed() {
        if (viewContainer != null && customView != null) {
            Log.i(TAG, "mCustomViewContainer !null");
            mWebChromeClient.onHideCustomView();
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (showConfirmBack) {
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

    private void showDialogConfirmBack() {
        // OK runs the interstitial and then finishes. No negative listener is set here, so Cancel
        // does not close the screen.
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
        // Pausing and resuming the WebView with the activity keeps page media and scripts in step
        // with the activity's visibility.
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStop() {
        // Runs on every stop, including when the app only goes to the background, not just when
        // this screen finishes.
        mFeedBusiness.notifyNewFeed(true, false);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed and set to null, so later null checks skip it. The countdown
        // timer is stopped so its task cannot keep posting sponsor UI updates.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        stopTimerTimeout();
        super.onDestroy();
    }

    /**
     * Opens the list of likers for currentUrl and records the click.
     */
    private void navigateToListUserLike() {
        NavigateActivityHelper.navigateToOnMediaLikeOrShare(this, currentUrl, true);
        trackingEvent(gaCategoryId, gaActionId, R.string.ga_onmedia_label_click_list_like);
    }

    /**
     * Only runs on on-media pages that are neither fullscreen nor payment. A 200 reply with the
     * blacklist flag set shows a warning whose only button finishes the activity. Any other 200
     * reply updates like state, likers, ad data and totalLike. Non-200 replies are ignored and
     * errors are only logged.
     */
    private void getTitleLike(String url) {
        if (!isWebViewOnMedia || isWebViewFullscreen || isWebViewPayment) {
            return;
        }
        // Normalizes with TextHelper.replaceUrl so that equal pages compare equal with
        // preUrlGetTitleLike.
        final String urlReplace         = TextHelper.replaceUrl(url);
        if (!TextUtils.isEmpty(preUrlGetTitleLike)
                    && urlReplace.equals(preUrlGetTitleLike)) {
            return;
        }
        // The URL is remembered before the request, so the same normalized URL is requested once
        // even though onPageFinished calls this for every page load. A blacklist answer that finds
        // a dialog already up forgets it, so the warning can still come at a later load.
        preUrlGetTitleLike = urlReplace;
        rest.getLikeTitle(urlReplace, new OnMediaInterfaceListener.GetListFeedActionListener() {
            @Override
            public void onGetListFeedAction(RestAllFeedAction response) {
                if (response.getCode() == 200) {
                    if (response.getIsBlackList() == 1) {
                        if(isShowingDialog) {
                            preUrlGetTitleLike = "";
                            return;
                        }
                        new AlertDialog.Builder(new ContextThemeWrapper(WebViewNewActivity.this, R.style.DialogWebView))
                                .setTitle(mRes.getString(R.string.warning))
                                .setCancelable(false)
                                .setMessage(R.string.content_fishing_wap)
                                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        isShowingDialog = false;
                                        finish();
                                    }
                                })
                                .show();
                        isShowingDialog = true;
                    } else {
                        // Any nonzero isLike value counts as liked. The icon is updated here
                        // because setLikeFeed is not called.
                        isLikeUrl = (response.getIsLike() != 0);
                        userLikesInComment = response.getUserLikes();
                        if (isLikeUrl) {
                            btnLikeContent.setImageResource(R.drawable.ic_onmedia_like_press);
                        } else {
                            btnLikeContent.setImageResource(R.drawable.ic_onmedia_like);
                        }
                        if (response.getAdsImageUrl() != null) {
                            Log.d(TAG, response.getAdsImageUrl());
                            mAdsImageUrl = response.getAdsImageUrl();
                        }

                        if (response.getAdsUrl() != null) {
                            Log.d(TAG, response.getAdsUrl());
                            mAdsUrl = response.getAdsUrl();
                        }
                        totalLike = response.getTotalLike();
                        // Redrawn after every successful lookup. It only does something once an ad
                        // image URL is known.
                        drawAds();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "getTitleLike onErrorResponse: " + error.toString());
            }
        });
    }

    /**
     * Passes the bottom ad view, its image view, the WebView and both ad URLs to
     * ImageLoaderManager.loadAdsImage. The bottom ad view starts hidden in initViewComponent.
     */
    private void drawAds() {
        if (!TextUtils.isEmpty(mAdsImageUrl)) {
            ImageLoaderManager.getInstance(mApplication.getApplicationContext()).
                    loadAdsImage(viewBottomAd, ivBottomAd, webView, mAdsImageUrl, mAdsUrl);
        }
    }

    /**
     * Builds three menu items whose action tags, 192, 102 and 240, must match the switch cases in
     * onClickOption. Each item holds mFeed as it is when the list is first built.
     */
    private void initOverFlowData() {
        mOverFlowItems = new ArrayList<>();
        mOverFlowItems.add(new ItemContextMenu(mRes.getString(R.string.share), R.drawable.ic_bottom_list_share, mFeed, 192));
        mOverFlowItems.add(new ItemContextMenu(mRes.getString(R.string.dialog_copy_content), R.drawable.ic_bottom_copy_link, mFeed, 102));
        mOverFlowItems.add(new ItemContextMenu(mRes.getString(R.string.onmedia_open_url_by_browser), R.drawable.ic_bottom_open_in_browser, mFeed, 240));
    }

    @SuppressLint("WrongConstant")
    private void onClickOption() {
        boolean canGoBack = false;
        boolean canGoForward = false;
        if (webView != null) {
            canGoBack = webView.canGoBack();
            canGoForward = webView.canGoForward();
        }
        if (dialogOption != null && dialogOption.isShowing()) {
            dialogOption.dismiss();
            dialogOption = null;
        }
        dialogOption = new ShareBottomDialog(this);
        View bottomSheetView = getLayoutInflater().inflate(R.layout.dialog_option_web_view, null, false);

        // This local btnBack is the sheet's button and hides the toolbar field of the same name
        // inside the handlers below.
        View btnBack = bottomSheetView.findViewById(R.id.button_back);
        View btnReload = bottomSheetView.findViewById(R.id.button_reload);
        View btnForward = bottomSheetView.findViewById(R.id.button_forward);
        RecyclerView recyclerView = bottomSheetView.findViewById(R.id.recycler_view);
        if (btnBack != null) {
            btnBack.setEnabled(canGoBack);
            btnBack.setAlpha(canGoBack ? 1f : 0.5f);
            btnBack.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // After each navigation the back and forward buttons read their state again,
                    // so the sheet stays open with up-to-date buttons.
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                        //  update lai trang thai 2 nut back va forward
                        if (btnBack != null) {
                            boolean canGoBack = webView.canGoBack();
                            btnBack.setEnabled(canGoBack);
                            btnBack.setAlpha(canGoBack ? 1f : 0.5f);
                        }
                        if (btnForward != null) {
                            boolean canGoForward = webView.canGoForward();
                            btnForward.setEnabled(canGoForward);
                            btnForward.setAlpha(canGoForward ? 1f : 0.5f);
                        }
                    }
                }
            });
        }
        if (btnReload != null) {
            btnReload.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (webView != null) {
                        webView.reload();
                        //  update lai trang thai 2 nut back va forward
                        if (btnBack != null) {
                            boolean canGoBack = webView.canGoBack();
                            btnBack.setEnabled(canGoBack);
                            btnBack.setAlpha(canGoBack ? 1f : 0.5f);
                        }
                        if (btnForward != null) {
                            boolean canGoForward = webView.canGoForward();
                            btnForward.setEnabled(canGoForward);
                            btnForward.setAlpha(canGoForward ? 1f : 0.5f);
                        }
                    }
                }
            });
        }
        if (btnForward != null) {
            btnForward.setEnabled(canGoForward);
            btnForward.setAlpha(canGoForward ? 1f : 0.5f);
            btnForward.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (webView != null && webView.canGoForward()) {
                        webView.goForward();
                        if (btnBack != null) {
                            boolean canGoBack = webView.canGoBack();
                            btnBack.setEnabled(canGoBack);
                            btnBack.setAlpha(canGoBack ? 1f : 0.5f);
                        }
                        if (btnForward != null) {
                            boolean canGoForward = webView.canGoForward();
                            btnForward.setEnabled(canGoForward);
                            btnForward.setAlpha(canGoForward ? 1f : 0.5f);
                        }
                    }
                }
            });
        }

        // The menu is built on the first open and reused on every later open.
        if (mOverFlowItems == null) {
            initOverFlowData();
        }
        BottomSheetMenuAdapter adapter = new BottomSheetMenuAdapter(mOverFlowItems);
        adapter.setRecyclerClickListener(new RecyclerClickListener() {
            @Override
            public void onClick(View v, int pos, Object object) {
                if (object instanceof ItemContextMenu) {
                    int optType = ((ItemContextMenu) object).getActionTag();
                    // Tag 192 shares currentUrl behind the login gate, 102 copies it to the
                    // clipboard, and 240 opens it in an external view if it is not empty. Unknown
                    // tags do nothing.
                    switch (optType) {
                        case 192:
                            trackingEvent(gaCategoryId, gaActionId, R.string.ga_onmedia_label_click_share);
                            if (mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                                showDialogLogin();
                            } else {
                                ShareContentBusiness shareContentBusiness = new ShareContentBusiness(WebViewNewActivity.this, currentUrl);
                                shareContentBusiness.setTypeSharing(1);
                                shareContentBusiness.showPopupShareContent();
                            }
                            break;
                        case 102:
                            //  copy url vao clipboard
                            TextHelper.copyToClipboard(WebViewNewActivity.this, currentUrl);
                            showToast(R.string.copy_to_clipboard);
                            trackingEvent(gaCategoryId, gaActionId, R.string.ga_onmedia_label_opt_copy);
                            break;
                        case 240:
                            if (!TextUtils.isEmpty(currentUrl)) {
                                NavigateActivityHelper.navigateToActionView(WebViewNewActivity.this, Uri.parse(currentUrl));
                            }
                            break;
                    }
                }
                // Any tap on a menu row closes the sheet, whether or not its tag matched a case.
                dialogOption.dismiss();
            }

            @Override
            public void onLongClick(View view, int position, Object object) {
            }
        });
        BaseAdapter.setupVerticalRecycler(this, recyclerView, null, adapter, false);
        dialogOption.setContentView(bottomSheetView);
        dialogOption.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });
        dialogOption.show();
    }

    /**
     * Saved state comes before the launch intent. With saved state, missing keys fall back to the
     * defaults given, while the intent's string extras can be null. sponsorTimeout defaults to 1,
     * so a sponsor page with no timeout still counts down one second.
     */
    private void getData(Bundle bundle) {
        String orientation = "0";
        if (bundle != null) {   //  get bundle
            parentUrl = bundle.getString("data");
            feedType = bundle.getInt("feed_type", 0);
            isWebViewFullscreen = bundle.getBoolean("webview_fullscreen", false);
            isWebViewPayment = bundle.getBoolean("webview_payment", false);
            isWebViewSponsor = bundle.getBoolean("webview_sponsor", false);
            sponsorId = bundle.getString("sponsor_id");
            sponsorTimeout = bundle.getInt("sponsor_time_out", 1);
            sponsorAmount = bundle.getInt("sponsor_amount", 0);
            showConfirmBack = bundle.getBoolean("webview_confirm_back", false);
            orientation = bundle.getString("webview_orientation", "0");
            isWebViewOnMedia = bundle.getBoolean("webview_on_media", false);
            webTitle = bundle.getString("webview_title", "");
            closeState = bundle.getString("webview_close", "");
            expandState = bundle.getString("webview_expand", "");
        } else if (getIntent() != null) {   //  get intent
            parentUrl = getIntent().getStringExtra("data");
            feedType = getIntent().getIntExtra("feed_type", 0);
            isWebViewFullscreen = getIntent().getBooleanExtra("webview_fullscreen", false);
            isWebViewPayment = getIntent().getBooleanExtra("webview_payment", false);
            isWebViewSponsor = getIntent().getBooleanExtra("webview_sponsor", false);
            sponsorId = getIntent().getStringExtra("sponsor_id");
            sponsorTimeout = getIntent().getIntExtra("sponsor_time_out", 1);
            sponsorAmount = getIntent().getIntExtra("sponsor_amount", 0);
            showConfirmBack = getIntent().getBooleanExtra("webview_confirm_back", false);
            orientation = getIntent().getStringExtra("webview_orientation");
            isWebViewOnMedia = getIntent().getBooleanExtra("webview_on_media", false);
            webTitle = getIntent().getStringExtra("webview_title");
            closeState = getIntent().getStringExtra("webview_close");
            expandState = getIntent().getStringExtra("webview_expand");
        }
        // A null or empty orientation from the intent becomes "0", which leaves the orientation
        // unlocked.
        if (TextUtils.isEmpty(orientation)) orientation = "0";
        // canUpdateTitle is true for a null or empty title, so those pages show the domain of each
        // loaded URL.
        canUpdateTitle = TextUtils.isEmpty(webTitle);
        if (ORIENTATION_PORTRAIT.equals(orientation)) {     //  xoay doc
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (ORIENTATION_LANDSCAPE.equals(orientation)) {     //  xoay ngang
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        bundle.putString("data", parentUrl);
        bundle.putInt("feed_type", feedType);
        bundle.putBoolean("webview_fullscreen", isWebViewFullscreen);
        bundle.putBoolean("webview_sponsor", isWebViewSponsor);
        bundle.putBoolean("webview_payment", isWebViewPayment);
        bundle.putBoolean("webview_confirm_back", showConfirmBack);
        bundle.putBoolean("webview_on_media", isWebViewOnMedia);
        bundle.putString("webview_title", webTitle);
        bundle.putString("webview_close", closeState);
        bundle.putString("webview_expand", expandState);
        int requested = getRequestedOrientation();
        bundle.putString("webview_orientation", requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ? ORIENTATION_PORTRAIT : requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ORIENTATION_LANDSCAPE : ORIENTATION_AUTO);
        bundle.putString("sponsor_id", sponsorId);   //  luu id sponsor
        bundle.putInt("sponsor_time_out", sponsorTimeout);  //  save thoi gian countdown de xac nhan sponsor
        bundle.putInt("sponsor_amount", sponsorAmount);   //  save so diem nguoi dung nhan duoc neu xac nhan sponsor
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 21, 31 and 39, with RESULT_OK and data, open the chat with the returned thread id
        // (default -1) and close this screen.
        switch (requestCode) {
            case 21:
            case 31:
            case 39:
                if (resultCode == RESULT_OK && data != null) {
                    int threadId = data.getIntExtra("thread_id", -1);
                    NavigateActivityHelper.navigateToChatDetail(this, threadId, 1);
                    finish();
                }
                break;
            case RESULT_CODE_FILE_CHOOSER:
                // No pending callback means there is nothing to answer. A null intent is sent as
                // null, a picked uri as a one-element array, and no uri as an empty array. The
                // callback is cleared so that the next chooser can start.
                if (null == mUploadMessage) {
                    return;
                }
                if (data == null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                    return;
                }
                try {
                    Uri uri = data.getData();
                    if (uri != null) {
                        Log.v(TAG, TAG + " # result.getPath()=" + uri.getPath());
                        mUploadMessage.onReceiveValue(new Uri[]{uri});
                    } else {
                        mUploadMessage.onReceiveValue(new Uri[]{});
                    }
                    mUploadMessage = null;
                } catch (Exception e) {
                    Log.e(TAG, "Exception", e);
                }
                break;
        }
    }

    /**
     * Cancels any earlier timer and draws the current state first. If time remains, it counts down
     * once a second on the Timer's own thread. For example, 3 becomes 2, 1 and 0 at one, two and
     * three seconds; at 0 the timer cancels itself and the reward button appears.
     */
    private void startTimerTimeout() {    //  xu ly countdown sponsor
        stopTimerTimeout();
        drawStateSponsor();
        if (sponsorTimeout > 0) {
            mTimeoutTimer = new Timer();
            TimerTask mTimeoutTimerTask = new TimerTask() {
                @Override
                public void run() {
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

    private void drawStateSponsor() {
        // Timer ticks run off the main thread, so the drawing is posted with runOnUiThread. The
        // TimerTask is used here only as a Runnable.
        runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                if (sponsorTimeout > 0) {   //  van dang trong thoi gian countdown
                    if (tvSponsorTimeOut != null) {
                        tvSponsorTimeOut.setVisibility(View.VISIBLE);
                        // The timeout message is filled with the seconds left and the reward
                        // amount.
                        tvSponsorTimeOut.setText(String.format(mRes.getString(R.string.sponsor_timeout), sponsorTimeout, sponsorAmount));
                    }
                    if (btnSponsor != null) {
                        btnSponsor.setVisibility(View.GONE);
                    }
                } else {    //  het thoi gian countdown
                    if (tvSponsorTimeOut != null) {
                        tvSponsorTimeOut.setVisibility(View.GONE);
                    }
                    if (btnSponsor != null) {
                        btnSponsor.setVisibility(View.VISIBLE);
                        // The reward button is enabled only until a reward request succeeds.
                        btnSponsor.setEnabled(!requestSponsorComplete);
                        btnSponsor.setText(String.format(mRes.getString(R.string.sponsor_button), sponsorAmount));
                    }
                }
            }
        });
    }

    /**
     * Shows a waiting dialog, then asks AccumulatePointHelper to credit sponsorId. Success marks
     * the reward as done and redraws to disable the button. An error only shows the message, so
     * the button stays enabled for another try.
     */
    private void handleSponsorComplete() {    //  nguoi dung xac nhan sponsor
        Log.d(TAG, "handleSponsorComplete: ");
        showLoadingDialog(null, R.string.waiting);    //  hien thi loading
        AccumulatePointHelper.getInstance(mApplication).requestReadSponsorSuccess(sponsorId, new AccumulatePointHelper.ReadSponsorSuccessListener() {
            @Override
            public void onSuccess(String message) {
                hideLoadingDialog();
                showToast(message, Toast.LENGTH_LONG);

                requestSponsorComplete = true;
                drawStateSponsor();
            }

            @Override
            public void onError(int code, String message) {
                hideLoadingDialog();
                showToast(message, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Always loads currentUrl after Utilities.formatUrl. The WebView null check covers calls made
     * after onDestroy.
     */
    private void loadUrl() {
        String checkUrl = Utilities.formatUrl(currentUrl);
        Log.i(TAG, "currentUrl: " + currentUrl);
        Log.d(TAG, "WebView.loadUrl: " + checkUrl);
        if (webView != null) {
            webView.loadUrl(checkUrl);
        }
    }

    private void logOpenWebview() {
    }

    /**
     * Skip finishes without loading. Continue does the same start-up work as onCreate's direct
     * path. Each showing records the time and adds one to the stored count that
     * checkNotShowDialogFeeData reads, and send stays unclickable until Continue.
     */
    private void showDialogFeeData() {
        new DialogConfirm(this, false)
                .setLabel(mRes.getString(R.string.note_title))
                .setMessage(mRes.getString(R.string.notification_fee_data))
                .setNegativeLabel(mRes.getString(R.string.skip))
                .setPositiveLabel(mRes.getString(R.string.cont))
                .setNegativeListener(new NegativeListener() {
                    @Override
                    public void onNegative(Object result) {
                        finish();
                    }
                })
                .setPositiveListener(new PositiveListener<Object>() {
                    @Override
                    public void onPositive(Object result) {
                        loadUrl();
                        logOpenWebview();
                        getTitleLike(parentUrl);
                        btnSendComment.setClickable(true);
                    }
                })
                .show();
        btnSendComment.setClickable(false);
        SharedPrefs sharedPrefs = SharedPrefs.getInstance();
        sharedPrefs.put("PREF_LAST_TIME_SHOW_DIALOG_WEB", System.currentTimeMillis());
        int saveCount = sharedPrefs.get("PREF_COUNT_SHOW_DIALOG_WEB", Integer.class, 0);
        sharedPrefs.put("PREF_COUNT_SHOW_DIALOG_WEB", saveCount + 1);
    }

    /**
     * Returns true to load without the dialog. In order: a free-data domain loads directly.
     * Otherwise a non-VIP account, a connection type other than 0, or a show count above
     * COUNT_SHOW_DIALOG also loads directly. Only then does the result depend on
     * TimeHelper.checkTimeInDay with the last show time.
     */
    private boolean checkNotShowDialogFeeData(String url) {
        if (isFreeDataDomain(url)) {
            return true;
        } else {
            SharedPrefs sharedPrefs = SharedPrefs.getInstance();
            int count = sharedPrefs.get("PREF_COUNT_SHOW_DIALOG_WEB", Integer.class, 0);
            if (!mApplication.getReengAccountBusiness().isVip() ||
                    NetworkHelper.checkTypeConnection(this) != 0 ||
                    count > COUNT_SHOW_DIALOG) {
                return true;
            } else {
                long lastTimeShowDialog = sharedPrefs.get("PREF_LAST_TIME_SHOW_DIALOG_WEB", Long.class, (long) 0);
                return TimeHelper.checkTimeInDay(lastTimeShowDialog);
            }
        }
    }

    /**
     * Compares the page domain exactly with each ";"-separated entry of the "domain.free.data"
     * config. For example, "a.example;b.example" matches the domain "b.example". Any exception,
     * such as a null config value, leaves the result false.
     */
    private boolean isFreeDataDomain(String url) {
        boolean result = false;
        try {
            String domain = HttpHelper.getDomainName(url);
            Log.d(TAG, "isFreeDataDomain: " + domain);
            String freeDomain = mApplication.getConfigBusiness().getContentConfigByKey("domain.free.data");
            String[] separated = freeDomain.split(";");
            for (String s : separated) {
                if (domain.equals(s)) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }
        return result;
    }

}
