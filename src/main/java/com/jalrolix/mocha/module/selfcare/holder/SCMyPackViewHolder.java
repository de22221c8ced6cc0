/*
 * Shows one package group as a header over a two-column grid. Tab 7 uses fixed "just for you"
 * texts and a gift icon, and any other tab takes the title and description from the group itself.
 * setData stores the group, fills the header, and gives the grid a new SCMyPackageItemAdapter
 * built with that group's code. The view-all click reports whichever group was bound last.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.widget.CustomGridLayoutManager;
import com.jalrolix.mocha.module.keeng.widget.GridSpacingItemDecoration;
import com.jalrolix.mocha.module.selfcare.adapter.SCMyPackageItemAdapter;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCRecommentPackage;

public class SCMyPackViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private RecyclerView recyclerView;
    private SCMyPackageItemAdapter adapter;
    private AbsInterface.OnPackageHeaderListener listener;
    private AppCompatTextView tvTitle, tvViewAll, tvDescription;
    private CustomGridLayoutManager layoutManager;
    /**
     * Group last passed to setData; stays null until the first bind.
     */
    private SCRecommentPackage data;
    private AppCompatImageView imgGift;
    /**
     * Passed through to each adapter; typeTab also picks the header texts.
     */
    private int typeTab, typeView;

    public SCMyPackViewHolder(Context mContext, View itemView, AbsInterface.OnPackageHeaderListener listener, int typeView, int typeTab) {
        super(itemView);
        this.listener = listener;
        this.mContext = mContext;
        this.typeTab = typeTab;
        this.typeView = typeView;
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvViewAll = itemView.findViewById(R.id.tvViewAll);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        tvDescription = itemView.findViewById(R.id.tvDescription);
        imgGift = itemView.findViewById(R.id.imgGift);
        // The field is read when the click happens, so a recycled holder reports its current
        // group, and a click before any bind reports null.
        tvViewAll.setOnClickListener(v -> listener.onHeaderClick(data));
    }

    public void setData(SCRecommentPackage data) {
        this.data = data;
        // Tab 7 shows the "just for you" packs header
        if (typeTab == 7) {
            tvTitle.setText(mContext.getResources().getString(R.string.just_for_you_packs));
            tvDescription.setText(mContext.getResources().getString(R.string.description_just_for_you_packs));
            imgGift.setVisibility(View.VISIBLE);
        } else {
            // Other tabs take the header texts and hide the gift icon, so a recycled tab-7 holder
            // does not keep its icon.
            tvTitle.setText(data.getGroupName());
            tvDescription.setText(data.getDescription());
            imgGift.setVisibility(View.GONE);
        }
        // The group code comes from the bound data here, while SCJustForYouPackViewHolder receives
        // a fixed one in its constructor.
        adapter = new SCMyPackageItemAdapter(listener, typeView, typeTab, data.getGroupCode());
        // Same first-bind guard as SCJustForYouPackViewHolder, so the layout manager and spacing
        // are added once per view.
        if (recyclerView.getItemDecorationCount() <= 0) {
            recyclerView.setHasFixedSize(true);
            layoutManager = new CustomGridLayoutManager(itemView.getContext(), 2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, mContext.getResources().getDimensionPixelOffset(R.dimen.margin_8), true));
        }
        recyclerView.setAdapter(adapter);
        // The grid shows the group's getData() items after a full refresh.
        adapter.setItemsList(data.getData());
        adapter.notifyDataSetChanged();
    }
}
