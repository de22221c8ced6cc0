/*
 * Holds the prize one shake wins, fixed at construction; of its id, name, image link and
 * description, only the name is exposed, through getName().
 */
package com.jalrolix.mocha.module.selfcare.shakegame.model;

/**
 * The prize of one shake.
 */
public class Prize {
    private final String id;
    private final String name;
    private final String imageUrl;
    private final String description;

    public Prize(String id, String name, String imageUrl, String description) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.description = description;
    }

    public String getName() {
        return name;
    }
}
