/*
 * Shows a paged, pull-to-refresh list of point history entries of one type for the current phone
 * number. loadData fetches a page, replaces the list for page zero and appends for later pages,
 * and switches the loading view between loading, content, empty, error and expired-login states.
 * Scrolling down to the last row calls onLoadMore, which advances the page after a successful load
 * and retries the same page after a failed one. The shared flags isLoading, canLoadMore and
 * loadFailed stop scroll events from starting overlapping or pointless loads, and refresh resets
 * everything to page zero.
 */
package com.jalrolix.mocha.module.selfcare.fragment.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;
import com.jalrolix.mocha.module.keeng.widget.CustomLinearLayoutManager;
import com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity;
import com.jalrolix.mocha.module.selfcare.adapter.SCPointHistoryAdapter;
import com.jalrolix.mocha.module.selfcare.model.SCPointHistoryModel;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCPointHistoryModel;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.module.selfcare.widget.LoadingViewSC;
import com.jalrolix.mocha.util.Log;

import java.util.ArrayList;

public class SCChildPointHistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page size sent to the server, and also the threshold that decides whether another page may
     * follow.
     */
    public static final int LIMIT = 20;
    /**
     * Sent unchanged with every history request.
     */
    private String type;
    private SCPointHistoryAdapter adapter;
    private LinearLayoutManager layoutManager;
    private boolean isLoading;
    private LoadingViewSC loadingView;
    /**
     * Holds only the most recent page; the scroll listener checks it so an empty page stops
     * further load-more calls.
     */
    private ArrayList<SCPointHistoryModel> listHistory;
    private int offset;
    /**
     * Accumulates every page loaded so far and is the list handed to the adapter.
     */
    private ArrayList<Object> data;
    private RecyclerView recyclerView;
    private boolean canLoadMore = false;
    /**
     * Set by the error listener so the next load-more repeats the current page instead of skipping
     * it.
     */
    private boolean loadFailed = false;

    public SCChildPointHistoryFragment() {
    }

    public static SCChildPointHistoryFragment newInstance(String type) {
        SCChildPointHistoryFragment fragment = new SCChildPointHistoryFragment();
        fragment.type = type;
        return fragment;
    }


    @Override
    public String getName() {
        return "SCRegisterPackageFragment";
    }

    @Override
    public int getResIdView() {
        return R.layout.fragment_sc_register_package;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(view);
        loadData();
        return view;
    }

    private void initView(View view) {
        layout_refresh = view.findViewById(R.id.refresh);
        layout_refresh.setColorSchemeResources(R.color.sc_primary);
        if (layout_refresh != null) {
            layout_refresh.setColorSchemeColors(getResources().getColor(R.color.sc_primary));
            layout_refresh.setOnRefreshListener(this);
        }
        loadingView = view.findViewById(R.id.loading_view);
        recyclerView = view.findViewById(R.id.recycler_view);
        adapter = new SCPointHistoryAdapter(mActivity);
        if (recyclerView.getItemDecorationCount() <= 0) {
            layoutManager = new CustomLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }
        recyclerView.setAdapter(adapter);
        setLoadMoreListener();
        // Tapping the error state reloads the current page, while the retry button opens
        // SCAccountActivity instead.
        loadingView.setLoadingErrorListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        loadingView.setBtnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SCAccountActivity.class);
                mActivity.startActivity(intent);
            }
        });
    }

    private void loadData() {
        // The full-screen loading state appears only for the first page of a non-refresh load;
        // refreshes and later pages keep the current rows visible.
        if (!isRefresh && offset == 0) loadingView.loadBegin();
        isLoading = true;
        // offset counts pages, not items: each load-more adds 1 rather than LIMIT, except after a
        // failed load, when the same page is asked again.
        new WSSCRestful(mActivity).getPointHistory(SCUtils.getPhoneNumber(), type, LIMIT, offset,
                new Response.Listener<RestSCPointHistoryModel>() {
                    @Override
                    public void onResponse(RestSCPointHistoryModel response) {
                        hideRefresh();
                        isLoading = false;
                        loadFailed = false;
                        // A null response only clears the loading flags and the refresh indicator
                        // and leaves the state view as it was.
                        if (null != response) {
                            if (response.getStatus() == 0 && response.getData() != null) {
                                // A full page of LIMIT items means more may exist, while a
                                // shorter page stops further loads.
                                canLoadMore = response.getData().getContent().size() >= LIMIT;
                                listHistory = response.getData().getContent();
                                if (data == null) data = new ArrayList<>();
                                // Page zero replaces what was shown, which is how a refresh drops
                                // the old rows.
                                if (offset == 0) data.clear();

                                ArrayList<SCPointHistoryModel> listItem = new ArrayList<>(listHistory);

                                if (listItem.size() > 0) {
                                    loadingView.loadFinish();
                                    data.addAll(listItem);
                                    adapter.setItemsList(data);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty later page leaves existing rows in place; only an
                                    // empty first page shows the empty state.
                                    if (offset == 0) loadingView.loadEmpty();
                                }
                            } else if (response.getStatus() == 401 || response.getStatus() == 403) {
                                loadingView.loadLogin(mActivity.getString(R.string.sc_token_expire));
                            } else {
                                loadingView.loadError();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideRefresh();
                isLoading = false;
                loadFailed = true;
                // Errors that carry no HTTP response, such as timeouts or no connection in Volley,
                // fall through to the generic error state.
                if (error != null && error.networkResponse != null) {
                    int statusCode = error.networkResponse.statusCode;
                    if (statusCode == 401 || statusCode == 403) {
                        loadingView.loadLogin(mActivity.getString(R.string.sc_token_expire));
                    } else {
                        loadingView.loadError();
                    }
                } else {
                    loadingView.loadError();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Zero offset makes the response replace the list, and isRefresh keeps the full-screen
        // loading view hidden.
        isRefresh = true;
        offset = 0;
        loadData();
    }

    private void setLoadMoreListener() {
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.d(TAG, "onScrollStateChanged " + newState);
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can start a load.
                if (dy > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager == null) return;
                    // With 8 children visible starting at position 12 the sum is 20, so once 20
                    // items are loaded the last row is on screen and a load may start.
                    final int totalThreshold = layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition();
                    if (totalThreshold >= layoutManager.getItemCount() && !isLoading && listHistory != null && !listHistory.isEmpty()) {
                        Log.i(TAG, "needToLoad");
                        onLoadMore();
                    }
                }
            }
        };

        recyclerView.addOnScrollListener(ApplicationController.self().getPauseOnScrollRecyclerViewListener(onScrollListener));
    }

    private void onLoadMore() {
        if (canLoadMore) {
            Log.i(TAG, "onLoadMore ");
            // After pages 0 and 1 succeed, the next call moves offset to 2; if page 2 fails,
            // offset stays at 2 on the following call and that page is requested again.
            if (!loadFailed) offset++;
            loadData();
        } else {
            Log.i(TAG, "onLoadMore noMore");
        }
    }
}
