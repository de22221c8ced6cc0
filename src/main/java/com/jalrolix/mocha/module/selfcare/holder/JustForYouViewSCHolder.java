/*
 * Turns a RecyclerView row into a horizontal carousel of packages. The constructor sets a
 * horizontal layout manager and one SCMyPackageItemAdapter, and each bind swaps in the
 * HomeSCModel's scPackages list and redraws all of it.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.module.selfcare.adapter.SCMyPackageItemAdapter;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.HomeSCModel;

public class JustForYouViewSCHolder extends BaseAdapter.ViewHolder {

    private SCMyPackageItemAdapter adapter;

    public JustForYouViewSCHolder(RecyclerView itemView, AbsInterface.OnPackageHeaderListener listener) {
        super(itemView);
        itemView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new SCMyPackageItemAdapter(listener, 2, 7, "503");
        // Turning off clip-to-padding lets items scroll into the padding area instead of being cut
        // off at its edge.
        itemView.setClipToPadding(false);
        itemView.setAdapter(adapter);
    }

    @Override
    public void bindData(Object item, int position) {
        super.bindData(item, position);
        HomeSCModel data = (HomeSCModel) item;
        adapter.setItemsList(data.scPackages);
        adapter.notifyDataSetChanged();
    }
}
