package com.jalrolix.mocha.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter of T items whose rows are BaseAdapter.ViewHolder.
 */
public abstract class BaseAdapter<VH extends BaseAdapter.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected final Activity activity;

    public BaseAdapter(Activity activity) {
        this.activity = activity;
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
    }
}
