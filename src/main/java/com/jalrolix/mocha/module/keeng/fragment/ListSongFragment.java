/*
 * Shows the songs of one topic passed under "DATA", either an artist (type -1) or a genre (type
 * -2), in a paged list under a collapsing app bar. onViewCreated fills the header and calls
 * loadData, whose callbacks hand each page to addData. addData creates SongAdapter with a header
 * row on the first batch and appends later pages. A scroll listener requests the next page when
 * the last row becomes visible. Play and shuffle build a PlayingList from the adapter's items for
 * the hosting BaseActivity, and the app bar offset scales the play button and name block.
 */
package com.jalrolix.mocha.module.keeng.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.FragmentListSongBinding;
import com.jalrolix.mocha.module.keeng.adapter.detail.SongAdapter;
import com.jalrolix.mocha.module.keeng.base.BaseActivity;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.model.PlayingList;
import com.jalrolix.mocha.module.keeng.model.Topic;
import com.jalrolix.mocha.module.keeng.network.KeengApi;
import com.jalrolix.mocha.module.keeng.utils.ImageBusiness;
import com.jalrolix.mocha.module.keeng.utils.Log;
import com.jalrolix.mocha.module.keeng.widget.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ListSongFragment extends Fragment {
    private FragmentListSongBinding viewBinding;
    private SongAdapter songAdapter;
    private boolean isLoading;
    /**
     * Pages start at 1. Page 1 shows the spinner and, when an adapter already exists, replaces its
     * contents.
     */
    private int currentPage = 1;
    /**
     * Page size sent with each request, and also the threshold addData uses to decide whether more
     * pages exist.
     */
    private int numPerPage = 20;
    private boolean canLoadMore = true;
    private Topic currentTopic;
    /**
     * Created on the first loadData and reused for every later page.
     */
    private KeengApi keengApi;

    /**
     * onViewCreated reads the topic from "DATA" in the arguments, so the caller must supply it
     * there.
     */
    public static ListSongFragment newInstance() {

        Bundle args = new Bundle();

        ListSongFragment fragment = new ListSongFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewBinding = FragmentListSongBinding.inflate(inflater, container, false);
        viewBinding.rv.setLayoutManager(new CustomLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        viewBinding.rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Checked on every scroll callback that reaches the last row. isLoading holds off
                // a second request while one is in flight; canLoadMore, recomputed by addData,
                // stops further pages.
                if (canLoadMore && !isLoading && layoutManager.findLastVisibleItemPosition() == songAdapter.getItemCount() - 1) {
                    // The page is advanced before the request, and loadData's error callback steps
                    // it back.
                    currentPage++;
                    loadData();
                }
            }
        });
        viewBinding.icBack.setOnClickListener(view -> getActivity().onBackPressed());
        viewBinding.btnShuffle.setOnClickListener(view -> {
            // The start index is uniform in [0, size) of the adapter's items; with 5 items it is 0
            // to 4.
            if (songAdapter == null || songAdapter.getItemCount() == 0) return;
            PlayingList list = new PlayingList(songAdapter.getItems(), 10, 11);
            list.setId(currentTopic.getId());
            list.setName(currentTopic.getName());
            Random rd = new Random();
            int random = rd.nextInt(songAdapter.getItems().size());
            ((BaseActivity) getActivity()).setMediaPlayingAudioWithState(list, random, 0, 1);

        });

        viewBinding.buttonPlay.setOnClickListener(view -> {
            if (songAdapter == null || songAdapter.getItemCount() == 0) return;
            List<AllModel> list = songAdapter.getItems();
            if (list.isEmpty()) return;
            PlayingList playingList = new PlayingList(list, 10, 11);
            playingList.setId(currentTopic.getId());
            playingList.setName(currentTopic.getName());
            ((BaseActivity) getActivity()).setMediaPlayingAudioWithState(playingList, 0, 0, 0);
        });
        // Runs after layout, when sizes are known. The pivots move to the centres so scaling
        // shrinks around the middle. The no-data view and the spinner get a bottom margin that
        // centres them over the list; a 1200 px list and a 100 px spinner give 550.
        viewBinding.buttonPlay.post(() -> {
            viewBinding.buttonPlay.setPivotX(viewBinding.buttonPlay.getWidth() / 2);
            viewBinding.buttonPlay.setPivotY(viewBinding.buttonPlay.getHeight() / 2);
            viewBinding.viewName.setPivotX(viewBinding.viewName.getWidth() / 2);
            viewBinding.viewName.setPivotY(viewBinding.viewName.getHeight() / 2);
            ((CoordinatorLayout.LayoutParams) viewBinding.viewNoData.getLayoutParams()).bottomMargin =
                    viewBinding.rv.getHeight() / 2 - viewBinding.viewNoData.getHeight() / 2;
            ((CoordinatorLayout.LayoutParams) viewBinding.progressBar.getLayoutParams()).bottomMargin =
                    viewBinding.rv.getHeight() / 2 - viewBinding.progressBar.getHeight() / 2;

        });
        viewBinding.mainAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int totalScroll) {
                // totalScroll is 0 when expanded and falls to minus the total scroll range when
                // collapsed, so the scale runs from 1 down to 0. With a range of 400 and an offset
                // of -100, the scale is 0.75.
                float scale = totalScroll * 1.0f;
                Log.d("Dainv", "scale = " + scale / viewBinding.mainAppbar.getTotalScrollRange());
                scale = 1 + (scale / viewBinding.mainAppbar.getTotalScrollRange());
                viewBinding.buttonPlay.setScaleX(scale);
                viewBinding.buttonPlay.setScaleY(scale);
                viewBinding.viewName.setScaleX(scale);
                viewBinding.viewName.setScaleY(scale);
            }
        });
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            currentTopic = (Topic) getArguments().getSerializable("DATA");
        }
        viewBinding.tvName.setText(currentTopic.getName());
        // A count of 0 hides the label, 1 uses the singular string, and any other count uses the
        // plural with the number.
        if (currentTopic.getTotalViews() == 0) {
            viewBinding.tvHit.setVisibility(View.GONE);
        } else if (currentTopic.getTotalViews() == 1) {
            viewBinding.tvHit.setText(getString(R.string.m_listen_no, "1"));
            viewBinding.tvHit.setVisibility(View.VISIBLE);
        } else {
            viewBinding.tvHit.setText(getString(R.string.m_listens_no, String.valueOf(currentTopic.getTotalViews())));
            viewBinding.tvHit.setVisibility(View.VISIBLE);
        }
        ImageBusiness.setCover(currentTopic.getCover(), viewBinding.imvCover, (int) currentTopic.getId());
        loadData();
    }

    private void loadData() {
        // The centre spinner appears only for the first page; later pages load without it.
        if (currentPage == 1) {
            viewBinding.progressBar.setVisibility(View.VISIBLE);
        }
        if (keengApi == null) keengApi = new KeengApi();
        // Set before the request and cleared in either callback, so the scroll listener cannot
        // start a second page meanwhile.
        isLoading = true;
        // -1: artist topic, -2: genre topic
        if (currentTopic.getType() == -1) {
            keengApi.getSingerDetail(currentTopic.getSingerId(), 1, currentPage, numPerPage, rsAllModel -> {
                        isLoading = false;
                        viewBinding.progressBar.setVisibility(View.GONE);
                        addData(rsAllModel.getData());
                    }, volleyError -> {
                        isLoading = false;
                        // Rolls back the page the scroll listener advanced, so the next scroll
                        // retries it; page 1 is never decremented.
                        if (currentPage > 1) currentPage--;
                        viewBinding.progressBar.setVisibility(View.GONE);
                    }
            );
        } else if (currentTopic.getType() == -2) {
            keengApi.getSongByCateV2(currentTopic.getId(), currentPage, numPerPage, rsAllModel -> {
                        isLoading = false;
                        viewBinding.progressBar.setVisibility(View.GONE);
                        addData(rsAllModel.getData());
                    }, volleyError -> {
                        isLoading = false;
                        if (currentPage > 1) currentPage--;
                        viewBinding.progressBar.setVisibility(View.GONE);
                    }
            );
        }
    }

    /**
     * A full page of at least 20 items leaves paging on, while a shorter, empty or null page ends
     * it. With 20 items canLoadMore stays true; with 13 it becomes false.
     */
    private void addData(ArrayList<AllModel> data) {
        canLoadMore = data != null && data.size() >= numPerPage;
        // With nothing to show, the adapter and its items are left untouched.
        if (data == null || data.isEmpty()) return;
        // First batch: an AllModel with type -3 that carries the topic's song total goes in at
        // index 0 as the list header. The first song therefore sits at adapter position 1.
        if (songAdapter == null) {
            AllModel model = new AllModel();
            model.type = -3;
            model.setTotalMedia((int) currentTopic.getTotalSongs());
            data.add(0, model);
            songAdapter = new SongAdapter(data, new SongAdapter.Listener() {
                @Override
                public void onCLick(AllModel allModel, boolean isAction, int position) {
                    // isAction opens the share popup for that item. Otherwise playback starts at
                    // the tapped adapter position in a list built from all current items.
                    if (isAction) {
                        ((BaseActivity) getActivity()).showPopupShare(allModel);
                    } else {
                        PlayingList list = new PlayingList(songAdapter.getItems(), 0, 11);
                        ((BaseActivity) getActivity()).setMediaPlayingAudio(list, position);
                    }
                }
            });
            viewBinding.rv.setAdapter(songAdapter);
        } else if (currentPage == 1) {
            AllModel model = new AllModel();
            model.type = -3;
            model.setTotalMedia((int) currentTopic.getTotalSongs());
            data.add(0, model);
            songAdapter.getItems().clear();
            songAdapter.getItems().addAll(data);
            songAdapter.notifyDataSetChanged();
        } else {
            // Later pages append after the current count, header included. With 21 items (header
            // plus 20 songs) and 20 new ones, rows 21 to 40 are inserted.
            int oldSize = songAdapter.getItemCount();
            songAdapter.getItems().addAll(data);
            songAdapter.notifyItemRangeInserted(oldSize, data.size());
        }
    }
}
