package com.jalrolix.mocha.holder;

import android.view.View;

import com.jalrolix.mocha.ui.recyclerview.RecyclerClickListener;

/**
 * A list row that binds the element it is given; a tap (or long tap) on it goes to the list's click listener with
 * its position and element.
 */
public abstract class BaseViewHolder extends com.jalrolix.mocha.adapter.BaseAdapter.ViewHolder {
    private boolean mSelectMode;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Whether the list picks rows (check boxes) rather than opening them. */
    public void setSelectMode(boolean selectMode) {
        mSelectMode = selectMode;
    }

    public boolean isSelectMode() {
        return mSelectMode;
    }

    public abstract void setElement(Object obj);

    private com.jalrolix.mocha.ui.recyclerview.RecyclerClickListener recyclerClickListener;

    public void setRecyclerClickListener(com.jalrolix.mocha.ui.recyclerview.RecyclerClickListener listener) {
        recyclerClickListener = listener;
    }

    /**
     * A tap (or long tap) on the row tells the listener its position and element.
     */
    public void setViewClick(int position, Object object) {
        if (recyclerClickListener == null) return;
        itemView.setOnClickListener(v -> recyclerClickListener.onClick(v, position, object));
        itemView.setOnLongClickListener(v -> {
            recyclerClickListener.onLongClick(v, position, object);
            return true;
        });
    }


    public View getItemView() {
        return itemView;
    }
}
