package com.jalrolix.mocha.module.selfcare.shakegame.model;

/**
 * A row of the shake game's lists: a past prize (time, prize name) or a ranking (user, points).
 */
public class GameModel {
    private final String title;
    private final String value;

    public GameModel(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
