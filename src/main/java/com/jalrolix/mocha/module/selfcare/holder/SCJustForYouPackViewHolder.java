/*
 * Shows a package group as a two-column grid. The constructor stores the listener, view type, tab
 * type and group code, and setData builds a new SCMyPackageItemAdapter from those same values on
 * each call, then loads it with the group's items.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.widget.CustomGridLayoutManager;
import com.jalrolix.mocha.module.keeng.widget.GridSpacingItemDecoration;
import com.jalrolix.mocha.module.selfcare.adapter.SCMyPackageItemAdapter;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCRecommentPackage;

public class SCJustForYouPackViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private RecyclerView recyclerView;
    private SCMyPackageItemAdapter adapter;
    private AbsInterface.OnPackageHeaderListener listener;
    private AppCompatTextView tvTitle, tvViewAll, tvDescription;
    private CustomGridLayoutManager layoutManager;
    /**
     * Handed unchanged to each adapter this holder creates.
     */
    private int typeTab, typeView;
    /**
     * Fixed for the holder's life and given to each adapter, whatever group setData later
     * receives.
     */
    private String groupCode;

    public SCJustForYouPackViewHolder(
            Context mContext,
            View itemView,
            AbsInterface.OnPackageHeaderListener listener,
            int typeView,
            int typeTab,
            String groupCode) {
        super(itemView);
        this.listener = listener;
        this.mContext = mContext;
        this.typeTab = typeTab;
        this.typeView = typeView;
        this.groupCode = groupCode;
        recyclerView = itemView.findViewById(R.id.recycler_view);
    }

    public void setData(SCRecommentPackage scRecommentPackage) {
        // A fresh adapter is built on each bind, so no item state carries over when the holder is
        // recycled.
        adapter = new SCMyPackageItemAdapter(listener, typeView, typeTab, groupCode);
        // A decoration count of zero marks the first bind; later binds skip this block, so spacing
        // decorations do not stack and the layout manager is set only once.
        if (recyclerView.getItemDecorationCount() <= 0) {
            recyclerView.setHasFixedSize(true);
            layoutManager = new CustomGridLayoutManager(itemView.getContext(), 2);
            recyclerView.setLayoutManager(layoutManager);
            // The 2 passed here matches the grid's two columns, with margin_8 as spacing.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, mContext.getResources().getDimensionPixelOffset(R.dimen.margin_8), true));
        }
        recyclerView.setAdapter(adapter);
        // Items come from getData() of the package passed in.
        adapter.setItemsList(scRecommentPackage.getData());
        adapter.notifyDataSetChanged();
    }


}
