/*
 * Holds the found movies, set once in the constructor, and takes one suggestion row when the list
 * has items, none when it is null or empty.
 */
package com.jalrolix.mocha.module.search.model;

import com.jalrolix.mocha.model.tabMovie.Movie;

import java.util.ArrayList;

/** The movies found. */
public class MoviesProvisional extends Provisional {
    private final ArrayList<Movie> data;

    public MoviesProvisional(ArrayList<Movie> data) {
        this.data = data;
    }

    public ArrayList<Movie> getData() {
        return data;
    }

    @Override
    public int getSize() {
        return data == null || data.isEmpty() ? 0 : 1;
    }
}
