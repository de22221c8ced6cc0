/*
 * Shows a paged list of songs fetched from KeengApi beside a vertical letter index: the hot-song
 * list when the "type" argument is 0, the new-song list otherwise. Loading runs doLoadData →
 * loadData → KeengApi callback → doAddResult. isLoading keeps one request in flight, and
 * errorCount allows one delayed retry per page before the error view appears. The index and the
 * list follow each other both ways: touching a letter scrolls the list through moveByToLetter, and
 * scrolling the list highlights a letter through findLetterSelect. Both paths share positionSelect
 * and positionHovering on IndexMusicAdapter.
 */
package com.jalrolix.mocha.module.keeng.fragment.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.utils.listener.ListenerUtils;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.module.keeng.App;
import com.jalrolix.mocha.module.keeng.RecyclerItemClickListener;
import com.jalrolix.mocha.module.keeng.TabKeengActivity;
import com.jalrolix.mocha.module.keeng.adapter.IndexMusicAdapter;
import com.jalrolix.mocha.module.keeng.adapter.home.MediaHomeHotAdapter;
import com.jalrolix.mocha.module.keeng.base.BaseListener;
import com.jalrolix.mocha.module.keeng.base.RecyclerFragment;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.model.PlayingList;
import com.jalrolix.mocha.module.keeng.network.KeengApi;
import com.jalrolix.mocha.module.keeng.utils.ConvertHelper;
import com.jalrolix.mocha.module.keeng.utils.Log;
import com.jalrolix.mocha.module.keeng.utils.Utilities;
import com.jalrolix.mocha.module.keeng.widget.CustomLinearLayoutManager;
import com.jalrolix.mocha.module.keeng.widget.MediaItemAnimator;

import java.util.List;

public class ChildSongHotFragment extends RecyclerFragment<AllModel> implements BaseListener.OnLoadMoreListener {

    private MediaHomeHotAdapter adapter;
    /**
     * 0 makes loadData request the hot-song list; any other value makes it request the new-song
     * list.
     */
    int currentTab = 0;
    private ListenerUtils listenerUtils;
    private RecyclerView rvIndex;
    /**
     * Stays null until the runnable posted in onCreateView runs.
     */
    private IndexMusicAdapter indexMusicAdapter;

    View layoutToolBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (v == null) return null;
        layoutToolBar = v.findViewById(R.id.layout_toolbar);
        layoutToolBar.setVisibility(View.GONE);

        rvIndex = v.findViewById(R.id.rvIndex);
        rvIndex.setVisibility(View.VISIBLE);
        rvIndex.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        // The 40dp right margin leaves room for the index column; the cast assumes the list sits
        // in a RelativeLayout, otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        rp.rightMargin = Utilities.dpToPx(requireContext(),40);
        // Runs after onCreateView has returned, so indexMusicAdapter is null until the view's
        // message queue reaches this runnable.
        rvIndex.post(() -> {
            indexMusicAdapter = new IndexMusicAdapter();
            rvIndex.setAdapter(indexMusicAdapter);
        });
        rvIndex.addOnItemTouchListener(new RecyclerItemClickListener(requireContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onTouchItem(View view, View childView, int position) {
                Log.d("jdoe", " position = " + position);
                // The scroll-driven highlight is cleared first, and its old row is notified so it
                // redraws plain.
                int positionSelect = indexMusicAdapter.positionSelect;
                indexMusicAdapter.positionSelect = -1;
                if (positionSelect >= 0) {
                    indexMusicAdapter.notifyItemChanged(positionSelect);
                }

                if (position >= 0 && adapter != null && getDatas() != null) {
                    // While a finger is on the index, the scroll listener is detached so the jump
                    // made by moveByToLetter cannot call findLetterSelect and overwrite the
                    // touched letter; onCancel attaches it again.
                    recyclerView.removeOnScrollListener(onScrollListener);
                    int positionHoveringOld = indexMusicAdapter.positionHovering;
                    indexMusicAdapter.positionHovering = position;
                    indexMusicAdapter.notifyItemChanged(position);

                    if (positionHoveringOld >= 0) {
                        indexMusicAdapter.notifyItemChanged(positionHoveringOld);
                    }

                    // position is an index row, so getLetters() must be ordered the same way as
                    // the index adapter's rows.
                    moveByToLetter(indexMusicAdapter.getLetters().get(position), position);
                }
            }

            @Override
            public void onCancel() {
                int positionHoveringOld = indexMusicAdapter.positionHovering;
                indexMusicAdapter.positionHovering = -1;
                if (positionHoveringOld >= 0) {
                    indexMusicAdapter.notifyItemChanged(positionHoveringOld);
                }
                // Clearing all scroll listeners before adding registers onScrollListener exactly
                // once, even if onTouchItem never removed it; any other scroll listener on the
                // list is dropped as well.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(onScrollListener);
                // Recomputes the highlight from whatever is visible after the jump.
                findLetterSelect();
            }
        }));
        // With no animator, the frequent notifyItemChanged calls that move the highlight redraw
        // rows at once instead of running change animations.
        rvIndex.setItemAnimator(null);

        recyclerView.addOnScrollListener(onScrollListener);
        return v;
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            findLetterSelect();
        }
    };


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a TabKeengActivity; any other activity makes this cast throw
        // ClassCastException.
        this.mActivity = (TabKeengActivity) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            currentTab = getArguments().getInt("type");
        }
        // The list is set up 200 ms later, and adapter stays null until then, which is why
        // onDetach and onMediaExpandClick check it for null.
        new Handler().postDelayed(() -> {
            clearData();
            adapter = new MediaHomeHotAdapter(mActivity, getDatas(), TAG);
            setupRecycler(adapter);
            recyclerView.setPadding(0, mActivity.getResources().getDimensionPixelOffset(R.dimen.spacing_normal), 0, 0);
            recyclerView.setItemAnimator(new MediaItemAnimator());
            // Passing this registers the fragment as the adapter's load-more listener, which leads
            // to onLoadMore.
            adapter.setRecyclerView(recyclerView,this);
            doLoadData(true);
        }, 200);

        // Paired with removerListener in onDestroyView.
        this.listenerUtils = ApplicationController.self().getListenerUtils();
        if (listenerUtils != null) {
            listenerUtils.addListener(this);
        }
    }

    /**
     * Scans from the top for the first item whose name starts with text, ignoring case, and
     * scrolls it to the top with offset 0. Example: text "b" with names "Anh", "", "Ban" skips the
     * empty name and scrolls item 2 to the top. No match sets positionSelect to -1. Nothing is
     * notified here, because the touch handler has already refreshed the rows.
     */
    private void moveByToLetter(String text, int positionSelect) {
        for (int i = 0; i < getDatas().size(); i++) {
            AllModel infoModal = getDatas().get(i);
            if (!TextUtils.isEmpty(infoModal.getName())) {
                char letter = infoModal.getName().charAt(0);
                if (String.valueOf(letter).equalsIgnoreCase(text)) {
                    indexMusicAdapter.positionSelect = positionSelect;
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        }
        indexMusicAdapter.positionSelect = -1;
    }

    /**
     * Walks the completely visible rows from the top down. The first row whose first character
     * equals an index letter decides the highlight. Example: visible rows 4..8, where row 4's
     * character matches no letter and row 5 is "Hello": the "H" row is selected, and both it and
     * the old row are notified. Math.max turns -1 (no completely visible row) into 0; the last
     * position is then also -1, so the loop is skipped and the highlight is cleared.
     */
    private void findLetterSelect() {
        CustomLinearLayoutManager layoutManager = (CustomLinearLayoutManager) recyclerView.getLayoutManager();
        for (int i = Math.max(0, layoutManager.findFirstCompletelyVisibleItemPosition()); i <= layoutManager.findLastCompletelyVisibleItemPosition(); i++) {
            AllModel infoModal = getDatas().get(i);
            if (!TextUtils.isEmpty(infoModal.getName())) {
                char letter = infoModal.getName().charAt(0);
                for (int j = 0; j < indexMusicAdapter.getItemCount(); j++) {
                    String letterCheck = indexMusicAdapter.getLetters().get(j);
                    if (String.valueOf(letter).equalsIgnoreCase(letterCheck)) {
                        int oldIndex = indexMusicAdapter.positionSelect;
                        indexMusicAdapter.positionSelect = j;
                        indexMusicAdapter.notifyItemChanged(j);
                        if (oldIndex >= 0) {
                            indexMusicAdapter.notifyItemChanged(oldIndex);
                        }
                        return;
                    }
                }
            }
        }

        // No visible name matched any letter, so the highlight is removed.
        int oldIndex = indexMusicAdapter.positionSelect;
        indexMusicAdapter.positionSelect = -1;
        if (oldIndex >= 0) {
            indexMusicAdapter.notifyItemChanged(oldIndex);
        }
    }

    @Override
    public void onDestroyView() {
        if (listenerUtils != null) {
            listenerUtils.removerListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Cancels any request still queued under these two paths, then closes the loading, refresh
        // and load-more indicators. Resetting isLoading lets doLoadData start a new request later.
        App.getInstance().cancelPendingRequests("/KeengWSRestful/ws/common/getListSongHot");
        App.getInstance().cancelPendingRequests("/KeengWSRestful/ws/common/getListSongNewV4");
        isLoading = false;
        loadMored();
        refreshed();
        loadingFinish();
        if (adapter != null) {
            adapter.setLoaded();
        }
        super.onDetach();
    }

    private void loadData() {
        if(currentTab == 0){
            // currentPage and numPerPage come from the base class; both branches send a successful
            // page to doAddResult.
            new KeengApi().getSongHot(currentPage, numPerPage, response -> doAddResult(response.getData()),error -> onSongHotError(error));
        } else{
            new KeengApi().getSongNew(currentPage, numPerPage, response -> doAddResult(response.getData()),error -> onSongNewError(error));
        }
    }

    /**
     * The first failure retries after 3 s. isLoading stays true during the wait, so other load
     * calls are ignored. A second consecutive failure shows the error view through
     * doAddResult(null).
     */
    private void onSongHotError(VolleyError error) {
        Log.e(TAG, error.getMessage());
        if (errorCount < 1) {
            errorCount++;
            new Handler().postDelayed(() -> loadData(), 3000L);
        } else {
            doAddResult(null);
        }
    }

    /**
     * Same one-retry rule as onSongHotError, for the new-song request.
     */
    private void onSongNewError(VolleyError error) {
        Log.e(TAG, error.getMessage());
        if (errorCount < 1) {
            errorCount++;
            new Handler().postDelayed(() -> loadData(), 3000L);
        } else {
            doAddResult(null);
        }
    }

    private void doAddResult(List<AllModel> datas) {
        Log.d(TAG, "doAddResult ...............");
        // Resetting here gives the next request its own single retry.
        errorCount = 0;
        isLoading = false;
        // Any exception from the update is logged and dropped, leaving the indicators wherever
        // they stopped.
        try {
            adapter.setLoaded();
            checkLoadMoreAbsolute(datas);
            if (datas == null) {
                if (isRefresh) {
                    isRefresh = false;
                }
                loadMored();
                // The error view's action restarts loading with the full loading view.
                loadingError(v -> doLoadData(true));
            } else {
                // The empty view appears only when nothing is shown yet and the page is empty. An
                // empty later page falls to the else branch and still advances currentPage.
                if (getDatas().size() == 0 && datas.size() == 0) {
                    loadMored();
                    loadingEmpty();
                    refreshed();
                } else {
                    refreshed();
                    loadMored();
                    loadingFinish();
                    // Pages are converted with source 22, the same source onMediaClick gives the
                    // playing list.
                    ConvertHelper.convertData(datas,22);
                    setDatas(datas);
                    adapter.notifyDataSetChanged();
                    currentPage++;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e);
        }
    }

    @Override
    public void onRefresh() {
        // Paging restarts at page 1 with load-more enabled; false skips the full-screen loading
        // view.
        isRefresh = true;
        canLoadMore = true;
        currentPage = 1;
        doLoadData(false);
    }

    @Override
    public void onLoadMore() {
        if (!isLoading && !isRefresh && canLoadMore) {
            loadMore();
            doLoadData(false);
        }
    }

    private void doLoadData(boolean showLoading) {
        // isLoading is set before loadData, so repeated scroll or refresh calls cannot start a
        // second request.
        if (!isLoading) {
            if (showLoading) {
                loadingBegin();
            }
            isLoading = true;
            loadData();
        }
    }

    @Override
    public String getName() {
        return "ChildSongHotFragment";
    }

    @Override
    public int getResIdView() {
        return R.layout.fragment_album_hot;
    }

    @Override
    public void onMediaClick(View v, int pos) {
        // The position is checked against the data first. The playing list is built from
        // getListDatas(pos, getDatas()), and playback starts at its index 0.
        if (mActivity != null && !getDatas().isEmpty() && pos >= 0 && pos < getDatas().size()) {
            PlayingList playingList = new PlayingList(ConvertHelper.getListDatas(pos, getDatas()), 10);
            playingList.setName(getString(R.string.song_hot));
            playingList.setSource(22);
            mActivity.setMediaPlayingAudio(playingList, 0);
        }
    }

    @Override
    public void onMediaExpandClick(View v, int pos) {
        if (mActivity != null && adapter != null) {
            AllModel song = adapter.getItem(pos);
            mActivity.showPopupShare(song);
        }
    }

    @Override
    public void onInternetChanged() {
        // A reload happens only when connected, the view exists and nothing is loaded, so pages
        // already shown are kept.
        if (NetworkHelper.isConnectInternet(mActivity) && recyclerView != null) {
            if (getDatas().size() == 0) {
                onRefresh();
            }
        }
    }

    /**
     * With an empty Bundle, getInt("type") returns 0, so this instance shows the hot list.
     */
    public static ChildSongHotFragment newInstance() {
        Bundle args = new Bundle();
        ChildSongHotFragment fragment = new ChildSongHotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ChildSongHotFragment newInstance(Bundle bundle) {
        ChildSongHotFragment fragment = new ChildSongHotFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
