package com.jalrolix.mocha.module.keeng.network.restpaser;

import com.jalrolix.mocha.module.keeng.model.SearchModel;

import java.io.Serializable;
import java.util.ArrayList;

/** The music search's answer grouped by kind: groupValue "song" or "video", with its docs. */
public class RestSearchSuggest implements Serializable {
    public static class Group implements Serializable {
        public String groupValue;
        public DocList doclist;
    }

    public static class DocList implements Serializable {
        public ArrayList<SearchModel> docs;
    }
}
