package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

import java.util.ArrayList;

/**
 * A titled group of feature tiles on the self-care home (type 0: the self-care functions,
 * 1: the services).
 */
public class ItemHomeSelfCareModel {
    public String title;
    public int type;
    public ArrayList<Object> datas;
}
