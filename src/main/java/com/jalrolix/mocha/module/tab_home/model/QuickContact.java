package com.jalrolix.mocha.module.tab_home.model;

import com.jalrolix.mocha.database.model.ThreadMessage;

import java.util.ArrayList;

/**
 * The home row of recent chats to reopen in one tap.
 */
public class QuickContact {
    private ArrayList<ThreadMessage> list;

    public ArrayList<ThreadMessage> getList() {
        return list;
    }

    public void setList(ArrayList<ThreadMessage> list) {
        this.list = list;
    }
}
