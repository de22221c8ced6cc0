/*
 * Maps a card answer shaped as data.rankCode; check getData() for null before reading
 * getRankCode(), which returns the code as a plain string.
 */
package com.jalrolix.mocha.module.selfcare.network.restpaser;

import java.io.Serializable;

/** The loyalty card of the number: its rank. */
public class SCCardInquiryModel implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String rankCode;

        public String getRankCode() {
            return rankCode;
        }
    }
}
