package com.jalrolix.mocha.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A RecyclerView adapter of T items whose rows are BaseAdapter.ViewHolder.
 */
public abstract class BaseAdapter<VH extends BaseAdapter.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected final Activity activity;
    protected final LayoutInflater layoutInflater;
    protected ArrayList<T> items = new ArrayList<>();

    public BaseAdapter(Activity activity) {
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    /**
     * A vertical list: the given layout manager (a linear one when null), the adapter, and a line
     * between rows when hasDivider.
     */
    public static void setupVerticalRecycler(Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager,
                                             RecyclerView.Adapter<?> adapter, boolean hasDivider) {
        recyclerView.setLayoutManager(layoutManager != null ? layoutManager
                : new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        if (hasDivider) {
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }
        recyclerView.setAdapter(adapter);
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View view) {
            super(view);
        }

        /**
         * Binds the row's item; rows that show nothing of it leave this empty.
         */
        public void bindData(Object item, int position) {
        }

        /**
         * Binds the row's item in edit mode or not.
         */
        public void bindData(Object item, int position, boolean isEdit) {
            bindData(item, position);
        }
    }

    /**
     * A row for an item of no known kind: it shows nothing.
     */
    public static class EmptyHolder extends ViewHolder {

        public EmptyHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            super(new View(parent.getContext()));
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }
}
