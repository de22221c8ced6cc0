/*
 * Runs a vertically paged video feed. A ViewPager2 is the whole view, and ShortVideoViewModel
 * holds the list, the current video and position, the page number and the loading flag. The
 * fragment is both the view model's navigator and the adapter's listener. Results come back
 * through onAddData, or, when the feed opens at one video, first through onBindFirstVideo.
 * Selecting a page plays it, logs how long the previous video was watched, and asks for the next
 * page near the end. Like, save and subscribe first check for a non-anonymous account, and leaving
 * the view releases every player the adapter holds.
 */
package com.jalrolix.mocha.module.short_video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.api.video.channel.ChannelApiImpl;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.short_video.listener.ShortVideoPlayerListener;
import com.jalrolix.mocha.module.short_video.player.JzvdStdTikTok;
import com.jalrolix.mocha.module.short_video.player.LogModel;
import com.jalrolix.mocha.module.video.dialog.DialogCommentVideo;
import com.jalrolix.mocha.ui.view.tab_video.SubscribeChannelLayout;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;

/**
 * The short-video feed: one full-screen video a page, paged from the server (ShortVideoViewModel)
 * as the user swipes up; the shown video plays and the others pause. Like and save go to the
 * server for a signed-in user.
 */
public class ShortVideoPlayerFragment extends Fragment implements ShortVideoPlayerListener {
    /**
     * Argument keys that newInstance writes and onViewCreated, isFirst and the video factory read
     * back.
     */
    private static final String CHANNEL_ID = "CHANNEL_ID";
    private static final String IS_FIRST = "IS_FIRST";
    private static final String VIDEO = "VIDEO";
    /** Pages left before the end of the feed when the next page is asked for. */
    private static final int PRELOAD = 3;

    private ShortVideoViewModel viewModel;
    private ShortVideoPlayerAdapter adapter;
    private ViewPager2 pager;
    /**
     * Starts true for each new fragment and changes only through setFirstLoadVideo.
     */
    private boolean firstLoadVideo = true;
    /**
     * Wall-clock time at which the current video was selected; play subtracts it from the present
     * time to get the seconds watched of the video being left.
     */
    private long playStartedAt;

    /** channelId: that channel's shorts first, then recommendations; null: recommendations. */
    public static ShortVideoPlayerFragment newInstance(String channelId, boolean isFirst) {
        // Both values go into the arguments bundle, so they are still there if the system
        // re-creates the fragment.
        ShortVideoPlayerFragment fragment = new ShortVideoPlayerFragment();
        Bundle args = new Bundle();
        args.putString(CHANNEL_ID, channelId);
        args.putBoolean(IS_FIRST, isFirst);
        fragment.setArguments(args);
        return fragment;
    }

    /** The feed starting at the given video (loaded from the server), then recommendations; null: recommendations. */
    public static ShortVideoPlayerFragment newInstance(Video video) {
        // Builds the bundle through the other factory with no channel, then adds the video to it,
        // which requires Video to be Serializable.
        ShortVideoPlayerFragment fragment = newInstance(null, false);
        fragment.requireArguments().putSerializable(VIDEO, video);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The pager itself is the fragment's view, so no layout is inflated.
        pager = new ViewPager2(inflater.getContext());
        pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        return pager;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment through ViewModelProvider(this), and made to call back into this
        // fragment as its navigator.
        viewModel = new ViewModelProvider(this).get(ShortVideoViewModel.class);
        viewModel.setNavigator(this);
        String channelId = getArguments() == null ? null : getArguments().getString(CHANNEL_ID);
        viewModel.setChannelId(channelId);
        // The channel part counts as already loaded exactly when there is no channel id, which
        // matches the factory's rule that a null channel means recommendations only.
        viewModel.setLoadedAllChannel(channelId == null);
        adapter = new ShortVideoPlayerAdapter(requireActivity(), this);
        adapter.setListener(this);
        pager.setAdapter(adapter);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Playing comes before the paging check, so the selected video starts even while a
                // new page is being requested.
                play(position);
                // With 10 items, selecting position 7 or later (10 - 3) asks for the next page. It
                // does not if the view model says nothing more can load or a load is already
                // running, which keeps a single request in flight.
                if (position >= adapter.getItemCount() - PRELOAD && viewModel.getCanLoadMore() && !viewModel.isLoading()) {
                    viewModel.setCurrentPage(viewModel.getCurrentPage() + 1);
                    viewModel.loadData();
                }
            }
        });
        // a page's row is bound when it comes on screen, after the page was selected
        ((RecyclerView) pager.getChildAt(0)).addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View row) {
                // Only the row at the pager's current position starts playback. Neighbouring rows
                // that ViewPager2 attaches ahead of time stay paused.
                Video shown = adapter.getItem(pager.getCurrentItem());
                if (shown != null && ((RecyclerView) pager.getChildAt(0)).getChildAdapterPosition(row) == pager.getCurrentItem()) {
                    startCurrent(shown);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View row) {
            }
        });
        // A video argument makes the feed open at that video's detail, and the list load then
        // starts from onBindFirstVideo. Without one, the list loads at once.
        Video first = getArguments() == null ? null : (Video) getArguments().getSerializable(VIDEO);
        if (first != null) viewModel.loadVideoDetail(first.getId());
        else viewModel.loadData();
    }

    /** Opened as the app's first screen: every video bound then starts by itself. */
    public boolean isFirst() {
        // False when the fragment has no arguments.
        return getArguments() != null && getArguments().getBoolean(IS_FIRST);
    }

    /** True until the first video of the feed is bound (it starts by itself once ready). */
    public boolean isFirstLoadVideo() {
        return firstLoadVideo;
    }

    public void setFirstLoadVideo(boolean firstLoadVideo) {
        this.firstLoadVideo = firstLoadVideo;
    }

    /** Plays the video at position, pauses the others and logs the one left. */
    private void play(int position) {
        // A null item ends the call with nothing played or logged.
        Video video = adapter.getItem(position);
        if (video == null) return;
        // The view model's current video is the one being left. A watched log goes out only if the
        // selection really changed. For example, selected at 10000 ms and left at 17400 ms gives 7
        // seconds by integer division, which marks 5 but not 15 or 30.
        Video left = viewModel.getCurrentVideo();
        if (left != null && !left.equals(video)) {
            LogModel log = new LogModel();
            log.setWatched((System.currentTimeMillis() - playStartedAt) / 1000);
            viewModel.logView(log);
        }
        // The timer is reset only after the old video's log has used the previous start time.
        // Reselecting the same video still logs START and restarts the timer.
        startCurrent(video);
        viewModel.setCurrentVideo(video);
        viewModel.setCurrentPosition(position);
        playStartedAt = System.currentTimeMillis();
        LogModel start = new LogModel();
        start.setState("START");
        viewModel.logView(start);
    }

    /** Plays the shown video's player (once its row is bound) and pauses the others. */
    private void startCurrent(Video video) {
        // a recycled row's player stands under several ids: pause the others first
        JzvdStdTikTok current = adapter.getListPlayer().get(video.getId());
        for (JzvdStdTikTok player : adapter.getListPlayer().values()) {
            if (player != current && player.mediaInterface != null) player.mediaInterface.pause();
        }
        // If the engine is not prepared yet, start only records the wish to play, and the engine's
        // prepared listener carries it out.
        if (current != null && current.mediaInterface != null) current.mediaInterface.start();
    }

    /**
     * Shows a toast and returns false for an anonymous login, and callers then skip their server
     * call.
     */
    private boolean signedIn() {
        if (ApplicationController.self().getReengAccountBusiness().isAnonymousLogin()) {
            Toast.makeText(requireContext(), R.string.short_video_sign_in, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onAddData(ArrayList<Video> videos) {
        adapter.addItems(videos);
    }

    @Override
    public void onBindFirstVideo(Video video) {
        // Puts the single video into the view model, replaces the adapter's rows with the view
        // model's list, then loads the rest of the feed after it.
        viewModel.setNewData(video);
        adapter.updateItems(viewModel.getItem());
        viewModel.loadData();
    }

    @Override
    public void onPlaybackState(boolean playing) {
    }

    @Override
    public void clickBanner(Video video, ShortVideoPlayerAdapter.ShortVideoHolder holder) {
    }

    @Override
    public void onClickSearch(View view, int position) {
        // openSearch needs a BaseSlidingFragmentActivity, so a tap inside any other host does
        // nothing.
        if (requireActivity() instanceof BaseSlidingFragmentActivity) {
            Utilities.openSearch((BaseSlidingFragmentActivity) requireActivity(), 246);
        }
    }

    @Override
    public void onClickMiniPlayer(View view, int position) {
        // The mini-player tap leaves the feed through the activity's back handling.
        requireActivity().onBackPressed();
    }

    @Override
    public void onClickOptionItem(View view, Video video, int position) {
    }

    @Override
    public void onClickLikeItem(View view, Video video, int position) {
        if (signedIn()) viewModel.getVideoApi().likeOrUnlikeVideo(video);
    }

    @Override
    public void onClickCommentItem(View view, Video video, int position) {
        // The comment dialog belongs to the child fragment manager, so it is tied to this
        // fragment's lifetime.
        new DialogCommentVideo(video.getLink(), false, video.getId(), 0, "", null, 4, true, false, false)
                .show(getChildFragmentManager(), "DialogCommentVideo");
    }

    @Override
    public void onClickShareItem(View view, Video video, int position) {
        // Shares the video's link as plain text through the system chooser, titled with the
        // video's title.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, video.getLink());
        startActivity(Intent.createChooser(send, video.getTitle()));
    }

    @Override
    public void onClickSave(View view, Video video) {
        if (signedIn()) viewModel.getVideoApi().saveOrUnSaveVideo(video);
    }

    @Override
    public void onClickChannel(View view, Video video, int position) {
        ApplicationController.self().getApplicationComponent().providesUtils().openChannelInfo(requireActivity(), video.getChannel());
    }

    @Override
    public void onClickSubscribeChannel(View view, Channel channel, int position) {
        if (!signedIn()) return;
        // The follow flag is flipped and the button redrawn before the server call, so the tap
        // shows at once.
        channel.setFollow(!channel.isFollow());
        ((SubscribeChannelLayout) view).setChannel(channel);
        new ChannelApiImpl(ApplicationController.self()).callApiSubOrUnsubChannel(channel.getId(), !channel.isFollow());
    }

    @Override
    public void onDestroyView() {
        // Each player stops its progress ticks and releases its media engine before the view goes.
        // This is the same map that startCurrent walks.
        for (JzvdStdTikTok player : adapter.getListPlayer().values()) player.release();
        super.onDestroyView();
    }
}
