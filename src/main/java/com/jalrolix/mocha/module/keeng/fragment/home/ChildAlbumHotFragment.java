/*
 * Loads a paged list of albums and shows it in a recycler; the int argument "type" selects the hot
 * list (0) or the new list (any other value). After 200 ms, onActivityCreated builds the adapter
 * and starts the first load. loadData calls the matching KeengApi method for currentPage and
 * numPerPage and retries a failure once after 3 s. doAddResult then clears the loading flags,
 * keeps only items of type 2 and advances the page. Refresh, load-more, retry and connectivity
 * callbacks all go through doLoadData, whose isLoading check stops overlapping requests. onDetach
 * cancels pending requests and closes any loading indicators.
 */
package com.jalrolix.mocha.module.keeng.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.utils.listener.ListenerUtils;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.module.keeng.App;
import com.jalrolix.mocha.module.keeng.TabKeengActivity;
import com.jalrolix.mocha.module.keeng.adapter.home.MediaHomeHotAdapter;
import com.jalrolix.mocha.module.keeng.base.BaseListener;
import com.jalrolix.mocha.module.keeng.base.RecyclerFragment;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.network.KeengApi;
import com.jalrolix.mocha.module.keeng.utils.Log;
import com.jalrolix.mocha.module.keeng.widget.MediaItemAnimator;

import java.util.ArrayList;
import java.util.List;

public class ChildAlbumHotFragment extends RecyclerFragment<AllModel> implements BaseListener.OnLoadMoreListener {
    private MediaHomeHotAdapter adapter;
    View layoutToolBar;
    private ListenerUtils listenerUtils;
    /**
     * Stays 0, the hot list, when no arguments are set; loadData treats every value other than
     * TAB_ALBUM_HOT as the new list.
     */
    int currentTab = 0;

    public static ChildAlbumHotFragment newInstance() {
        Bundle args = new Bundle();
        ChildAlbumHotFragment fragment = new ChildAlbumHotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ChildAlbumHotFragment newInstance(Bundle bundle) {
        ChildAlbumHotFragment fragment = new ChildAlbumHotFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        layoutToolBar = view.findViewById(R.id.layout_toolbar);
        layoutToolBar.setVisibility(View.GONE);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when "type" is absent, so a bundle without it loads the hot list.
            currentTab = getArguments().getInt("type");
        }

        // clearData runs before the adapter is built on getDatas, so the first page starts from an
        // empty list; doLoadData(true) also shows the loading view.
        new Handler().postDelayed(() -> {
            clearData();
            adapter = new MediaHomeHotAdapter(mActivity, getDatas(), TAG);
            setupRecycler(adapter);
            recyclerView.setItemAnimator(new MediaItemAnimator());
            adapter.setRecyclerView(recyclerView, this);
            doLoadData(true);
        }, 200);

        listenerUtils = ApplicationController.self().getListenerUtils();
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
        App mApp = App.getInstance();
        // Cancels pending requests under both list paths, whichever tab this page shows.
        mApp.cancelPendingRequests("/KeengWSRestful/ws/common/getListAlbumHotV1");
        mApp.cancelPendingRequests("/KeengWSRestful/ws/common/getListAlbumNewV4");

        // Resetting isLoading and closing the load-more, refresh and loading states lets a later
        // load start instead of being dropped.
        isLoading = false;
        loadMored();
        refreshed();
        loadingFinish();

        if (adapter != null) {
            adapter.setLoaded();
        }
        super.onDetach();
    }

    private void doLoadData(boolean progress) {
        // A call made while a request or its retry is pending is ignored, so at most one load runs
        // per page.
        if (!isLoading) {
            if (progress) {
                loadingBegin();
            }
            isLoading = true;
            loadData();
        }
    }

    private void loadData() {
        if (currentTab == AlbumHotFragment.TAB_ALBUM_HOT) {
            KeengApi api = new KeengApi();
            api.getAlbumHot(currentPage, numPerPage, result -> {
                doAddResult(result.getData());
            }, error -> {
                Log.e(TAG, error.getMessage());
                // retry once before reporting the error
                if (errorCount < 1) {
                    errorCount++;
                    new Handler().postDelayed(this::loadData, 3000);
                } else {
                    doAddResult(null);
                }
            });
        } else {
            KeengApi api = new KeengApi();
            api.getAlbumNew(currentPage, numPerPage, result -> {
                doAddResult(result.getData());
            }, error -> {
                Log.e(TAG, error.getMessage());
                if (errorCount < 1) {
                    errorCount++;
                    new Handler().postDelayed(this::loadData, 3000);
                } else {
                    doAddResult(null);
                }
            });
        }
    }

    private void doAddResult(List<AllModel> mMusics) {
        Log.d(TAG, "doAddResult ...............");
        // Flags are reset before the try block, so a later load can start even if handling this
        // result throws.
        errorCount = 0;
        isLoading = false;
        try {
            adapter.setLoaded();
            // Receives the unfiltered page, or null, before any type filtering.
            checkLoadMoreAbsolute(mMusics);
            if (mMusics == null) {
                if (isRefresh) {
                    isRefresh = false;
                }
                loadMored();
                // The error view's action starts a fresh load with the progress view shown.
                loadingError(view -> {
                    doLoadData(true);
                });
            } else {
                // The empty state appears only when nothing is shown and the page is empty; an
                // empty page after earlier results takes the else branch and still advances
                // currentPage.
                if (getDatas().size() == 0 && mMusics.size() == 0) {
                    loadMored();
                    loadingEmpty();
                    refreshed();
                } else {
                    refreshed();
                    loadMored();
                    loadingFinish();
                    // keep only album items
                    List<AllModel> mList = new ArrayList<>();
                    for (int i = 0; i < mMusics.size(); i++) {
                        // Null entries are skipped; for example, 10 items with 7 of type 2 pass 7
                        // to setDatas.
                        if (mMusics.get(i) != null) {
                            if (mMusics.get(i).getType() == 2) {
                                mList.add(mMusics.get(i));
                            }
                        }
                    }
                    setDatas(mList);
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
        // isRefresh blocks onLoadMore until doAddResult clears it; the list restarts at page 1
        // without the full-screen progress view.
        isRefresh = true;
        canLoadMore = true;
        currentPage = 1;
        doLoadData(false);
    }

    @Override
    public void onLoadMore() {
        if (isLoading || isRefresh || !canLoadMore) {
            return;
        }
        loadMore();
        doLoadData(false);
    }

    @Override
    public void onMediaClick(View sharedView, int position) {
        if (mActivity != null && adapter != null) {
            AllModel item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            // Types 2 and 101 open album detail, but only when hosted in TabKeengActivity; other
            // items and hosts ignore the click.
            if (item.type == 2 || item.type == 101) {
                if (mActivity instanceof TabKeengActivity) {
                    mActivity.gotoAlbumDetail(item);
                }
            }
        }
    }

    @Override
    public void onInternetChanged() {
        if (NetworkHelper.isConnectInternet(mActivity)) {
            // Reloads after reconnecting only when the recycler exists and the list is still
            // empty, so content already shown is left alone.
            if (recyclerView != null && getDatas().size() == 0) {
                onRefresh();
            }
        }
    }

    @Override
    public String getName() {
        return "ChildAlbumHotFragment";
    }

    @Override
    public int getResIdView() {
        return R.layout.fragment_album_hot;
    }

}
