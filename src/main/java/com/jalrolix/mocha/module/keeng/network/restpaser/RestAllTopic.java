package com.jalrolix.mocha.module.keeng.network.restpaser;

import com.jalrolix.mocha.module.keeng.model.Topic;

import java.io.Serializable;
import java.util.ArrayList;

/** A list of artists or genres from the music server: {"code":..., "data":[...]}. */
public class RestAllTopic implements Serializable {
    private int code;
    private ArrayList<Topic> data;

    public ArrayList<Topic> getData() {
        return data;
    }
}
