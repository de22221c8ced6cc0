/*
 * Base of every search tab. It reads the key, source and tab id from its arguments, binds the
 * shared list and empty-state views, and reruns the subclass's doSearch on pull-to-refresh, retry,
 * a new key or a fresh view that already has a key. Most search kinds set their isSearching flag
 * and then either start the on-device chat task or a server request. Server answers carry the
 * round number taken when they started and are dropped once round has moved, which happens in
 * onDestroyView and in every cancel. isLoading combines the loading flag, set by showLoading and
 * cleared by the three result states, with the per-kind flags.
 */
package com.jalrolix.mocha.module.search.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.api.http.Http;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.model.tabMovie.Movie;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.keeng.model.SearchModel;
import com.jalrolix.mocha.module.keeng.network.restpaser.RestSearchSuggest;
import com.jalrolix.mocha.module.livestream_ringme.model.VideoLiveModel;
import com.jalrolix.mocha.module.search.activity.SearchAllActivity;
import com.jalrolix.mocha.module.search.listener.SearchAllListener;
import com.jalrolix.mocha.module.search.model.ChatProvisional;
import com.jalrolix.mocha.module.search.model.CreateThreadChat;
import com.jalrolix.mocha.module.search.network.ApiCallback;
import com.jalrolix.mocha.module.selfcare.event.AppListener;
import com.jalrolix.mocha.module.selfcare.event.VoucherListener;
import com.jalrolix.mocha.module.selfcare.model.voucher.Voucher;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCPackage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.json.JSONObject;

/**
 * Base of the search screens (suggestions while typing, the full results of one tab): the key and
 * where search was opened from, one search per kind of result (the local chats and contacts, the
 * others on the server), their callbacks and flags, and the loading, empty and error states.
 * Taps on "view all" and on results go to the host activity.
 */
public abstract class SearchFragment extends Fragment implements SearchAllListener.OnClickBoxVideo,
        SearchAllListener.OnClickBoxMovies, SearchAllListener.OnClickBoxMusic, SearchAllListener.OnPackageClick,
        SearchAllListener.OnVoucherClick, SearchAllListener.OnClickHistory, SearchAllListener.OnClickChat,
        SearchAllListener.OnSearchChatListener {
    /**
     * Argument keys that onCreate reads back.
     */
    public static final String KEY_SEARCH = "keySearch";
    public static final String SOURCE = "source";
    public static final String TAB_ID = "tabId";
    /**
     * Results per server page. It is sent as the limit parameter and as the page size for package
     * and voucher searches.
     */
    static final int PAGE_SIZE = 10;

    /**
     * Built from the runtime class, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * All views below are bound in onCreateView. They are null before that and after onDestroyView
     * unbinds them, and the state methods test progressLoading for null to tell that no view is
     * bound.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_progress)
    View progressEmpty;
    @BindView(R.id.empty_text)
    TextView tvEmpty;
    @BindView(R.id.empty_retry_text1)
    TextView tvEmptyRetry1;
    @BindView(R.id.empty_retry_text2)
    TextView tvEmptyRetry2;
    @BindView(R.id.empty_retry_button)
    ImageView btnEmptyRetry;
    @BindView(R.id.empty_layout)
    View viewEmpty;
    @BindView(R.id.progress_loading)
    View progressLoading;
    /**
     * Kept so onDestroyView can release the view bindings.
     */
    private Unbinder unbinder;

    protected ApplicationController mApplication;
    /**
     * Both fields hold the same host activity, cast once in onAttach.
     */
    protected SearchAllActivity searchActivity;
    protected SearchAllActivity mActivity;
    protected ArrayList<Object> data;
    protected String keySearch = "";
    protected int source;
    protected int currentTabId;
    /**
     * Set to true before every doSearch that this class starts.
     */
    protected boolean isRefresh = true;
    /**
     * Starts true and is set to true again when a key arrives while no view is bound.
     * onViewCreated searches only while it is true and the key is not empty.
     */
    protected boolean mustLoadData = true;
    /**
     * Only read here. When it is null, searchPackage and searchVoucher return without searching,
     * and searchApp builds its own WSSCRestful for that one call.
     */
    protected WSSCRestful restful;
    /**
     * The running chat task, kept so the next searchChat can detach and cancel it.
     */
    protected SearchChatTask searchChatTask;

    /**
     * Callbacks for the server kinds. When one is null, request reports that kind done at once
     * without calling the server.
     */
    protected ApiCallback<ArrayList<Video>> apiCallbackVideo;
    protected ApiCallback<ArrayList<Channel>> apiCallbackChannel;
    protected ApiCallback<ArrayList<Video>> apiCallbackShortVideo;
    protected ApiCallback<ArrayList<Movie>> apiCallbackMovies;
    protected ApiCallback<ArrayList<RestSearchSuggest.Group>> apiCallbackMusic;
    protected ApiCallback<ArrayList<SearchModel>> apiCallbackSong;
    protected ApiCallback<ArrayList<SearchModel>> apiCallbackMV;
    protected Response.Listener<RestSCPackage> apiCallbackPackage;
    protected Response.ErrorListener apiCallbackError;
    protected VoucherListener apiCallbackVoucher;
    protected AppListener apiCallbackApp;

    /**
     * Each flag is true while its kind is in flight, and isLoading ORs all ten.
     */
    protected boolean isSearchingChat;
    protected boolean isSearchingChannel;
    protected boolean isSearchingVideo;
    protected boolean isSearchingShortVideo;
    protected boolean isSearchingNews;
    protected boolean isSearchingMovies;
    protected boolean isSearchingMusic;
    protected boolean isSearchingPackage;
    protected boolean isSearchingVoucher;
    protected boolean isSearchingApp;
    /**
     * Set only by showLoading, and cleared by showLoadedSuccess, showLoadedEmpty and
     * showLoadedError.
     */
    private boolean loading;
    /** Bumped by each cancel: answers of an earlier round are dropped. */
    private int round;

    /**
     * Starts this tab's searches for keySearch. It is called on refresh, on retry, on a new key
     * and when a fresh view has a key.
     */
    public abstract void doSearch();

    /**
     * Stops this tab's searches. onDestroyView calls it before bumping round.
     */
    public abstract void cancelSearch();

    public abstract String getName();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mApplication = ApplicationController.self();
        // The cast throws ClassCastException if the host is any other activity.
        searchActivity = (SearchAllActivity) context;
        mActivity = searchActivity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fields keep their defaults: "" for the key and 0 for source and
        // tab id.
        if (args != null) {
            // getString with a default gives "" when the key is absent, and getInt gives 0 for the
            // two ints below.
            keySearch = args.getString(KEY_SEARCH, "");
            source = args.getInt(SOURCE);
            currentTabId = args.getInt(TAB_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Binding must come before the listeners below, because they use the bound views.
        unbinder = ButterKnife.bind(this, view);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The swipe spinner is stopped at once, and progress shows through the fragment's own
            // loading views instead.
            swipeRefreshLayout.setRefreshing(false);
            isRefresh = true;
            doSearch();
        });
        btnEmptyRetry.setOnClickListener(v -> {
            isRefresh = true;
            doSearch();
        });
        // initListener runs before the view is returned, so the subclass's callbacks exist before
        // onViewCreated can start the first search.
        initListener();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty key leaves the list unsearched, for example on a tab opened before anything was
        // typed.
        if (mustLoadData && !TextUtils.isEmpty(keySearch)) {
            isRefresh = true;
            doSearch();
        }
    }

    /** Sets up the list and the callbacks of the kinds this screen searches. */
    protected void initListener() {
        isRefresh = true;
    }

    /** A new key: searched at once when the list is up, else when it comes up. */
    public void setKeySearch(String key) {
        // A null key becomes "" and spaces are trimmed, so "  tea " is searched as "tea".
        keySearch = key == null ? "" : key.trim();
        isRefresh = true;
        // recyclerView is non-null only while the view is bound. Otherwise the key waits for
        // onViewCreated, which searches it because mustLoadData is now true.
        if (recyclerView != null) doSearch();
        else mustLoadData = true;
    }

    @Override
    public void onDestroyView() {
        // The subclass cancels first. Bumping round then drops any server answer still in flight,
        // so round-guarded callbacks that arrive after the views are unbound do nothing.
        cancelSearch();
        round++;
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }

    // ---- searches

    /** The chats and contacts on the device whose name or number holds the key. */
    protected void searchChat() {
        // The old task's listener is cleared before it is cancelled, so a result it still delivers
        // is not reported against the new key.
        if (searchChatTask != null) {
            searchChatTask.setListener(null);
            searchChatTask.cancel(true);
        }
        isSearchingChat = true;
        // The task copies the key now, so later typing does not change what this task searches.
        searchChatTask = new SearchChatTask(mApplication, keySearch);
        searchChatTask.setListener(this);
        searchChatTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    protected void searchVideo(Http lastRequest, int page) {
        isSearchingVideo = true;
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds Video
        // objects rather than maps. The lambda clears the flag when the request completes.
        request("video", page, new TypeToken<ArrayList<Video>>() {}.getType(), apiCallbackVideo, () -> isSearchingVideo = false);
    }

    protected void searchChannelVideo(Http lastRequest, int page) {
        isSearchingChannel = true;
        request("channel", page, new TypeToken<ArrayList<Channel>>() {}.getType(), apiCallbackChannel, () -> isSearchingChannel = false);
    }

    protected void searchShortVideo(Http lastRequest, int page) {
        isSearchingShortVideo = true;
        request("short-video", page, new TypeToken<ArrayList<Video>>() {}.getType(), apiCallbackShortVideo, () -> isSearchingShortVideo = false);
    }

    /** No screen of the search takes news results: the search is over at once. */
    protected void searchNews(Http lastRequest, int type) {
        isSearchingNews = false;
    }

    protected void searchMovies(Http lastRequest, int page) {
        isSearchingMovies = true;
        request("movie", page, new TypeToken<ArrayList<Movie>>() {}.getType(), apiCallbackMovies, () -> isSearchingMovies = false);
    }

    /** Songs and music videos at once, grouped by kind. */
    protected void searchMusic(Http lastRequest, int page) {
        isSearchingMusic = true;
        request("music", page, new TypeToken<ArrayList<RestSearchSuggest.Group>>() {}.getType(), apiCallbackMusic, () -> isSearchingMusic = false);
    }

    protected void searchSong(Http lastRequest, int page) {
        // Songs use the same isSearchingMusic flag as searchMusic and searchMV.
        isSearchingMusic = true;
        request("song", page, new TypeToken<ArrayList<SearchModel>>() {}.getType(), apiCallbackSong, () -> isSearchingMusic = false);
    }

    protected void searchMV(Http lastRequest, int page) {
        isSearchingMusic = true;
        request("mv", page, new TypeToken<ArrayList<SearchModel>>() {}.getType(), apiCallbackMV, () -> isSearchingMusic = false);
    }

    protected void searchPackage(int page, Response.Listener<RestSCPackage> listener, Response.ErrorListener errorListener) {
        // With no restful or no listener it returns at once and leaves isSearchingPackage as it
        // was.
        if (restful == null || listener == null) return;
        isSearchingPackage = true;
        // The round at call time. A response from a round that has since been cancelled never
        // reaches the listener.
        int r = round;
        restful.searchPackage(keySearch, page, PAGE_SIZE, response -> {
            if (r == round) listener.onResponse(response);
        }, error -> {
            // The flag is cleared even for a stale round, because only the calls below are
            // guarded.
            isSearchingPackage = false;
            // On an error in the current round, the error listener hears first and then the
            // listener gets an empty package list, so a caller waiting for an answer still gets
            // one.
            if (r == round && errorListener != null) errorListener.onErrorResponse(error);
            if (r == round) listener.onResponse(new Gson().fromJson("{\"data\":{\"data\":[]}}", RestSCPackage.class)); // answered: nothing found
        });
    }

    protected void searchVoucher(VoucherListener listener, int page) {
        if (restful == null || listener == null) return;
        isSearchingVoucher = true;
        // guard ties the listener to the round current at this call.
        restful.searchVoucher(keySearch, page, PAGE_SIZE, guard(listener));
    }

    protected void searchApp(AppListener listener) {
        if (listener == null) return;
        isSearchingApp = true;
        // The round is captured as in searchPackage. A null restful is replaced by a WSSCRestful
        // built for this call only.
        int r = round;
        (restful != null ? restful : new WSSCRestful(mApplication)).searchApp(keySearch, new AppListener() {
            @Override
            public void onGetListApp(ArrayList<ItemMoreHome> list) {
                if (r == round) listener.onGetListApp(list);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // A failure from a stale round is dropped entirely, including the empty list.
                if (r != round) return;
                listener.onFail(errorCode, msg);
                listener.onGetListApp(new ArrayList<>()); // a failed search counts as answered, with nothing found
            }
        });
    }

    /**
     * All three cancels bump the one shared counter. So each also drops the pending answers of
     * every other server search in this fragment, not only its own kind.
     */
    protected void cancelSearchPackage() {
        round++;
    }

    protected void cancelSearchVoucher() {
        round++;
    }

    protected void cancelSearchApp() {
        round++;
    }

    /**
     * Captures round when the wrapper is built, that is when the search starts, not when it
     * answers.
     */
    private VoucherListener guard(VoucherListener listener) {
        int r = round;
        return new VoucherListener() {
            @Override
            public void onGetListVoucherDone(ArrayList<Voucher> list) {
                if (r == round) listener.onGetListVoucherDone(list);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (r != round) return;
                listener.onFail(errorCode, msg);
                listener.onGetListVoucherDone(new ArrayList<>()); // a failed search counts as answered, with nothing found
            }
        };
    }

    /** GET /search/v1/<kind>?q=&page=&limit= on the server: its data handed to the callback. */
    private <T> void request(String kind, int page, Type type, ApiCallback<T> callback, Runnable whenDone) {
        // Without a callback the kind is marked done at once, so isLoading is not held up by a
        // kind this tab does not show.
        if (callback == null) {
            whenDone.run();
            return;
        }
        int r = round;
        // For example, kind "movie", page 2 and key "tea" give
        // <domain>/search/v1/movie?q=tea&page=2&limit=10.
        Http.get(UrlConfigHelper.getInstance(mApplication).getDomainFile() + "/search/v1/" + kind)
                .putParameter("q", keySearch)
                .putParameter("page", String.valueOf(page))
                .putParameter("limit", String.valueOf(PAGE_SIZE))
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String body) throws Exception {
                        // A stale answer is dropped before any parsing.
                        if (r != round) return;
                        JSONObject json = new JSONObject(body);
                        // A missing code reads as 0 and goes to onError with the server's message,
                        // which is "" when absent.
                        if (json.optInt("code") != 200) {
                            callback.onError(json.optString("message"));
                            return;
                        }
                        // getJSONArray throws if "data" is missing or not an array, and the
                        // exception leaves onSuccess, which is declared to throw.
                        T result = new Gson().fromJson(json.getJSONArray("data").toString(), type);
                        callback.onSuccess(json.optString("message"), result);
                    }

                    @Override
                    public void onFailure(String message) {
                        if (r == round) callback.onError(message);
                    }

                    @Override
                    public void onCompleted() {
                        if (r != round) return;
                        // The flag is cleared before onComplete, so the callback already sees this
                        // kind as finished, for example in isLoading.
                        whenDone.run();
                        callback.onComplete();
                    }
                }).execute();
    }

    // ---- states

    /** From showLoading until a state is shown or the last source has answered. */
    public boolean isLoading() {
        // For example, after showLoading with only video in flight this returns true. Once the
        // video flag clears, or any result state clears loading, it returns false.
        return loading && (isSearchingChat || isSearchingChannel || isSearchingVideo || isSearchingShortVideo || isSearchingNews
                || isSearchingMovies || isSearchingMusic || isSearchingPackage || isSearchingVoucher || isSearchingApp);
    }

    protected void showLoading() {
        // Set before the view check, so the state is tracked even when no view is bound.
        loading = true;
        if (progressLoading == null) return;
        progressLoading.setVisibility(View.VISIBLE);
        viewEmpty.setVisibility(View.GONE);
    }

    protected void showLoadedSuccess(boolean scrollTop) {
        loading = false;
        if (progressLoading == null) return;
        progressLoading.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Scrolls back to the first row only when the caller asks for it.
        if (scrollTop) recyclerView.scrollToPosition(0);
    }

    protected void showLoadedEmpty() {
        loading = false;
        if (progressLoading == null) return;
        progressLoading.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.VISIBLE);
        progressEmpty.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
        // The no-result message is formatted with the current key.
        tvEmpty.setText(getString(R.string.search_no_result, keySearch));
        btnEmptyRetry.setVisibility(View.GONE);
        tvEmptyRetry1.setVisibility(View.GONE);
        tvEmptyRetry2.setVisibility(View.GONE);
    }

    protected void showLoadedError() {
        loading = false;
        if (progressLoading == null) return;
        progressLoading.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.VISIBLE);
        progressEmpty.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
        // The error state shows the retry controls wired in onCreateView, whose click runs
        // doSearch again.
        btnEmptyRetry.setVisibility(View.VISIBLE);
        tvEmptyRetry1.setVisibility(View.VISIBLE);
        tvEmptyRetry2.setVisibility(View.VISIBLE);
    }

    // ---- taps: results open in the host, "view all" opens that tab's full results

    public void onChannelSubscribeChanged(Channel channel) {
    }

    @Override
    public void onClickVideoItem(Video video) {
        // Results go to the host's onResultClicked whatever their type.
        searchActivity.onResultClicked(video);
    }

    @Override
    public void clickLive(VideoLiveModel live) {
        searchActivity.onResultClicked(live);
    }

    @Override
    public void onVoucherClick(Voucher voucher) {
        searchActivity.onResultClicked(voucher);
    }

    @Override
    public void onClickCreateChat(CreateThreadChat chat) {
        searchActivity.onResultClicked(chat);
    }

    @Override
    public void onClickHistory(String key) {
        // The key goes to the host's setKeySearch, not to this fragment's.
        searchActivity.setKeySearch(key);
    }

    @Override
    public void onClickVideoMore() {
        // Each "view all" passes a fixed tab id to the host's openTab. clickAllLive uses the same
        // id as onClickVideoMore.
        searchActivity.openTab(3);
    }

    @Override
    public void onClickChannelMore() {
        searchActivity.openTab(4);
    }

    @Override
    public void onClickShortVideoMore() {
        searchActivity.openTab(12);
    }

    @Override
    public void clickAllLive() {
        searchActivity.openTab(3);
    }

    @Override
    public void onClickMoviesMore() {
        searchActivity.openTab(5);
    }

    @Override
    public void onClickMVMore() {
        searchActivity.openTab(8);
    }

    @Override
    public void onViewAllPackage() {
        searchActivity.openTab(9);
    }

    @Override
    public void onViewAllVoucher() {
        searchActivity.openTab(10);
    }

    /**
     * Looks through the device's chats (by name or number) and contacts (by name or number) for
     * the key, off the main thread, case-insensitively.
     */
    public static class SearchChatTask extends AsyncTask<Void, Void, ChatProvisional> {
        private final ApplicationController application;
        /**
         * The key as given, handed back with the result so the listener can tell which key the
         * result belongs to.
         */
        private final String original;
        private final String key;
        private SearchAllListener.OnSearchChatListener listener;

        public SearchChatTask(ApplicationController application, String key) {
            this.application = application;
            this.original = key;
            // The matching key is trimmed and lower-cased with Locale.ROOT, so matching does not
            // depend on the device language.
            this.key = key == null ? "" : key.trim().toLowerCase(Locale.ROOT);
        }

        public void setListener(SearchAllListener.OnSearchChatListener listener) {
            this.listener = listener;
        }

        @Override
        protected ChatProvisional doInBackground(Void... voids) {
            ChatProvisional result = new ChatProvisional();
            ArrayList<Object> chats = new ArrayList<>();
            ArrayList<PhoneNumber> contacts = new ArrayList<>();
            // An empty key skips the scan, and the result then holds two empty lists, never null
            // ones.
            if (!key.isEmpty()) {
                // A thread matches on its name or its solo number. For example, the key "912"
                // matches the number "0912345678".
                for (ThreadMessage thread : application.getMessageBusiness().getThreadMessageArrayList()) {
                    if (matches(thread.getThreadName()) || matches(thread.getSoloNumber())) chats.add(thread);
                }
                ArrayList<PhoneNumber> numbers = application.getContactBusiness().getListNumberUseMocha();
                // A null contact list is treated as no contacts.
                if (numbers != null) {
                    for (PhoneNumber number : numbers) {
                        if (matches(number.getName()) || matches(number.getJidNumber())) contacts.add(number);
                    }
                }
            }
            result.setListChat(chats);
            result.setListContacts(contacts);
            return result;
        }

        private boolean matches(String text) {
            // Null text never matches. Both sides are lower-cased, so "Tea" matches "TEA".
            return text != null && text.toLowerCase(Locale.ROOT).contains(key);
        }

        @Override
        protected void onPostExecute(ChatProvisional result) {
            // Runs on the main thread. If searchChat has cleared the listener, the result is
            // dropped.
            if (listener != null) listener.onFinishedSearchChat(original, result);
        }
    }
}
