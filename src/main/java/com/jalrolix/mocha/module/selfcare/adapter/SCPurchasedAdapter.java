/*
 * Lists purchased packages with the v3 purchased-package layout, one SCPackageRegisterHolderV2 per
 * item and no header, so adapter positions map straight onto getItems(). Each holder gets the
 * registered-package listener so it can report its own actions.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.holder.SCPackageRegisterHolderV2;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;

import java.util.ArrayList;

public class SCPurchasedAdapter extends BaseAdapter<BaseViewHolder, SCPackage> {

    private AbsInterface.OnPackageRegisteredListener listener;
    public SCPurchasedAdapter(Activity activity, ArrayList<SCPackage> items, AbsInterface.OnPackageRegisteredListener listener) {
        super(activity, items);
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_purchased_package_v3, parent, false);
        return new SCPackageRegisterHolderV2(view, listener);
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof SCPackageRegisterHolderV2){
            holder.setElement(getItems().get(position));
        }
    }

    @Override
    public int getItemCount() {
        // No null check is made here, unlike SCPackageRegisteredAdapter, so getItems() must return
        // a list, which may be empty.
        return getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, because every row uses the same holder.
        return 0;
    }

}
