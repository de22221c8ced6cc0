/*
 * Shows the user's scratch card history in a RecyclerView, fetched from the self-care web service
 * when the view is created and again whenever an SCScratchCardEvent arrives on EventBus while the
 * fragment is started. LoadingViewSC switches between finished, empty, error and login states
 * according to the response, with the login state used for HTTP 401 and 403. Rows are refreshed by
 * filling listData in place and calling notifyDataSetChanged on the adapter.
 */
package com.jalrolix.mocha.module.selfcare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.activity.ClaimScratchCardActivity;
import com.jalrolix.mocha.module.selfcare.adapter.ScratchCardHistoryAdapter;
import com.jalrolix.mocha.module.selfcare.event.SCScratchCardEvent;
import com.jalrolix.mocha.module.selfcare.model.SCScratchCardHistory;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.widget.LoadingViewSC;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScratchCardHistoryFragment extends BaseScrollFragment {
    private RecyclerView recyclerHistory;
    private ScratchCardHistoryAdapter adapter;
    private List<SCScratchCardHistory> listData;
    private LoadingViewSC loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initView(rootView);
        initData();
        getListScratchCardHistory();
        return rootView;
    }

    private void initData() {
        // Returns early when the fragment is not attached to a context, leaving the adapter and
        // list unset.
        if (getContext() == null)
            return;
        adapter = new ScratchCardHistoryAdapter(getContext());
        listData = new ArrayList<>();
        adapter.setListData(listData);
        recyclerHistory.setAdapter(adapter);
    }

    private void initView(View rootView) {
        loadingView = rootView.findViewById(R.id.loading_view);
        recyclerHistory = rootView.findViewById(R.id.recycler_scratch_card_history);
    }

    public static Fragment newInstance() {
        return new ScratchCardHistoryFragment();
    }

    private void getListScratchCardHistory() {
        // A null body shows the error state. Otherwise loading ends, and either the rows are
        // replaced or, when the list is empty, the empty state is shown.
        new WSSCRestful(mActivity).getListScratchCardHistory(data -> {
            if (data != null) {
                loadingView.loadFinish();
                if (data.getData().size() > 0) {
                    listData.clear();
                    listData.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    loadingView.loadEmpty();
                }
            } else {
                loadingView.loadError();
            }
        }, errors -> {
            // Status 401 or 403 shows the login prompt with the token-expired text; any other
            // status, or no network response at all, shows the error state.
            if (errors != null && errors.networkResponse != null) {
                int code = errors.networkResponse.statusCode;
                if (code == 401 || code == 403) {
                    loadingView.loadLogin(mActivity.getString(R.string.sc_token_expire));
                } else {
                    loadingView.loadError();
                }
            } else {
                loadingView.loadError();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the keyboard each time this page becomes visible, which requires the host to be a
        // ClaimScratchCardActivity.
        if (isVisibleToUser && getActivity() != null)
            ((ClaimScratchCardActivity) getActivity()).hideKeyboard();
    }

    /**
     * Sticky delivery means an event posted before registration still arrives once onStart
     * registers, on the main thread; any non-null event reloads the history.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final SCScratchCardEvent event) {
        if (event != null) {
            getListScratchCardHistory();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events are received only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public String getName() {
        return "ScratchCardHistoryFragment";
    }

    @Override
    public int getResIdView() {
        return R.layout.fragment_scratch_card_history;
    }
}
