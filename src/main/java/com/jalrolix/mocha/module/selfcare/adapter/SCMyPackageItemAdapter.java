/*
 * Shows a list of SCPackage entries in a RecyclerView, picking one of two row layouts from the
 * typeView value fixed at construction. Every row is an SCMyPackageItemViewHolderV2 that gets the
 * listener, group code and tab type, so it can report taps on its own. Callers pass the list
 * through setItemsList, which does not notify the adapter, so they must refresh it themselves.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.holder.SCMyPackageItemViewHolderV2;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;
import com.jalrolix.mocha.module.tab_home.utils.TabHomeUtils;
import com.jalrolix.mocha.util.Utilities;

import java.util.List;

public class SCMyPackageItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied. It stays null until setItemsList is called, and getItemCount
     * counts a null list as zero rows.
     */
    private List<SCPackage> itemsList;
    private AbsInterface.OnPackageHeaderListener listener;
    private String groupCode;
    /**
     * The value 2 picks the home-page card layout; any other value picks the
     * item_sc_package_redesign_v3 row.
     */
    private int typeView;
    private int typeTab;
    public SCMyPackageItemAdapter(AbsInterface.OnPackageHeaderListener listener, int typeView, int typeTab, String groupCode){
        this.listener = listener;
        this.typeView = typeView;
        this.typeTab = typeTab;
        this.groupCode = groupCode;
    }
    public void setItemsList(List<SCPackage> itemsList) {
        this.itemsList = itemsList;
    }

    @NonNull
    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // type 2: compact card shown on the home page
        if(typeView == 2) {
            // The RecyclerView is passed as parent with attach set to false, so the root gets
            // RecyclerView.LayoutParams without being added yet.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_package_home, parent, false);
            CardView layoutRoot = view.findViewById(R.id.layout_root);
            ViewGroup.LayoutParams params = layoutRoot.getLayoutParams();
            // The width comes from TabHomeUtils. The params object belongs to the inflated
            // CardView, so setting its width in place resizes the card before layout.
            params.width = TabHomeUtils.getWidthSCPackage();
            params.width = TabHomeUtils.getWidthSCPackage();
            // This cast only holds because the view was inflated against the RecyclerView parent.
            // The top margin is cleared and the bottom margin set to 2dp.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) layoutRoot.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = Utilities.dpToPx(2.0f);
            // The extra typeView argument marks the holder as using the home layout; the other
            // branch calls the constructor without it.
            return new SCMyPackageItemViewHolderV2(view, listener, groupCode, typeTab, typeView);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_package_redesign_v3, parent, false);
            return new SCMyPackageItemViewHolderV2(view, listener, groupCode, typeTab);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SCPackage scPackage = itemsList.get(position);
        // Null entries are skipped, so a recycled holder keeps showing whatever it was last bound
        // to.
        if (scPackage != null){
            ((SCMyPackageItemViewHolderV2)holder).setElement(scPackage);
        }

    }

    @Override
    public int getItemCount() {
        return itemsList != null ? itemsList.size() : 0;
    }
}
