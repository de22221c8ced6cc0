package com.jalrolix.mocha.module.selfcare.helpcc.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The row shown at a list's end while its next page loads. */
public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    public LoadMoreViewHolder(View itemView) {
        super(itemView);
    }
}
