/*
 * Both items and listener are protected, so AddMemberAdapter shares them. updateItems replaces the
 * whole list, and each row is bound by ListContactHolder.binData with the listener, which handles
 * ticking a contact.
 */
package com.jalrolix.mocha.module.community.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.databinding.HolderContactListBinding;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.module.community.holder.ListContactHolder;
import com.jalrolix.mocha.module.community.listener.OnChooseContactListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts to choose from when a community is made; a tap ticks or unticks one.
 */
public class ListContactAdapter extends RecyclerView.Adapter<ListContactHolder> {
    protected final ArrayList<PhoneNumber> items = new ArrayList<>();
    protected OnChooseContactListener listener;

    public ListContactAdapter() {
    }

    /**
     * Builds the same empty adapter as the constructor with no arguments; the application is not
     * stored.
     */
    public ListContactAdapter(ApplicationController application) {
    }

    public void setListener(OnChooseContactListener listener) {
        this.listener = listener;
    }

    /**
     * Null clears the list, and contacts are copied so the caller's later changes are not shown.
     */
    public void updateItems(List<PhoneNumber> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ListContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListContactHolder(HolderContactListBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ListContactHolder holder, int position) {
        // The listener is passed as it is, and it is null until setListener is called.
        holder.binData(items.get(position), listener);
    }
}
