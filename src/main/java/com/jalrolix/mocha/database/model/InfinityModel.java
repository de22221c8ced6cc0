package com.jalrolix.mocha.database.model;

import com.jalrolix.mocha.module.selfcare.model.SCPopularPackage;

import java.io.Serializable;
import java.util.List;

/** One box of the infinity packages (history, popular or saving: its title) with its packages, the first one shown. */
public class InfinityModel implements Serializable {
    private String title;
    private List<SCPopularPackage> listPackage;

    public String getTitle() {
        return title;
    }

    public List<SCPopularPackage> getListPackage() {
        return listPackage;
    }
}
