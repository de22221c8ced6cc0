package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/** A document picked to be sent as a file: its name, path (desc) and extension. */
public class DocumentClass implements Serializable {
    private String name;
    private String desc;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The document's file path. */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
