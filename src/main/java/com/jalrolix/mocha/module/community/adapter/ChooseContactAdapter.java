/*
 * Keeps its own list of chosen contacts, which only updateItems replaces. Each row is bound by
 * ChooseContactHolder together with the listener, and that listener handles the close icon. A
 * removal therefore shows only after the caller passes the new list back through updateItems.
 */
package com.jalrolix.mocha.module.community.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.databinding.HolderContactSelectedBinding;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.module.community.holder.ChooseContactHolder;
import com.jalrolix.mocha.module.community.listener.OnChooseContactListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts chosen so far, in a row; a row's close icon takes one out.
 */
public class ChooseContactAdapter extends RecyclerView.Adapter<ChooseContactHolder> {
    private final ArrayList<PhoneNumber> items = new ArrayList<>();
    private OnChooseContactListener listener;

    public void setListener(OnChooseContactListener listener) {
        this.listener = listener;
    }

    /**
     * The contacts are copied into items, so later changes to the caller's list are not shown
     * until this is called again; null clears the row.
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
    public ChooseContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChooseContactHolder(HolderContactSelectedBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseContactHolder holder, int position) {
        // The listener is passed as it is, and it is null if setListener was never called.
        holder.bindData(items.get(position), listener);
    }
}
