/*
 * Holds the found songs and music videos as two lists, each taking one row of the suggestion list
 * when it has items.
 */
package com.jalrolix.mocha.module.search.model;

import com.jalrolix.mocha.module.keeng.model.SearchModel;

import java.util.ArrayList;

/** The songs and the music videos found: a box each. */
public class MusicProvisional extends Provisional {
    private ArrayList<SearchModel> dataSong;
    private ArrayList<SearchModel> dataMV;

    public ArrayList<SearchModel> getDataSong() {
        return dataSong;
    }

    public void setDataSong(ArrayList<SearchModel> dataSong) {
        this.dataSong = dataSong;
    }

    public ArrayList<SearchModel> getDataMV() {
        return dataMV;
    }

    public void setDataMV(ArrayList<SearchModel> dataMV) {
        this.dataMV = dataMV;
    }

    @Override
    public int getSize() {
        // Each non-empty list adds one row: songs and no MVs give 1, both give 2, neither gives 0.
        return (dataSong == null || dataSong.isEmpty() ? 0 : 1) + (dataMV == null || dataMV.isEmpty() ? 0 : 1);
    }
}
