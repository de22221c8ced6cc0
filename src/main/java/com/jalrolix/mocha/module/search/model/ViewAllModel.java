package com.jalrolix.mocha.module.search.model;

import java.io.Serializable;

/** The "view all" cell closing a box; type is the tab it opens. */
public class ViewAllModel implements Serializable {
    private final int type;

    public ViewAllModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
