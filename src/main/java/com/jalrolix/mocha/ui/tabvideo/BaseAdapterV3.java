package com.jalrolix.mocha.ui.tabvideo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * A list of mixed items: bindData hands the list over, and each row binds its item by position.
 * Rows bind their views with ButterKnife and know their adapter (baseAdapter) once bound.
 */
public abstract class BaseAdapterV3 extends RecyclerView.Adapter<BaseAdapterV3.ViewHolder> {
    protected final Activity activity;
    protected final LayoutInflater layoutInflater;
    private final ArrayList<Object> items = new ArrayList<>();

    public BaseAdapterV3(Activity activity) {
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    public void bindData(List<Object> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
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
        protected BaseAdapterV3 baseAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(ArrayList<Object> items, int position) {
        }
    }
}
