package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the self-care API with the account's numbers: data.content.
 */
public class RestSCSubContentModel implements Serializable {
    private int errorCode;
    private Data data;

    public int getErrorCode() {
        return errorCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private ArrayList<SCSubListModel> content;

        public ArrayList<SCSubListModel> getContent() {
            return content;
        }
    }

    private int status;
}
