package com.jalrolix.mocha.module.keeng.network.restpaser;

import com.jalrolix.mocha.module.keeng.model.AllModel;

import java.io.Serializable;
import java.util.ArrayList;

/** A page of music items from the music server: {"code":..., "data":[...]}. */
public class RestAllModel implements Serializable {
    private int code;
    private ArrayList<AllModel> data;

    public int getCode() {
        return code;
    }

    public ArrayList<AllModel> getData() {
        return data;
    }
}
