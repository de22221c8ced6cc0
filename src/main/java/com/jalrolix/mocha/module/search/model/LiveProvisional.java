/*
 * Holds the found live streams in a public field and takes one suggestion row if that list has any
 * item, else none.
 */
package com.jalrolix.mocha.module.search.model;

import com.jalrolix.mocha.module.livestream_ringme.model.VideoLiveModel;

import java.util.ArrayList;

/** The live streams found. */
public class LiveProvisional extends Provisional {
    public ArrayList<VideoLiveModel> liveModels;

    @Override
    public int getSize() {
        return liveModels == null || liveModels.isEmpty() ? 0 : 1;
    }
}
