package com.jalrolix.mocha.listeners;

import com.jalrolix.mocha.database.model.onmedia.RestAllFeedAction;

public interface OnMediaInterfaceListener {
    interface GetListFeedActionListener {
        void onGetListFeedAction(RestAllFeedAction response);
    }
}
