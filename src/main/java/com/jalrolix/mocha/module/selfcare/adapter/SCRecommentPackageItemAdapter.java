/*
 * Lists either packages or subscribed services for one group. The isPackage flag, chosen at
 * construction, decides for every holder which is used: the package layout with
 * SCPackageViewHolder, or the service layout with SCServiceHolder, whose row click goes to the
 * listener with the group code.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.module.keeng.base.BaseAdapter;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.holder.SCPackageViewHolder;
import com.jalrolix.mocha.module.selfcare.holder.SCServiceHolder;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;

import java.util.List;

public class SCRecommentPackageItemAdapter extends BaseAdapter<BaseViewHolder> {
    private List<SCPackage> itemsList;
    private AbsInterface.OnPackageHeaderListener listener;
    private String groupCode;
    private boolean isPackage;
    private boolean isJOOXPackage;

    public SCRecommentPackageItemAdapter(Context context, AbsInterface.OnPackageHeaderListener listener, boolean isPackage) {
        super(context);
        this.listener = listener;
        this.isPackage = isPackage;
    }

    public void setGroupType(String groupCode){
        // Only the exact code "501" sets isJOOXPackage; null or any other code clears it. The flag
        // is read when a package holder is created, so set the group before the list lays out.
        isJOOXPackage = "501".equals(groupCode);
        this.groupCode = groupCode;
    }

    public void setItemsList(List<SCPackage> itemsList) {
        this.itemsList = itemsList;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isPackage) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_package_redesign, parent, false);
            return new SCPackageViewHolder(view, listener, isJOOXPackage);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_my_package, null);
            SCServiceHolder holder = new SCServiceHolder(view, listener);
            view.setOnClickListener(v -> {
                // The position is looked up when the click happens. NO_POSITION, returned when the
                // holder's position cannot be determined, for example after a data change that is
                // not yet laid out, ends the click.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // groupCode is read at click time, so a later setGroupType call changes what these
                // clicks report.
                listener.onPackageClick(itemsList.get(position), 0, groupCode);
            });
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        SCPackage scp = itemsList.get(position);
        // Null entries are skipped, and the holder keeps showing whatever it last displayed.
        if (scp != null) {
            holder.setElement(scp);
        }
    }

    @Override
    public int getItemCount() {
        return itemsList != null ? itemsList.size() : 0;
    }
}
