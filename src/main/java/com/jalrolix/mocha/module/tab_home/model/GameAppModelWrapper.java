package com.jalrolix.mocha.module.tab_home.model;

import com.jalrolix.mocha.module.gamezone.model.GameAppModel;

import java.util.ArrayList;

/**
 * The "more games" tile: a few game icons and how many games are behind it.
 */
public class GameAppModelWrapper {
    public int count;
    public ArrayList<GameAppModel> items;
}
