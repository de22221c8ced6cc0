/*
 * Holds one generic home entry: a single object or a list of objects, plus layout values and a
 * type; index is 9999 unless given.
 */
package com.jalrolix.mocha.module.tab_home.model;

import java.util.ArrayList;

public class HomeModel {

    public Object data;
    public ArrayList<Object> datas;
    public int marginTop;
    public boolean isReverse;
    public int type;
    public int index = 9999;

    public HomeModel() {
    }

    public HomeModel(int index) {
        this.index = index;
    }
}
