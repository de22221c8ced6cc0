/*
 * Wraps a snapshot of songs for the player together with the list's identity and origin.
 * Everything except the song list can be changed after construction.
 */
package com.jalrolix.mocha.module.keeng.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The songs handed to the player, with the list's own id and name, its kind (typePlaying) and
 * where it was started from (source).
 */
public class PlayingList implements Serializable {
    private final List<AllModel> songList = new ArrayList<>();
    private long id;
    private String name;
    private int typePlaying;
    private int source;

    public PlayingList(List<AllModel> songList, int typePlaying) {
        // Copies the songs into its own list, so later changes to the caller's list don't reach
        // it. A null list gives an empty playing list.
        if (songList != null) this.songList.addAll(songList);
        this.typePlaying = typePlaying;
    }

    /**
     * With the two-argument constructor, source stays 0.
     */
    public PlayingList(List<AllModel> songList, int typePlaying, int source) {
        this(songList, typePlaying);
        this.source = source;
    }

    /**
     * Returns the internal list itself, so additions or removals here change what the player
     * holds.
     */
    public List<AllModel> getSongList() {
        return songList;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTypePlaying() {
        return typePlaying;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
