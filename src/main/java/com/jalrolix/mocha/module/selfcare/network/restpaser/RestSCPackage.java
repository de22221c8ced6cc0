/*
 * Maps a paged package list nested two levels deep: the outer data is a Page whose own data holds
 * the SCPackage rows, read as getData().getData().
 */
package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.jalrolix.mocha.module.selfcare.model.SCPackage;

import java.io.Serializable;
import java.util.ArrayList;

/** A page of mobile packages: {code, message, data: {data: [...]}}. */
public class RestSCPackage implements Serializable {
    private int code;
    private String message;
    private Page data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Page getData() {
        return data;
    }

    /**
     * Neither level starts with a list, so check both for null before use.
     */
    public static class Page implements Serializable {
        private ArrayList<SCPackage> data;

        public ArrayList<SCPackage> getData() {
            return data;
        }
    }
}
