/*
 * Shows one category's video feed inside a tab as a paged, pull-to-refresh list that mixes videos,
 * banner items, a load-more marker and, for one category, a live-stream group at the head.
 * onCreate reads the tab arguments and registers for change events. Once the view stub is
 * inflated, initView builds the adapter and either replays the cached first page through onSuccess
 * or posts a delayed fetch. loadData sends requests with this fragment as the callback: onSuccess
 * merges each page into feeds through bindData, onError shows the empty or network state, and
 * onComplete ends the loading indicators. The shared flags loading, offset and lastId keep one
 * request in flight at a time and track the paging cursor, and the change-listener methods patch
 * matching videos in feeds in place.
 */
package com.jalrolix.mocha.ui.tabvideo.tab.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.reflect.TypeToken;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.api.video.video.VideoApi;
import com.jalrolix.mocha.common.utils.SharedPrefs;
import com.jalrolix.mocha.common.utils.listener.ListenerUtils;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.helper.httprequest.ReportHelper;
import com.jalrolix.mocha.model.tab_video.AdsRegisterVip;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.model.tab_video.VideoBannerItem;
import com.jalrolix.mocha.module.livestream_ringme.model.GroupDataItem;
import com.jalrolix.mocha.module.livestream_ringme.model.VideoLiveModel;
import com.jalrolix.mocha.rmlivestream.RMLivestreamActivity;
import com.jalrolix.mocha.ui.ProgressLoading;
import com.jalrolix.mocha.ui.dialog.NegativeListener;
import com.jalrolix.mocha.ui.tabvideo.BaseAdapterV2;
import com.jalrolix.mocha.ui.tabvideo.adapter.VideoAdapter;
import com.jalrolix.mocha.ui.tabvideo.fragment.BaseViewStubFragment;
import com.jalrolix.mocha.ui.tabvideo.holder.VideoHolder;
import com.jalrolix.mocha.ui.tabvideo.listener.OnChannelChangedDataListener;
import com.jalrolix.mocha.ui.tabvideo.listener.OnInternetChangedListener;
import com.jalrolix.mocha.ui.tabvideo.listener.OnTabListener;
import com.jalrolix.mocha.ui.tabvideo.listener.OnVideoChangedDataListener;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;

/**
 * Tab Video
 */

public class VideoPageFragmentV2 extends BaseViewStubFragment
        implements SwipeRefreshLayout.OnRefreshListener, ApiCallbackV2<ArrayList<Object>>,
        OnChannelChangedDataListener, OnVideoChangedDataListener, OnInternetChangedListener, VideoHolder.OnVideoListener, OnTabListener {

    private static final String TAG = VideoPageFragmentV2.class.getSimpleName();
    /**
     * Page size sent with every category request; loadMoreData advances offset by this amount, so
     * the second page is requested with offset 20.
     */
    private static final int LIMIT = 20;
    @BindView(R.id.shimmerFrameLayout)
    ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.empty_progress)
    ProgressLoading emptyProgress;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_retry_button)
    ImageView emptyRetryButton;
    @BindView(R.id.empty_retry_text1)
    TextView emptyRetryText1;
    @BindView(R.id.empty_retry_text2)
    TextView emptyRetryText2;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.frame_empty)
    LinearLayout frameEmpty;
    private VideoApi mVideoApi;
    private ListenerUtils mListenerUtils;
    private VideoAdapter mVideoAdapter;
    private LinearLayoutManager linearLayoutManager;
    Unbinder unbinder;
    /**
     * List handed to the adapter: Video and VideoBannerItem entries, an optional GroupDataItem at
     * index 0, and the loadMore marker last while more pages may exist.
     */
    private ArrayList<Object> feeds;
    /**
     * Paging cursor from the last response, sent with the next request; refreshData resets it to
     * an empty string, and it is cached per category with the first page.
     */
    private String lastId = "";
    /**
     * Zero means the next result is a first page, so bindData clears feeds and rewrites the cache
     * instead of appending.
     */
    private int offset = 0;
    /**
     * End-of-list marker, the boxed Integer -1 set in onCreate; bindData removes it by equality
     * before adding a page and appends it again only when that page added something.
     */
    private Object loadMore;
    private String categoryId;
    private String nameCate;
    /**
     * Set by loadData before a request and cleared by onSuccess or onError; every entry point
     * checks it, so only one category request runs at a time.
     */
    private boolean loading = false;
    /**
     * Tab index from the arguments, or -1 when there are none; the tab callbacks ignore any other
     * position.
     */
    private int mPosition;

    /**
     * True only when the last bound page added at least one new video; onLoadMoreListener will not
     * fetch without it.
     */
    private boolean isLoadMore = false;
    /**
     * Cleared by onError so that onInternetChanged retries only after a failed request.
     */
    private boolean isGetInfoSuccess = true;


    /**
     * Alternate page handler: it accepts a page only when its first video is not already in feeds,
     * then rebinds from offset 0 and scrolls back to the top.
     */
    private ApiCallbackV2<ArrayList<Object>> mApiCallbackV2 = new ApiCallbackV2<ArrayList<Object>>() {
        @Override
        public void onSuccess(String lastId, ArrayList<Object> listVideo) {
            // The result list holds the banner items at index 0 and the videos at index 1, so
            // removing index 0 twice reads them in that order.
            ArrayList<VideoBannerItem> bannerItems = (ArrayList<VideoBannerItem>) listVideo.remove(0);
            ArrayList<Video> videos = (ArrayList<Video>) listVideo.remove(0);
            if (recyclerView == null || mVideoAdapter == null || mVideoApi == null) return;
            if (Utilities.isEmpty(videos)) return;
            if (videos.get(0) == null) return;
            // A head video already present in feeds means the page brings nothing new, so it is
            // dropped.
            if (feeds.contains(videos.get(0))) return;
            // Forcing offset to 0 makes bindData replace feeds and refresh the cache rather than
            // append.
            offset = 0;
            bindData(lastId, bannerItems, videos);
            recyclerView.stopScroll();
            mVideoAdapter.bindData(feeds);
            recyclerView.scrollToPosition(0);
            hideError();
            loading = false;
        }

        @Override
        public void onError(String s) {
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Posted 300 ms after the tab becomes visible or selected; callers remove it before posting,
     * so repeated triggers collapse into a single fetch.
     */
    private Runnable scheduleGetNewFeed = new Runnable() {
        @Override
        public void run() {
            if (mVideoApi == null || loading) return;
            loadData();
        }
    };

    /**
     * Used by initView when there is no cached page: it starts the shimmer placeholder and then
     * fetches, and onComplete stops the shimmer again.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (shimmerFrameLayout == null) return;
            shimmerFrameLayout.startShimmer();
            loadData();
        }
    };

    /**
     * Called by the adapter when the list end is reached; it fetches only when no request is
     * running and the last page added videos.
     */
    private BaseAdapterV2.OnLoadMoreListener onLoadMoreListener = new BaseAdapterV2.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (!loading && isLoadMore) {
                loadMoreData();
            }
        }
    };

    public VideoPageFragmentV2() {
        // Required empty public constructor
    }

    public static Fragment newInstance(int position, int currentPosition, String categoryId) {
        VideoPageFragmentV2 fragment = new VideoPageFragmentV2();
        fragment.setArguments(arguments(position, currentPosition, categoryId));
        return fragment;
    }

    /**
     * Keys read back in onCreate; with this overload "categoryName" is absent, so Bundle.getString
     * leaves nameCate null.
     */
    public static Bundle arguments(int position, int currentPosition, String categoryId) {
        return new Bundler()
                .putInt("position", position)
                .putInt("CURRENT_POSITION", currentPosition)
                .putString("categoryId", categoryId)
                .get();
    }

    public static Bundle arguments(int position, int currentPosition, String categoryId, String nameCate) {
        return new Bundler()
                .putInt("position", position)
                .putInt("CURRENT_POSITION", currentPosition)
                .putString("categoryId", categoryId)
                .putString("categoryName", nameCate)
                .get();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Boxed to Integer -1; feeds.remove(loadMore) relies on Integer equality to find the
        // marker again.
        loadMore = -1;
        Bundle data = getArguments();
        // Without arguments the category is empty and the position is -1, so no tab callback ever
        // matches this fragment.
        categoryId = data != null ? data.getString("categoryId") : "";
        mPosition = data != null ? data.getInt("position") : -1;

        nameCate = data != null ? data.getString("categoryName") : "";

        // Registering here lets the fragment receive video change events even before its view
        // exists.
        mListenerUtils = application.getApplicationComponent().providerListenerUtils();
        mListenerUtils.addListener(this);
        mVideoApi = application.getApplicationComponent().providerVideoApi();
    }

    @Override
    protected void onCreateViewAfterViewStubInflated(View rootView, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);
        // Removing first keeps the earlier registration from onCreate from being added a second
        // time when the view is rebuilt; onDestroyView removes it again.
        if (mListenerUtils != null) {
            mListenerUtils.removerListener(this);
            mListenerUtils.addListener(this);
        }
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // lazy loading
        if (isVisibleToUser) {
            // recyclerView is null until the stub is inflated, so a visibility change before then
            // triggers no fetch; initView handles the first load instead.
            if (recyclerView != null) {
                recyclerView.removeCallbacks(scheduleGetNewFeed);
                recyclerView.postDelayed(scheduleGetNewFeed, 300);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The adapter, the listeners and the pending posts are released before unbinder.unbind()
        // clears the bound views, because each step still needs those views.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.removeCallbacks(scheduleGetNewFeed);
        }
        if (mVideoAdapter != null) {
            mVideoAdapter.setOnVideoListener(null);
            mVideoAdapter.setOnLoadMoreListener(null);
        }
        if (mListenerUtils != null) {
            mListenerUtils.removerListener(this);
        }
        if (shimmerFrameLayout != null) {
            shimmerFrameLayout.stopShimmer();
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.removeCallbacks(refreshRunnable);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    protected int getViewStubLayoutResource() {
        return R.layout.fragment_page_video;
    }

    @OnClick(R.id.empty_retry_button)
    public void onEmptyRetryButtonClicked() {
        // Retry rebuilds the adapter and layout manager from scratch, then replays the cache or
        // fetches again.
        initView();
    }

    // SwipeRefreshLayout.OnRefreshListener
    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onSuccess(String lastId, ArrayList<Object> listVideo) {
        ArrayList<VideoBannerItem> bannerItems = (ArrayList<VideoBannerItem>) listVideo.remove(0);
        ArrayList<Video> videos = (ArrayList<Video>) listVideo.remove(0);
        // Cleared before the view check, so a response that arrives after the view is gone still
        // lets the next request start.
        loading = false;
        if (recyclerView == null || mVideoAdapter == null || mVideoApi == null) return;
        isGetInfoSuccess = true;
        // bindData either replaces feeds (offset 0) or appends a page; the adapter is then rebound
        // with the full list.
        bindData(lastId, bannerItems, videos);
        recyclerView.stopScroll();
        // View type 2 at adapter position 0 is the live-stream group added by getTopLiveStream. It
        // is not part of the server feed, so it is put back at the head of feeds (in place of the
        // one an earlier page put there) before the adapter is rebound.
        if(mVideoAdapter.getItemCount() > 0 && mVideoAdapter.getItemViewType(0) == VideoAdapter.TYPE_HOT_LIVE_HORIZONTAL) {
            if (!feeds.isEmpty() && feeds.get(0) instanceof GroupDataItem) feeds.remove(0);
            feeds.add(0, mVideoAdapter.getItems().get(0));
        }
        mVideoAdapter.bindData(feeds);
        // A successful but empty result goes through onError to show the empty state.
        if (Utilities.notEmpty(feeds))
            hideError();
        else onError("");
        loading = false;
    }

    @Override
    public void onChannelCreate(Channel channel) { // do nothing
    }

    @Override
    public void onChannelUpdate(Channel channel) { // do nothing
    }

    @Override
    public void onChannelSubscribeChanged(Channel channel) { // do nothing
    }

    @Override
    public void onError(String s) {
        isGetInfoSuccess = false;
        loading = false;
        if (!Utilities.notEmpty(feeds)) {
            if (recyclerView != null) {
                showError();
                if (!NetworkHelper.isConnectInternet(activity)) {
                    showErrorNetwork();
                    hideErrorDataEmpty();
                } else {
                    showErrorDataEmpty();
                    hideErrorNetwork();
                }
            }
        }
    }

    @Override
    public void onComplete() {
        // Ends both the shimmer placeholder and the pull-to-refresh spinner; initView also calls
        // it directly after replaying the cached page.
        if (refreshLayout != null && shimmerFrameLayout != null) {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDisableLoading() { // do nothing
    }

    @Override
    public void onInternetChanged() {
        // Retries only when the device is back online, the last request failed, nothing is shown
        // and the view exists. The flag is set first, so a second network event does not rebuild
        // again.
        if (NetworkHelper.isConnectInternet(activity) && !isGetInfoSuccess && !Utilities.notEmpty(feeds) && recyclerView != null) {
            isGetInfoSuccess = true;
            initView();
        }
    }

    @Override
    public void onVideoLikeChanged(Video video) {
        if (Utilities.isEmpty(feeds)) return;
        if (!feeds.contains(video)) return;
        if (mVideoAdapter == null) return;
        for (int i = 0; i < feeds.size(); i++) {
            Object object = feeds.get(i);
            if (object instanceof Video) {
                Video video1 = (Video) object;
                if (Utilities.equals(video1.getId(), video.getId())) {
                    video1.setTotalLike(video.getTotalLike());
                    video1.setLike(video.isLike());
                    mVideoAdapter.notifyItemChanged(i, video1); // update like
                }
            }
        }
    }

    @Override
    public void onVideoShareChanged(Video video) {
        if (Utilities.isEmpty(feeds)) return;
        if (!feeds.contains(video)) return;
        if (mVideoAdapter == null) return;
        for (int i = 0; i < feeds.size(); i++) {
            Object object = feeds.get(i);
            if (object instanceof Video) {
                Video video1 = (Video) object;
                if (Utilities.equals(video1.getId(), video.getId())) {
                    video1.setTotalShare(video.getTotalShare());
                    video1.setShare(video.isShare());
                    mVideoAdapter.notifyItemChanged(i, video1);
                }
            }
        }
    }

    @Override
    public void onVideoCommentChanged(Video video) {
        if (Utilities.isEmpty(feeds)) return;
        if (!feeds.contains(video)) return;
        if (mVideoAdapter == null) return;
        for (int i = 0; i < feeds.size(); i++) {
            Object object = feeds.get(i);
            if (object instanceof Video) {
                Video video1 = (Video) object;
                if (Utilities.equals(video1.getId(), video.getId())) {
                    video1.setTotalComment(video.getTotalComment());
                    mVideoAdapter.notifyItemChanged(i, video1);
                }
            }
        }
    }

    @Override
    public void onVideoSaveChanged(Video video) {
        if (Utilities.isEmpty(feeds)) return;
        if (!feeds.contains(video)) return;
        if (mVideoAdapter == null) return;
        for (int i = 0; i < feeds.size(); i++) {
            Object object = feeds.get(i);
            if (object instanceof Video) {
                Video video1 = (Video) object;
                if (Utilities.equals(video1.getId(), video.getId())) {
                    video1.setSave(video.isSave());
                    video1.setTotalSave(video.getTotalSave());
                    mVideoAdapter.notifyItemChanged(i, video1);
                }
            }
        }
    }

    @Override
    public void onVideoWatchLaterChanged(Video video) {
        if (Utilities.isEmpty(feeds)) return;
        if (!feeds.contains(video)) return;
        if (mVideoAdapter == null) return;
        for (int i = 0; i < feeds.size(); i++) {
            Object object = feeds.get(i);
            if (object instanceof Video) {
                Video video1 = (Video) object;
                if (Utilities.equals(video1.getId(), video.getId())) {
                    video1.setWatchLater(video.isWatchLater());
                    mVideoAdapter.notifyItemChanged(i, video1);
                }
            }
        }
    }

    @Override
    public void onTabReselected(int position) {
        if (mPosition != position) return;
        if (recyclerView != null && linearLayoutManager != null) {
            linearLayoutManager.scrollToPosition(0);
        }

    }

    @Override
    public void onTabSelected(int position) {
        if (mPosition != position) return;
        if (recyclerView == null || linearLayoutManager == null) return;
        if (!getUserVisibleHint()) return;
        recyclerView.removeCallbacks(scheduleGetNewFeed);
        recyclerView.postDelayed(scheduleGetNewFeed, 300);
    }

    // video listener
    // click item
    @Override
    public void onClick(Video video) {
        // For category "1001", each clicked id is recorded in the shared "CACHE_IDS" list,
        // ignoring ids already present, and the list is capped at 50 by dropping the oldest:
        // adding a 51st id removes index 0.
        if (video != null && Utilities.equals(categoryId, "1001")) {
            ArrayList<String> ids = SharedPrefs.getInstance().get("CACHE_IDS", new TypeToken<ArrayList<String>>() {
            }.getType());
            String id = video.getId();
            if (Utilities.isEmpty(ids)) {
                ids = new ArrayList<>();
            }
            if (Utilities.notEmpty(id) && !ids.contains(id)) {
                ids.add(id);
                if(ids.size() > 50) {
                    ids.remove(0);
                }
                SharedPrefs.getInstance().put("CACHE_IDS", ids);
            }
        }
        // When a VIP offer is returned, an SMS or a regular dialog is shown instead, and the video
        // detail opens only from that dialog's negative action.
        AdsRegisterVip adsRegisterVip = application.getReengAccountBusiness().showDialogAdsRegisterVip(categoryId);
        if (adsRegisterVip != null) {
            if (adsRegisterVip.isSMS()) {
                ReportHelper.showDialogConfirmRegisterVipSMSFromTabVideo(application, activity, adsRegisterVip, new NegativeListener<Object>() {
                    @Override
                    public void onNegative(Object result) {
                        utils.openVideoDetail(activity, video);
                    }
                });
            } else {
                ReportHelper.showDialogRegisterVipFromTabVideo(application, activity, adsRegisterVip, new NegativeListener<Object>() {
                    @Override
                    public void onNegative(Object result) {
                        utils.openVideoDetail(activity, video);
                    }
                });
            }
            return;
        }
        if (video != null)
            video.setCategory(nameCate);
        utils.openVideoDetail(activity, video);
    }

    @Override
    public void onLike(Video video) {
        if (mListenerUtils != null)
            mListenerUtils.notifyVideoLikeChangedData(video);
        if (mVideoApi != null) mVideoApi.likeOrUnlikeVideo(video);
    }

    @Override
    public void onShare(Video video) {
        // Anonymous sessions are sent to the login dialog instead of the share menu.
        if (application.getReengAccountBusiness().isAnonymousLogin()) {
            activity.showDialogLogin();
        } else {
            utils.openShareMenu(activity, video);
        }
    }

    @Override
    public void onComment(Video video) {
        utils.openCommentVideo(activity, video);
    }

    @Override
    public void onWatchLate(Video video) {
        if (mListenerUtils != null)
            mListenerUtils.notifyVideoWatchLaterChangedData(video);
        if (mVideoApi != null) mVideoApi.addOrRemoveWatchLater(video);
    }

    @Override
    public void onOpenChannel(Channel channel) {
        utils.openChannelInfo(activity, channel);
    }

    @Override
    public void clickLiveStreamRingme(VideoLiveModel videoLiveModel) {
        // The live item's numeric id is passed on as a string.
        RMLivestreamActivity.Companion.openStreamDetail(activity, String.valueOf(videoLiveModel.getId()));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Replaces the adapter and layout manager on every call, so retry and reconnect start from a
     * fresh list.
     */
    private void initView() {
        hideError();
        mVideoAdapter = new VideoAdapter(activity);
        mVideoAdapter.setOnVideoListener(this);
        mVideoAdapter.setOnLoadMoreListener(onLoadMoreListener);
        linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mVideoAdapter);
        recyclerView.setHasFixedSize(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.sc_primary);
        // Cached first page, written by bindData under keys prefixed with the category id.
        String lastId = SharedPrefs.getInstance().get(categoryId + "_CACHE_LAST_ID", String.class);
        ArrayList<VideoBannerItem> bannerItems = SharedPrefs.getInstance().get(categoryId + "_CACHE_VIDEO_BANNER_ITEM", new TypeToken<ArrayList<VideoBannerItem>>() {
        }.getType());
        ArrayList<Video> videos = SharedPrefs.getInstance().get(categoryId + "_CACHE_GET_VIDEOS_BY_CATEGORY", new TypeToken<ArrayList<Video>>() {
        }.getType());
        // The cache is rebuilt into the same [banners, videos] shape the API returns and fed
        // through onSuccess and onComplete. onTabSelected then schedules a fresh fetch if the tab
        // is visible. Videos are shuffled for every category except "1060".
        if(Utilities.notEmpty(videos)) {
            ArrayList<Object> listVideo = new ArrayList<>();
            listVideo.add(bannerItems);
            if (categoryId != null && !categoryId.equals("1060"))
                Collections.shuffle(videos);
            listVideo.add(videos);
            onSuccess(lastId, listVideo);
            onComplete();
            onTabSelected(mPosition);
        } else {
            // With no cache, the shimmer and the fetch run 300 ms later; any earlier pending post
            // is removed first.
            refreshLayout.removeCallbacks(refreshRunnable);
            refreshLayout.postDelayed(refreshRunnable, 300);
        }
    }

    /**
     * Sets loading before the request, so later triggers return early until onSuccess or onError
     * clears it.
     */
    private void loadData() {
        if (loading) return;
        loading = true;
        if (mVideoApi != null) {
            mVideoApi.getVideosByCategoryV2(categoryId, offset, LIMIT, lastId, this);
            // Category "1001" also requests the live-stream group alongside the page; its result
            // is applied on the UI thread through getView().post and does not touch the loading
            // flag.
            if("1001".equals(categoryId)) {
                mVideoApi.getTopLiveStream(7, 0, 10, new ApiCallbackV2<ArrayList<Object>>() {
                    @Override
                    public void onSuccess(String msg, ArrayList<Object> result) throws JSONException {
                        if (getView() != null && getContext() != null) {
                            getView().post(() -> {
                                // An empty live result removes a group already shown at the head.
                                if(result == null || result.size() == 0) {
                                    if(mVideoAdapter.getItemCount() > 0 && mVideoAdapter.getItemViewType(0) == VideoAdapter.TYPE_HOT_LIVE_HORIZONTAL) { // loại bỏ group khỏi danh sách
                                        mVideoAdapter.getItems().remove(0);
                                        mVideoAdapter.notifyItemRemoved(0);
                                    }
                                    return;
                                }
                                // An existing group is replaced in place; otherwise a new one is
                                // inserted at position 0.
                                if(mVideoAdapter.getItemCount() > 0 && mVideoAdapter.getItemViewType(0) == VideoAdapter.TYPE_HOT_LIVE_HORIZONTAL) {
                                    mVideoAdapter.getItems().set(0, new GroupDataItem(getString(R.string.live_now_title), result));
                                    mVideoAdapter.notifyItemChanged(0);
                                } else {
                                    mVideoAdapter.getItems().add(0, new GroupDataItem(getString(R.string.live_now_title), result));
                                    mVideoAdapter.notifyItemInserted(0);
                                }
                                // When the first row is fully visible, scrolling to 0 brings the
                                // newly inserted group into view.
                                if(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) {
                                    recyclerView.smoothScrollToPosition(0);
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
        }
    }

    private void refreshData() {
        // A pull during a running request only cancels the spinner, because onSuccess will rebind
        // anyway.
        if (loading) {
            if (refreshLayout != null) refreshLayout.setRefreshing(false);
            return;
        }
        // Resetting offset and the cursor makes the response replace the list and refresh the
        // cache.
        offset = 0;
        lastId = "";
        loadData();
    }

    private void loadMoreData() {
        // For example, offset goes from 0 to 20 and loadData requests the next 20 with the cursor
        // saved from the last page.
        if (loading) return;
        offset += LIMIT;
        loadData();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void bindData(String lastId, ArrayList<VideoBannerItem> bannerItems, ArrayList<Video> videos) {
        if (mVideoApi == null) return;

        this.lastId = lastId;
        if (feeds == null) feeds = new ArrayList<>();
        if (offset == 0) feeds.clear();
        if (offset == 0) {
            SharedPrefs.getInstance().put(categoryId + "_CACHE_LAST_ID", this.lastId);
            SharedPrefs.getInstance().put(categoryId + "_CACHE_VIDEO_BANNER_ITEM", bannerItems);
            SharedPrefs.getInstance().put(categoryId + "_CACHE_GET_VIDEOS_BY_CATEGORY", videos);
        }
        int size = feeds.size();
        int position = size;
        feeds.remove(loadMore);
        isLoadMore = false;
        if (Utilities.notEmpty(videos)) {
            for (Video video : videos) {
                // Videos already in feeds are skipped, so overlapping pages add no duplicates;
                // each new video's watch-later flag comes from VideoApi.
                if (feeds.contains(video)) continue;
                video.setWatchLater(mVideoApi.isWatchLater(video));
                feeds.add(video);
                isLoadMore = true;
            }
        }

        if (Utilities.notEmpty(bannerItems)) {
            for (VideoBannerItem bannerItem : bannerItems) {
                if (feeds.contains(bannerItem)) continue;
                position = bannerItem.getPosition() + size;
                feeds.add(Math.min(position, feeds.size()), bannerItem);
            }
        }
        // The marker is appended only when this page added videos, which also keeps isLoadMore and
        // the marker in step.
        if (isLoadMore) {
            feeds.add(loadMore);
        }
        // Only a first page gets a full refresh here; later pages rely on the
        // mVideoAdapter.bindData call in onSuccess.
        if (offset == 0 && mVideoAdapter != null) mVideoAdapter.notifyDataSetChanged();
    }

    private void showErrorDataEmpty() {
        // The visibility helpers check for null because API callbacks can arrive after
        // onDestroyView has unbound the views.
        if (emptyText == null) return;
        emptyText.setVisibility(View.VISIBLE);
    }

    private void hideErrorDataEmpty() {
        if (emptyText == null) return;
        emptyText.setVisibility(View.GONE);
    }

    private void showErrorNetwork() {
        if (emptyRetryButton == null || emptyRetryText2 == null) return;
        emptyRetryButton.setVisibility(View.VISIBLE);
        emptyRetryText2.setVisibility(View.VISIBLE);
    }

    private void hideErrorNetwork() {
        if (emptyRetryButton == null || emptyRetryText2 == null) return;
        emptyRetryButton.setVisibility(View.GONE);
        emptyRetryText2.setVisibility(View.GONE);
    }

    private void showError() {
        if (frameEmpty == null) return;
        frameEmpty.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        if (frameEmpty == null) return;
        frameEmpty.setVisibility(View.GONE);
    }
}
