package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The account's numbers (subscriptions).
 */
public class RestSCSubContentModel implements Serializable {
    private int status;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private ArrayList<SCSubListModel> content;

        public ArrayList<SCSubListModel> getContent() {
            return content == null ? new ArrayList<>() : content;
        }
    }
}
