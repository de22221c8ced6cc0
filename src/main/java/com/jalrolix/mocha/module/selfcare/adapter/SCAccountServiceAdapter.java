/*
 * Shows a list of SCPackage services set through setItemsList, inflating one purchased-package row
 * per item that SCPurchasedServiceHolder fills. The list is kept by reference and never copied,
 * and setItemsList makes no notify call, so the caller refreshes the view. A tap on a row goes to
 * the listener given at construction.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseAdapter;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.holder.SCPurchasedServiceHolder;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;

import java.util.ArrayList;

/**
 * The account's subscribed services (SCAccountServiceHolder, type 2): name and expiry a row; a tap
 * hands the service to the listener.
 */
public class SCAccountServiceAdapter extends BaseAdapter<SCPurchasedServiceHolder> {
    private final AbsInterface.OnPackageListener listener;
    /**
     * Null until setItemsList is called, so no row binds before then.
     */
    private ArrayList<SCPackage> data;

    public SCAccountServiceAdapter(Context context, AbsInterface.OnPackageListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Swaps in the list as is; call notifyDataSetChanged afterwards to redraw.
     */
    public void setItemsList(ArrayList<SCPackage> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public SCPurchasedServiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_purchased_package_view, parent, false);
        return new SCPurchasedServiceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SCPurchasedServiceHolder holder, int position) {
        SCPackage service = data.get(position);
        holder.setElement(service);
        // With a null listener the tap does nothing; otherwise it reports the service captured at
        // bind time.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onPackageClick(service);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, for example before the first setItemsList.
        return data == null ? 0 : data.size();
    }
}
