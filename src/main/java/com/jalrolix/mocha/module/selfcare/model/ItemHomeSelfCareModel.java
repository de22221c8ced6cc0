package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A titled group of the self-care home's items (apps or games). */
public class ItemHomeSelfCareModel implements Serializable {
    public String title;
    public ArrayList<Object> datas = new ArrayList<>();

    public int type;
}
