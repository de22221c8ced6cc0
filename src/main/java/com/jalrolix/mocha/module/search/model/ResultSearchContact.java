package com.jalrolix.mocha.module.search.model;

import java.util.ArrayList;

/**
 * What a search of the chats and contacts found for a key: the key as searched and the matching threads
 * and numbers.
 */
public class ResultSearchContact {
    private final String keySearch;
    private final ArrayList<Object> result;

    public ResultSearchContact(String keySearch, ArrayList<Object> result) {
        this.keySearch = keySearch;
        this.result = result;
    }

    public String getKeySearch() {
        return keySearch;
    }

    public ArrayList<Object> getResult() {
        return result;
    }
}
