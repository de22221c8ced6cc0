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

    public View getItemView() {
        return itemView;
    }
}
