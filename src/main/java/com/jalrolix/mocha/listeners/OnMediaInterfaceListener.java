/*
 * Lists the screens a feed item can open, most of them taking the whole FeedModelOnMedia. It also
 * holds small callback interfaces for REST feed results and for video taps.
 */
package com.jalrolix.mocha.listeners;

import com.jalrolix.mocha.database.model.onmedia.RestAllFeedAction;
import com.jalrolix.mocha.database.model.onmedia.RestAllFeedContent;

/** The OnMedia feed's ways out: the screens a feed item opens (ModuleActivity answers them). */
public interface OnMediaInterfaceListener {
    /**
     * FeedModelOnMedia is written with its full package name because it is not imported in this
     * file.
     */
    void navigateToWebView(com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia feedModel);

    void navigateToVideoView(com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia feedModel);

    void navigateToComment(com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia feedModel);

    void navigateToAlbum(com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia feedModel);

    /**
     * Takes only the origin id string, not a feed model.
     */
    void navigateToListShare(String idOrigin);

    void navigateToProcessLink(com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia feedModel);

    void navigateToMovieView(com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia feedModel);

    /**
     * Receives a RestAllFeedAction response.
     */
    interface GetListFeedActionListener {
        void onGetListFeedAction(RestAllFeedAction response);
    }

    /**
     * Receives a RestAllFeedContent result.
     */
    interface GetListFeedContentListener {
        void onGetListFeedContent(RestAllFeedContent result);
    }

    interface OnClickItemSieuHai {
        /**
         * The Video here is the tab_video model, passed with its list position.
         */
        void onClickVideoSieuHai(com.jalrolix.mocha.model.tab_video.Video video, int position);
    }
}
