package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.jalrolix.mocha.module.gamezone.model.GameAppModel;

import java.io.Serializable;
import java.util.ArrayList;

/** The games of the home tab's game section. */
public class RestSCGameApp implements Serializable {
    private ArrayList<GameAppModel> data;

    public ArrayList<GameAppModel> getData() {
        return data;
    }
}
