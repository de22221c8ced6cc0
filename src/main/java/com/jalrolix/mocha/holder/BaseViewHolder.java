package com.jalrolix.mocha.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that binds the element it is given.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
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
