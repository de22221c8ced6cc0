/*
 * Shows hashtags as plain TextViews built in code, each prefixed with "#", and hands the bare tag
 * to the help center listener on tap.
 */
package com.jalrolix.mocha.module.selfcare.helpcc.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An entry's hashtags, one "#tag" each; a tap hands the tag to the listener.
 */
public class HashTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final HelpCenterAdapter.HelpCenterAdapterListener listener;
    private final List<String> items = new ArrayList<>();

    public HashTagAdapter(Activity activity, HelpCenterAdapter.HelpCenterAdapterListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Copies the tags into the adapter's own list; a null list makes addAll throw
     * NullPointerException.
     */
    public void setItems(List<String> tags) {
        items.clear();
        items.addAll(tags);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tag = new TextView(activity);
        tag.setPadding(12, 4, 12, 4);
        // The padding is in pixels and the colour is an opaque ARGB value, because the view is
        // created in code without a layout.
        tag.setTextColor(0xFF1565C0);
        return new RecyclerView.ViewHolder(tag) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String tag = items.get(position);
        ((TextView) holder.itemView).setText("#" + tag);
        holder.itemView.setOnClickListener(v -> {
            // The tag is passed without the "#" shown on screen; for example, a row reading "#sim"
            // sends "sim".
            if (listener != null) listener.clickHashTag(tag);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
