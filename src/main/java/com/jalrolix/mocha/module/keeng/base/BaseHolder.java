package com.jalrolix.mocha.module.keeng.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the music lists. */
public class BaseHolder extends RecyclerView.ViewHolder {
    public BaseHolder(View itemView) {
        super(itemView);
    }
}
