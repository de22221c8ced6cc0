/*
 * Runs the combined search results screen. Each new query starts a chat search at once and, after
 * a 500 ms debounce, the remote searches for videos, channels, live streams, short videos, news,
 * movies, music and apps, plus packages and vouchers for non-anonymous accounts. Completed
 * searches store their category in a section field and call onSearchCompleted. That passes the
 * section to onLoadDataSuccess, which drops any older section of the same type and inserts the new
 * one into the shared data list at a position worked out by getIndexOfData. The source value sets
 * the order requests are sent in and which section is pinned right under chat, and addItemNotFound
 * adds a placeholder row when that section is missing. cancelSearch runs before each query to null
 * the sections, cancel pending calls and reset the busy flags that onSearchCompleted counts to
 * choose between the success, empty and error states.
 */
package com.jalrolix.mocha.module.search.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.api.http.Http;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.helper.PhoneNumberHelper;
import com.jalrolix.mocha.helper.SearchAndDeleteTabMobileHelper;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.model.tabMovie.Movie;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.keeng.network.restpaser.RestSearchSuggest;
import com.jalrolix.mocha.module.keeng.widget.CustomLinearLayoutManager;
import com.jalrolix.mocha.module.livestream_ringme.model.VideoLiveModel;
import com.jalrolix.mocha.module.search.adapter.SearchAllAdapter;
import com.jalrolix.mocha.module.search.model.AppProvisional;
import com.jalrolix.mocha.module.search.model.ChatProvisional;
import com.jalrolix.mocha.module.search.model.CreateThreadChat;
import com.jalrolix.mocha.module.search.model.LiveProvisional;
import com.jalrolix.mocha.module.search.model.MoviesProvisional;
import com.jalrolix.mocha.module.search.model.MusicProvisional;
import com.jalrolix.mocha.module.search.model.NotFound;
import com.jalrolix.mocha.module.search.model.PackageProvisional;
import com.jalrolix.mocha.module.search.model.Provisional;
import com.jalrolix.mocha.module.search.model.VideoProvisional;
import com.jalrolix.mocha.module.search.model.VideoShortProvisional;
import com.jalrolix.mocha.module.search.model.VoucherProvisional;
import com.jalrolix.mocha.module.search.network.ApiCallback;
import com.jalrolix.mocha.module.search.utils.SearchUtils;
import com.jalrolix.mocha.module.selfcare.event.AppListener;
import com.jalrolix.mocha.module.selfcare.event.VoucherListener;
import com.jalrolix.mocha.module.selfcare.model.voucher.Voucher;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCPackage;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementHome;
import com.jalrolix.mocha.module.tab_home.model.Content;
import com.jalrolix.mocha.util.Log;
import com.jalrolix.mocha.util.Utilities;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Keeps one field per result category, and a null field means that category currently has no
 * section. getIndexOfData reads these fields to size the sections above a new one.
 */
public class SearchSuggestFragment extends SearchFragment {
    private LinearLayoutManager layoutManager;
    private SearchAllAdapter adapter;

    /**
     * False means the next onSearchCompleted call clears the whole list before inserting.
     * onSearchCompleted sets it to true and cancelSearch puts it back to false, so each query
     * starts from an empty list.
     */
    private boolean isClearDataSearch = false;
    /**
     * Stays false from doSearch until searchOther starts the remote requests. This stops a chat
     * result that arrives during the debounce from making onSearchCompleted or addItemNotFound
     * treat the query as finished with no results.
     */
    private boolean isSearchOtherDone = true;
    /**
     * Chat section. onFinishedSearchChat keeps the raw result here, while a separate object
     * holding the merged rows is put into the list.
     */
    private ChatProvisional listChat;
    /**
     * Shared by the video and channel callbacks, so whichever one completes second reports a
     * section holding both lists.
     */
    private VideoProvisional listVideo;
    private VideoShortProvisional listShortVideo;
    private MoviesProvisional listMovies;
    private MusicProvisional listMusic;
    private PackageProvisional listPackage;
    private VoucherProvisional listVoucher;
    private AppProvisional listApp;
    private NotFound notFound;
    /**
     * Live-stream section filled by the extra request in searchVideo. It has no busy flag, so it
     * never counts toward the state checks in onSearchCompleted.
     */
    private LiveProvisional liveProvisional;

    /**
     * Request handles that cancelSearch cancels when they are not null. They are handed to the
     * inherited search methods together with a page number.
     */
    private Http lastRequestVideo;
    private Http lastRequestChannel;
    private Http lastRequestShortVideo;
    private Http lastRequestNews;
    private Http lastRequestMovies;
    private Http lastRequestMusic;
    /**
     * Created in onActivityCreated. While it is null, doSearch starts the remote searches at once
     * instead of debouncing them.
     */
    private Handler handlerSearch;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static SearchSuggestFragment newInstance() {
        Bundle args = new Bundle();
        SearchSuggestFragment fragment = new SearchSuggestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the fragment with the caller's bundle as its arguments.
     */
    public static SearchSuggestFragment newInstance(Bundle extras) {
        SearchSuggestFragment fragment = new SearchSuggestFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The no-argument Handler binds to the looper of the thread running onActivityCreated, the
        // main thread. doSearchRunnable therefore later runs on the thread where the list and
        // adapter may be touched.
        handlerSearch = new Handler();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The adapter is given this same list object, so every later add or remove on data must be
        // followed by a notify call to keep the RecyclerView in step.
        data = new ArrayList();
        adapter = new SearchAllAdapter(searchActivity);
        adapter.setItems(data);
        adapter.setListener(this);
        layoutManager = new CustomLinearLayoutManager(searchActivity, LinearLayoutManager.VERTICAL, false);
        BaseAdapter.setupVerticalRecycler(searchActivity, recyclerView, layoutManager, adapter, false);

        // The video, channel and short-video callbacks exist only when the video tab is enabled;
        // otherwise these inherited fields are not set here.
        if (mApplication.getConfigBusiness().isEnableTabVideo()) {
            // Filters the videos against the current key, then stores them in the shared section
            // only when some survive. An empty result leaves listVideo as it was, which right
            // after cancelSearch is null.
            apiCallbackVideo = new ApiCallback<ArrayList<Video>>() {
                @Override
                public void onSuccess(String msg, ArrayList<Video> videoList) throws Exception {
                    SearchUtils.filterSearchVideo(keySearch, videoList, true);
                    if (Utilities.notEmpty(videoList)) {
                        if (listVideo == null) {
                            listVideo = new VideoProvisional();
                        }
                        listVideo.setVideos(videoList);
                    }
                }

                // Clears the busy flag before reporting, so the count in onSearchCompleted already
                // treats video as done. The section is reported even when it is null.
                @Override
                public void onComplete() {
                    isSearchingVideo = false;
                    onSearchCompleted(listVideo);
                }

                @Override
                public void onError(String s) {

                }
            };
            // Fills the channel half of the section that the video callback also writes. Once both
            // have finished, the second report carries videos and channels together.
            apiCallbackChannel = new ApiCallback<ArrayList<Channel>>() {
                @Override
                public void onSuccess(String msg, ArrayList<Channel> channelList) throws Exception {
                    SearchUtils.filterSearchChannel(keySearch, channelList, true);
                    if (Utilities.notEmpty(channelList)) {
                        if (listVideo == null) {
                            listVideo = new VideoProvisional();
                        }
                        listVideo.setChannels(channelList);
                    }
                }

                @Override
                public void onComplete() {
                    isSearchingChannel = false;
                    onSearchCompleted(listVideo);
                }

                @Override
                public void onError(String s) {

                }
            };

            // Unlike the video callback, an empty result nulls the field, so onComplete reports no
            // section instead of an older one.
            apiCallbackShortVideo = new ApiCallback<ArrayList<Video>>() {
                @Override
                public void onSuccess(String s, ArrayList<Video> videos) throws Exception {
                    SearchUtils.filterSearchVideo(keySearch, videos, true);
                    if (Utilities.notEmpty(videos)) {
                        if (listShortVideo == null) {
                            listShortVideo = new VideoShortProvisional();
                        }
                        listShortVideo.setVideos(videos);
                    } else {
                        listShortVideo = null;
                    }
                }

                @Override
                public void onComplete() {
                    isSearchingShortVideo = false;
                    onSearchCompleted(listShortVideo);
                }

                @Override
                public void onError(String s) {

                }
            };
        }

        mApplication.getConfigBusiness().isEnableTabNews();

        if (mApplication.getConfigBusiness().isEnableTabMovie()) {
            // Builds a new section for each non-empty result; an empty result leaves listMovies
            // unchanged.
            apiCallbackMovies = new ApiCallback<ArrayList<Movie>>() {
                @Override
                public void onSuccess(String msg, ArrayList<Movie> movies) throws Exception {
                    SearchUtils.filterSearchMovies(keySearch, movies, true);
                    if (Utilities.notEmpty(movies)) {
                        listMovies = new MoviesProvisional(movies);
                    }
                }

                @Override
                public void onComplete() {
                    isSearchingMovies = false;
                    onSearchCompleted(listMovies);
                }

                @Override
                public void onError(String s) {

                }
            };
        }

        if (mApplication.getConfigBusiness().isEnableTabMusic()) {
            // The response arrives as groups. Only groups with a non-null doclist and a non-empty
            // docs list are read, and each kept group is filtered before use.
            apiCallbackMusic = new ApiCallback<ArrayList<RestSearchSuggest.Group>>() {
                @Override
                public void onSuccess(String msg, ArrayList<RestSearchSuggest.Group> result) throws Exception {
                    if (Utilities.notEmpty(result)) {
                        for (int i = 0; i < result.size(); i++) {
                            if (result.get(i) != null
                                    && result.get(i).doclist != null
                                    && Utilities.notEmpty(result.get(i).doclist.docs)) {
                                // Song groups fill the song part and video groups the MV part of
                                // one shared music section; groups with any other groupValue are
                                // ignored. The list is checked again after filtering, so a group
                                // emptied by the filter adds nothing.
                                if ("song".equals(result.get(i).groupValue)) {
                                    SearchUtils.filterSearchMusic(keySearch, result.get(i).doclist.docs, true, false);
                                    if (Utilities.notEmpty(result.get(i).doclist.docs)) {
                                        if (listMusic == null) {
                                            listMusic = new MusicProvisional();
                                        }
                                        listMusic.setDataSong(result.get(i).doclist.docs);
                                    }
                                } else if ("video".equals(result.get(i).groupValue)) {
                                    SearchUtils.filterSearchMusic(keySearch, result.get(i).doclist.docs, true, false);
                                    if (Utilities.notEmpty(result.get(i).doclist.docs)) {
                                        if (listMusic == null) {
                                            listMusic = new MusicProvisional();
                                        }
                                        listMusic.setDataMV(result.get(i).doclist.docs);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onComplete() {
                    isSearchingMusic = false;
                    onSearchCompleted(listMusic);
                }

                @Override
                public void onError(String s) {
                }
            };
        }

        // Package and voucher callbacks exist only for non-anonymous accounts. searchOther uses
        // the same guard before starting those requests, and cancelSearch uses it before
        // cancelling them.
        if (!mApplication.getReengAccountBusiness().isAnonymousLogin()) {
            restful = new WSSCRestful(getContext());
            apiCallbackPackage = new Response.Listener<RestSCPackage>() {
                @Override
                public void onResponse(RestSCPackage response) {
                    // The busy flag is cleared first so that onSearchCompleted counts packages as
                    // done.
                    isSearchingPackage = false;
                    // A non-empty list is filtered and then stored, reusing the section when one
                    // exists. An empty list nulls the section, which is still reported so the
                    // state checks run.
                    if (Utilities.notEmpty(response.getData().getData())) {
                        SearchUtils.filterSearchPackage(keySearch, response.getData().getData(), true, true);
                        if (listPackage == null) {
                            listPackage = new PackageProvisional(response.getData().getData());
                        } else {
                            listPackage.setData(response.getData().getData());
                        }
                    } else {
                        listPackage = null;
                    }
                    Log.e("debug", "list package = " + listPackage);
                    onSearchCompleted(listPackage);
                }
            };

            apiCallbackVoucher = new VoucherListener() {
                @Override
                public void onGetListVoucherDone(ArrayList<Voucher> list) {
                    // Same pattern as packages: clear the flag, filter and store a non-empty list,
                    // otherwise null the section, then report.
                    isSearchingVoucher = false;
                    if (Utilities.notEmpty(list)) {
                        SearchUtils.filterSearchVoucher(keySearch, list, true, true);
                        if (listVoucher == null) {
                            listVoucher = new VoucherProvisional(list);
                        } else {
                            listVoucher.setData(list);
                        }
                    } else {
                        listVoucher = null;
                    }
                    onSearchCompleted(listVoucher);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    // A failure only clears the busy flag. onSearchCompleted is not called, so
                    // neither the list nor the empty or error state is updated for this category.
                    isSearchingVoucher = false;
                }
            };
        }

        apiCallbackApp = new AppListener() {
            @Override
            public void onGetListApp(ArrayList<ItemMoreHome> list) {
                // Here the section is built or updated before the list is filtered, the reverse of
                // the package and voucher order. An empty list nulls the section.
                isSearchingApp = false;
                if (Utilities.notEmpty(list)) {
                    if (listApp == null) {
                        listApp = new AppProvisional(list);
                    } else {
                        listApp.setData(list);
                    }
                    SearchUtils.filterSearchApp(keySearch, list, true, true);
                } else {
                    listApp = null;
                }
                onSearchCompleted(listApp);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                isSearchingApp = false;
            }
        };
    }

    /**
     * Starts the remote searches for the current key. Every branch starts the same eight requests
     * and differs only in which request goes first and in the page passed to searchNews: 0 for
     * sources 250 and 249, 1 for the rest. App search always goes last.
     */
    private void searchOther() {
        Log.i(TAG, "searchOther source: " + source);
        // Set before the requests start, so from here on a completion that leaves the list empty
        // may show the empty or error state, and addItemNotFound may run.
        isSearchOtherDone = true;
        switch (source) {
            case 238:
                searchVideo(lastRequestVideo, 0);
                searchChannelVideo(lastRequestChannel, 0);
                searchShortVideo(lastRequestShortVideo, 0);
                searchNews(lastRequestNews, 1);
                searchMovies(lastRequestMovies, 0);
                searchMusic(lastRequestMusic, 0);
                // Packages and vouchers are searched only for non-anonymous accounts, matching
                // where initListener creates their callbacks.
                if (!mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    searchPackage(0, apiCallbackPackage, apiCallbackError);
                    searchVoucher(apiCallbackVoucher, 0);
                }
                searchApp(apiCallbackApp);
                break;
            case 239:
                searchMovies(lastRequestMovies, 0);
                searchVideo(lastRequestVideo, 0);
                searchChannelVideo(lastRequestChannel, 0);
                searchShortVideo(lastRequestShortVideo, 0);
                searchNews(lastRequestNews, 1);
                searchMusic(lastRequestMusic, 0);
                if (!mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    searchPackage(0, apiCallbackPackage, apiCallbackError);
                    searchVoucher(apiCallbackVoucher, 0);
                }
                searchApp(apiCallbackApp);
                break;
            case 240:
                searchNews(lastRequestNews, 1);
                searchVideo(lastRequestVideo, 0);
                searchChannelVideo(lastRequestChannel, 0);
                searchShortVideo(lastRequestShortVideo, 0);
                searchMovies(lastRequestMovies, 0);
                searchMusic(lastRequestMusic, 0);
                if (!mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    searchPackage(0, apiCallbackPackage, apiCallbackError);
                    searchVoucher(apiCallbackVoucher, 0);
                }
                searchApp(apiCallbackApp);
                break;
            case 241:
                searchMusic(lastRequestMusic, 0);
                searchVideo(lastRequestVideo, 0);
                searchChannelVideo(lastRequestChannel, 0);
                searchShortVideo(lastRequestShortVideo, 0);
                searchNews(lastRequestNews, 1);
                searchMovies(lastRequestMovies, 0);
                if (!mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    searchPackage(0, apiCallbackPackage, apiCallbackError);
                    searchVoucher(apiCallbackVoucher, 0);
                }
                searchApp(apiCallbackApp);
                break;
            case 250:
                searchShortVideo(lastRequestShortVideo, 0);
                searchMusic(lastRequestMusic, 0);
                searchVideo(lastRequestVideo, 0);
                searchChannelVideo(lastRequestChannel, 0);
                searchNews(lastRequestNews, 0);
                searchMovies(lastRequestMovies, 0);
                if (!mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    searchPackage(0, apiCallbackPackage, apiCallbackError);
                    searchVoucher(apiCallbackVoucher, 0);
                }
                searchApp(apiCallbackApp);
                break;
            case 249:
                searchMusic(lastRequestMusic, 0);
                searchVideo(lastRequestVideo, 0);
                searchChannelVideo(lastRequestChannel, 0);
                searchShortVideo(lastRequestShortVideo, 0);
                searchNews(lastRequestNews, 0);
                searchMovies(lastRequestMovies, 0);
                if (!mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    searchPackage(0, apiCallbackPackage, apiCallbackError);
                    searchVoucher(apiCallbackVoucher, 0);
                }
                searchApp(apiCallbackApp);
                break;
            default:
                searchVideo(lastRequestVideo, 0);
                searchChannelVideo(lastRequestChannel, 0);
                searchShortVideo(lastRequestShortVideo, 0);
                searchNews(lastRequestNews, 1);
                searchMovies(lastRequestMovies, 0);
                searchMusic(lastRequestMusic, 0);
                if (!mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                    searchPackage(0, apiCallbackPackage, apiCallbackError);
                    searchVoucher(apiCallbackVoucher, 0);
                }
                searchApp(apiCallbackApp);
                break;
        }
    }

    /**
     * Runs the inherited video search, then a live-stream search for the same key whose results
     * become a LiveProvisional section.
     */
    @Override
    protected void searchVideo(Http lastRequestVideo, int page) {
        super.searchVideo(lastRequestVideo, page);
        // The key at request time, compared with keySearch when the answer arrives.
        final String key = keySearch;
        mApplication.applicationComponent.providerVideoApi().searchLiveStreamRM(keySearch, 10, new ApiCallbackV2<ArrayList<VideoLiveModel>>() {

            @Override
            public void onSuccess(String lastId, ArrayList<VideoLiveModel> result) throws JSONException {
                // With no view the result is dropped; otherwise the work is posted to the view so
                // the list is changed on the UI thread.
                if (getView() != null) {
                    getView().post(() -> {
                        // Stale answers are ignored: if the request was made for "ab" and the user
                        // has since typed "abc", key and keySearch differ and nothing is shown.
                        // Empty results are not reported either, so no live section appears.
                        if (Utilities.notEmpty(result) && TextUtils.equals(key, keySearch)) {
                            if (liveProvisional == null) {
                                liveProvisional = new LiveProvisional();
                            }
                            liveProvisional.liveModels = result;
                            onSearchCompleted(liveProvisional);
                        }
                    });
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String s) {

            }
        });
    }

    /**
     * Starts a new query: cancel the old one, show loading, run the chat search now and debounce
     * the rest. The order matters, because cancelSearch resets the flags and sections that the new
     * callbacks fill.
     */
    @Override
    public void doSearch() {
        mustLoadData = false;
        Log.d(TAG, "doSearch keySearch: " + keySearch);
        if (searchActivity != null) {
            // Turning suggestion mode off makes onSearchCompleted keep adding sections and run its
            // state checks, instead of clearing the list on each result.
            searchActivity.setShowDataSuggest(false);
        }
        cancelSearch();
        showLoading();
        // Keeps the empty state away until searchOther runs; cancelSearch does not touch this
        // flag.
        isSearchOtherDone = false;
        searchChat();
        if (handlerSearch != null) {
            // Removing the pending runnable first makes the delay a debounce. Typing "ab" and then
            // "abc" 200 ms later cancels the first run, so searchOther runs once, 500 ms after the
            // last call.
            handlerSearch.removeCallbacks(doSearchRunnable);
            handlerSearch.postDelayed(doSearchRunnable, 500);
        } else {
            // Before onActivityCreated there is no handler, so the remote searches start without
            // delay.
            searchOther();
        }
    }

    /**
     * Forgets the previous query. It nulls every section, cancels the tracked requests and the
     * chat task, and resets the flags that onSearchCompleted reads.
     */
    @Override
    public void cancelSearch() {
        listChat = null;
        listVideo = null;
        liveProvisional = null;
        listMovies = null;
        listMusic = null;
        listVoucher = null;
        listPackage = null;
        listApp = null;
        listShortVideo = null;
        notFound = null;

        if (lastRequestVideo != null) {
            lastRequestVideo.cancel();
        }
        if (lastRequestChannel != null) {
            lastRequestChannel.cancel();
        }
        if (lastRequestShortVideo != null) {
            lastRequestShortVideo.cancel();
        }
        if (lastRequestNews != null) {
            lastRequestNews.cancel();
        }
        if (lastRequestMovies != null) {
            lastRequestMovies.cancel();
        }
        if (lastRequestMusic != null) {
            lastRequestMusic.cancel();
        }
        // The listener is cleared before the task is cancelled, so the old task has no listener to
        // report to.
        if (searchChatTask != null) {
            searchChatTask.setListener(null);
            searchChatTask.cancel(true);
            searchChatTask = null;
        }
        // Package and voucher searches are only started for non-anonymous accounts. App search
        // runs for every account, so it is always cancelled.
        if (mApplication != null && !mApplication.getReengAccountBusiness().isAnonymousLogin()) {
            cancelSearchPackage();
            cancelSearchVoucher();
        }
        cancelSearchApp();
        // Makes the first result of the next query clear the list before it is inserted.
        isClearDataSearch = false;

        // All ten busy flags that onSearchCompleted counts are reset together.
        isSearchingChat = false;
        isSearchingChannel = false;
        isSearchingVideo = false;
        isSearchingShortVideo = false;
        isSearchingNews = false;
        isSearchingMovies = false;
        isSearchingMusic = false;
        isSearchingPackage = false;
        isSearchingVoucher = false;
        isSearchingApp = false;
    }

    /**
     * Common end point for every category result, including null. It inserts the section and then,
     * outside suggestion mode, decides whether to show the empty, error or success state.
     */
    private void onSearchCompleted(Serializable serializable) {
        if (serializable != null) {
            Log.i(TAG, "onSearchCompleted " + serializable.getClass().getCanonicalName());
        } else {
            Log.i(TAG, "onSearchCompleted serializable is null");
        }
        // Example: right after cancelSearch, isClearDataSearch is false, so the first result
        // clears the list. The second result gets false and is added next to the first. In
        // suggestion mode every result clears the list.
        boolean isClearData = !isClearDataSearch || searchActivity.isShowDataSuggest();
        isClearDataSearch = true;

        onLoadDataSuccess(adapter, data, serializable, isClearData, true);

        // In suggestion mode no state is shown here.
        if (!searchActivity.isShowDataSuggest()) {
            // Counts categories whose busy flag is false. There are ten flags, so count ranges
            // from 0 to 10.
            int count = 0;
            if (!isSearchingChat) {
                count++;
            }

            if (!isSearchingChannel) {
                count++;
            }

            if (!isSearchingVideo) {
                count++;
            }
            if (!isSearchingShortVideo) {
                count++;
            }
            if (!isSearchingNews) {
                count++;
            }

            if (!isSearchingMovies) {
                count++;
            }

            if (!isSearchingMusic) {
                count++;
            }

            if (!isSearchingVoucher) {
                count++;
            }

            if (!isSearchingPackage) {
                count++;
            }

            if (!isSearchingApp) {
                count++;
            }

            // Empty or error is shown only when the list is empty, loading has ended and the
            // remote phase has started; the network check picks between the two.
            if (Utilities.isEmpty(data) && !isLoading() && isSearchOtherDone) {
                if (NetworkHelper.isConnectInternet(searchActivity))
                    showLoadedEmpty();
                else
                    showLoadedError();
            } else if (count > 4) {
                // With more than four of the ten categories done (at least five) and rows present,
                // the success state is shown after 250 ms.
                if (Utilities.notEmpty(data)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoadedSuccess(true);
                        }
                    }, 250);
                }
            }

        }
    }

    // Position of a new section: the sizes of the sections shown before it, capped at the list size.
    private int getIndexOfData(ArrayList<Object> data, Serializable listChat, Serializable listApp,
                               Serializable listVideo, Serializable listMovies, Serializable listMusic, Serializable listPackage
            , Serializable listVoucher, Serializable listShortVideo, Serializable listChannel, Serializable serializable) {
        // Every section type this class reports is matched below, so -1 remains only for a null
        // result, which onLoadDataSuccess never inserts.
        int index = -1;
        // Chat always takes the first row.
        if (serializable instanceof ChatProvisional) {
            index = 0;
        } else if (serializable instanceof LiveProvisional) {
            // When the source is 238 and a video section exists, the live section goes right under
            // chat. Otherwise it goes after the sizes of the other sections that are present.
            if (listVideo == null || source != 238) {
                index = 0;
                // The chat section counts as one row whatever its size, while every other section
                // adds its getSize().
                if (listChat instanceof Provisional) {
                    index++;
                }
                if (listVideo instanceof Provisional) {
                    index += ((Provisional) listVideo).getSize();
                }
                if (listMovies instanceof Provisional) {
                    index += ((Provisional) listMovies).getSize();
                }
                if (listChannel instanceof Provisional) {
                    index += ((Provisional) listChannel).getSize();
                }
                if (listMusic instanceof Provisional) {
                    index += ((Provisional) listMusic).getSize();
                }
                if (listVoucher instanceof Provisional) {
                    index += ((Provisional) listVoucher).getSize();
                }
                if (listShortVideo instanceof Provisional) {
                    index += ((Provisional) listShortVideo).getSize();
                }
                if (listApp instanceof Provisional) {
                    index += ((Provisional) listApp).getSize();
                }
            } else {
                index = 0;
                if (listChat instanceof Provisional) {
                    index = 1;
                }
            }
        } else if (serializable instanceof VideoProvisional) {
            // Pinning example: with source 238 and chat present, index is 1, so videos sit right
            // under chat. With another source, chat present, a package of size 2 and movies of
            // size 3, index is 1 + 2 + 3 = 6 before the cap below.
            if (listVideo == null || source != 238) {
                index = 0;
                if (listChat instanceof Provisional) {
                    index++;
                }
                if (listPackage instanceof Provisional) {
                    index += ((Provisional) listPackage).getSize();
                }
                if (listMovies instanceof Provisional) {
                    index += ((Provisional) listMovies).getSize();
                }
                if (listChannel instanceof Provisional) {
                    index += ((Provisional) listChannel).getSize();
                }
                if (listMusic instanceof Provisional) {
                    index += ((Provisional) listMusic).getSize();
                }
                if (listVoucher instanceof Provisional) {
                    index += ((Provisional) listVoucher).getSize();
                }
                if (listShortVideo instanceof Provisional) {
                    index += ((Provisional) listShortVideo).getSize();
                }
                if (listApp instanceof Provisional) {
                    index += ((Provisional) listApp).getSize();
                }
            } else {
                index = 0;
                if (listChat instanceof Provisional) {
                    index = 1;
                }
            }
        } else if (serializable instanceof MoviesProvisional) {
            // Movies are pinned under chat in the same way when the source is 239.
            if (listMovies == null || source != 239) {
                index = 0;
                if (listChat instanceof Provisional) {
                    index++;
                }
                if (listPackage instanceof Provisional) {
                    index += ((Provisional) listPackage).getSize();
                }
                if (listVideo instanceof Provisional) {
                    index += ((Provisional) listVideo).getSize();
                }
                if (listChannel instanceof Provisional) {
                    index += ((Provisional) listChannel).getSize();
                }
                if (listMusic instanceof Provisional) {
                    index += ((Provisional) listMusic).getSize();
                }
                if (listVoucher instanceof Provisional) {
                    index += ((Provisional) listVoucher).getSize();
                }
                if (listShortVideo instanceof Provisional) {
                    index += ((Provisional) listShortVideo).getSize();
                }
                if (listApp instanceof Provisional) {
                    index += ((Provisional) listApp).getSize();
                }
            } else {
                index = 0;
                if (listChat instanceof Provisional) {
                    index = 1;
                }
            }
        } else if (serializable instanceof MusicProvisional) {
            // Music is pinned when the source is 241. Package size is added before chat here,
            // which does not change the sum.
            if (listMusic == null || source != 241) {
                index = 0;
                if (listPackage instanceof Provisional) {
                    index += ((Provisional) listPackage).getSize();
                }
                if (listChat instanceof Provisional) {
                    index++;
                }
                if (listVideo instanceof Provisional) {
                    index += ((Provisional) listVideo).getSize();
                }
                if (listChannel instanceof Provisional) {
                    index += ((Provisional) listChannel).getSize();
                }
                if (listMovies instanceof Provisional) {
                    index += ((Provisional) listMovies).getSize();
                }
                if (listVoucher instanceof Provisional) {
                    index += ((Provisional) listVoucher).getSize();
                }
                if (listShortVideo instanceof Provisional) {
                    index += ((Provisional) listShortVideo).getSize();
                }
                if (listApp instanceof Provisional) {
                    index += ((Provisional) listApp).getSize();
                }
            } else {
                index = 0;
                if (listChat instanceof Provisional) {
                    index = 1;
                }
            }
        } else if (serializable instanceof AppProvisional) {
            // Apps are pinned when the source is 249. onLoadDataSuccess still puts an
            // AppProvisional at row 0 and uses this index only for its notify call.
            if (listApp == null || source != 249) {
                index = 0;
                if (listChat instanceof Provisional) {
                    index++;
                }
                if (listPackage instanceof Provisional) {
                    index += ((Provisional) listPackage).getSize();
                }
                if (listVideo instanceof Provisional) {
                    index += ((Provisional) listVideo).getSize();
                }
                if (listChannel instanceof Provisional) {
                    index += ((Provisional) listChannel).getSize();
                }
                if (listMusic instanceof Provisional) {
                    index += ((Provisional) listMusic).getSize();
                }
                if (listMovies instanceof Provisional) {
                    index += ((Provisional) listMovies).getSize();
                }
                if (listVoucher instanceof Provisional) {
                    index += ((Provisional) listVoucher).getSize();
                }
                if (listShortVideo instanceof Provisional) {
                    index += ((Provisional) listShortVideo).getSize();
                }
            } else {
                index = 0;
                if (listChat instanceof Provisional) {
                    index = 1;
                }
            }
        } else if (serializable instanceof PackageProvisional) {
            // Packages, vouchers and short videos are never pinned; their index is always the sum
            // of the listed section sizes.
            index = 0;
            if (listChat instanceof Provisional) {
                index++;
            }
            if (listPackage instanceof Provisional) {
                index += ((Provisional) listPackage).getSize();
            }
            if (listVideo instanceof Provisional) {
                index += ((Provisional) listVideo).getSize();
            }
            if (listMovies instanceof Provisional) {
                index += ((Provisional) listMovies).getSize();
            }
            if (listChannel instanceof Provisional) {
                index += ((Provisional) listChannel).getSize();
            }
            if (listMusic instanceof Provisional) {
                index += ((Provisional) listMusic).getSize();
            }
            if (listShortVideo instanceof Provisional) {
                index += ((Provisional) listShortVideo).getSize();
            }
        } else if (serializable instanceof VoucherProvisional) {
            index = 0;
            if (listChat instanceof Provisional) {
                index++;
            }
            if (listPackage instanceof Provisional) {
                index += ((Provisional) listPackage).getSize();
            }
            if (listVideo instanceof Provisional) {
                index += ((Provisional) listVideo).getSize();
            }
            if (listMovies instanceof Provisional) {
                index += ((Provisional) listMovies).getSize();
            }
            if (listChannel instanceof Provisional) {
                index += ((Provisional) listChannel).getSize();
            }
            if (listMusic instanceof Provisional) {
                index += ((Provisional) listMusic).getSize();
            }
            if (listVoucher instanceof Provisional) {
                index += ((Provisional) listVoucher).getSize();
            }
        } else if (serializable instanceof VideoShortProvisional) {
            index = 0;
            if (listChat instanceof Provisional) {
                index++;
            }
            if (listPackage instanceof Provisional) {
                index += ((Provisional) listPackage).getSize();
            }
            if (listVideo instanceof Provisional) {
                index += ((Provisional) listVideo).getSize();
            }
            if (listMovies instanceof Provisional) {
                index += ((Provisional) listMovies).getSize();
            }
            if (listMusic instanceof Provisional) {
                index += ((Provisional) listMusic).getSize();
            }
            if (listShortVideo instanceof Provisional) {
                index += ((Provisional) listShortVideo).getSize();
            }
            if (listVoucher instanceof Provisional) {
                index += ((Provisional) listVoucher).getSize();
            }
        }
        // The sum can exceed the rows present, and the cap turns that into an append: a sum of 7
        // with 4 rows gives 4.
        if (data != null && index > data.size()) {
            index = data.size();
        }
        return index;
    }

    /**
     * Adds a "no results" row for the category paired with the current source when that category
     * has no section. It runs after every insertion, so the row appears once the list has content
     * and the remote phase has begun.
     */
    private void addItemNotFound() {
        if (Utilities.notEmpty(data) && !isLoading() && isSearchOtherDone) {
            // notFound holds the last placeholder row added, so this stops a second one in the
            // same query; cancelSearch nulls it.
            if (data.contains(notFound)) return;
            if (mApplication == null) return;
            // Each checked source value is paired with one placeholder: 238 with video, 239 with
            // movies, 241 with music, 247 with chat and 249 with apps. Other values add nothing.
            if (source != 238) {
                if (source != 239) {
                    if (source != 241) {
                        if (source != 247) {
                            if (source == 249) {
                                if (listApp == null) {
                                    notFound = new NotFound(mApplication.getString(R.string.search_tab_app), mApplication.getString(R.string.no_results_found_app, keySearch), 11);
                                    // The row goes under the chat section when one exists, or else
                                    // at the top.
                                    data.add(listChat != null ? 1 : 0, notFound);
                                }
                            }
                        } else {
                            if (listChat == null) {
                                notFound = new NotFound(mApplication.getString(R.string.search_tab_chat), mApplication.getString(R.string.no_results_found_contact, keySearch), 1);
                                // For 247 the missing category is chat itself, so the row takes
                                // the first position.
                                data.add(0, notFound);
                            }
                        }
                    } else {
                        if (listMusic == null) {
                            notFound = new NotFound(mApplication.getString(R.string.search_tab_music), mApplication.getString(R.string.no_results_found_music, keySearch), 5);
                            data.add(listChat != null ? 1 : 0, notFound);
                        }
                    }
                } else {
                    if (listMovies == null) {
                        notFound = new NotFound(mApplication.getString(R.string.search_tab_movies), mApplication.getString(R.string.no_results_found_movies, keySearch), 4);
                        data.add(listChat != null ? 1 : 0, notFound);
                    }
                }
            } else {
                // A video section that holds only channels still counts as having no videos here.
                if (listVideo == null || Utilities.isEmpty(listVideo.getVideos())) {
                    notFound = new NotFound(mApplication.getString(R.string.search_tab_video), mApplication.getString(R.string.no_results_found_video, keySearch), 2);
                    data.add(listChat != null ? 1 : 0, notFound);
                }
            }
        }
    }

    /**
     * Inserts one category result into the list and notifies the adapter. Steps: optionally clear,
     * remove older sections of the same type, work out the index, insert, add the not-found row,
     * notify, then scroll to the top.
     */
    protected void onLoadDataSuccess(BaseAdapter adapter, ArrayList<Object> data, Serializable serializable, boolean isClearData, boolean isReload) {
        Log.i(TAG, "onLoadDataSuccess isClearData: " + isClearData);
        // Replacing a null argument only affects this call; callers pass the data field, which
        // initListener sets.
        if (data == null) {
            data = new ArrayList<>();
        }

        if (isClearData) {
            data.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        // Walks backwards so that removing row i does not shift rows still to be checked. Only
        // rows of the same section type as the new result are removed, so a category's older rows
        // are replaced rather than duplicated.
        if (Utilities.notEmpty(data)) {
            for (int i = data.size() - 1; i >= 0; i--) {
                if (serializable instanceof ChatProvisional
                        && data.get(i) instanceof ChatProvisional) {
                    data.remove(i);
                    if (adapter != null) {
                        adapter.notifyItemRemoved(i);
                    }
                } else if (serializable instanceof VideoProvisional
                        && data.get(i) instanceof VideoProvisional) {
                    data.remove(i);
                    if (adapter != null) {
                        adapter.notifyItemRemoved(i);
                    }
                } else if (serializable instanceof MoviesProvisional
                        && data.get(i) instanceof MoviesProvisional) {
                    data.remove(i);
                    if (adapter != null) {
                        adapter.notifyItemRemoved(i);
                    }
                } else if (serializable instanceof VideoShortProvisional
                        && data.get(i) instanceof VideoShortProvisional) {
                    data.remove(i);
                    if (adapter != null) {
                        adapter.notifyItemRemoved(i);
                    }
                } else if (serializable instanceof MusicProvisional
                        && data.get(i) instanceof MusicProvisional) {
                    data.remove(i);
                    if (adapter != null) {
                        adapter.notifyItemRemoved(i);
                    }
                } else if (serializable instanceof PackageProvisional
                        && data.get(i) instanceof PackageProvisional) {
                    data.remove(i);
                    if (adapter != null) {
                        adapter.notifyItemRemoved(i);
                    }
                } else if (serializable instanceof VoucherProvisional
                        && data.get(i) instanceof VoucherProvisional) {
                    data.remove(i);
                    if (adapter != null) {
                        adapter.notifyItemRemoved(i);
                    }
                } else if (serializable instanceof AppProvisional
                        && data.get(i) instanceof AppProvisional) {
                    data.remove(i);
                    if (adapter != null) {
                        adapter.notifyItemRemoved(i);
                    }
                } else if (serializable instanceof LiveProvisional
                        && data.get(i) instanceof LiveProvisional) {
                    data.remove(i);
                    if (adapter != null) {
                        adapter.notifyItemRemoved(i);
                    }
                }
            }
        }

        // listVideo is passed both as the video section and as the channel section.
        int index = getIndexOfData(data, listChat, listApp, listVideo, listMovies,
                listMusic, listPackage, listVoucher, listShortVideo, listVideo, serializable);
        // Worked out from the size before insertion. With 3 rows, index 1 allows
        // notifyItemInserted(1), while index 3 (an append) or -1 falls back to
        // notifyDataSetChanged.
        boolean canInsert = true;
        int size = data.size();
        if (index >= size || index < 0) {
            canInsert = false;
        }
        if (index > size) {
            index = size;
        }

        // Null results and objects already in the list add nothing, though the removals and the
        // notify still run.
        if (serializable != null && !data.contains(serializable)) {
            // The combined video section becomes two rows, both inserted at the same index, so the
            // video row ends up above the channel row. At index 1, channels go to 1, then videos
            // go to 1 and push channels to 2.
            if (serializable instanceof VideoProvisional) {
                VideoProvisional videoProvisional = (VideoProvisional) serializable;
                if (videoProvisional.getChannels() != null) {
                    VideoProvisional channelSection = new VideoProvisional();
                    channelSection.setChannels(videoProvisional.getChannels());
                    data.add(index, channelSection);
                }
                if (videoProvisional.getVideos() != null) {
                    VideoProvisional videoSection = new VideoProvisional();
                    videoSection.setVideos(videoProvisional.getVideos());
                    data.add(index, videoSection);
                }
            } else if (serializable instanceof AppProvisional) {
                //ưu tiên app trên đầu
                data.add(0, serializable);
            } else {
                data.add(index, serializable);
            }
        }
        // Runs after the insertion so its checks see the list as it now stands.
        addItemNotFound();
        if (adapter != null) {
            if (canInsert) {
                Log.i(TAG, "onLoadDataSuccess notifyItemInserted " + index);
                adapter.notifyItemInserted(index);
            } else {
                Log.i(TAG, "onLoadDataSuccess notifyDataSetChanged " + index);
                adapter.notifyDataSetChanged();
            }
        }
        // Each result scrolls the list back to the first row, where chat, apps and the pinned
        // section sit.
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }


    /**
     * Posted by doSearch with a 500 ms delay; it runs the remote searches for the key current at
     * that moment.
     */
    private Runnable doSearchRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "doSearchRunnable");
            searchOther();
        }
    };

    /**
     * Receives the chat search result and merges threads with contacts. For a key that is a valid
     * phone number without a matching thread, it also adds an entry to start a chat with that
     * number.
     */
    @Override
    public void onFinishedSearchChat(String key, ChatProvisional result) {
        Log.d(TAG, "onFinishedSearchChat result "
                + (result == null ? "is null" : "size: " + result.getSize()));
        // Cleared before the early return, so the chat category counts as done even when the
        // result is not shown.
        isSearchingChat = false;
        // Results are dropped when the fragment is detached or suggestion mode is on.
        if (searchActivity == null || !isAdded() || searchActivity.isShowDataSuggest()) {
            return;
        }

        ArrayList<Object> listChatTemp = null;
        if (result != null && result.getSize() > 0) {
            listChatTemp = SearchUtils.mergeContactsToThreadChat(result.getListChat(), result.getListContacts());
        }

        // Two routes add the create-chat entry: no rows at all, or rows that contain no thread for
        // the key. In both, the key must be a valid number, and the entry's title is the chat_more
        // string formatted with the key.
        if (Utilities.isEmpty(listChatTemp)
                && PhoneNumberHelper.getInstant().isValidNumberNotRemoveChar(key)) {
            if (listChatTemp == null) {
                listChatTemp = new ArrayList<>();
            }
            CreateThreadChat chat = new CreateThreadChat();
            chat.setName(String.format(getString(R.string.chat_more), key));
            chat.setKeySearchChat(key);
            listChatTemp.add(chat);
        } else {
            if (!SearchAndDeleteTabMobileHelper.isExistThread(key, listChatTemp) && PhoneNumberHelper.getInstant().isValidNumberNotRemoveChar(key)) {
                if (listChatTemp == null) {
                    listChatTemp = new ArrayList<>();
                }
                CreateThreadChat chat = new CreateThreadChat();
                chat.setName(String.format(getString(R.string.chat_more), key));
                chat.setKeySearchChat(key);
                listChatTemp.add(chat);
            }
        }

        // listChat keeps the raw result for getIndexOfData and addItemNotFound, which only test
        // whether it is set. When the raw result is null, a section is built from the merged rows
        // instead. The object reported is always a new section holding the merged rows.
        if (Utilities.notEmpty(listChatTemp)) {
            listChat = result;
            if (listChat == null) {
                listChat = new ChatProvisional();
                listChat.setListChat(listChatTemp);
            }
            result = new ChatProvisional();
            result.setListChat(listChatTemp);
        } else {
            // Nothing to show, but null is still reported so the list and the state checks run.
            result = null;
        }
        onSearchCompleted(result);
    }

    @Override
    public String getName() {
        return "SearchAllSuggestFragment";
    }

    /**
     * The adapter receives this fragment as its listener; the click callbacks from here on do
     * nothing on this screen.
     */
    @Override
    public void onClickProfile() {

    }

    @Override
    public void onClickSearch() {

    }

    @Override
    public void onClickSetting() {

    }

    @Override
    public void onClickNotify() {

    }

    @Override
    public void onClickFeature(ItemMoreHome entry) {

    }

    @Override
    public void onClickTitleBoxMovie(String menu) {

    }

    @Override
    public void onClickTitleBoxVideo(String menu) {

    }

    @Override
    public void onClickTitleBoxVideoLive(String menu, int position) {
    }

    @Override
    public void onClickTitleBoxShortVideo(String menu) {

    }

    @Override
    public void onClickTitleBoxMusic(String menu) {

    }

    @Override
    public void onClickTitleBoxNews(String menu) {

    }

    @Override
    public void onClickTopBanner(Content item) {

    }

    @Override
    public void onClickMovieItem(Content item) {

    }

    @Override
    public void onClickVideoItem(Content item) {

    }

    @Override
    public void onClickVideoLiveItem(Content item) {
    }

    @Override
    public void onClickShortVideoItem(Content item) {

    }

    @Override
    public void onClickMusicItem(Content item) {

    }

    @Override
    public void onClickNewsItem(Content item) {

    }

    @Override
    public void onClickTitleBoxContact() {

    }

    @Override
    public void onClickContact(ThreadMessage threadMessage) {
    }

    @Override
    public void onClickAnnouncement(AnnouncementHome announcement, int position) {

    }

    @Override
    public void onClickEditIcon(int oldPosition, boolean isShowAll, ItemMoreHome itemMoreHome) {

    }

    @Override
    public void onClickButtonEdit(boolean isEdit) {

    }

    @Override
    public void onClickButtonDiscard() {

    }

    @Override
    public void onClickButtonSave() {

    }
}
