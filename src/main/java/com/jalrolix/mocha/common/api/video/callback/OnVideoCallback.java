/*
 * Receives a list of videos, an error message, or a completion signal from a video request.
 */
package com.jalrolix.mocha.common.api.video.callback;

import com.jalrolix.mocha.model.tab_video.Video;

import java.util.ArrayList;

public interface OnVideoCallback {

    void onGetVideosSuccess(ArrayList<Video> listVideo);

    void onGetVideosError(String msg);

    void onGetVideosComplete();
}
