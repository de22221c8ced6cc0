/*
 * Wallet service list response: an error code and the services, with no setters; getData returns
 * null when the response carried no list.
 */
package com.jalrolix.mocha.module.mytelpay.network.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The wallet's services.
 */
public class RestListMPService implements Serializable {
    private int errorCode;
    private ArrayList<MPService> data;

    public int getErrorCode() {
        return errorCode;
    }

    public ArrayList<MPService> getData() {
        return data;
    }
}
