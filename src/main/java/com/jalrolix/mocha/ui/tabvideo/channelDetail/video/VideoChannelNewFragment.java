/*
 * Shows one channel's regular videos, or its short videos when mType is 1, in a paged grid with
 * pull-to-refresh. onCreateView binds the views and reads the channel and type from the bundle
 * built by arguments(). It then registers with ListenerUtils, builds the adapter and loads the
 * first page. Load, load-more and refresh share the paging state: offset, lastId, canLoadMore and
 * loading. Each request asks for LIMIT items from offset, and bindVideoAdapter either replaces or
 * appends the adapter's items. onDestroyView unregisters the fragment and unbinds its views.
 */
package com.jalrolix.mocha.ui.tabvideo.channelDetail.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.api.video.video.VideoApi;
import com.jalrolix.mocha.common.utils.ShareUtils;
import com.jalrolix.mocha.common.utils.listener.ListenerUtils;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.entertainment.activity.HomeEntertainmentActivity;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;
import com.jalrolix.mocha.ui.tabvideo.listener.OnVideoChannelNewListener;
import com.jalrolix.mocha.ui.tabvideo.playVideo.VideoPlayerActivity;
import com.jalrolix.mocha.util.Log;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;

public class VideoChannelNewFragment extends BaseFragment implements BaseAdapter.OnLoadMoreListener, OnVideoChannelNewListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String CHANNEL = "channel";
    private static final String TYPE = "type";
    /**
     * Page size for every request. A page of at least this many raw items also means more may
     * exist.
     */
    private static final int LIMIT = 12;
    private Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.txtTitle)
    AppCompatTextView txtTitle;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private ArrayList<Object> datas;
    private Channel mChannel;
    private int mType;
    private VideoChannelNewAdapter mContentAdapter;
    private ApplicationController mApplication;
    private ListenerUtils listenerUtils;
    private VideoApi mVideoApi;
    /**
     * Grows by LIMIT before each load-more, drops back on error and resets to 0 on refresh. A
     * value of 0 marks the first page, which clears old data and may show the empty state.
     */
    private int offset;
    private boolean canLoadMore = false;
    /**
     * Cursor sent with each request, replaced by the message string of the last successful
     * response.
     */
    private String lastId = "";
    /**
     * Blocks overlapping requests. Set when a request starts and cleared in onComplete.
     */
    private boolean loading = false;

    public static VideoChannelNewFragment newInstance() {

        VideoChannelNewFragment fragment = new VideoChannelNewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the bundle that onCreateView reads under the TYPE and CHANNEL keys. A type of 1
     * selects short videos; any other value selects regular videos.
     */
    public static Bundle arguments(int type, Channel mChannel) {
        return new Bundler()
                .putInt(TYPE, type)
                .putSerializable(CHANNEL, mChannel)
                .get();
    }

    @Override
    public String getName() {
        return "LibraryContentFragment";
    }

    @Override
    public int getResIdView() {
        return R.layout.fragment_channel_video_new;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binding must come before initView, because initView and initAdapter use refreshLayout
        // and recyclerView.
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            mChannel = (Channel) getArguments().getSerializable(CHANNEL);
            mType = getArguments().getInt(TYPE);
        }
        mApplication = ApplicationController.self();
        listenerUtils = mApplication.getApplicationComponent().providerListenerUtils();
        mVideoApi = mApplication.getApplicationComponent().providerVideoApi();

        // Registered here and removed in onDestroyView, so both calls stay paired across each view
        // lifecycle.
        listenerUtils.addListener(this);
        //Initial Recyclerview
        initView();
        if (mType == 1) {
            loadShortData();
        } else {
            loadData();
        }

        return view;
    }

    private void initView() {
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeColors(getResources().getColor(R.color.sc_primary));
            refreshLayout.setOnRefreshListener(this);
        }
        initAdapter();
    }

    private void initAdapter() {
        mContentAdapter = new VideoChannelNewAdapter(mActivity);
        if (mType == 1) {
            // Shorts use three columns with a smaller margin; regular videos use two columns.
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);

            BaseAdapter.setupGridRecycler(mActivity, recyclerView, layoutManager, mContentAdapter, 3, R.dimen.v5_margin_image, true);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);

            BaseAdapter.setupGridRecycler(mActivity, recyclerView, layoutManager, mContentAdapter, 2, R.dimen.v5_margin_16dp, true);
        }
        mContentAdapter.setListener(this);
        // Attaches the scroll hook that calls onLoadMore near the end of the list.
        BaseAdapter.setRecyclerViewLoadMore(recyclerView, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listenerUtils.removerListener(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onLoadMore() {
        Log.d(TAG, "onLoadMore canLoadMore: " + canLoadMore + ", offset: " + offset);
        // Skips the request while one is in flight, or once a short or empty page has ended
        // paging.
        if (loading) return;
        if (!canLoadMore) {
            return;
        }
        if (mType == 1) {
            loadMoreShortData();
        } else {
            loadMoreData();
        }
    }

    // Other users' channels only show approved videos
    private ArrayList<Video> provideVideo(ArrayList<Video> videos) {
        // A null channel yields an empty list. For the user's own channel every entry is kept
        // whatever its status; for other channels only non-null videos with APPROVED status pass.
        ArrayList<Video> list = new ArrayList<>();
        if (mChannel == null) return list;
        if (mChannel.isMyChannel()) {
            list.addAll(videos);
        } else {
            for (Video video : videos) {
                if (video != null && video.getItemStatus() == Video.Status.APPROVED.VALUE) {
                    list.add(video);
                }
            }
        }
        return list;
    }


    private void loadData() {
        // Without a channel nothing loads, and a running request blocks a new one.
        if (mChannel == null || loading) return;
        loading = true;
        showLoading();
        mVideoApi.getVideosByChannelIdV2(mChannel.getId(), offset, LIMIT, lastId, new ApiCallbackV2<ArrayList<Video>>() {
            @Override
            public void onSuccess(String msg, ArrayList<Video> result) throws JSONException {
                // An empty page ends paging. The empty state shows only when the first page is
                // empty, so an empty later page leaves the loaded items in place. The recyclerView
                // check covers a response that arrives after the views were unbound.
                if (Utilities.isEmpty(result)) {
                    canLoadMore = false;
                    if (recyclerView == null) return;
                    if (offset == 0) {
                        recyclerView.setVisibility(View.GONE);
                        viewEmpty.setVisibility(View.VISIBLE);
                        txtTitle.setText(mActivity.getString(R.string.channel_no_video_title));
                    }
                    return;
                }
                bindVideoAdapter(msg, result);
            }

            @Override
            public void onError(String s) {
                // Undoes the load-more step so the same page is asked for again. For example, a
                // failed request at offset 24 returns offset to 12, and the next load-more asks
                // for 24 again.
                if (offset > 0) offset -= LIMIT;
            }

            @Override
            public void onComplete() {
                // Clears the loading flag and both progress indicators, letting the next load,
                // load-more or refresh start.
                hideLoading();
                hideRefreshLoading();
                loading = false;
            }
        });
    }

    private void loadShortData() {
        if (mChannel == null || loading) return;
        loading = true;
        showLoading();
        // Same flow as loadData, but it calls the short-video endpoint and shows the short-video
        // empty title.
        mVideoApi.getShortVideosByChannelId(mChannel.getId(), offset, LIMIT, lastId, new ApiCallbackV2<ArrayList<Video>>() {
            @Override
            public void onSuccess(String msg, ArrayList<Video> result) throws JSONException {
                if (Utilities.isEmpty(result)) {
                    canLoadMore = false;
                    if (recyclerView == null) return;
                    if (offset == 0) {
                        recyclerView.setVisibility(View.GONE);
                        viewEmpty.setVisibility(View.VISIBLE);
                        txtTitle.setText(mActivity.getString(R.string.channel_no_short_title));
                    }
                    return;
                }
                bindVideoAdapter(msg, result);
            }

            @Override
            public void onError(String s) {
                if (offset > 0) offset -= LIMIT;
            }

            @Override
            public void onComplete() {
                hideLoading();
                hideRefreshLoading();
                loading = false;
            }
        });
    }

    /**
     * The lastId parameter shadows the field and receives the response message, which becomes the
     * cursor for the next request.
     */
    private void bindVideoAdapter(String lastId, ArrayList<Video> result) {
        if (recyclerView == null) return;
        if (mContentAdapter == null) return;
        this.lastId = lastId;
        ArrayList<Video> results = provideVideo(result);
        if (datas == null){
            datas = new ArrayList<>();
        }
        // Offset 0 means a first load or refresh, so the new page replaces the old items instead
        // of adding to them.
        if (offset == 0){
            datas.clear();
        }
        // Uses the raw page size before the approval filter. For example, 12 returned with 3
        // unapproved shows 9 items, and paging continues.
        canLoadMore = result.size() >= LIMIT;
        // Shuffles only this page's videos. Items already in datas keep their order.
        Collections.shuffle(results);
        if (Utilities.notEmpty(results)){
            for (Video video:results){
                // Skips any video equal to one already listed, so overlapping pages add no
                // duplicates.
                if (!datas.contains(video)){
                    datas.add(video);
                }
            }
        }
        // Stops any fling before the items are replaced and the whole list is redrawn.
        recyclerView.stopScroll();
        mContentAdapter.setItems(datas);
        mContentAdapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
        viewEmpty.setVisibility(View.GONE);
    }

    /**
     * Resets the cursor and offset, then fetches the first page of regular videos.
     */
    private void refreshData() {
        offset = 0;
        lastId = "";
        loadData();
    }

    private void loadMoreData() {
        // The offset moves forward before the request; onError moves it back if the request fails.
        offset += LIMIT;
        loadData();
    }

    private void loadMoreShortData() {
        offset += LIMIT;
        loadShortData();
    }

    @Override
    public void onVideoOptionClick(Video video) {
        ShareUtils.openShareMenu(mActivity, video, true);
    }

    @Override
    public void onVideoClick(Video video) {
        // Shorts open through HomeEntertainmentActivity; regular videos open in
        // VideoPlayerActivity.
        if (mType == 1) {
            HomeEntertainmentActivity.getCallingIntent(mActivity, video);
        } else {
            VideoPlayerActivity.start(mActivity, video, "", true);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh during a running request is ignored. The running request's onComplete still
        // stops the refresh spinner.
        if (loading) return;
        offset = 0;
        lastId = "";
        // Reattaches the load-more scroll hook to the same recyclerView before the first page is
        // fetched again.
        BaseAdapter.setRecyclerViewLoadMore(recyclerView,this);
        if (mType == 1) {
            loadShortData();
        } else {
            loadData();
        }
    }

    @Override
    public void showLoading() {
        // The center progress bar shows only for the first page and only when the pull-to-refresh
        // spinner is not showing, so two indicators never appear at once.
        if (progressBar != null && refreshLayout != null && !refreshLayout.isRefreshing()) {
            if (offset == 0) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
            }
        }
    }

    @Override
    public void hideLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void hideRefreshLoading() {
        // Stops the refresh spinner only if it is running.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }
}
