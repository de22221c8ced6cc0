/*
 * Loads a channel's videos page by page into a two-column grid. onCreateView binds the views,
 * wires refresh and load-more, then starts the first load. loadData shares offset, lastId,
 * canLoadMore and loading with onRefresh and onLoadMore. The loading flag admits one request at a
 * time, and onComplete clears it. A first page replaces datas, later pages append to it, and
 * showState picks what the empty frame shows.
 */
package com.jalrolix.mocha.ui.tabvideo.channelDetail.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.utils.ShareUtils;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;
import com.jalrolix.mocha.ui.ProgressLoading;
import com.jalrolix.mocha.ui.tabvideo.listener.OnVideoChannelNewListener;
import com.jalrolix.mocha.ui.tabvideo.playVideo.VideoPlayerActivity;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;

/**
 * The older grid of a channel's videos (VideoChannelNewFragment is the newer one): pages of LIMIT
 * from the channel API, a message when the channel has none and a retry button when the first page
 * fails.
 */
public class VideoChannelFragment extends BaseFragment implements BaseAdapter.OnLoadMoreListener,
        OnVideoChannelNewListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String CHANNEL = "channel";
    /**
     * Page size, and also the step of offset. A page shorter than this ends load-more.
     */
    private static final int LIMIT = 12;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.empty_progress)
    ProgressLoading emptyProgress;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_retry_text1)
    TextView emptyRetryText1;
    @BindView(R.id.empty_retry_text2)
    TextView emptyRetryText2;
    @BindView(R.id.empty_retry_button)
    ImageView emptyRetryButton;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.frame_empty)
    LinearLayout frameEmpty;

    private Unbinder unbinder;
    private Channel mChannel;
    private VideoChannelNewAdapter mContentAdapter;
    /**
     * Every video kept so far, handed whole to the adapter after each page.
     */
    private final ArrayList<Object> datas = new ArrayList<>();
    /**
     * Start of the next request: 0 for the first page, then 12, 24 and so on as onLoadMore adds
     * LIMIT.
     */
    private int offset;
    /**
     * The cursor each success returns in msg, sent with the next page and reset to empty on
     * refresh.
     */
    private String lastId = "";
    /**
     * Set only on success: true when the page came back full. It starts false, so onLoadMore does
     * nothing before the first page arrives.
     */
    private boolean canLoadMore;
    /**
     * Lets loadData, onRefresh and onLoadMore ignore calls while a request is in flight.
     */
    private boolean loading;

    public static VideoChannelFragment newInstance(Channel channel) {
        VideoChannelFragment fragment = new VideoChannelFragment();
        Bundle args = new Bundle();
        args.putSerializable(CHANNEL, channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getName() {
        return "VideoChannelFragment";
    }

    @Override
    public int getResIdView() {
        return R.layout.fragment_video_channel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Without arguments, mChannel stays null and loadData never sends a request.
        if (getArguments() != null) mChannel = (Channel) getArguments().getSerializable(CHANNEL);
        refreshLayout.setOnRefreshListener(this);
        mContentAdapter = new VideoChannelNewAdapter(mActivity);
        mContentAdapter.setListener(this);
        BaseAdapter.setupGridRecycler(mActivity, recyclerView, new GridLayoutManager(mActivity, 2), mContentAdapter,
                2, R.dimen.v5_margin_16dp, true);
        BaseAdapter.setRecyclerViewLoadMore(recyclerView, this);
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }

    private void loadData() {
        // Returns before showLoading, so a skipped call shows no spinner.
        if (mChannel == null || loading) return;
        loading = true;
        showLoading();
        ApplicationController.self().getApplicationComponent().providerVideoApi().getVideosByChannelIdV2(
                mChannel.getId(), offset, LIMIT, lastId, new ApiCallbackV2<ArrayList<Video>>() {
                    @Override
                    public void onSuccess(String msg, ArrayList<Video> result) {
                        // Offset 0 means a first load or a refresh, so the old list is dropped.
                        // Later pages append to it.
                        if (offset == 0) datas.clear();
                        lastId = msg;
                        // Counted before the status filter. A full page of 12 allows more even if
                        // filtering keeps fewer, and 11 or fewer ends paging.
                        canLoadMore = result != null && result.size() >= LIMIT;
                        if (Utilities.notEmpty(result)) {
                            for (Video video : result) {
                                // Other users' channels show only approved videos, as in VideoChannelNewFragment.
                                if (video != null && (mChannel.isMyChannel()
                                        || video.getItemStatus() == Video.Status.APPROVED.VALUE)) datas.add(video);
                            }
                        }
                        // The empty text appears only when nothing is left after filtering;
                        // otherwise the frame is hidden.
                        showState(datas.isEmpty() ? emptyText : null);
                        mContentAdapter.setItems(datas);
                        mContentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String s) {
                        // A failed first page shows the retry. A failed later page steps offset
                        // back, e.g. from 24 to 12, so the next onLoadMore asks for 24 again.
                        if (offset == 0) {
                            showState(emptyRetryButton);
                        } else {
                            offset -= LIMIT;
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs after success and after error alike. The null checks cover views
                        // that ButterKnife cleared in onDestroyView.
                        loading = false;
                        if (refreshLayout != null) refreshLayout.setRefreshing(false);
                        if (emptyProgress != null) emptyProgress.setVisibility(View.GONE);
                    }
                });
    }

    /** Shows the empty frame with one of its states (the empty text or the retry), or hides it for null. */
    private void showState(View state) {
        // ButterKnife nulls the bound views on unbind, so a late callback changes nothing.
        if (frameEmpty == null) return;
        // Any non-null state, including emptyProgress, shows the frame and hides the text and the
        // retry views it isn't. The progress view itself is left to the callers.
        frameEmpty.setVisibility(state == null ? View.GONE : View.VISIBLE);
        emptyText.setVisibility(state == emptyText ? View.VISIBLE : View.GONE);
        boolean retry = state == emptyRetryButton;
        emptyRetryText1.setVisibility(retry ? View.VISIBLE : View.GONE);
        emptyRetryText2.setVisibility(retry ? View.VISIBLE : View.GONE);
        emptyRetryButton.setVisibility(retry ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.empty_retry_button)
    public void onEmptyRetryButtonClicked() {
        // Goes through onRefresh, so it resets offset and lastId and is ignored while a load runs.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if (loading) return;
        // Back to the first page; onSuccess then clears datas.
        offset = 0;
        lastId = "";
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Ignored during a load and after a short page, so each full page leads to at most one
        // further request.
        if (loading || !canLoadMore) return;
        offset += LIMIT;
        loadData();
    }

    @Override
    public void onVideoOptionClick(Video video) {
        ShareUtils.openShareMenu(mActivity, video, true);
    }

    @Override
    public void onVideoClick(Video video) {
        VideoPlayerActivity.start(mActivity, video, "", true);
    }

    @Override
    public void showLoading() {
        // The centred progress shows only for a first page not begun by the pull-to-refresh, whose
        // own spinner already shows. Later pages show neither.
        if (offset == 0 && !refreshLayout.isRefreshing()) {
            showState(emptyProgress);
            emptyProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        emptyProgress.setVisibility(View.GONE);
    }
}
