package com.jalrolix.mocha.module.auth.response;

/**
 * The auth server's answer: code (200 on success), message and result.
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private T result;
    /** The network-test server's status: 0 when the request was accepted. */
    private int errorCode;

    public boolean isSucess() {
        return code == 200;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
