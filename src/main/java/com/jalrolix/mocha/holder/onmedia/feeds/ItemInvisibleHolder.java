package com.jalrolix.mocha.holder.onmedia.feeds;

import android.view.View;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.holder.BaseViewHolder;

/**
 * A row that is not shown: its view is hidden and binds nothing.
 */
public class ItemInvisibleHolder extends BaseViewHolder {

    public ItemInvisibleHolder(View itemView, ApplicationController app) {
        super(itemView);
        itemView.setVisibility(View.GONE);
    }

    @Override
    public void setElement(Object obj) {
    }
}
