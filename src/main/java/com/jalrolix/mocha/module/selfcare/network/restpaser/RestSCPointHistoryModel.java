/*
 * Gson reads the point-history answer as "status" plus a Page, whose "content" key holds the
 * SCPointHistoryModel rows of one page.
 */
package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.google.gson.annotations.SerializedName;
import com.jalrolix.mocha.module.selfcare.model.SCPointHistoryModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the self-care API carrying one page of the point history.
 */
public class RestSCPointHistoryModel implements Serializable {
    @SerializedName("status")
    private int status;
    @SerializedName("data")
    private Page data;

    public int getStatus() {
        return status;
    }

    public Page getData() {
        return data;
    }

    public static class Page implements Serializable {
        /**
         * The list starts empty, so an answer that omits "content" gives callers an empty list
         * rather than null, and loops over it need no null check.
         */
        @SerializedName("content")
        private ArrayList<SCPointHistoryModel> content = new ArrayList<>();

        public ArrayList<SCPointHistoryModel> getContent() {
            return content;
        }
    }
}
