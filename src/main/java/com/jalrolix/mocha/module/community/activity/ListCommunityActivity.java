/*
 * Builds a RecyclerView in code, registers with EventBus from onCreate to onDestroy, and loads the
 * list. Loading asks CommunityApi for communities with an empty query, keeps those whose join
 * value is 1, and hands them to ListCommunityAdapter. A row tap opens that community through
 * NavigateActivityHelper, and a ReloadListCommunity event runs the load again.
 */
package com.jalrolix.mocha.module.community.activity;

import android.os.Bundle;
import android.view.View;

import com.jalrolix.mocha.helper.NavigateActivityHelper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.module.community.adapter.ListCommunityAdapter;
import com.jalrolix.mocha.module.community.event.ReloadListCommunity;
import com.jalrolix.mocha.module.community.listener.ListCommunityAdapterListener;
import com.jalrolix.mocha.module.community.model.CommunityModel;
import com.jalrolix.mocha.module.community.utils.CommunityApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The communities the signed-in user has joined, loaded from the community API; reloads when a
 * ReloadListCommunity event comes (the user left one).
 */
public class ListCommunityActivity extends BaseSlidingFragmentActivity implements ListCommunityAdapterListener {
    private ListCommunityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListCommunityAdapter(this);
        list.setAdapter(adapter);
        setContentView(list);
        // Because the subscriber is sticky, a ReloadListCommunity still held by the bus is
        // delivered as soon as the activity registers.
        EventBus.getDefault().register(this);
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadListCommunity event) {
        // Removing the sticky event keeps it from being delivered again the next time a subscriber
        // registers.
        EventBus.getDefault().removeStickyEvent(event);
        loadData();
    }

    private void loadData() {
        // The empty query string asks for the whole list, which is then filtered here on the
        // client.
        CommunityApi.getInstance().getListSearchCommunity("", new ApiCallbackV2<ArrayList<CommunityModel>>() {
            @Override
            public void onSuccess(String msg, ArrayList<CommunityModel> result) {
                ArrayList<CommunityModel> joined = new ArrayList<>();
                if (result != null) {
                    for (CommunityModel model : result) {
                        // Only join == 1 counts as joined; for example, 5 results with 2 marked 1
                        // give 2 rows.
                        if (model.getJoin() == 1) joined.add(model);
                    }
                }
                // A null result still reaches the adapter as an empty list, which clears the old
                // rows.
                adapter.setData(joined);
            }

            @Override
            public void onError(String s) {
                // On error the rows already shown are kept, and only the message is shown.
                showToast(s);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onClickItem(View view, int position, CommunityModel model) {
        NavigateActivityHelper.navigateToCommunity(this, model);
    }
}
