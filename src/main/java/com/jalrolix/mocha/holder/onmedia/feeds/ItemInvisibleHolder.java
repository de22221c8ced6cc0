package com.jalrolix.mocha.holder.onmedia.feeds;

import android.view.View;

import com.jalrolix.mocha.app.ApplicationController;

/**
 * A row that is not shown (an item of a kind the list does not know): its view is hidden and binds nothing.
 */
public class ItemInvisibleHolder extends OMFeedBaseViewHolder {

    public ItemInvisibleHolder(View itemView, ApplicationController app) {
        super(itemView, app);
        itemView.setVisibility(View.GONE);
    }

    @Override
    public void setElement(Object obj) {
    }
}
