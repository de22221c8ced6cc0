/*
 * Binds SCStore items into item_sc_store rows, each showing name, address and a distance text only
 * when there is one. A tap on the whole row forwards that store to the OnStoreListener. The list
 * starts empty and is replaced as a whole by setItemsList.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The stores found: name, address and distance; a tap hands the store to the listener.
 */
public class SCStoreAdapter extends RecyclerView.Adapter<SCStoreAdapter.StoreHolder> {
    private final Context context;
    private final AbsInterface.OnStoreListener listener;
    /**
     * Starts as an empty list, so binding before any data shows no rows.
     */
    private List<SCStore> items = new ArrayList<>();

    public SCStoreAdapter(Context context, AbsInterface.OnStoreListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Shows these stores from now on (call notifyDataSetChanged after). */
    public void setItemsList(List<SCStore> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public StoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given at construction rather than the parent's.
        return new StoreHolder(LayoutInflater.from(context).inflate(R.layout.item_sc_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StoreHolder holder, int position) {
        SCStore store = items.get(position);
        holder.tvName.setText(store.getName());
        holder.tvAddress.setText(store.getAddr());
        // The distance line is filled only for a positive distance: a store at 0 gets an empty
        // text, while a positive value is formatted through sc_store_distance. Setting ""
        // explicitly also clears text left over in a recycled row.
        holder.tvDistance.setText(store.getDistance() > 0 ? context.getString(R.string.sc_store_distance, store.getDistance()) : "");
        holder.itemView.setOnClickListener(v -> listener.onStoreClick(store));
    }

    @Override
    public int getItemCount() {
        // setItemsList may store null, which counts as zero rows here.
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up the three text views once per row view, so binding does no findViewById calls.
     */
    static class StoreHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvAddress;
        final TextView tvDistance;

        StoreHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvAddress = view.findViewById(R.id.tvAddress);
            tvDistance = view.findViewById(R.id.tvDistance);
        }
    }
}
