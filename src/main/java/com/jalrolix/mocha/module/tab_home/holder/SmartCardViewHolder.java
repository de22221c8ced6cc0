/*
 * Shows a home row of smart cards as a horizontal list of plain text cards. Each card's text comes
 * from label according to the card's numeric type. A tap passes the card to the listener's
 * onClickSmartCard. bindData swaps in the HomeModel's datas and redraws the row.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.model.public_chat.ChannelModel;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.tab_home.model.SmartCard;
import com.jalrolix.mocha.util.Utilities;

/**
 * Smart-card row of the home feed: the row's cards (its HomeModel's datas) side by side, each a plain
 * card naming what it opens; a tap hands the card to the listener's onClickSmartCard.
 */
public class SmartCardViewHolder extends BaseAdapter.ViewHolder {
    private final BaseAdapter<BaseAdapter.ViewHolder, Object> adapter;

    public SmartCardViewHolder(com.jalrolix.mocha.activity.BaseSlidingFragmentActivity activity, @NonNull RecyclerView view, com.jalrolix.mocha.module.tab_home.listener.TabHomeListener.OnAdapterClick listener) {
        super(view);
        // An anonymous adapter builds each card in code, so no layout is inflated. Its items are
        // plain Objects, and each one must be a SmartCard when it is bound.
        adapter = new BaseAdapter<BaseAdapter.ViewHolder, Object>(activity) {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView card = new TextView(activity);
                // Each card is a fixed 140 by 72 dp. RecyclerView.LayoutParams are used because
                // the card sits directly in the RecyclerView.
                card.setLayoutParams(new RecyclerView.LayoutParams(Utilities.dpToPx(140), Utilities.dpToPx(72)));
                card.setGravity(Gravity.CENTER);
                card.setBackgroundResource(R.drawable.bg_game_zone_home);
                return new ViewHolder(card);
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                SmartCard item = (SmartCard) getItem(position);
                ((TextView) holder.itemView).setText(label(item));
                // The listener is set again on every bind, so a recycled card always reports the
                // item it currently shows.
                holder.itemView.setOnClickListener(v -> listener.onClickSmartCard(item));
            }
        };
        BaseAdapter.setupHorizontalRecycler(activity, view, null, adapter, false);
    }

    /** What the card opens (TabHomeFragment.onClickSmartCard): a top-up, a pack, an app, a channel... */
    private String label(SmartCard card) {
        // Types 1, 2, 6 and 7 read their label from data and need data of the matching class
        // (SCPackage for 1, ItemMoreHome for 2 and 7, ChannelModel for 6). Types 0, 3, 4 and 5 use
        // fixed strings, and any other type shows an empty label.
        switch (card.type) {
            case 0:
                return itemView.getContext().getString(R.string.home_top_up);
            case 1:
                return ((SCPackage) card.data).getName();
            case 2:
            case 7:
                return ((ItemMoreHome) card.data).getTitle();
            case 3:
                return itemView.getContext().getString(R.string.module_stranger_music);
            case 4:
                return itemView.getContext().getString(R.string.module_videos);
            case 5:
                return itemView.getContext().getString(R.string.module_onmedia_hot);
            case 6:
                return ((ChannelModel) card.data).getName();
            default:
                return "";
        }
    }

    @Override
    public void bindData(Object item, int position) {
        adapter.setItems(((HomeModel) item).datas);
        // Every card is redrawn after the swap.
        adapter.notifyDataSetChanged();
    }
}
