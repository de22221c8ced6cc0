package com.jalrolix.mocha.module.tab_home.model;

/**
 * One card of the home smart-card row: its kind (type), the slot it was made for (indexOrigin)
 * and what it shows (data).
 */
public class SmartCard {
    public int type;
    public int indexOrigin;
    public Object data;

    public SmartCard() {
    }

    public SmartCard(int type, int indexOrigin) {
        this.type = type;
        this.indexOrigin = indexOrigin;
    }

    public SmartCard(int type, Object data, int indexOrigin) {
        this.type = type;
        this.data = data;
        this.indexOrigin = indexOrigin;
    }
}
