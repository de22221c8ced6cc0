package com.jalrolix.mocha.module.keeng.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A music chart: its id, name, cover and songs in rank order. */
public class RankModel implements Serializable {
    private long id;
    private String name;
    private String image;
    private List<AllModel> listSong = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<AllModel> getListSong() {
        return listSong;
    }
}
