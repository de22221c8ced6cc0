package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the self-care API carrying the app's latest version and its release notes.
 */
public class RestSCInfoVersionAppModel implements Serializable {
    @SerializedName("status")
    private int status;
    @SerializedName("data")
    private InfoVersionApp data;

    public InfoVersionApp getData() {
        return data;
    }

    /**
     * One version: its name, build number, release time and highlights.
     */
    public static class InfoVersionApp implements Serializable {
        @SerializedName("version")
        private String version;
        @SerializedName("build")
        private String build;
        @SerializedName("timeVersion")
        private String timeVersion;
        @SerializedName("highlight")
        private ArrayList<String> highlight = new ArrayList<>();

        public String getVersion() {
            return version;
        }

        public String getBuild() {
            return build;
        }

        public String getTimeVersion() {
            return timeVersion;
        }

        public ArrayList<String> getHighlight() {
            return highlight;
        }
    }
}
