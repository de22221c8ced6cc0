/*
 * Shows the full result list of one search tab, chosen by the inherited currentTabId. initListener
 * builds the adapter over the shared data list and picks the layout and a per-tab result callback.
 * doSearch sends the current key and page to the inherited search method for that tab. Success and
 * failure paths end in onSearchSuccess or onSearchFail, which fill data and switch between the
 * loading, empty, error and success views. isRefresh marks a fresh search, which resets the page
 * and clears data on the first success. onLoadMore only adds a page when the previous result was
 * full.
 */
package com.jalrolix.mocha.module.search.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.api.http.Http;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.helper.PhoneNumberHelper;
import com.jalrolix.mocha.helper.SearchAndDeleteTabMobileHelper;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.model.tabMovie.Movie;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.keeng.model.SearchModel;
import com.jalrolix.mocha.module.livestream_ringme.model.VideoLiveModel;
import com.jalrolix.mocha.module.search.adapter.SearchDetailAdapter;
import com.jalrolix.mocha.module.search.model.ChatProvisional;
import com.jalrolix.mocha.module.search.model.CreateThreadChat;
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

import java.util.ArrayList;

import org.json.JSONException;

public class SearchSubmitFragment extends SearchFragment implements BaseAdapter.OnLoadMoreListener {
    /**
     * Gets the data list in initListener, and every later change to data here is followed by
     * notifyDataSetChanged on it.
     */
    private SearchDetailAdapter adapter;
    /**
     * The page index handed to the paged searches. It is reset to 0 on refresh (1 for tab 7) and
     * raised by one in onLoadMore.
     */
    int currentPage;
    /**
     * doSearch sets this to false on each call, and only a result of at least PAGE_SIZE items sets
     * it back to true.
     */
    private boolean canLoadMore = false;
    /**
     * Passed to each paged search call and cancelled in cancelSearch when it is not null.
     */
    private Http lastRequest;
    /**
     * Live streams found for the first video page. doSearch drops them on refresh, and
     * onSearchSuccess puts them back at the top when a refresh replaces the list.
     */
    private ArrayList<VideoLiveModel> liveResult;

    /**
     * An empty Bundle is still set, so getArguments returns non-null for fragments made this way.
     */
    public static SearchSubmitFragment newInstance() {
        Bundle args = new Bundle();
        SearchSubmitFragment fragment = new SearchSubmitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SearchSubmitFragment newInstance(Bundle args) {
        SearchSubmitFragment fragment = new SearchSubmitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs after the base listeners. It replaces data with a new empty list, so results from any
     * earlier setup are not kept. The tab-specific callbacks go into inherited fields. doSearch
     * passes the package, error, voucher and app ones explicitly to their search calls.
     */
    @Override
    protected void initListener() {
        super.initListener();
        data = new ArrayList<>();
        adapter = new SearchDetailAdapter(searchActivity);
        adapter.setParentType(248);
        adapter.setItems(data);
        adapter.setListener(this);
        // Tab 2, tab 11 and the default case register no load-more listener, so their lists never
        // request another page.
        switch (currentTabId) {
            // Chat results for this tab come back through onFinishedSearchChat rather than a
            // callback set here.
            case 2:
                BaseAdapter.setupVerticalRecycler(searchActivity, recyclerView, null, adapter, false);

                break;
            case 3:
                BaseAdapter.setupVerticalRecycler(searchActivity, recyclerView, null, adapter, R.drawable.divider_default);
                BaseAdapter.setRecyclerViewLoadMore(recyclerView, this);
                apiCallbackVideo = new ApiCallback<ArrayList<Video>>() {
                    @Override
                    public void onSuccess(String lastId, ArrayList<Video> result) throws Exception {
                        // Filtering runs before onSearchSuccess, so the PAGE_SIZE check sees the
                        // list as filterSearchVideo left it.
                        SearchUtils.filterSearchVideo(keySearch, result, false);
                        onSearchSuccess(result);
                    }

                    @Override
                    public void onError(String s) {
                        onSearchFail();
                    }

                    @Override
                    public void onComplete() {
                        // onComplete clears the busy flag separately from onSuccess and onError.
                        isSearchingVideo = false;
                    }
                };
                break;
            case 4:
                BaseAdapter.setupVerticalRecycler(searchActivity, recyclerView, null, adapter, true);
                BaseAdapter.setRecyclerViewLoadMore(recyclerView, this);
                apiCallbackChannel = new ApiCallback<ArrayList<Channel>>() {
                    @Override
                    public void onSuccess(String lastId, ArrayList<Channel> result) throws Exception {
                        SearchUtils.filterSearchChannel(keySearch, result, false);
                        onSearchSuccess(result);
                    }

                    @Override
                    public void onError(String s) {
                        onSearchFail();
                    }

                    @Override
                    public void onComplete() {
                        isSearchingChannel = false;
                    }
                };
                break;
            case 5:
                // Three-column grid for movies, spaced by padding_16.
                BaseAdapter.setupGridRecycler(searchActivity, recyclerView, null, adapter, 3, R.dimen.padding_16, true);
                BaseAdapter.setRecyclerViewLoadMore(recyclerView, this);
                apiCallbackMovies = new ApiCallback<ArrayList<Movie>>() {
                    @Override
                    public void onSuccess(String lastId, ArrayList<Movie> result) throws Exception {
                        SearchUtils.filterSearchMovies(keySearch, result, false);
                        onSearchSuccess(result);
                    }

                    @Override
                    public void onError(String s) {
                        onSearchFail();
                    }

                    @Override
                    public void onComplete() {
                        isSearchingMovies = false;
                    }
                };
                break;
            case 6:
                BaseAdapter.setupVerticalRecycler(searchActivity, recyclerView, null, adapter, R.drawable.divider_default);
                BaseAdapter.setRecyclerViewLoadMore(recyclerView, this);
                apiCallbackSong = new ApiCallback<ArrayList<SearchModel>>() {
                    @Override
                    public void onSuccess(String lastId, ArrayList<SearchModel> result) throws Exception {
                        // Song and MV results are filtered by the same music filter with the same
                        // flags.
                        SearchUtils.filterSearchMusic(keySearch, result, false, false);
                        onSearchSuccess(result);
                    }

                    @Override
                    public void onError(String s) {
                        onSearchFail();
                    }

                    @Override
                    public void onComplete() {
                        isSearchingMusic = false;
                    }
                };
                break;
            case 8:
                BaseAdapter.setupVerticalRecycler(searchActivity, recyclerView, null, adapter, R.drawable.divider_default);
                BaseAdapter.setRecyclerViewLoadMore(recyclerView, this);
                apiCallbackMV = new ApiCallback<ArrayList<SearchModel>>() {
                    @Override
                    public void onSuccess(String lastId, ArrayList<SearchModel> result) throws Exception {
                        SearchUtils.filterSearchMusic(keySearch, result, false, false);
                        onSearchSuccess(result);
                    }

                    @Override
                    public void onError(String s) {
                        onSearchFail();
                    }

                    @Override
                    public void onComplete() {
                        // The MV tab shares isSearchingMusic with the song tab, so finishing
                        // either search clears the flag for both.
                        isSearchingMusic = false;
                    }
                };
                break;
            case 9:
                // Tabs 9 and 10 create their own WSSCRestful client here instead of using an
                // ApiCallback.
                restful = new WSSCRestful(getContext());
                BaseAdapter.setupVerticalRecycler(searchActivity, recyclerView, null, adapter, R.drawable.divider_default);
                BaseAdapter.setRecyclerViewLoadMore(recyclerView, this);
                apiCallbackPackage = new Response.Listener<RestSCPackage>() {
                    @Override
                    public void onResponse(RestSCPackage response) {
                        // The items are the inner data list of the response. The same list is
                        // filtered and then shown.
                        SearchUtils.filterSearchPackage(keySearch, response.getData().getData(), true, false);
                        onSearchSuccess(response.getData().getData());
                    }
                };
                // A failed package search runs no code here, so this tab never calls onSearchFail
                // and keeps whatever view state it had.
                apiCallbackError = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                };
                break;
            case 10:
                restful = new WSSCRestful(getContext());
                BaseAdapter.setupVerticalRecycler(searchActivity, recyclerView, null, adapter, R.drawable.divider_default);
                BaseAdapter.setRecyclerViewLoadMore(recyclerView, this);
                apiCallbackVoucher = new VoucherListener() {
                    @Override
                    public void onGetListVoucherDone(ArrayList<Voucher> arrayList) {
                        SearchUtils.filterSearchVoucher(keySearch, arrayList, true, false);
                        onSearchSuccess(arrayList);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // A voucher failure is only logged; the loading or empty state is not
                        // changed.
                        Log.i(TAG, message);
                    }
                };
                break;
            case 11:
                // The apps tab sets a five-column GridLayoutManager directly, without the
                // BaseAdapter helper and without load-more.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 5);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(adapter);
                apiCallbackApp = new AppListener() {
                    @Override
                    public void onGetListApp(ArrayList<ItemMoreHome> arrayList) {
                        SearchUtils.filterSearchApp(keySearch, arrayList, true, false);
                        onSearchSuccess(arrayList);
                    }

                    @Override
                    public void onFail(int code, String message) {
                    }
                };
                break;
            case 12:
                GridLayoutManager mGridLayoutManager = new GridLayoutManager(searchActivity, 3);
                // The short-video grid passes its own three-column manager and a v5_margin_image
                // spacing.
                BaseAdapter.setupGridRecycler(searchActivity, recyclerView, mGridLayoutManager, adapter, 3, R.dimen.v5_margin_image, true);
                BaseAdapter.setRecyclerViewLoadMore(recyclerView, this);
                apiCallbackShortVideo = new ApiCallback<ArrayList<Video>>() {
                    @Override
                    public void onSuccess(String lastId, ArrayList<Video> result) throws Exception {
                        SearchUtils.filterSearchVideo(keySearch, result, false);
                        onSearchSuccess(result);
                    }

                    @Override
                    public void onError(String s) {
                        onSearchFail();
                    }

                    @Override
                    public void onComplete() {
                        isSearchingShortVideo = false;
                    }
                };
                break;
            default:
                BaseAdapter.setupVerticalRecycler(searchActivity, recyclerView, null, adapter, false);
                break;
        }
    }

    @Override
    public void cancelSearch() {
        if (lastRequest != null)
            lastRequest.cancel();
        if (searchChatTask != null) {
            // The listener is detached before cancelling, so the task has no listener left to
            // report a late result to.
            searchChatTask.setListener(null);
            searchChatTask.cancel(true);
            searchChatTask = null;
        }
        isSearchingChat = false;
        isSearchingChannel = false;
        isSearchingVideo = false;
        isSearchingShortVideo = false;
        isSearchingNews = false;
        isSearchingMovies = false;
        isSearchingMusic = false;
        isSearchingPackage = false;
        isSearchingVoucher = false;
    }

    @Override
    public void doSearch() {
        Log.d(TAG, "doSearch currentTabId: " + currentTabId + " - keySearch: " + keySearch);
        mustLoadData = false;
        canLoadMore = false;
        searchActivity.setShowDataSuggest(false);
        // A refresh shows the loading view, restarts at page 0 and drops the live streams of the
        // previous key.
        if (isRefresh){
            showLoading();
            currentPage = 0;
            liveResult = null;
        }
        switch (currentTabId) {
            case 2:{
                searchChat();
                break;
            }

            case 3:{
                searchVideo(lastRequest, currentPage);
                break;
            }

            case 5:{
                searchMovies(lastRequest, currentPage);
                break;
            }

            case 8:{
                searchMV(lastRequest, currentPage);
                break;
            }

            case 6:{
                searchSong(lastRequest, currentPage);
                break;
            }

            case 7:{
                // News pages start at 1, so a refresh sets 1 here over the 0 set above. Load-more
                // then asks for 2, 3 and so on.
                if (isRefresh){
                    currentPage = 1;
                }
                searchNews(lastRequest, currentPage);
                break;
            }

            case 4:{
                searchChannelVideo(lastRequest, currentPage);
                break;
            }

            case 9: {
                searchPackage(currentPage, apiCallbackPackage, apiCallbackError);
                break;
            }

            case 10: {
                searchVoucher(apiCallbackVoucher, currentPage);
                break;
            }

            case 11: {
                // The app search takes no page argument, and this tab has no load-more.
                searchApp(apiCallbackApp);
                break;
            }
            case 12:{
                searchShortVideo(lastRequest, currentPage);
                break;
            }
        }
    }

    /**
     * Besides the normal video search, also fetches live streams with 10 as the size argument,
     * on the first page only.
     */
    @Override
    protected void searchVideo(Http lastRequest, int page) {
        super.searchVideo(lastRequest,page);
        // Live streams are only fetched for the first page, so load-more pages do not add them
        // again.
        if (page != 0) return;
        mApplication.applicationComponent.providerVideoApi().searchLiveStreamRM(keySearch, 10, new ApiCallbackV2<ArrayList<VideoLiveModel>>() {
            @Override
            public void onSuccess(String lastId, ArrayList<VideoLiveModel> result) throws JSONException {
                // Kept in the field because onSearchSuccess prepends liveResult when a refresh
                // replaces the list.
                liveResult = result;
                // The callback may come from another thread. The list change is posted to the
                // view's thread, and skipped when the view no longer exists. liveResult is still
                // stored either way.
                if (getView() != null) {
                    getView().post(() -> {
                        if (liveResult != null) {
                            // Live streams go in front of the videos already in the list.
                            data.addAll(0, liveResult);
                            if (adapter != null) adapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    protected void onSearchSuccess(ArrayList result) {
            // isRefresh is copied before it is cleared, because the live-stream step below must
            // still know this was a refresh.
            boolean refreshed = isRefresh;
            if (isRefresh){
                isRefresh = false;
                // Only the first success after a refresh clears the list. Later pages append to
                // it.
                if (data == null){
                    data = new ArrayList<>();
                } else {
                    data.clear();
                }
            }
            if (Utilities.notEmpty(result)) {
                // A full page (PAGE_SIZE or more items) means another page may exist. For
                // example, 10 items enables load-more and 7 does not. An empty result leaves it
                // false from doSearch.
                canLoadMore = result.size() >= PAGE_SIZE;
                data.addAll(result);
            }
            // Live streams are put first only on a refresh. A load-more page of videos is appended
            // below without repeating them.
            if (refreshed && liveResult != null) {
                data.addAll(0, liveResult);
            }
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
            // Example: a refresh with an empty result and no live streams leaves data empty and
            // shows the empty view. Any items, old or new, show the list.
            if (Utilities.isEmpty(data)){
                showLoadedEmpty();
            } else {
                showLoadedSuccess(false);
            }
    }

    protected void onSearchFail() {
        // The error view only replaces an empty list. After earlier pages have loaded, a failed
        // page leaves the list showing.
        if (Utilities.isEmpty(data)){
            showLoadedError();
        }
    }

    @Override
    public void onFinishedSearchChat(String keySearch, ChatProvisional result) {
        // Chats and contacts are merged only while the fragment is attached, the suggestion list
        // is hidden and a result exists. Otherwise resultArray stays null.
        Log.d(TAG, "onFinishedSearchChat result " + (result == null ? "is null" : "size: " + result.getSize()));
        isSearchingChat = false;
        ArrayList resultArray = null;
        if (searchActivity != null && isAdded() && !searchActivity.isShowDataSuggest() && result != null) {
            resultArray = SearchUtils.mergeContactsToThreadChat(result.getListChat(), result.getListContacts());
        }
        // offer a new chat when the key is a phone number without an existing thread
        if (Utilities.isEmpty(resultArray)
                && PhoneNumberHelper.getInstant().isValidNumberNotRemoveChar(keySearch)) {
            if (resultArray == null) {
                resultArray = new ArrayList();
            }
            CreateThreadChat createThreadChat = new CreateThreadChat();
            createThreadChat.setName(String.format(getString(R.string.chat_more), keySearch));
            createThreadChat.setKeySearchChat(keySearch);
            resultArray.add(createThreadChat);
        }
        else if (!SearchAndDeleteTabMobileHelper.isExistThread(keySearch, resultArray)
                && PhoneNumberHelper.getInstant().isValidNumberNotRemoveChar(keySearch)) {
            if (resultArray == null) {
                resultArray = new ArrayList();
            }
            CreateThreadChat createThreadChat = new CreateThreadChat();
            createThreadChat.setName(String.format(getString(R.string.chat_more), keySearch));
            createThreadChat.setKeySearchChat(keySearch);
            resultArray.add(createThreadChat);
        }
        // resultArray can still be null here when nothing matched and the key is not a valid
        // number.
        onSearchSuccess(resultArray);
    }

    @Override
    public void onChannelSubscribeChanged(Channel channelStream) {
        if (Utilities.notEmpty(data)) {
            boolean changed = false;
            for (Object item : data) {
                if (item instanceof Channel && ((Channel) item).getId().equals(channelStream.getId())) {
                    ((Channel) item).setFollow(channelStream.isFollow());
                    ((Channel) item).setNumFollow(channelStream.getNumfollow());
                    changed = true;
                }
            }
            if (changed && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClickNotify() {

    }

    @Override
    public void onClickSearch() {

    }

    @Override
    public void onClickSetting() {

    }

    @Override
    public void onClickProfile() {

    }

    @Override
    public void onLoadMore() {
        Log.d(TAG, "onLoadMore canLoadMore: " + canLoadMore + ", currentPage: " + currentPage);
        if (canLoadMore) {
            currentPage++;
            doSearch();
        }
    }

    @Override
    public void onClickFeature(ItemMoreHome item) {

    }

    @Override
    public void onClickAnnouncement(AnnouncementHome item, int position) {

    }

    @Override
    public void onClickNewsItem(Content result) {

    }

    @Override
    public void onClickTitleBoxNews(String type) {

    }

    @Override
    public void onClickVideoItem(Content result) {

    }

    @Override
    public void onClickVideoLiveItem(Content result) {

    }

    @Override
    public void onClickShortVideoItem(Content result) {

    }

    @Override
    public void onClickTitleBoxVideoLive(String type, int position) {

    }

    @Override
    public void onClickTitleBoxVideo(String type) {

    }

    @Override
    public void onClickTitleBoxShortVideo(String type) {

    }

    @Override
    public void onClickTitleBoxMusic(String type) {

    }

    @Override
    public void onClickTitleBoxMovie(String type) {

    }

    @Override
    public void onClickTitleBoxContact() {

    }

    @Override
    public void onClickContact(ThreadMessage result) {

    }

    @Override
    public void onClickMusicItem(Content result) {
        
    }

    @Override
    public void onClickMovieItem(Content result) {

    }

    @Override
    public void onClickTopBanner(Content content) {

    }


    @Override
    public void onClickEditIcon(int position, boolean isAdd, ItemMoreHome item) {

    }

    @Override
    public void onClickButtonSave() {

    }

    @Override
    public void onClickButtonDiscard() {

    }

    @Override
    public void onClickButtonEdit(boolean isEdit) {

    }

    /**
     * Returns a fixed name that is not derived from this class's own name.
     */
    @Override
    public String getName() {
        return "SearchAllSubmitFragment";
    }
}
