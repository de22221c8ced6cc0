package com.jalrolix.mocha.ui.tabvideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * A list of T items shown by a LM layout manager. bindData hands the list over; a LoadMoreHolder
 * row (the list's last) asks the OnLoadMoreListener for the next page when it comes into view.
 */
public abstract class BaseAdapterV2<T, LM extends RecyclerView.LayoutManager, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    protected final Activity activity;
    protected final LayoutInflater layoutInflater;
    protected final ArrayList<T> items = new ArrayList<>();
    private OnLoadMoreListener onLoadMoreListener;

    public BaseAdapterV2(Activity activity) {
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    public ArrayList<T> getItems() {
        return items;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void bindData(ArrayList<T> items) {
        if (items != this.items) {
            this.items.clear();
            if (items != null) this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof LoadMoreHolder && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * A row bound with ButterKnife; it binds its item from the list by position, or only what the
     * payloads changed.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(ArrayList<Object> items, int position) {
        }

        public void bindData(ArrayList<Object> items, int position, List<Object> payloads) {
            bindData(items, position);
        }

        public void onViewAttachedToWindow() {
        }

        public void onViewDetachedFromWindow() {
        }
    }

    /**
     * The list's last row while more pages may follow: a progress indicator.
     */
    public static class LoadMoreHolder extends ViewHolder {

        public LoadMoreHolder(Activity activity, LayoutInflater layoutInflater, ViewGroup parent) {
            super(layoutInflater.inflate(R.layout.item_load_more, parent, false));
        }
    }
}
