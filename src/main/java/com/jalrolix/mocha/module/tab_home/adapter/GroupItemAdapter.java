/*
 * Shows a group of feature items, all with the same FeatureItemDetailHolder layout. The search,
 * pin and edit-icon options are fixed at construction. The game zone and game flags are set later
 * and copied into each holder only when it is created, so they reach only holders built after
 * their setters run. The adapter passes itself to every holder, and each bind hands the item and
 * its position to bindData.
 */
package com.jalrolix.mocha.module.tab_home.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.tab_home.holder.FeatureItemDetailHolder;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;

public class GroupItemAdapter extends BaseAdapter<BaseAdapter.ViewHolder, Object> {

    private boolean isSearch;
    private boolean pin;
    private boolean showEdit;
    private boolean isGameZone;
    private boolean isGame;

    private TabHomeListener.OnAdapterClick listener;

    public GroupItemAdapter(Activity act, TabHomeListener.OnAdapterClick listener, boolean isSearch,
                            boolean pin, boolean showEdit) {
        super(act);
        this.listener = listener;
        this.isSearch = isSearch;
        this.pin = pin;
        this.showEdit = showEdit;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder's arguments take showEdit before pin, the reverse of the constructor's order.
        // The adapter also passes itself as the last argument.
        FeatureItemDetailHolder featureItemDetailHolder = new FeatureItemDetailHolder(layoutInflater
                .inflate(R.layout.holder_tab_home_feature_detail_group_item, parent, false), activity,
                listener, isSearch, showEdit, pin, this);
        // These are copied once per holder; recycled holders keep the values they were created
        // with.
        featureItemDetailHolder.setIsGameZone(isGameZone);
        featureItemDetailHolder.setIsGame(isGame);
        return featureItemDetailHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = getItem(position);
        holder.bindData(item, position);
    }

    public void setIsGameZone(boolean isGameZone) {
        this.isGameZone = isGameZone;
    }

    public void setIsGame(boolean isGame) {
        this.isGame = isGame;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares type 0, so any holder can be recycled for any position.
        return 0;
    }
}
