package com.jalrolix.mocha.ui.tabvideo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/** A list adapter over mixed rows: each row's holder binds the list at its position. */
public abstract class BaseAdapterV3 extends RecyclerView.Adapter<BaseAdapterV3.ViewHolder> {
    protected final Activity activity;
    protected final LayoutInflater layoutInflater;
    protected final ArrayList<Object> items = new ArrayList<>();

    public BaseAdapterV3(Activity activity) {
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    /** Shows these rows in place of the earlier ones. */
    public void bindData(List<Object> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.baseAdapter = this;
        holder.bindData(items, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /** The adapter that bound the row last. */
        protected BaseAdapterV3 baseAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(ArrayList<Object> items, int position) {
        }
    }
}
