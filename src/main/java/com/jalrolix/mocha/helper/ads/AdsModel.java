package com.jalrolix.mocha.helper.ads;

/** The place of an ad in a list (its slot number among the list's ads). */
public class AdsModel {
    private final int slot;

    public AdsModel(int slot) {
        this.slot = slot;
    }
}
