/*
 * Lists recommended packages. Each row is an SCRecommentPackageHolder built with the context, the
 * header listener and the isPackage flag fixed at construction, and each bind hands the holder one
 * SCRecommentPackage.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseAdapter;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.holder.SCRecommentPackageHolder;
import com.jalrolix.mocha.module.selfcare.model.SCRecommentPackage;

import java.util.ArrayList;

public class SCRecommentPackageAdapter extends BaseAdapter<BaseViewHolder> {
    /**
     * Starts empty. setItemsList swaps in the caller's list, which may be null, without notifying
     * the adapter, so the caller must refresh it.
     */
    private ArrayList<SCRecommentPackage> data = new ArrayList<>();
    private AbsInterface.OnPackageHeaderListener listener;
    private boolean isPackage;

    public SCRecommentPackageAdapter(Context context, AbsInterface.OnPackageHeaderListener listener, boolean isPackage) {
        super(context);
        this.listener = listener;
        this.isPackage = isPackage;
    }

    public void setItemsList(ArrayList<SCRecommentPackage> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the layout attributes on the row's root element are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_recomment_package_redesign, null);
        return new SCRecommentPackageHolder(mContext, view, listener, isPackage);
    }

    /**
     * The cast holds because onCreateViewHolder only creates SCRecommentPackageHolder instances.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ((SCRecommentPackageHolder) holder).setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }
}
