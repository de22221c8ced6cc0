package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;

/**
 * The home feed's header row: a list (R.id.recycler_view) of the header's own rows; the feed
 * fragment reaches them through it.
 */
public class HomeHeaderHolder extends BaseAdapter.ViewHolder {
    public HomeHeaderHolder(@NonNull View view, BaseSlidingFragmentActivity activity, TabHomeListener.OnAdapterClick listener,
                            TabHomeListener.OnScrollView scrollListener, LoyaltyHomeHolder.AccountHomeClickListener accountListener, com.jalrolix.mocha.module.selfcare.event.AbsInterface.OnSCHomeListener itemListener) {
        super(view);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        if (recyclerView != null) recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }
}
