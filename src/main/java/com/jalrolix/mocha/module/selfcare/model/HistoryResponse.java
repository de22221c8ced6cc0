package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer to a usage history query: the usages in the range.
 */
public class HistoryResponse implements Serializable {
    private int errorCode;
    private String message;
    private List<UseHistory> data;

    public List<UseHistory> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HistoryResponse{errorCode=" + errorCode + ", message=" + message + ", items=" + (data == null ? 0 : data.size()) + "}";
    }
}
