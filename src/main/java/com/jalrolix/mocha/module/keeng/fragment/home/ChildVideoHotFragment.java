/*
 * Shows a two-column grid of videos fetched from KeengApi: the hot list when the "type" argument
 * is 0, the new list otherwise. A request runs doLoadData → loadData → KeengApi callback →
 * doAddResult. isLoading keeps one request in flight, and errorCount allows one retry after 3 s
 * before the error view. doAddResult keeps only non-null items of type 3 from each page. Clicking
 * an item sets its source to 23 and hands it to the host activity's video player.
 */
package com.jalrolix.mocha.module.keeng.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.utils.listener.ListenerUtils;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.module.keeng.App;
import com.jalrolix.mocha.module.keeng.adapter.home.MediaHomeHotAdapter;
import com.jalrolix.mocha.module.keeng.base.BaseListener;
import com.jalrolix.mocha.module.keeng.base.RecyclerFragment;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.network.KeengApi;
import com.jalrolix.mocha.module.keeng.utils.Log;
import com.jalrolix.mocha.module.keeng.widget.MediaItemAnimator;

import java.util.ArrayList;
import java.util.List;

public class ChildVideoHotFragment extends RecyclerFragment<AllModel> implements BaseListener.OnLoadMoreListener {

    private MediaHomeHotAdapter adapter;
    /**
     * 0 selects the hot-video request in loadData; any other value selects the new-video request.
     */
    int currentTab = 0;
    private ListenerUtils listenerUtils;

    View layoutToolBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (v == null) return null;

        layoutToolBar = v.findViewById(R.id.layout_toolbar);
        layoutToolBar.setVisibility(View.GONE);
        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            currentTab = getArguments().getInt("type");
        }
        // Setup waits 200 ms, and adapter stays null until then, which is why onDetach and
        // onMediaClick check it. The grid uses two columns with spacing_normal.
        new Handler().postDelayed(() -> {
            clearData();
            adapter = new MediaHomeHotAdapter(mActivity, getDatas(), TAG);
            setupGridRecycler(adapter,2,R.dimen.spacing_normal,true);
            recyclerView.setItemAnimator(new MediaItemAnimator());
            // Passing this makes the fragment the adapter's load-more listener, which leads to
            // onLoadMore.
            adapter.setRecyclerView(recyclerView,this);
            doLoadData(true);
        }, 200);
        // Paired with removerListener in onDestroyView.
        this.listenerUtils = ApplicationController.self().getListenerUtils();
        if (listenerUtils != null) {
            listenerUtils.addListener(this);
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
        // Cancels any request queued under these paths and closes every indicator. Resetting
        // isLoading lets doLoadData run again after a later attach.
        App.getInstance().cancelPendingRequests("/KeengWSRestful/ws/common/getListVideoHot");
        App.getInstance().cancelPendingRequests("/KeengWSRestful/ws/common/getListVideoNewV4");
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
            new KeengApi().getVideoHot(currentPage, numPerPage, response -> doAddResult(response.getData()),error -> onVideoHotError(error));
        } else{
            new KeengApi().getVideoNew(currentPage, numPerPage, response -> doAddResult(response.getData()),error -> onVideoNewError(error));
        }
    }

    /**
     * The first failure retries after 3 s, with isLoading still true so other loads are ignored. A
     * second consecutive failure shows the error view through doAddResult(null).
     */
    private void onVideoHotError(VolleyError error) {
        Log.e(TAG, error);
        if (errorCount < 1) {
            errorCount++;
            new Handler().postDelayed(() -> loadData(), 3000L);
        } else {
            doAddResult(null);
        }
    }

    /**
     * Same one-retry rule as onVideoHotError, for the new-video request.
     */
    private void onVideoNewError(VolleyError error) {
        Log.e(TAG, error);
        if (errorCount < 1) {
            errorCount++;
            new Handler().postDelayed(() -> loadData(), 3000L);
        } else {
            doAddResult(null);
        }
    }

    private void doAddResult(List<AllModel> datas) {
        Log.d(TAG, "doAddResult ...............");
        // Resetting gives the next page its own single retry.
        errorCount = 0;
        isLoading = false;
        try {
            adapter.setLoaded();
            checkLoadMoreAbsolute(datas);
            if (datas == null) {
                if (isRefresh) {
                    isRefresh = false;
                }
                loadMored();
                // The error view's action reloads with the full loading view.
                loadingError(v -> doLoadData(true));
            } else {
                // This check uses the unfiltered page. A page whose items all fail the type filter
                // still takes the else branch, stores an empty list and advances currentPage.
                if (getDatas().size() == 0 && datas.size() == 0) {
                    loadMored();
                    loadingEmpty();
                    refreshed();
                } else {
                    refreshed();
                    loadMored();
                    loadingFinish();
                    // keep only video items
                    List<AllModel> allModels = new ArrayList<>();
                    // Null entries are skipped, so the filter cannot throw on them.
                    for (int i =0; i<datas.size(); i++){
                        if(datas.get(i)!= null && datas.get(i).getType() == 3){
                            allModels.add(datas.get(i));
                        }
                    }
                    setDatas(allModels);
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
        // Paging restarts at page 1 with load-more enabled, without the full loading view.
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
        // isLoading is set before loadData, so repeated calls cannot start a second request.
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
        return "ChildVideoHotFragment";
    }

    @Override
    public int getResIdView() {
        return R.layout.fragment_album_hot;
    }

    @Override
    public void onMediaClick(View v, int pos) {
        // getItem may return null, and that click is then ignored. The source is written onto the
        // stored item itself before playback.
        if (mActivity != null && adapter != null) {
            AllModel video = adapter.getItem(pos);
            if (video == null) return;
            video.setSource(23);
            mActivity.setMediaToPlayVideo(video);
        }
    }

    @Override
    public void onInternetChanged() {
        // A reload happens only when connected, the view exists and the grid is empty, so pages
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
    public static ChildVideoHotFragment newInstance() {
        Bundle args = new Bundle();
        ChildVideoHotFragment fragment = new ChildVideoHotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ChildVideoHotFragment newInstance(Bundle bundle) {
        ChildVideoHotFragment fragment = new ChildVideoHotFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


}
