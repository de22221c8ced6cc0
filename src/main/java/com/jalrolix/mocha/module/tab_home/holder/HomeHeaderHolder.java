/*
 * Hosts a nested vertical list inside the home feed's header row: the constructor hands the
 * listeners to a HeaderAdapter, and each bind puts the HomeHeader's account model, if any, as that
 * adapter's only row.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.tab_home.adapter.HeaderAdapter;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.HomeHeader;

import java.util.ArrayList;

/**
 * The home feed's header row: a list (R.id.recycler_view) of the header's own rows (HeaderAdapter:
 * the account card); the feed fragment reaches them through it.
 */
public class HomeHeaderHolder extends BaseAdapter.ViewHolder {
    private final HeaderAdapter adapter;

    public HomeHeaderHolder(@NonNull View view, BaseSlidingFragmentActivity activity, TabHomeListener.OnAdapterClick listener,
                            TabHomeListener.OnScrollView scrollListener, LoyaltyHomeHolder.AccountHomeClickListener accountListener, com.jalrolix.mocha.module.selfcare.event.AbsInterface.OnSCHomeListener itemListener) {
        super(view);
        // Account and item listeners go in through the constructor and click and scroll listeners
        // through setters, all before the adapter is attached to the list.
        adapter = new HeaderAdapter(activity, accountListener, itemListener);
        adapter.setListener(listener);
        adapter.setListenerScrollView(scrollListener);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(Object item, int position) {
        Object row = ((HomeHeader) item).getAccountHomeModel();
        ArrayList<Object> rows = new ArrayList<>();
        // Without an account model the nested list is emptied rather than given a null row.
        if (row != null) rows.add(row);
        adapter.setItems(rows);
        // The row list is rebuilt on every bind, so the adapter is refreshed as a whole.
        adapter.notifyDataSetChanged();
    }
}
