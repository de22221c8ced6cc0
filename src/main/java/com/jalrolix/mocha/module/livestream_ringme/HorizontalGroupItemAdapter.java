/*
 * A RecyclerView adapter over a list of arbitrary objects. The item count comes from that list.
 */
package com.jalrolix.mocha.module.livestream_ringme;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class HorizontalGroupItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private ArrayList<Object> items;

    @Override
    public int getItemViewType(int position) {
        items.get(position);
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing before
        // any list is set.
        return items == null ? 0 : items.size();
    }
}
