package com.jalrolix.mocha.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A subscription plan of the app and whether the account bought it.
 */
public class PlanInfo implements Serializable {
    public String packageCode;
    public boolean isBought;

    /** The server's answer with the plans. */
    public static class Result {
        public int errorCode;
        public String message;
        public ArrayList<PlanInfo> data;
    }
}
