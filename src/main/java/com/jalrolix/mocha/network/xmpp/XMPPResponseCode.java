package com.jalrolix.mocha.network.xmpp;

/**
 * The outcome of a sign-in to the chat server: 200 when signed in, else the refusal's code.
 */
public class XMPPResponseCode {
    private final int code;
    private final String description;

    public XMPPResponseCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code + " " + description;
    }

    public XMPPResponseCode(int code) {
        this(code, null);
    }
}
