/*
 * Holds an item's id, links, text and image list in public fields, with type 0 unless given.
 */
package com.jalrolix.mocha.module.tab_home.model;

import java.util.ArrayList;

public class MediaHomeModel {

    public String id;
    public String url;
    public String image;
    public String name;
    public int itemType;
    public String content;
    public String typeLive;
    public ArrayList<String> listImage;

    public int type = 0;

    public MediaHomeModel(){};

    public MediaHomeModel(int type){
        this.type = type;
    };

    /**
     * Stores the numeric id as its decimal string, so 42 becomes "42".
     */
    public void setId(long id) {
        this.id = String.valueOf(id);
    }
}
