package com.jalrolix.mocha.module.selfcare.helpcc.model;

import java.io.Serializable;
import java.util.List;

/**
 * A help-center entry: a question with its answer, or a video (thumnail holds the video's link),
 * with its hashtags.
 */
public class Question implements Serializable {
    private String name;
    private String description;
    private String thumnail;
    private List<String> hashTag;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumnail() {
        return thumnail;
    }

    public List<String> getHashTag() {
        return hashTag;
    }

    /** A video entry: one with a video link. */
    public boolean isVideo() {
        return thumnail != null && !thumnail.isEmpty();
    }
}
