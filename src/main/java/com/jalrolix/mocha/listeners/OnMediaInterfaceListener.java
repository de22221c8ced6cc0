package com.jalrolix.mocha.listeners;

import com.jalrolix.mocha.database.model.onmedia.RestAllFeedAction;
import com.jalrolix.mocha.database.model.onmedia.RestAllFeedContent;

public interface OnMediaInterfaceListener {
    interface GetListFeedActionListener {
        void onGetListFeedAction(RestAllFeedAction response);
    }

    interface GetListFeedContentListener {
        void onGetListFeedContent(RestAllFeedContent result);
    }

    interface OnClickItemSieuHai {
        void onClickVideoSieuHai(com.jalrolix.mocha.model.tab_video.Video video, int position);
    }
}
