/*
 * Maps one package group's answer: a status plus a Page whose inner data holds the SCPackage rows,
 * read as getData().getData().
 */
package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.jalrolix.mocha.module.selfcare.model.SCPackage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The server's answer with the packages of one group: status 0 and data.data.
 */
public class RestSCRecommendPackageNew implements Serializable {
    private int status;
    private Page data;

    public int getStatus() {
        return status;
    }

    public Page getData() {
        return data;
    }

    /**
     * No list is created up front at either level, so a missing key leaves null there.
     */
    public static class Page implements Serializable {
        private ArrayList<SCPackage> data;

        public ArrayList<SCPackage> getData() {
            return data;
        }
    }
}
