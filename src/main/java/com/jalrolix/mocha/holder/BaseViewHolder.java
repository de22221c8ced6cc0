package com.jalrolix.mocha.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.ui.recyclerview.RecyclerClickListener;

/**
 * A list row that binds the element it is given; a tap (or long tap) on it goes to the list's click listener with
 * its position and element.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private RecyclerClickListener mRecyclerClickListener;
    private boolean mSelectMode;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setRecyclerClickListener(RecyclerClickListener listener) {
        mRecyclerClickListener = listener;
    }

    /** Whether the list picks rows (check boxes) rather than opening them. */
    public void setSelectMode(boolean selectMode) {
        mSelectMode = selectMode;
    }

    public boolean isSelectMode() {
        return mSelectMode;
    }

    /** The row now shows entry at position: taps report those. */
    public void setViewClick(int position, Object entry) {
        itemView.setOnClickListener(v -> {
            if (mRecyclerClickListener != null) mRecyclerClickListener.onClick(v, position, entry);
        });
        itemView.setOnLongClickListener(v -> {
            if (mRecyclerClickListener == null) return false;
            mRecyclerClickListener.onLongClick(v, position, entry);
            return true;
        });
    }

    public abstract void setElement(Object obj);
}
