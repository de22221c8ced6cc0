package com.jalrolix.mocha.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The plain answer of an API call: an error code (0 when the change went through, or the state
 * that a status check reports) and its message.
 */
public class BaseResponse implements Serializable {
    @SerializedName("errorCode")
    private int errorCode;
    @SerializedName("message")
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
