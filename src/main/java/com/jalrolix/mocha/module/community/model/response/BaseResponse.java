package com.jalrolix.mocha.module.community.model.response;

import java.io.Serializable;

/**
 * The community API's answer: code 200 is success; message tells why otherwise.
 */
public class BaseResponse implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
