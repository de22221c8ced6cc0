package com.jalrolix.mocha.module.utilities.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of T whose rows need no holder class of their own: each row is the layout
 * getLayoutResId() names, bound by onBindView. The rows are getListData(), filled by the list's
 * owner; a row that invokes invokeBaseClickItem hands its item to the click listener.
 */
public abstract class BaseAdapterAutoHolder<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Hears the item of a row that was picked. */
    public interface OnClickItem<T> {
        void onClickItem(T item);
    }

    private final List<T> listData = new ArrayList<>();
    private OnClickItem<T> onClickItem;

    public abstract int getLayoutResId();

    public abstract void onBindView(View convertView, T item, int position);

    public List<T> getListData() {
        return listData;
    }

    public T getItem(int position) {
        return listData.get(position);
    }

    public void setOnClickItem(OnClickItem<T> onClickItem) {
        this.onClickItem = onClickItem;
    }

    protected void invokeBaseClickItem(T item) {
        if (onClickItem != null) onClickItem.onClickItem(item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindView(holder.itemView, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}
